/*
 * Ends a failed speech comparison by finishing the comparing runnable's activity and then showing
 * the no-match toast.
 */
package unnamed;

final class CompareFailRunnable implements Runnable {
  final SpeechCompareRunnable parent;

  CompareFailRunnable(SpeechCompareRunnable speechCompareRunnable) {
    parent = speechCompareRunnable;
  }

  @Override
  public void run() {
    parent.activity.finish();
    ToastUtils.showResource(R.string.speech_no_match);
  }
}
