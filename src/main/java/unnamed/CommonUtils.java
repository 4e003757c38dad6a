/*
 * Static helpers for MD5 hex digests, reading whole streams into text or bytes, writing a byte
 * array to a file, and closing streams while ignoring errors. The two MD5 methods differ in letter
 * case and in how they fail: md5Hex falls back to a filtered copy of its input, and md5Lower falls
 * back to an empty string. None of the stream readers closes the stream it is given, so callers
 * pair them with closeQuietly.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CommonUtils {

    /**
     * Returns 32 uppercase hex characters for the MD5 of the text's platform-default-charset
     * bytes, or null for null input.
     */
    public static String md5Hex(String val) {
        if (val == null) {
            return null;
        } else {
            try {
                byte[] input = val.getBytes();
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.reset();
                digest.update(input);
                byte[] bytes = digest.digest();
                StringBuffer md5StrBuff = new StringBuffer();

                for (int i = 0; i < bytes.length; ++i) {
                    // Formatter treats a negative Byte as unsigned for %X, so -1 prints "FF" and 5
                    // prints "05", giving two characters for each of the 16 digest bytes.
                    md5StrBuff.append(String.format("%02X", new Object[]{Byte.valueOf(bytes[i])}));
                }

                return md5StrBuff.toString();
            } catch (Exception e) {
                // If any step fails, the input is returned with every character the pattern
                // matches removed, not a digest.
                return val.replaceAll("[^[a-z][A-Z][0-9][.][_]]", "");
            }
        }
    }

    /**
     * Lowercase variant: a null argument raises NullPointerException from getBytes, because only
     * NoSuchAlgorithmException is caught.
     */
    public static String md5Lower(String plainText) {
        String emptyResult = "";

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(plainText.getBytes());
            byte[] bytes = digest.digest();
            StringBuffer buf = new StringBuffer();

            for (int i = 0; i < bytes.length; ++i) {
                // Masking turns a signed byte like -1 into 255, so it gives "ff" and not "ffffffff";
                // a byte below 0x10 keeps its leading zero.
                int x = 255 & bytes[i];
                buf.append(String.format("%02x", x));
            }

            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 algorithm is logged and yields the empty string.
            Logger.e("helper", "getMD5 error", e);
            return emptyResult;
        }
    }

    public static boolean isNullOrEmpty(String input) {
        return input == null || input.length() == 0;
    }

    /**
     * Decodes with the platform default charset in 1024-char chunks until end of stream; the
     * stream is left open.
     */
    public static String readString(InputStream is) throws IOException {
        InputStreamReader input = new InputStreamReader(is);
        char[] buffer = new char[1024];
        StringWriter output = new StringWriter();

        int readed;
        while (-1 != (readed = input.read(buffer))) {
            output.write(buffer, 0, readed);
        }

        return output.toString();
    }

    /**
     * Collects every byte up to end of stream; the stream is left open for the caller to close.
     */
    public static byte[] readBytes(InputStream is) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        int readed;
        while (-1 != (readed = is.read(buffer))) {
            output.write(buffer, 0, readed);
        }

        return output.toByteArray();
    }

    /**
     * Replaces the file's contents; the stream is closed in finally, so it is released even when
     * write throws.
     */
    public static void writeBytes(File file, byte[] b) throws IOException {
        FileOutputStream output = new FileOutputStream(file);
        try {
            output.write(b);
            output.flush();
        } finally {
            closeOutputQuietly(output);
        }
    }

    /**
     * Null streams are skipped and any exception from close is discarded.
     */
    public static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
            }
        }

    }

    private static void closeOutputQuietly(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Platform line separator, read once when the class loads.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
}
