package unnamed;

/**
 * A screen that shows a web page and hands it the "kd" JavaScript bridge (JavascriptBridge).
 */
public interface WebPage {
}
