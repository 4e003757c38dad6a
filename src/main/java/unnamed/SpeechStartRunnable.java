/*
 * Wraps SpeechRecognizerActivity.startListening for the given activity in a Runnable, so listening
 * can be started as a scheduled task.
 */
package unnamed;

import com.fenvolin.rc.speech.SpeechRecognizerActivity;

public final class SpeechStartRunnable implements Runnable {
    final SpeechRecognizerActivity activity;

    public SpeechStartRunnable(SpeechRecognizerActivity speechRecognizerActivity) {
        this.activity = speechRecognizerActivity;
    }

    @Override
    public final void run() {
        SpeechRecognizerActivity.startListening(this.activity);
    }
}
