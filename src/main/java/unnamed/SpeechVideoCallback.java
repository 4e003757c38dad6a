/*
 * Parses a video search response and hands it back to the speech activity's caller: the pinyin and
 * original keywords always go into the result bundle, and the parsed video array is added only
 * when parsing produced one. The activity then finishes with RESULT_VIDEOS, whatever the error
 * flag says.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.fenvolin.rc.speech.SpeechRecognizerActivity;
import com.fenvolin.rc.web.bean.VideoBeanArray;

public final class SpeechVideoCallback extends ParsedRequest {
  final SpeechRecognizerActivity activity;
  final String keywordPinyin;
  final String keywordOrigin;
  
  public SpeechVideoCallback(SpeechRecognizerActivity speechRecognizerActivity, String url,
      String keywordPinyin, String keywordOrigin) {
    super(url);
    this.activity = speechRecognizerActivity;
    this.keywordPinyin = keywordPinyin;
    this.keywordOrigin = keywordOrigin;
  }

  @Override
  public Object parseBody(String body) {
    return JsonParser.parseVideoList(body);
  }

  @Override
  public void onResponse(Object object, boolean isError, int statusCode, String errorMessage) {
    VideoBeanArray array = (VideoBeanArray) object;
    Intent data = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString(SpeechRecognizerActivity.EXTRA_KEYWORD_PINYIN, keywordPinyin);
    bundle.putString(SpeechRecognizerActivity.EXTRA_KEYWORD_ORIGIN, keywordOrigin);
    // A null array leaves parcelData out, so the receiver gets only the keywords.
    if (array != null) {
      bundle.putParcelable("parcelData", array);
    }
    data.putExtras(bundle);
    activity.setResult(SpeechRecognizerActivity.RESULT_VIDEOS, data);
    activity.finish();
  }
}
