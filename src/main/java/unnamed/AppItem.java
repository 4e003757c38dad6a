package unnamed;

/**
 * Placeholder until the requests branch's AppItem is merged (take that one).
 */
public class AppItem {
    public String packageName;
    public String component;
    public String label;
    public String normalizedLabel;
}
