/*
 * Hashes bytes with MD5 and writes each of the 16 digest bytes as two lower-case hex digits,
 * giving a 32-character string.
 */
package pay.order;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest helper of the order module.
 */
public class EventCache {

    /** Lower-case hex MD5 of the bytes. */
    public static String md5DigestAsHex(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff maps the signed byte to 0..255, so -1 prints as ff; %02x pads
                // 10 to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // A runtime without MD5 is treated as a broken environment, not a recoverable error.
            throw new IllegalStateException(e);
        }
    }
}
