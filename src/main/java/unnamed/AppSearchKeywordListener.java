/*
 * Relays a keyword picked from the suggestions to SearchFragment.startSearch for the fragment it
 * was made with.
 */
package unnamed;

final class AppSearchKeywordListener implements SearchKeywordListener {
    final SearchFragment fragment;

    AppSearchKeywordListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKeywordSelected(String keyword) {
        SearchFragment.startSearch(fragment, keyword);
    }
}
