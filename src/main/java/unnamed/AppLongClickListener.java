/*
 * Long-press handler for SearchFragment's app list: it looks up the pressed AppItem and its icon
 * and shows the fragment's action dialog.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

final class AppLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final SearchFragment fragment;
	
	AppLongClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Presses on lists backed by any other adapter do nothing, but they are still consumed.
		if (adapterView.getAdapter() instanceof AppListAdapter) {
			AppItem app = ((AppListAdapter) adapterView.getAdapter()).getItem(position);
			Drawable icon = AppListAdapter.getIconDrawable(view);
			SearchFragment.showAppActionDialog(this.fragment, app, icon);
		}
		// Returning true consumes the long press, so the list does not also fire an item click.
		return true;
	}
}
