/*
 * Shared helpers for online config. They cover AES encoding and decoding with a key held in a
 * static field, where encoded data is prefixed with the app key. They also parse JSON into maps,
 * read, write and delete private files in the app's files directory, and write debug logs under
 * two tags.
 */
package app.onlineconfig;

import app.UserAppHelper;

import android.content.Context;
import android.text.TextUtils;

import app.util.AesUtils;
import app.util.Logger2;
import crypto.StringDecryptor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class OnlineConfigUtil {
    /**
     * Used by decodeData, encodeData and decrypt alike.
     */
    private static final String secretKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    // Encrypted data carries the app key as a prefix; anything else is returned unchanged
    public static String decodeData(String data) {
        String umengAppKey = UserAppHelper.getUmengAppKey();
        // When the prefix is present, it is stripped and the rest is decrypted with the same key
        // and IV string that decrypt() uses. Null or empty input comes back unchanged.
        return !TextUtils.isEmpty(data) && data.startsWith(umengAppKey) ? AesUtils.decrypt(data.substring(umengAppKey.length()), secretKey, "0000000000000000") : data;
    }

    /**
     * Paired with decodeData. The app key is prepended to the encrypted text, so decodeData
     * recognises it by that prefix.
     */
    public static String encodeData(String data) {
        return UserAppHelper.getUmengAppKey() + AesUtils.encrypt(data, secretKey);
    }

    public static boolean isFileExisted(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).exists();
    }

    /**
     * Never returns null. Empty input, a null Gson result and any parse error each give an empty
     * map. Gson reads JSON numbers into an Object map as Double, so {"a":1} yields a=1.0.
     */
    public static Map<String, Object> jsonToObjectMap(String json) {
        HashMap<String, Object> dataMap = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return dataMap;
        }
        try {
            Map map = (Map) new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
            return map == null ? new HashMap() : map;
        } catch (Exception e) {
            print("JSON转ObjectMap失败: " + e.getMessage());
            return dataMap;
        }
    }

    /**
     * Lines are joined with no separator, so "a\nb" comes back as "ab". On any IOException,
     * including a missing file, it returns whatever was read so far, possibly "". The stream is
     * closed on every path.
     */
    public static String readFile(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        FileInputStream fis = null;
        try {
            try {
                fis = context.openFileInput(fileName);
                BufferedReader br = new BufferedReader(new InputStreamReader(fis));
                while (true) {
                    String content = br.readLine();
                    if (content != null) {
                        builder.append(content);
                    } else {
                        try {
                            fis.close();
                            break;
                        } catch (IOException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return builder.toString();
        } catch (Throwable th) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, which replaces any existing content. If opening or writing
     * fails, the file is deleted and the method returns quietly. Other throwables close the stream
     * and are rethrown.
     */
    public static void writeContentToFile(Context context, String fileName, String content) {
        FileOutputStream fout = null;
        try {
            try {
                fout = context.openFileOutput(fileName, 0);
                fout.write(content.getBytes());
            } catch (Exception e) {
                deleteFile(context, fileName);
                e.printStackTrace();
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                return;
            }
        } catch (Throwable th) {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        try {
            fout.close();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Unlike decodeData, there is no prefix check. The whole value is decrypted, as with the
     * server replies in OnlineConfigRequester.
     */
    public static String decrypt(String value) {
        return AesUtils.decrypt(value, secretKey, "0000000000000000");
    }

    public static boolean deleteFile(Context context, String fileName) {
        return context.deleteFile(fileName);
    }

    public static void print(String logInfo) {
        Logger2.LogD("COM-NewOnlineParams", logInfo);
    }

    /**
     * Logs under a separate tag, so game callback messages can be filtered apart from print().
     */
    public static void printGame(String logInfo) {
        Logger2.LogD("COM-NewOnlineParams_gameCallback", logInfo);
    }
}
