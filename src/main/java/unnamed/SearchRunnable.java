/*
 * When run, passes the header's keyword to its callback if one is set. The keyword is read at run
 * time, so it reflects the latest text.
 */
package unnamed;

import com.fenvolin.rc.widget.SearchHeader;

public final class SearchRunnable implements Runnable {
    final SearchHeader header;

    public SearchRunnable(SearchHeader header) {
        this.header = header;
    }

    @Override
    public final void run() {
        if (this.header.callback != null) {
            this.header.callback.onKeywordSelected(SearchHeader.getKeyword(header));
        }
    }
}
