package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.fenvolin.rc.speech.SpeechRecognizerActivity;

import java.util.ArrayList;

public final class ParcelListCallback extends ParsedRequest {
    final SpeechRecognizerActivity activity;
    final String message;
    final String title;

    public ParcelListCallback(SpeechRecognizerActivity speechRecognizerActivity, String str, String str2, String str3) {
        super(str);
        this.activity = speechRecognizerActivity;
        this.title = str2;
        this.message = str3;
    }

    @Override
    public final Object parseBody(String str) {
        return JsonParser.parseMarketApps(str);
    }

    @Override
    public final void onResult(Object obj, boolean fromCache, int i, String str) {
        ArrayList arrayList = (ArrayList) obj;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(SpeechRecognizerActivity.EXTRA_KEYWORD_PINYIN, this.title);
        bundle.putString(SpeechRecognizerActivity.EXTRA_KEYWORD_ORIGIN, this.message);
        if (arrayList != null) {
            bundle.putParcelableArrayList("parcelData", arrayList);
        }
        intent.putExtras(bundle);
        this.activity.setResult(SpeechRecognizerActivity.RESULT_APPS, intent);
        this.activity.finish();
    }
}
