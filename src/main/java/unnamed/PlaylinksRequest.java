/*
 * HTTP request that loads a video's playlinks into a PlaylinksLayout. parseBody turns the body
 * into PlayLinks for the layout's current video id. onResult hides the progress bar and then shows
 * either the empty text or the results. Results go in a list or a grid, each with a new
 * PlaylinkAdapter that is also stored on the layout for item clicks.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenvolin.rc.R;
import com.fenvolin.rc.widget.PlaylinksLayout;

public final class PlaylinksRequest extends ParsedRequest {
    final PlaylinksLayout layout;

    public PlaylinksRequest(PlaylinksLayout layout, String url, int tag) {
        super(url, tag);
        this.layout = layout;
    }

    @Override
    public final Object parseBody(String body) {
        // The video id is read from the layout when the body is parsed, not when the request was
        // made.
        return JsonParser.parsePlayLinks(body, PlaylinksLayout.getVideo(this.layout).videoId);
    }

    @Override
    public final void onResult(Object result, boolean isError, int statusCode, String errorMessage) {
        AdapterView view = null;

        ParsedPayload payload = (ParsedPayload) result;
        // Hidden in every outcome, including errors and empty results.
        PlaylinksLayout.getProgressBar(this.layout).setVisibility(View.GONE);

        // A null payload, an error, an unexpected payload type or no links shows the empty-state
        // text instead of a list.
        if (payload == null || isError || !(payload instanceof ParsedPayload) || ((PlayLinks) payload).results.isEmpty()) {
            PlaylinksLayout.getEmptyText(this.layout).setVisibility(View.VISIBLE);
            PlaylinksLayout.getEmptyText(this.layout).setText(R.string.no_data);
            return;
        }

        PlayLinks playLinks = (PlayLinks) payload;

        // Items without an episode number are shown as a list, numbered episodes as a grid
        boolean isZero = playLinks.results.get(0).episodeNumber == 0;

        // Only the first item decides. A first item with episode 0 picks the list with large title
        // rows, even if later items are numbered.
        if (isZero) {
            view = PlaylinksLayout.getListView(this.layout);
            PlaylinksLayout.getGridView(this.layout).setVisibility(View.GONE);
            // true selects the large layout, so each row shows the item title.
            PlaylinksLayout.setPlaylinkAdapter(this.layout, new PlaylinkAdapter(this.layout, true));
        } else {
            view = PlaylinksLayout.getGridView(this.layout);
            // false selects the small layout, so each cell shows the episode number unless it is
            // 0.
            PlaylinksLayout.setPlaylinkAdapter(this.layout, new PlaylinkAdapter(this.layout, false));
            PlaylinksLayout.getListView(this.layout).setVisibility(View.GONE);
        }

        view.setOnItemClickListener(PlaylinksLayout.getItemClickListener(this.layout));
        // Items are filled in before the adapter is attached, so the view receives the full list
        // when setAdapter runs.
        PlaylinksLayout.getPlaylinkAdapter(this.layout).setItems(playLinks.results);
        view.setAdapter(PlaylinksLayout.getPlaylinkAdapter(this.layout));
    }
}
