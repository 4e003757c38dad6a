/*
 * Forwards each received broadcast to the BaseFragmentActivity given at construction; unlike the
 * BaseActivity receiver, only the intent is passed on and the context is dropped.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvolin.rc.ui.BaseFragmentActivity;

public final class FragmentActivityReceiver extends BroadcastReceiver {
  final BaseFragmentActivity activity;

  public FragmentActivityReceiver(BaseFragmentActivity baseFragmentActivity) {
    activity = baseFragmentActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    activity.onReceiveLocalBroadcast(intent);
  }
}
