/*
 * Receives the remote controller's app list for the fragment's grid page and hides its progress
 * bar. A null or empty list keeps the current grid items and shows the no-data text only if the
 * grid is also empty. A non-empty list replaces the items. Install states are refreshed in every
 * case.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

final class SearchResultCallback implements AppListListener {
    final SearchFragment fragment;

    SearchResultCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAppListChanged(ArrayList<AppItem> items) {
        fragment.gridProgress.setVisibility(View.GONE);
        if (null == items || items.isEmpty()) {
            if (fragment.gridAdapter.isEmpty()) {
                fragment.gridEmptyText.setVisibility(View.VISIBLE);
                fragment.gridEmptyText.setText(R.string.no_data);
            } else {
                fragment.gridEmptyText.setVisibility(View.GONE);
            }
        } else {
            fragment.gridEmptyText.setVisibility(View.GONE);
            fragment.gridAdapter.setItems(items);
        }
        fragment.refreshInstallStates();

    }
}
