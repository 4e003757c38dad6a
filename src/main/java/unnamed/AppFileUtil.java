/*
 * Stores and locates files for the app. saveObject and loadObject use Java serialization to write
 * and read one object per named file in the cache directory; with a null context they use the
 * BaseApplication instance. The other methods work in a folder named by appDirName under the
 * external storage root, which getAppDir creates on demand. getAudioFilePath returns a path inside
 * that folder, and copyApkFromAssets copies a bundled asset there as an apk. Failures print a
 * stack trace and come back as false or null instead of being thrown.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.fenvolin.rc.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public final class AppFileUtil {

    /**
     * Returns false for a null object, for a file that cannot be created, or when writing fails.
     * That includes an object graph with a non-serializable member, which raises an IOException.
     * An existing file is truncated and overwritten.
     */
    public static boolean saveObject(Context context, String fileName, Serializable obj) {
        if (obj == null) {
            return false;
        }

        boolean result = false;

        if (context == null) {
            context = BaseApplication.getInstance();
        }
        File dir = context.getCacheDir(); // 获取专属目录
        File file = new File(dir.getPath() + File.separator + fileName); // 创建对应文件
        if (!file.exists()) { // 如果文件不存在则创建
            try {
                boolean createFile = file.createNewFile();
                // Treats a false return from createNewFile as a creation failure and returns false
                // before any stream is opened.
                if (!createFile) {
                    throw new IOException();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(file)); // 创建对象输出流
            oos.writeObject(obj);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // result is set before the stream closes, so a failure while closing is only logged
            // and does not change the return value.
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The cast to T is unchecked, so a type mismatch fails at the caller's assignment instead of
     * here. Returns null when the directory or file is missing or when reading throws anything.
     */
    public static <T> T loadObject(Context context, String fileName) {
        T obj = null;
        if (context == null) {
            context = BaseApplication.getInstance();
        }
        File dir = context.getCacheDir(); // 获取专属目录
        if (dir == null || !dir.exists()) {
            return null; // 目录不存在直接返回
        }
        File file = new File(dir.getPath() + File.separator + fileName); // 创建对应文件
        if (!file.exists()) {
            return null; // 目标文件不存在直接返回
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file)); // 创建对象输入流
            obj = (T) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * Starts with a separator so it can be appended straight onto the storage root path.
     */
    public final static String appDirName = File.separator + "koudaiyaokong";

    /**
     * Checks if external storage is available for read and write
     */
    public static boolean isExternalStorageAvailable() {
        // Decides by the root directory's existence and read/write flags alone.
        File externalStorageDir = Environment.getExternalStorageDirectory(); // 根目录

        return externalStorageDir.exists() &&
                externalStorageDir.canWrite() &&
                externalStorageDir.canRead();
    }

    /**
     * 应用内部使用目录
     */
    private static File getAppDir() {
        // mkdir creates only this last directory level, and the File is returned whether or not
        // that call succeeded.
        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getAbsoluteFile() + appDirName);
        if (!dir.exists()) {
            dir.mkdir();
        }

        return dir;
    }

    /**
     * Creates the folder when needed but not the file itself, and does not check
     * isExternalStorageAvailable first.
     */
    public static String getAudioFilePath() {
        File dir = getAppDir();

        File audioFile = new File(dir + File.separator + "wavaudio.pcm");

        return audioFile.getAbsolutePath();
    }

    /**
     * 将assets中的apk复制到外部存储的应用目录中。
     *
     * @return apk的绝对路径, 如果失败返回null
     */
    public static String copyApkFromAssets() {
        if (!isExternalStorageAvailable()) {
            return null;
        }

        File dir = getAppDir();
        File apkFile = new File(dir + File.separator + "gardavio.apk");

        // If creation throws, the second exists check below returns null instead of going on.
        if (!apkFile.exists()) {
            try {
                apkFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!apkFile.exists()) {
            return null;
        }

        InputStream is = null;
        OutputStream os = null;
        try {
            // The output stream is opened first, so an existing apk file is truncated even if
            // opening the asset then fails.
            os = new FileOutputStream(apkFile);
            is = BaseApplication.getInstance().getAssets().open("FenvolinTv.kd");

            byte[] buff = new byte[1024];
            int num;

            while ((num = is.read(buff)) != -1) {
                // Copies in 1024-byte chunks and writes only the bytes actually read, until read
                // returns -1.
                if (num > 0) {
                    os.write(buff, 0, num);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Close failures are ignored, so once the copy has finished the path is returned even
            // if a close fails.
            if (!(is == null)) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (!(os == null)) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }

        return apkFile.getAbsolutePath();
    }
}
