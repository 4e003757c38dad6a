/*
 * Passes a tapped list or grid position to the layout's pick listener. The position is turned into
 * the SeriesItem held by the layout's current adapter, which wraps positions by its item count.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenvolin.rc.widget.PlaylinksLayout;

public final class PlaylinksItemClickListener implements AdapterView.OnItemClickListener {
    final PlaylinksLayout layout;

    public PlaylinksItemClickListener(PlaylinksLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View clickView, int position, long id) {
        // Nothing happens without a pick listener.
        if (PlaylinksLayout.getPickListener(this.layout) != null) {
            // Uses whichever adapter PlaylinksRequest installed last, so the item matches what the
            // list or grid currently shows.
            SeriesItem item = PlaylinksLayout.getPlaylinkAdapter(this.layout).getItemAt(position);

            if (PlaylinksLayout.getPickListener(this.layout) != null) {
                PlaylinksLayout.getPickListener(this.layout).onItemPicked(item);
            }
        }
    }
}
