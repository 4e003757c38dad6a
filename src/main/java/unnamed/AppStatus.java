/*
 * Four install states; a market app holds one in MarketAppBean.status.
 */
package unnamed;

/**
 * Install state of a market app on the TV.
 */
public enum AppStatus {
    UNINSTALL,
    NEEDUPDATE,
    INSTALLED,
    INSTALLING
}
