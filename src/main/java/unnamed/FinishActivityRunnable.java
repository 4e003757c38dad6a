/*
 * Wraps finish() of the given speech activity in a Runnable, so closing the activity can be
 * scheduled like any other task.
 */
package unnamed;

import com.fenvolin.rc.speech.SpeechRecognizerActivity;

public final class FinishActivityRunnable implements Runnable {
    final SpeechRecognizerActivity activity;

    public FinishActivityRunnable(SpeechRecognizerActivity speechRecognizerActivity) {
        this.activity = speechRecognizerActivity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
