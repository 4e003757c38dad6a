/*
 * Forwards every broadcast this receiver gets, with both its context and intent, to the
 * BaseActivity given at construction through onReceiveLocalBroadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvolin.rc.ui.BaseActivity;

public final class BaseActivityReceiver extends BroadcastReceiver {
  final BaseActivity activity;

  public BaseActivityReceiver(BaseActivity baseActivity) {
    activity = baseActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    activity.onReceiveLocalBroadcast(context, intent);
  }
}
