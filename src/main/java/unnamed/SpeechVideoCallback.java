package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.fenvolin.rc.speech.SpeechRecognizerActivity;
import com.fenvolin.rc.web.bean.VideoBeanArray;

/**
 * Returns the parsed video list to the SpeechRecognizerActivity as its result and finishes it.
 */
public final class SpeechVideoCallback extends ParsedRequest {
  final SpeechRecognizerActivity activity;
  final String firstValue;
  final String secondValue;
  
  public SpeechVideoCallback(SpeechRecognizerActivity speechRecognizerActivity, String tag,
      String keyword, String searchWord) {
    super(tag);
    this.activity = speechRecognizerActivity;
    this.firstValue = keyword;
    this.secondValue = searchWord;
  }

  @Override
  public Object parseBody(String body) {
    return JsonParser.parseVideoList(body);
  }

  @Override
  public void onResponse(Object object, boolean fromCache, int code, String desc) {
    VideoBeanArray array = (VideoBeanArray) object;
    Intent data = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString(SpeechRecognizerActivity.EXTRA_KEYWORD_PINYIN, firstValue);
    bundle.putString(SpeechRecognizerActivity.EXTRA_KEYWORD_ORIGIN, secondValue);
    // A null parse still finishes the activity with a result, only without the "parcelData" extra.
    if (array != null) {
      bundle.putParcelable("parcelData", array);
    }
    data.putExtras(bundle);
    activity.setResult(SpeechRecognizerActivity.RESULT_VIDEOS, data);
    activity.finish();
  }
}
