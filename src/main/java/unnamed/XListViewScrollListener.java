package unnamed;

import android.widget.AbsListView;

/**
 * A scroll listener that XListView tells apart while its header or footer moves.
 */
public interface XListViewScrollListener extends AbsListView.OnScrollListener {
}
