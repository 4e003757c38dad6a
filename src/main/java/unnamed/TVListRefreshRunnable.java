/*
 * Calls loadFromIntent on the TV list activity when run, so the reload can be posted or delayed.
 */
package unnamed;

import com.fenvolin.rc.ui.TVListActivity;

public final class TVListRefreshRunnable implements Runnable {
    final TVListActivity activity;

    public TVListRefreshRunnable(TVListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadFromIntent();
    }
}
