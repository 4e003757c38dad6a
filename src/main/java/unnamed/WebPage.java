package unnamed;

/**
 * A screen that shows a web page and hands it the "kd" JavaScript bridge (HandlerHolder).
 */
public interface WebPage {
}
