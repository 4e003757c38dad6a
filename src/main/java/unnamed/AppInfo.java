/*
 * The fields every app type shares; AppItem adds to them and decides equality by packageName
 * alone.
 */
package unnamed;

/**
 * What names an app: its package, its name and its label.
 */
public abstract class AppInfo {
    public String packageName;
    public String name;
    public String label;
}
