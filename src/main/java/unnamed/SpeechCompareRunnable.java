/*
 * Compares the spoken app name in the action's extra with each TV app name of the speech activity,
 * then posts the outcome to the UI thread: a close match sends the action, otherwise the activity
 * closes with a toast.
 */
package unnamed;

import com.fenvolin.rc.speech.SpeechRecognizerActivity;

public final class SpeechCompareRunnable implements Runnable {
  ActionEvent action;
  final SpeechRecognizerActivity activity;

  public SpeechCompareRunnable(SpeechRecognizerActivity speechRecognizerActivity,
      ActionEvent actionEvent) {
    activity = speechRecognizerActivity;
    action = actionEvent;
  }

  @Override
  public void run() {
    String extra = StringUtils.normalizeChineseNumerals(action.extra);
    float rate = 0.0F;
    for (AppItem item : SpeechRecognizerActivity.getTvApps(activity)) {
      // Edit distance scaled by the spoken text's length, after normalizing Chinese numerals on
      // both sides; an empty extra divides by zero, giving Infinity or NaN, which never matches.
      rate = 1.0F * StringUtils.levenshteinDistance(StringUtils.normalizeChineseNumerals(item.name), extra) / extra.length();
      Logger.info("compare", extra + "   " + rate + "    " + item.label);
      // The first app at or under 0.25 wins; e.g. distance 1 over a 4-character extra gives 0.25,
      // a match.
      if (rate <= 0.25f) {
        activity.runOnUiThread(new CompareSuccessRunnable(this));
        return;
      }
    }
    Logger.info("compare", "no compare");
    activity.runOnUiThread(new CompareFailRunnable(this));
  }
}
