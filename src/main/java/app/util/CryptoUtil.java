package app.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Request-payload helpers: ENCODE_DATA (EasyEncrypt), its "sign" (getMD5String) and the
 * decryption of encrypted packaged constants (getGeneralDecryptConfig).
 */
public class CryptoUtil {

    /**
     * URL-safe Base64 of the UTF-8 text, without padding or line breaks, so that it can be pasted
     * into a query string as it is. Null gives "".
     */
    public static String EasyEncrypt(String data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String getMD5String(String data) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes = digest.digest(data.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Decrypts a packaged constant (Base64 AES/CBC, see AesUtils) with the given key and the zero
     * iv; "" when the content is empty or does not decrypt.
     */
    public static String getGeneralDecryptConfig(String key, String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String value = AesUtils.decrypt(content, key, "0000000000000000");
        return value == null ? "" : value;
    }
}
