/*
 * Reads the application's manifest meta-data on first use and caches the Bundle for later lookups.
 * The typed getters convert whatever type the manifest value parsed to: the int getter falls back
 * to the default on text it cannot parse, while the boolean getter treats unknown text as false.
 * Until UserAppEnv.appContext is set, every getter returns its default and nothing is cached, so a
 * later call tries again.
 */
package app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.common.UserAppEnv;

/**
 * The app's local constants (ad, pay and feature switches), kept as application meta-data in the
 * manifest (&lt;meta-data android:name="KEY" android:value="..."/&gt;). A key that is not there gives
 * the caller's default.
 */
public class AdsConfig {

    private static Bundle constants;

    private static synchronized Bundle getConstants() {
        if (constants == null) {
            Context ctx = UserAppEnv.appContext;
            if (ctx == null) {
                return null;
            }
            try {
                ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                // A manifest without meta-data caches an empty Bundle, as does a package that
                // cannot be found, so the lookup is not repeated.
                constants = info.metaData != null ? info.metaData : new Bundle();
            } catch (PackageManager.NameNotFoundException e) {
                constants = new Bundle();
            }
        }
        return constants;
    }

    private static Object getValue(String key) {
        Bundle bundle = getConstants();
        return bundle == null || key == null ? null : bundle.get(key);
    }

    public static String getAdsContantValueString(String key, String defValue) {
        Object value = getValue(key);
        return value == null ? defValue : String.valueOf(value);
    }

    public static int getAdsContantValueInt(String key, int defValue) {
        Object value = getValue(key);
        // Float meta-data is truncated, e.g. 2.9 gives 2. A boolean maps true to 1 and false to 0.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value != null) {
            try {
                // Text such as " 42 " is trimmed and parsed to 42, while "abc" gives the default.
                return Integer.parseInt(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    public static boolean getAdsContantValueBool(String key, boolean defValue) {
        Object value = getValue(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value != null) {
            String s = String.valueOf(value).trim();
            // Only "true" in any case, or "1", is true. Other text such as "yes" gives false, not
            // the default.
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }
        return defValue;
    }

    /**
     * Pay constants have several spellings per channel; the first key that is set wins, "" if none.
     */
    public static String getPayConstantValueString(String... keys) {
        for (String key : keys) {
            Object value = getValue(key);
            // An empty value counts as unset, so the next spelling is tried, e.g. keys "A" and "B"
            // with A empty and B "x" give "x".
            if (value != null && String.valueOf(value).length() > 0) {
                return String.valueOf(value);
            }
        }
        return "";
    }
}
