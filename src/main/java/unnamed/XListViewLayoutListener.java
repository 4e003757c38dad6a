/*
 * Registered on the list's ViewTreeObserver. On the first global layout, once the header is
 * measured, it stores the header content's height as the pull threshold.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.fenvolin.rc.widget.pulltorefresh.XListView;

/**
 * Once the header is laid out, its content's height becomes the pull threshold of a refresh.
 */
public final class XListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    public XListViewLayoutListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onGlobalLayout() {
        XListView.setPullThreshold(listView, XListView.getHeaderContent(listView).getHeight());
        // Removed after its first call, so later layouts never reset the threshold;
        // removeGlobalOnLayoutListener is the older name of this removal call.
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
