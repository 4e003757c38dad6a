package unnamed;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenvolin.rc.ui.FenvolinCinemaActivity;

/**
 * Logs the JavaScript alerts of the {@link FenvolinCinemaActivity} web page.
 * {@link activity}: A reference to the parent {@link FenvolinCinemaActivity}.
 */
public final class CinemaChromeClient extends WebChromeClient {
  final FenvolinCinemaActivity activity;

  public CinemaChromeClient(FenvolinCinemaActivity fenvolinCinemaActivity) {
    activity = fenvolinCinemaActivity;
  }

  /**
   * Returning true reports the alert as handled, so the WebView shows no dialog of its own; the
   * alert is logged and confirmed, so the page's script goes on.
   */
  @Override
  public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
    Logger.info(activity.tag, "message:" + message);
    Logger.info(activity.tag, "url:" + url);
    Logger.info(activity.tag, "result:" + result);
    result.confirm();
    return true;
  }
}
