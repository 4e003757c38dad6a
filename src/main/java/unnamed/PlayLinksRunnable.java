/*
 * When run, hands the first fetched playlink to a VideoActionListener, and does nothing for a null
 * or empty result.
 */
package unnamed;

/**
 * Plays the first of the fetched playlinks through the listener, on the UI thread.
 */
public final class PlayLinksRunnable implements Runnable {
    final VideoActionListener listener;
    final PlayLinksResult result;

    public PlayLinksRunnable(VideoActionListener listener, PlayLinksResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void run() {
        if (result != null && result.results != null && !result.results.isEmpty()) {
            // Only index 0 is used; later links are not offered.
            listener.onItemPicked(result.results.get(0));
        }
    }
}
