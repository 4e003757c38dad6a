package unnamed;

/**
 * Switches of the update check.
 */
final class UpdateConfig {
    /** Logs the errors of the version request. */
    static boolean debug = false;
}
