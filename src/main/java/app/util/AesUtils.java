/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, deriving both key and IV from
 * strings forced to 16 characters. The byte[] methods do the cipher work, and the String overloads
 * wrap them: text becomes UTF-8 and ciphertext becomes Base64. Failures inside the cipher methods
 * are logged through TraceRecorder and reported as a null return, so callers must check for null.
 */
package app.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.TraceRecorder;

/**
 * AES 加密工具
 * 算法/模式/填充: AES/CBC/PKCS5Padding
 */
public class AesUtils {
    /**
     * 加密
     *
     * @param data 需要加密的内容
     * @param key  加密密码
     * @param iv   偏移量
     * @return
     */
    public static byte[] encrypt(byte[] data, String key, String iv) {
        // The key text is padded or cut to 16 characters, so key "abc" becomes "abc0000000000000",
        // a 16-byte AES-128 key. A key or IV whose UTF-8 byte length AES does not accept makes
        // init throw into the catch.
        try {
            SecretKeySpec skey = createAesKey(key);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// "算法/模式/补码方式"
            cipher.init(Cipher.ENCRYPT_MODE, skey, createIv(iv));

            // PKCS5 always adds padding, so 5 input bytes give 16 output bytes and 16 input bytes
            // give 32.
            return cipher.doFinal(data);
        } catch (Exception e) {
            TraceRecorder.printStackTrace(e);
        }
        // Reached only after an exception. A null data array is one cause, since doFinal rejects
        // it.
        return null;
    }

    /**
     * 加密
     *
     * @param data 需要加密的内容
     * @param key  加密密码
     * @param iv   偏移量
     * @return
     */
    public static String encrypt(String data, String key, String iv) {
        byte[] srcBuff = null;
        try {
            // If the conversion fails, srcBuff stays null and the byte[] encrypt returns null.
            srcBuff = data.getBytes("UTF-8");
        } catch (Exception e) {
            TraceRecorder.printStackTrace(e);
        }
        byte[] resultBuff = AesUtils.encrypt(srcBuff, key, iv);
        // Flag 0 is Base64.DEFAULT, so the text wraps every 76 characters and ends with a newline.
        return AesUtils.base64Encode(resultBuff);
    }

    /**
     * 加密
     *
     * @param data 需要加密的内容
     * @param key  加密密码
     * @return
     */
    public static String encrypt(String data, String key) {
        // A null IV becomes sixteen '0' characters in createIv. Decrypt with null, an empty IV or
        // that same string.
        return AesUtils.encrypt(data, key, null);
    }

    /**
     * 解密
     *
     * @param data 待解密内容
     * @param key  解密密钥
     * @param iv   偏移量
     * @return
     */
    public static byte[] decrypt(byte[] data, String key, String iv) {
        try {
            SecretKeySpec skey = createAesKey(key);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// "算法/模式/补码方式"
            cipher.init(Cipher.DECRYPT_MODE, skey, createIv(iv));
            // A wrong key or IV usually fails here on the padding check, giving null.
            return cipher.doFinal(data);
        } catch (Exception e) {
            TraceRecorder.printStackTrace(e);
        }
        return null;
    }

    /**
     * 解密
     *
     * @param data 待解密内容
     * @param key  解密密钥
     * @return
     */
    public static String decrypt(String data, String key, String iv) {
        byte[] srcBuff = null;
        try {
            // Null or empty input makes base64Decode return null, and malformed Base64 throws and
            // leaves srcBuff null. Both cases end in a null result through the check below.
            srcBuff = AesUtils.base64Decode(data);
        } catch (Exception e) {
            TraceRecorder.printStackTrace(e);
        }

        byte[] resultBuff = AesUtils.decrypt(srcBuff, key, iv);
        if (resultBuff == null) {
            return null;
        }

        try {
            return new String(resultBuff, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            TraceRecorder.printStackTrace(e);
        }
        return null;
    }

    ///////////////////////util///////////////////////////////
    /**
     * get aes key
     *
     * @param key
     * @return
     */
    private static SecretKeySpec createAesKey(String key) {
        // Null is treated as empty, so a null key becomes sixteen '0' characters.
        if (key == null) {
            key = "";
        }

        StringBuffer sb = new StringBuffer(16);
        sb.append(key);
        // Length counts UTF-16 chars, not bytes. "0123456789abcdefXYZ" is cut to
        // "0123456789abcdef", but non-ASCII characters can still push the UTF-8 length past 16.
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }

        byte[] buff = null;
        try {
            buff = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            TraceRecorder.printStackTrace(e);
        }

        return new SecretKeySpec(buff, "AES");
    }

    /**
     * get aes iv key
     *
     * @param iv
     * @return
     */
    private static IvParameterSpec createIv(String iv) {
        // Same rule as createAesKey, so "iv" becomes "iv00000000000000".
        if (iv == null) {
            iv = "";
        }

        StringBuffer sb = new StringBuffer(16);
        sb.append(iv);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }

        byte[] buff = null;
        try {
            buff = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            TraceRecorder.printStackTrace(e);
        }

        return new IvParameterSpec(buff);
    }
    ///////////////////////////base64///////////////////////////////////

    /**
     * base64 encoding
     *
     * @param buff
     * @return
     */
    public static String base64Encode(byte[] buff) {
        return new String(Base64.encode(buff, 0));
    }

    /**
     * decoding
     *
     * @param value
     * @return
     */
    public static byte[] base64Decode(String value) throws Exception {
        // Null or empty input returns null instead of throwing. Base64.decode throws
        // IllegalArgumentException on malformed input, which the throws clause passes on.
        if (value == null || value.isEmpty()) {
            return null;
        }
        return Base64.decode(value, 0);
    }
}
