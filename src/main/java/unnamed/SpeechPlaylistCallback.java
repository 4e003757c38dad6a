package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.fenvolin.rc.speech.SpeechRecognizerActivity;

import java.util.ArrayList;

/**
 * Returns the parsed list to the {@link SpeechRecognizerActivity} as its result,
 * or executes the fallback request when nothing could be parsed.
 */
public final class SpeechPlaylistCallback extends ParsedRequest {
  /**
   * Both keyword strings are passed back unchanged under the pinyin and origin extras.
   */
  final String firstValue;
  final String secondValue;
  final ParsedRequest callback;
  final SpeechRecognizerActivity activity;
  
  public SpeechPlaylistCallback(SpeechRecognizerActivity speechRecognizerActivity, String tag,
      ParsedRequest caller, String key1, String key2) {
    super(tag);
    activity = speechRecognizerActivity;
    callback = caller;
    firstValue = key1;
    secondValue = key2;
  }

  @Override
  public Object parseBody(String body) {
    return JsonParser.parseMarketApps(body);
  }

  /**
   * Only a null list counts as a failed parse; an empty list is still returned as the result.
   */
  @Override
  public void onResponse(Object object, boolean fromCache, int code, String desc) {
    @SuppressWarnings("unchecked")
    ArrayList<AppItem> apps = (ArrayList<AppItem>) object;
    // Runs the fallback request instead of finishing, so the activity stays open.
    if (apps == null) {
      TaskExecutor.getInstance().execute(callback);
      return;
    }
    Intent data = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString(SpeechRecognizerActivity.EXTRA_KEYWORD_PINYIN, firstValue);
    bundle.putString(SpeechRecognizerActivity.EXTRA_KEYWORD_ORIGIN, secondValue);
    bundle.putParcelableArrayList("parcelData", apps);
    data.putExtras(bundle);
    activity.setResult(SpeechRecognizerActivity.RESULT_APPS, data);
    activity.finish();
  }
}
