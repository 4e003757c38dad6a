package unnamed;

/**
 * Runs a search for a history keyword the user picks.
 */
final class SearchTextCallback implements SearchKeywordListener {
    final SearchFragment2 fragment;

    SearchTextCallback(SearchFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKeywordSelected(String s) {
        fragment.search(s);
    }
}
