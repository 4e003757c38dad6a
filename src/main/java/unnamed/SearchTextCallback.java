/*
 * Runs the fragment's search with any keyword reported through SearchKeywordListener.
 */
package unnamed;

final class SearchTextCallback implements SearchKeywordListener {
    final VideoSearchFragment fragment;

    SearchTextCallback(VideoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKeywordSelected(String s) {
        fragment.search(s);
    }
}
