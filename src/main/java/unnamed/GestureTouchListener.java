/*
 * Passes every touch on the view to the GestureView's detector. It always returns true, so the
 * view keeps receiving the whole gesture.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvolin.rc.widget.GestureView;

public final class GestureTouchListener implements View.OnTouchListener {
    final GestureView gestureView;

    public GestureTouchListener(GestureView view) {
        this.gestureView = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        GestureView.getGestureDetector(gestureView).onTouchEvent(event);
        return true;
    }
}
