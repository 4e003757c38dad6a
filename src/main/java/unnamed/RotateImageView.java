/*
 * ImageView that loads the rotate_loading animation once, when it is constructed. startRotate
 * plays that animation, and stopRotate clears the view's current animation.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fenvolin.rc.R;
import com.fenvolin.rc.widget.RotateView;

public final class RotateImageView extends ImageView {
    final RotateView rotateView;
    private Animation animation;

    public RotateImageView(RotateView view, Context context) {
        super(context);
        this.animation = null;
        this.rotateView = view;
        this.animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.rotate_loading);
    }

    public final void startRotate() {
        this.startAnimation(this.animation);
    }

    public final void stopRotate() {
        // clearAnimation removes whatever animation is set on this view, not only the rotation.
        this.clearAnimation();
    }
}
