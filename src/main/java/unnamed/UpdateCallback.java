/*
 * A version check reports through this single callback its outcome code and, when there is one,
 * the update info.
 */
package unnamed;

/**
 * What a version check reports: 0 with a newer version, 1 with the same or an older one, 3 (no
 * info) when the check failed.
 */
public interface UpdateCallback {
    void onUpdateEvent(int event, UpdateInfo updateInfo);
}
