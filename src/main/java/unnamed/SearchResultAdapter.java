/*
 * An AppListAdapter of AppItem entries that adds nothing to its base class but a Context
 * constructor.
 */
package unnamed;

import android.content.Context;

/**
 * The TV's apps on the search screen's first page.
 */
public final class SearchResultAdapter extends AppListAdapter<AppItem> {

    public SearchResultAdapter(Context context) {
        super(context);
    }
}
