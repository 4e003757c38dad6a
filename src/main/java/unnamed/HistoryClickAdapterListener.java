package unnamed;

final class HistoryClickAdapterListener implements HistoryClickListener {
    final SearchFragment fragment;

    HistoryClickAdapterListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKeywordSelected(String keyword) {
        SearchFragment.startSearch(fragment, keyword);
    }
}
