/*
 * An AppListAdapter of plain AppItem, filled once from the list passed in. getApp is getItem under
 * another name and gives null for a position out of range.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The TV's apps on the apps screen.
 */
public final class AppGridAdapter extends AppListAdapter<AppItem> {

    public AppGridAdapter(Context context, List<AppItem> apps) {
        super(context);
        setItems(apps);
    }

    public final AppItem getApp(int position) {
        return getItem(position);
    }
}
