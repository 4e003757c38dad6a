/*
 * The search header hands a chosen keyword through this callback to the screen that runs the
 * search.
 */
package unnamed;

/**
 * Runs a search for the keyword that the search header gives.
 */
public interface SearchKeywordListener {
    void onKeywordSelected(String keyword);
}
