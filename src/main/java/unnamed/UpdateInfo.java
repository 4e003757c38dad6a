/*
 * Immutable value built from the version check's answer. UpdateHandler compares its version code
 * with the installed one and passes the object to the callback.
 */
package unnamed;

/**
 * The newest version that the version check reports, and where its file is.
 */
public final class UpdateInfo {
    private final int versionCode;
    private final String url;
    private final String description;
    /**
     * checksum and checksumRequired are stored as given; this class checks nothing itself.
     */
    private final String checksum;
    private final boolean checksumRequired;

    public UpdateInfo(int versionCode, String url, String description, String checksum, boolean checksumRequired) {
        this.versionCode = versionCode;
        this.url = url;
        this.description = description;
        this.checksum = checksum;
        this.checksumRequired = checksumRequired;
    }

    /**
     * The value UpdateHandler compares against DeviceUtil.getVersionCode; only a strictly greater
     * one counts as newer.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getChecksum() {
        return checksum;
    }

    public boolean isChecksumRequired() {
        return checksumRequired;
    }
}
