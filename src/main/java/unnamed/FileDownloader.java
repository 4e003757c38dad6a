/*
 * start resolves the target file and a main-thread Handler on the caller's thread, then a new
 * thread runs download, which streams the HTTP body into the file in 8 KiB chunks. The volatile
 * cancelled flag is the only state shared between cancel, callable from any thread, and the
 * download loop. download returns true only for a 2xx response read to its end without a cancel;
 * start then posts onDownloaded, and otherwise deletes the file.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file on its own thread into the app's folder on external storage, or into the
 * app's files when there is none. Progress and the complete file reach the callback on the main
 * thread; a failed or cancelled download leaves no file and reports nothing more.
 */
public final class FileDownloader {
    private volatile boolean cancelled;

    public final void start(Context context, final String url, String fileName, final DownloadCallback callback,
            boolean external) {
        File dir = external ? new File(Environment.getExternalStorageDirectory() + AppFileUtil.appDirName)
                : context.getFilesDir();
        // mkdirs returns false when the folder already exists; a folder that can't be made
        // surfaces as the FileOutputStream's IOException, so download returns false.
        dir.mkdirs();
        final File file = new File(dir, fileName);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread("FileDownloader") {
            @Override
            public void run() {
                if (download(url, file, callback, main)) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDownloaded(file);
                        }
                    });
                } else {
                    file.delete();
                }
            }
        }.start();
    }

    public final void cancel() {
        cancelled = true;
    }

    private boolean download(String url, File file, final DownloadCallback callback, Handler main) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Any 2xx passes, 200 or 206 alike; a 404 ends here before the file is opened.
            if (conn.getResponseCode() / 100 != 2) {
                Logger.info("download", url + " -> " + conn.getResponseCode());
                return false;
            }
            // This is -1 when the server sends no length, and progress is then never reported.
            final int total = conn.getContentLength();
            int done = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                // cancelled is checked before each read, so a cancel takes effect after the
                // current read returns.
                for (int n; !cancelled && (n = in.read(buf)) >= 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    // A final copy is needed per chunk because done keeps changing after the post;
                    // a 1 MiB body posts at least 128 progress updates.
                    final int downloaded = done;
                    if (total > 0) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(downloaded, total);
                            }
                        });
                    }
                }
            }
            // A cancel during the last read still yields false, so start deletes the file.
            return !cancelled;
        } catch (IOException e) {
            Logger.info("download", url + " " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
