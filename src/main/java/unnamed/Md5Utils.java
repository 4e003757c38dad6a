/*
 * Returns the MD5 digest of publicKey followed by applicationKey, each null taken as empty,
 * encoded as UTF-8 and written as 32 lowercase hex characters; if creating the digest or encoding
 * fails, the trace is printed and an empty string is returned.
 */
package unnamed;

import java.security.MessageDigest;

public final class Md5Utils {

    public static String md5(String publicKey, String applicationKey) {
        StringBuffer sb = new StringBuffer();
        String pKey = publicKey == null ? "" : publicKey;
        try {
            String aKey = applicationKey == null ? "" : applicationKey;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update((pKey + aKey).getBytes("UTF-8"));
            byte data[] = digest.digest();
            for (byte d : data) {
                sb.append(String.format("%02x", (d & 0xff)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
