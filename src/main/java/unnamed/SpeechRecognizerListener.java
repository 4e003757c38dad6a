/*
 * Drives the speech activity's UI from recognizer callbacks. A Boolean tag on the status text acts
 * as a flag that the current round still expects a result. End of speech switches the view to
 * spinning only while the flag is set. The first result clears it and either starts a
 * SpeechRecognizeTask on the text or shows the no-result message. Errors reset the view and show
 * the engine's description.
 */
package unnamed;

import android.text.TextUtils;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.fenvolin.rc.speech.SpeechRecognizerActivity;

public final class SpeechRecognizerListener implements RecognizerListener {
    final SpeechRecognizerActivity activity;

    public SpeechRecognizerListener(SpeechRecognizerActivity speechRecognizerActivity) {
        this.activity = speechRecognizerActivity;
    }

    @Override
    public final void onBeginOfSpeech() {
    }

    @Override
    public final void onEndOfSpeech() {
        // The tag is compared by reference, which matches only when it holds the cached
        // Boolean.TRUE instance, as set through Boolean.valueOf(true).
        if (SpeechRecognizerActivity.getStatusText(this.activity).getTag() == Boolean.valueOf(true)) {
            SpeechRecognizerActivity.getDiffusionView(this.activity).stopAnimations();
            SpeechRecognizerActivity.getDiffusionView(this.activity).startSpinning();
            SpeechRecognizerActivity.getStatusText(this.activity).setText(R.string.speech_recognizing);
        }
    }

    @Override
    public final void onError(SpeechError speechError) {
        String errorDescription = speechError.getErrorDescription();
        Logger.info("Speech", "onError:" + errorDescription);
        SpeechRecognizerActivity.getDiffusionView(this.activity).reset();
        SpeechRecognizerActivity.getStatusText(this.activity).setText(errorDescription + "!");
    }

    @Override
    public final void onResult(RecognizerResult recognizerResult, boolean isLast) {
        String resultString = recognizerResult.getResultString();
        if (SpeechRecognizerActivity.getStatusText(this.activity).getTag() == Boolean.valueOf(true)) {
            SpeechRecognizerActivity.playStartSound(this.activity);
            // Cleared before the text is handled, so later partial or final results of the same
            // round are ignored; isLast is not consulted.
            SpeechRecognizerActivity.getStatusText(this.activity).setTag(Boolean.valueOf(false));
            if (!TextUtils.isEmpty(resultString)) {
                SpeechRecognizerActivity.setSearchTask(this.activity, new SpeechRecognizeTask(this.activity));
                SpeechRecognizerActivity.getSearchTask(this.activity).execute(new String[]{resultString});
            } else {
                SpeechRecognizerActivity.getDiffusionView(this.activity).stopAnimations();
                SpeechRecognizerActivity.getStatusText(this.activity).setText(R.string.speech_no_result);
            }
        }
    }

    @Override
    public final void onVolumeChanged(int volume) {
    }

    @Override
    public final void onEvent(int eventType, int arg1, int arg2, String message) {
        Logger.info("Speech", "onEvent:" + message);
    }
}
