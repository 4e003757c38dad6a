/*
 * Searches market apps for a spoken keyword and ends the speech activity with what was found.
 * JsonParser.parseMarketApps parses the body. onResponse then either packs the list and both
 * keyword strings into the activity's result and finishes it, or, when the parse failed, runs the
 * fallback request on the shared TaskExecutor.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.fenvolin.rc.speech.SpeechRecognizerActivity;

import java.util.ArrayList;

/**
 * Returns the parsed list to the {@link SpeechRecognizerActivity} as its result,
 * or executes the fallback request when nothing could be parsed.
 */
public final class SpeechAppCallback extends ParsedRequest {
  /**
   * Both keyword strings are passed back unchanged under the pinyin and origin extras.
   */
  final String keywordPinyin;
  final String keywordOrigin;
  final ParsedRequest fallback;
  /**
   * Held until the response arrives; onResponse sets its result and finishes it.
   */
  final SpeechRecognizerActivity activity;
  
  public SpeechAppCallback(SpeechRecognizerActivity speechRecognizerActivity, String url,
      ParsedRequest fallback, String keywordPinyin, String keywordOrigin) {
    super(url);
    activity = speechRecognizerActivity;
    this.fallback = fallback;
    this.keywordPinyin = keywordPinyin;
    this.keywordOrigin = keywordOrigin;
  }

  @Override
  public Object parseBody(String body) {
    // A null return is what onResponse treats as failure.
    return JsonParser.parseMarketApps(body);
  }

  /**
   * Only a null list counts as a failed parse; an empty list is still returned as the result.
   */
  @Override
  public void onResponse(Object object, boolean isError, int statusCode, String errorMessage) {
    // isError and statusCode are not read here; success or failure is judged only by the object.
    @SuppressWarnings("unchecked")
    ArrayList<AppItem> apps = (ArrayList<AppItem>) object;
    // Runs the fallback request instead of finishing, so the activity stays open.
    if (apps == null) {
      TaskExecutor.getInstance().execute(fallback);
      return;
    }
    Intent data = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString(SpeechRecognizerActivity.EXTRA_KEYWORD_PINYIN, keywordPinyin);
    bundle.putString(SpeechRecognizerActivity.EXTRA_KEYWORD_ORIGIN, keywordOrigin);
    // putParcelableArrayList takes this list because AppItem is a Parcelable; the caller reads it
    // back under "parcelData".
    bundle.putParcelableArrayList("parcelData", apps);
    data.putExtras(bundle);
    // RESULT_APPS marks the extras as carrying an app list, and finish then delivers the result to
    // the caller.
    activity.setResult(SpeechRecognizerActivity.RESULT_APPS, data);
    activity.finish();
  }
}
