/*
 * FileDownloader calls onProgress per chunk when the length is known, then onDownloaded once.
 */
package unnamed;

import java.io.File;

/**
 * Progress of a FileDownloader, and the file once it is complete.
 */
public interface DownloadCallback {
    void onDownloaded(File file);

    void onProgress(int downloaded, int total);
}
