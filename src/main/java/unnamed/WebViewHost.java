/*
 * Implementers get one callback that carries a visible flag.
 */
package unnamed;

/**
 * Told by FenvolinWebView's client when a page has finished, with whether the page can go back.
 */
public interface WebViewHost {
    void onVisibilityChanged(boolean visible);
}
