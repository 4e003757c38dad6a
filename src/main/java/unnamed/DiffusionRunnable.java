/*
 * Runnable that restarts the outer ring of the DiffusionView it was built with, so a Handler can
 * post that restart for later.
 */
package unnamed;

import com.fenvolin.rc.widget.DiffusionView;

public final class DiffusionRunnable implements Runnable {
    final DiffusionView diffusionView;

    public DiffusionRunnable(DiffusionView view) {
        this.diffusionView = view;
    }

    @Override
    public final void run() {
        DiffusionView.restartOuterRing(diffusionView);
    }
}
