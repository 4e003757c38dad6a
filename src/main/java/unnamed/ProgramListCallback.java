package unnamed;

import com.fenvolin.rc.R;
import com.fenvolin.rc.ui.MainActivity;

import java.util.List;

/**
 * {@link activity}: A reference to the parent {@link MainActivity}.
 * {@link onResponse} shows a Toast if null is returned, else picks the first item of the list if there is one.
 */
public final class ProgramListCallback extends ParsedRequest {
  final MainActivity activity;
  final int entryId;

  /**
   * tag goes to the request, while entryId is kept for the parser.
   */
  public ProgramListCallback(MainActivity mainActivity, String url, int tag, int entryId) {
    super(url, tag);
    activity = mainActivity;
    this.entryId = entryId;
  }

  @Override
  public Object parseBody(String body) {
    return JsonParser.parsePlayLinks(body, entryId);
  }

  @Override
  public void onResponse(Object object, boolean isError, int code, String desc) {
    PlayLinks links = (PlayLinks) object;
    // Only a null parse shows the message; a missing or empty list does nothing.
    if (links != null) {
      List<SeriesItem> seriesList = links.results;
      if (seriesList != null && !seriesList.isEmpty()) {
        activity.onItemPicked(seriesList.get(0));
      }
    }
    else {
      ToastUtils.showResource(R.string.no_data);
    }
  }
}
