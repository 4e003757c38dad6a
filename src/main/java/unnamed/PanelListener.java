package unnamed;

/**
 * FenvolinWebViewClient passes canGoBack() as the visible flag.
 */
public interface PanelListener {
    void onVisibilityChanged(boolean visible);

    void onClose();
}
