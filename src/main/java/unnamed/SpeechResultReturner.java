package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.fenvolin.rc.speech.SpeechRecognizerActivity;
import com.fenvolin.rc.web.bean.VideoBeanArray;

public final class SpeechResultReturner extends ParsedRequest {
    final SpeechRecognizerActivity activity;
    final ParsedRequest fallback;
    final String message;
    final String title;

    public SpeechResultReturner(SpeechRecognizerActivity speechRecognizerActivity, String str, String str2, String str3, ParsedRequest parsedRequest) {
        super(str);
        this.activity = speechRecognizerActivity;
        this.title = str2;
        this.message = str3;
        this.fallback = parsedRequest;
    }

    @Override
    public final Object parseBody(String str) {
        return JsonParser.parseVideoList(str);
    }

    @Override
    public final void onResult(Object obj, boolean fromCache, int i, String str) {
        VideoBeanArray videoBeanArray = (VideoBeanArray) obj;
        if (videoBeanArray != null) {
            if (videoBeanArray.index != 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString(SpeechRecognizerActivity.EXTRA_KEYWORD_PINYIN, this.title);
                bundle.putString(SpeechRecognizerActivity.EXTRA_KEYWORD_ORIGIN, this.message);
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
