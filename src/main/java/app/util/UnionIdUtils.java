/*
 * Static accessors for identifiers and keys kept in shared preferences, under key names produced
 * by StringDecryptor when the class loads, plus values read from AdsConfig and cached in static
 * fields. Every preference accessor except getAppsflyerId catches any exception, logs it under
 * "COM-UnionIdUtils" and falls back to "", 0 or false, so a failed read looks like an unset value.
 * The companyName, appsflyerId and umengAppKeyCache caches keep only non-empty results, so an
 * empty value is fetched again on the next call.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;

import app.AdsConfig;
import crypto.StringDecryptor;

public class UnionIdUtils {

    /**
     * Created lazily by getInstance. The object has no fields of its own and is used only to reach
     * getUmengAppKey.
     */
    private static UnionIdUtils instance = null;

    //bugly key name
    private static final String buglyKeyName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    //umeng key name
    private static final String umengKeyName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    //toutiao name key
    private static final String toutiaoNameKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    //toutiao id key
    private static final String toutiaoIdKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    //toutiao register key
    private static final String toutiaoRegisterKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String unusedKeyName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Holds the "APPSFLY_ID" preference once it is non-empty.
     */
    private static String appsflyerId = null;

    /**
     * Cached decrypted company name, null until a call yields a non-empty result.
     */
    private static String companyName = null;

    //公司名称
    public static String getCompanyName() {
        if (TextUtils.isEmpty(companyName)) {
            // The COMPANY_NAME config entry is decrypted through CryptoUtil with a key from
            // StringDecryptor. An empty result is not cached, so this work repeats on the next
            // call.
            String content = AdsConfig.getAdsContantValueString("COMPANY_NAME", "");
            String keyStr = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            companyName = CryptoUtil.getGeneralDecryptConfig(keyStr, content);
        }
        return companyName;
    }

    //bugly key
    public static String getBuglyKey(Context ctx) {
        try {
            return SharedPreferencesUtil.getInstance().getString(ctx, buglyKeyName, "");
        } catch (Exception e) {
            Logger2.LogE("COM-UnionIdUtils", e.getMessage());
        }
        return "";
    }

    public static void setBuglyKey(Context ctx, String content) {
        try {
            SharedPreferencesUtil.getInstance().setString(ctx, buglyKeyName, content);
        } catch (Exception e) {
            Logger2.LogE("COM-UnionIdUtils", e.getMessage());
        }
    }

    //umeng app key
    public static String getAppUmengKey(Context ctx) {
        try {
            return SharedPreferencesUtil.getInstance().getString(ctx, umengKeyName, "");
        } catch (Exception e) {
            Logger2.LogE("COM-UnionIdUtils", e.getMessage());
        }
        return "";
    }

    //apps flyer id
    public static String getAppsflyerId(Context ctx) {
        if (TextUtils.isEmpty(appsflyerId)) {
            // Unlike the other getters this read is not wrapped in try, so an exception from
            // SharedPreferencesUtil reaches the caller.
            return (appsflyerId = SharedPreferencesUtil.getInstance().getString(ctx,
                    "APPSFLY_ID", ""));
        }
        return appsflyerId;
    }

    public static String getAppId(Context ctx){
        // ctx is not used. The value is the UMENG_APPKEY config entry cached by getUmengAppKey.
        return UnionIdUtils.getInstance().getUmengAppKey();
    }

    public static void setUmengKey(Context ctx, String content) {
        try {
            SharedPreferencesUtil.getInstance().setString(ctx, umengKeyName, content);
        } catch (Exception e) {
            Logger2.LogE("COM-UnionIdUtils", e.getMessage());
        }
    }

    public static void setAppId(Context ctx, String appId) {
        try {
            // appIdKey is a static final assigned when the class loads. It is set before any call
            // reaches here, even though it is declared further down.
            SharedPreferencesUtil.getInstance().setString(ctx, appIdKey, appId);
        } catch (Exception e) {
            Logger2.LogE("COM-UnionIdUtils", e.getMessage());
        }
    }

    //toutiao name
    public static String getToutiaoName(Context ctx) {
        try {
            return SharedPreferencesUtil.getInstance().getString(ctx, toutiaoNameKey, "");
        } catch (Exception e) {
            Logger2.LogE("COM-UnionIdUtils", e.getMessage());
        }
        return "";
    }

    //toutiao id
    public static int getToutiaoId(Context ctx) {
        try {
            return SharedPreferencesUtil.getInstance().getInt(ctx, toutiaoIdKey, 0);
        } catch (Exception e) {
            Logger2.LogE("COM-UnionIdUtils", e.getMessage());
        }
        return 0;
    }

    //toutiao register
    public static boolean getToutiaoRegister(Context ctx) {
        try {
            return SharedPreferencesUtil.getInstance().getBoolean(ctx, toutiaoRegisterKey, false);
        } catch (Exception e) {
            Logger2.LogE("COM-UnionIdUtils", e.getMessage());
        }
        return false;
    }

    //toutiao name
    public static void setToutiaoName(Context ctx, String content) {
        try {
            SharedPreferencesUtil.getInstance().setString(ctx, toutiaoNameKey, content);
        } catch (Exception e) {
            Logger2.LogE("COM-UnionIdUtils", e.getMessage());
        }
    }

    //toutiao id
    public static void setToutiaoId(Context ctx, String id) {
        try {
            // Integer.valueOf throws NumberFormatException for null or non-numeric text such as
            // "12a"; the error is logged and nothing is stored. "123" is stored as 123.
            SharedPreferencesUtil.getInstance().setInt(ctx, toutiaoIdKey, Integer.valueOf(id));
        } catch (Exception e) {
            Logger2.LogE("COM-UnionIdUtils", e.getMessage());
        }
    }

    //toutiao register
    public static void setToutiaoRegister(Context ctx, boolean register) {
        try {
            SharedPreferencesUtil.getInstance().setBoolean(ctx, toutiaoRegisterKey, register);
        } catch (Exception e) {
            Logger2.LogE("COM-UnionIdUtils", e.getMessage());
        }
    }

    public static void toutiaoRegister(Context ctx) {
        // Writes true only while the stored flag is false, so calls after the first leave the
        // preference unchanged.
        if (!getToutiaoRegister(ctx)) {
            setToutiaoRegister(ctx, true);
        }
    }

    private UnionIdUtils() {
    }

    public static UnionIdUtils getInstance() {
        if (UnionIdUtils.instance == null) {
            // Created on first use, and later calls return this same object.
            UnionIdUtils.instance = new UnionIdUtils();
        }
        return UnionIdUtils.instance;
    }

    //umeng app key
    private static String umengAppKeyCache = null;
    /**
     * Preference key used only by setAppId.
     */
    private static final String appIdKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public String getUmengAppKey() {
        // Falls back to "" when the config has no UMENG_APPKEY. Empty is not cached, so AdsConfig
        // is queried again next time.
        if (TextUtils.isEmpty(umengAppKeyCache)) {
            umengAppKeyCache = AdsConfig.getAdsContantValueString("UMENG_APPKEY", "");
        }
        return umengAppKeyCache;
    }

}
