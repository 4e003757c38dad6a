package unnamed;

/**
 * FenvolinWebViewClient passes canGoBack() as the visible flag.
 */
public interface PanelListener extends WebViewHost {
    void onVisibilityChanged(boolean visible);

    void onClose();
}
