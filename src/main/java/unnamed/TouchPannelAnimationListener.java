/*
 * Animation listener for a TouchPannelView that only writes a debug log line when an animation
 * starts, ends or repeats. It changes no view state.
 */
package unnamed;

import android.view.animation.Animation;

import com.fenvolin.rc.widget.TouchPannelView;

public final class TouchPannelAnimationListener implements Animation.AnimationListener {
    final TouchPannelView view;

    public TouchPannelAnimationListener(TouchPannelView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Logger.debug("aaaaa", "onAnimationStart");
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Logger.debug("aaaaa", "onAnimationEnd");
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        Logger.debug("aaaaa", "onAnimationRepeat");
    }
}
