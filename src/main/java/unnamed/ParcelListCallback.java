/*
 * Request callback for a market app search. The response body is parsed into an app list. onResult
 * returns that list with the two keyword strings to the speech activity's caller as RESULT_APPS,
 * then finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.fenvolin.rc.speech.SpeechRecognizerActivity;

import java.util.ArrayList;

public final class ParcelListCallback extends ParsedRequest {
    final SpeechRecognizerActivity activity;
    final String message;
    final String title;

    public ParcelListCallback(SpeechRecognizerActivity activity, String url, String title, String message) {
        super(url);
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public final Object parseBody(String body) {
        return JsonParser.parseMarketApps(body);
    }

    @Override
    public final void onResult(Object result, boolean isError, int statusCode, String errorMessage) {
        // isError and the status are not consulted, so a failed request still finishes the
        // activity with RESULT_APPS, only without the parcelData entry.
        ArrayList arrayList = (ArrayList) result;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The constructor's title goes under the pinyin key and its message under the origin key.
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
