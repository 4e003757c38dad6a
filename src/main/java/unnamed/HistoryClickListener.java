package unnamed;

/**
 * Runs a search for the keyword that the search header or the history gives.
 */
public interface HistoryClickListener {
    void onKeywordSelected(String keyword);
}
