/*
 * Video search step of a speech query. The body is parsed into a VideoBeanArray. A usable result
 * goes back to the activity's caller as RESULT_VIDEOS with both keywords, and the activity
 * finishes. Anything else hands over to the fallback request on the shared TaskExecutor.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.fenvolin.rc.speech.SpeechRecognizerActivity;
import com.fenvolin.rc.web.bean.VideoBeanArray;

public final class SpeechResultReturner extends ParsedRequest {
    final SpeechRecognizerActivity activity;
    final ParsedRequest fallback;
    final String keywordOrigin;
    final String keywordPinyin;

    public SpeechResultReturner(SpeechRecognizerActivity speechRecognizerActivity, String url, String keywordPinyin, String keywordOrigin, ParsedRequest fallback) {
        super(url);
        this.activity = speechRecognizerActivity;
        this.keywordPinyin = keywordPinyin;
        this.keywordOrigin = keywordOrigin;
        this.fallback = fallback;
    }

    @Override
    public final Object parseBody(String body) {
        return JsonParser.parseVideoList(body);
    }

    @Override
    public final void onResult(Object result, boolean isError, int statusCode, String errorMessage) {
        VideoBeanArray videoBeanArray = (VideoBeanArray) result;
        // A null result and one with index 0 both run the fallback; isError and the status are not
        // checked, so a failed request takes the same path.
        if (videoBeanArray != null) {
            if (videoBeanArray.index != 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString(SpeechRecognizerActivity.EXTRA_KEYWORD_PINYIN, this.keywordPinyin);
                bundle.putString(SpeechRecognizerActivity.EXTRA_KEYWORD_ORIGIN, this.keywordOrigin);
                bundle.putParcelable("parcelData", videoBeanArray);
                intent.putExtras(bundle);
                this.activity.setResult(SpeechRecognizerActivity.RESULT_VIDEOS, intent);
                this.activity.finish();
                return;
            }
            TaskExecutor.getInstance().execute(this.fallback);
            return;
        }
        TaskExecutor.getInstance().execute(this.fallback);
    }
}
