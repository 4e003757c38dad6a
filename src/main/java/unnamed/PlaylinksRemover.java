/*
 * Click handler that starts the hide-to-bottom animation on the playlinks layout and removes that
 * layout from the given parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.fenvolin.rc.R;
import com.fenvolin.rc.widget.PlaylinksLayout;

public final class PlaylinksRemover implements View.OnClickListener {
    final PlaylinksLayout layout;
    final ViewGroup parent;

    public PlaylinksRemover(PlaylinksLayout layout, ViewGroup parent) {
        this.layout = layout;
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        this.layout.startAnimation(AnimationUtils.loadAnimation(this.layout.getContext(), R.anim.playlinks_hide_to_bottom));
        // The removal happens in the same call that starts the animation. Nothing here waits for
        // the animation to end.
        this.parent.removeView(this.layout);
    }
}
