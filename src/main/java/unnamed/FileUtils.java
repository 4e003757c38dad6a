/*
 * Hashes a file in 8 KiB reads and formats the digest as hex text.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileUtils {

    /**
     * MD5 of the file's bytes as 32 lowercase hex digits, the form of the version check's
     * checksum; "" when the file can't be read.
     */
    public static String computeChecksum(String path) {
        StringBuilder sb = new StringBuilder();
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            // Streams the file, so its size doesn't bound memory.
            for (int n; (n = in.read(buf)) >= 0; ) {
                digest.update(buf, 0, n);
            }
            for (byte b : digest.digest()) {
                // The 16-byte digest becomes 32 digits; b & 0xff turns a negative byte such as -1
                // into 255, printed "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            // A missing file is a FileNotFoundException, so it also lands here and yields "".
            return "";
        }
        return sb.toString();
    }
}
