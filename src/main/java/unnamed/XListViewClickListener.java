/*
 * Bound to one XListView. Every click calls the static XListView.loadMore on that list, whichever
 * view v was clicked.
 */
package unnamed;

import android.view.View;

import com.fenvolin.rc.widget.pulltorefresh.XListView;

/**
 * A click on the list's footer loads more rows.
 */
public final class XListViewClickListener implements View.OnClickListener {
    final XListView listView;

    public XListViewClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View v) {
        XListView.loadMore(listView);
    }
}
