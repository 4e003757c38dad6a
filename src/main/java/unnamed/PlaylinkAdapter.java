/*
 * List adapter of SeriesItem rows for a PlaylinksLayout. The large flag picks the row layout and
 * the label: the large layout always shows the title, while the small one shows the episode
 * number. setItems replaces the contents and refreshes attached views. Positions wrap around the
 * list size.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvolin.rc.R;
import com.fenvolin.rc.widget.PlaylinksLayout;

import java.util.ArrayList;
import java.util.List;

public final class PlaylinkAdapter extends BaseAdapter {
    final PlaylinksLayout layout;
    private List<SeriesItem> items;
    /**
     * Fixed at construction. Switching between list and grid needs a new adapter.
     */
    private boolean useLargeLayout;
    private LayoutInflater inflater;

    public PlaylinkAdapter(PlaylinksLayout layout, boolean useLargeLayout) {
        this.items = new ArrayList<>();
        this.layout = layout;
        this.useLargeLayout = useLargeLayout;
        this.inflater = (LayoutInflater) layout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            int layoutId = this.useLargeLayout ? R.layout.item_playlink_large : R.layout.item_playlink;
            convertView = this.inflater.inflate(layoutId, null);
        }

        TextView label = (TextView) CachedViewFinder.findCachedView(convertView, R.id.playlink_label);
        SeriesItem series = getItemAt(position);

        // For example, in the small layout episode 7 shows "7", while episode 0 shows the title.
        // In the large layout every item shows its title.
        String episodeTitle = (this.useLargeLayout || series.episodeNumber == 0) ?
                series.title :
                String.valueOf(series.episodeNumber);

        label.setText(episodeTitle);
        return convertView;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    public final SeriesItem getItemAt(int position) {
        // The position wraps by the list size, so position 5 with 3 items returns index 2. With an
        // empty list, the modulo by zero throws ArithmeticException.
        return this.items.get(position % this.items.size());
    }

    public final void setItems(List<SeriesItem> items) {
        this.items.clear();
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // are not shown until setItems runs again.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable across setItems.
        return position;
    }
}
