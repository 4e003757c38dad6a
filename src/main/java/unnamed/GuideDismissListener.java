/*
 * Removes the first-run gesture guide window when it is tapped.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

final class GuideDismissListener implements View.OnClickListener {

    final GestureFragment owner;
    final WindowManager windowManager;

    GuideDismissListener(GestureFragment owner, WindowManager windowManager) {
        this.owner = owner;
        this.windowManager = windowManager;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is the guide itself, because this listener is only set on the guide.
        this.windowManager.removeView(view);
    }
}
