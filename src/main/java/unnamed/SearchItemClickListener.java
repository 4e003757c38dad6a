/*
 * Opens the tapped grid app through the fragment's host. A click is ignored when the adapter is
 * not a SearchResultAdapter, when the item at that position is null, or when the fragment has no
 * host.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    SearchItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter() instanceof SearchResultAdapter) {
            AppItem appItem = ((SearchResultAdapter) parent.getAdapter()).getItem(position);
            if (null != appItem) {
                if (fragment.host != null) {
                    fragment.host.openApp(appItem);
                }
            }
        }
    }
}
