/*
 * Ends a successful speech comparison by sending the parent's action through the application's
 * shared remote controller, then finishing the speech activity.
 */
package unnamed;

import com.fenvolin.rc.BaseApplication;

final class CompareSuccessRunnable implements Runnable {
  final SpeechCompareRunnable parent;

  CompareSuccessRunnable(SpeechCompareRunnable speechCompareRunnable) {
    parent = speechCompareRunnable;
  }

  @Override
  public void run() {
    BaseApplication.remoteController.sendCommand(parent.action);
    parent.activity.finish();
  }
}
