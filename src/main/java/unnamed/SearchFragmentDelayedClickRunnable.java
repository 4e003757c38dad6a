/*
 * Posted from SearchFragment.onViewCreated for speech searches. It clicks the second tab so the
 * pager moves to the history page.
 */
package unnamed;

final class SearchFragmentDelayedClickRunnable implements Runnable {
    final SearchFragment fragment;

    SearchFragmentDelayedClickRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.tabSecond.performClick();
    }
}
