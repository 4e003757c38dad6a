/*
 * Both callbacks take no arguments and return nothing; the implementer reloads on its own.
 */
package unnamed;

/**
 * What an XListView reports: a pull-down refresh and a load of more rows (pull-up or footer click).
 */
public interface XListLoadListener {
    void onRefresh();

    void onLoadMore();
}
