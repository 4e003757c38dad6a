/*
 * Logs the speech engine's init result code under the activity's log tag; the code is not
 * otherwise acted on.
 */
package unnamed;

import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.fenvolin.rc.speech.SpeechRecognizerActivity;

public final class SpeechInitListener implements InitListener {
    final SpeechRecognizerActivity activity;

    public SpeechInitListener(SpeechRecognizerActivity speechRecognizerActivity) {
        this.activity = speechRecognizerActivity;
    }

    @Override
    public final void onInit(int code) {
        Log.d(SpeechRecognizerActivity.getLogTag(this.activity), "SpeechRecognizer init() code = " + code);
    }
}
