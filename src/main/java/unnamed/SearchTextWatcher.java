/*
 * Stores each edit of the search text as the header's keyword. It then restarts a 300 ms timer for
 * the header's search runnable, so a burst of typing triggers only one search.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import com.fenvolin.rc.widget.SearchHeader;

public final class SearchTextWatcher implements TextWatcher {
    final SearchHeader header;

    public SearchTextWatcher(SearchHeader header) {
        this.header = header;
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        SearchHeader.setKeyword(header, editable.toString());

        // Debounce: search only after typing pauses
        Handler handler = this.header.getHandler();
        // With no handler, for example while the view is detached, the keyword is still stored but
        // no search is scheduled.
        if (handler != null) {
            // Removing the pending run first restarts the wait. Keys typed at 0, 100 and 200 ms
            // give a single run at 500 ms.
            handler.removeCallbacks(SearchHeader.getSearchRunnable(this.header));
            handler.postDelayed(SearchHeader.getSearchRunnable(this.header), 300L);
        }
    }
}
