/*
 * Leaves the TV list for the main screen. It starts MainActivity with FLAG_ACTIVITY_NEW_TASK,
 * using an intent built on the application context, and then finishes the list activity.
 */
package unnamed;

import android.content.Intent;

import com.fenvolin.rc.ui.MainActivity;
import com.fenvolin.rc.ui.TVListActivity;

public final class TVListToMainRunnable implements Runnable {
    final TVListActivity activity;

    public TVListToMainRunnable(TVListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.activity.getApplicationContext(),
                MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
