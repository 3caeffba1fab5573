/*
 * Typed get and set over Android SharedPreferences. Each call opens its file through sp: the
 * default file when the tag is null, else the file the tag names, always in private mode. Reads go
 * through value, which falls back to the default when the key is missing or holds another type.
 * Writes use apply, so the change is visible in memory at once and is saved to disk later. The
 * methods with no Context argument pass null, so they depend on UserAppEnv.appContext being set.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.UserAppEnv;

/**
 * The app's key-value settings. Methods with and without a Context use the same default file (the
 * app's default preferences); the *WithTag methods use the file named by the tag.
 */
public class SharedPreferencesUtil {

    private static volatile SharedPreferencesUtil instance;

    public static SharedPreferencesUtil getInstance() {
        if (instance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferencesUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The app-wide UserAppEnv.appContext wins even when a context is passed; the caller's context
     * is used only when it is null. With neither, this throws IllegalStateException, which every
     * tag method and every method without a Context reaches while UserAppEnv.appContext is unset.
     */
    private static Context appContext(Context context) {
        if (UserAppEnv.appContext != null) {
            return UserAppEnv.appContext;
        }
        if (context == null) {
            throw new IllegalStateException("no context for SharedPreferences");
        }
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences sp(Context context, String tag) {
        Context ctx = appContext(context);
        // The default name is the package name plus "_preferences", e.g.
        // "com.example.game_preferences", the file Android uses for default preferences.
        String name = tag != null ? tag : ctx.getPackageName() + "_preferences";
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The stored value when it has the asked type, else the default: keys whose names are hidden in
     * this build share one name, so a key may hold another type's value.
     */
    private static <T> T value(SharedPreferences sp, String key, Class<T> type, T defValue) {
        // Reading the whole map and checking the type avoids the ClassCastException that typed
        // getters throw on a mismatch. For example, a key written with putInt(5) and read through
        // getLong returns defValue, not 5, because an Integer is not a Long.
        Object stored = sp.getAll().get(key);
        return type.isInstance(stored) ? type.cast(stored) : defValue;
    }

    // ---- default file, with Context ----

    public String getString(Context context, String key, String defValue) {
        return value(sp(context, null), key, String.class, defValue);
    }

    public void setString(Context context, String key, String value) {
        // apply returns before the disk write; a process killed right after may lose the value.
        sp(context, null).edit().putString(key, value).apply();
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        // isInstance rejects null, so the result is either a stored Boolean or the primitive
        // default, and unboxing never meets null.
        return value(sp(context, null), key, Boolean.class, defValue);
    }

    public void setBoolean(Context context, String key, boolean value) {
        sp(context, null).edit().putBoolean(key, value).apply();
    }

    public int getInt(Context context, String key, int defValue) {
        return value(sp(context, null), key, Integer.class, defValue);
    }

    public void setInt(Context context, String key, int value) {
        sp(context, null).edit().putInt(key, value).apply();
    }

    public long getLong(Context context, String key, long defValue) {
        return value(sp(context, null), key, Long.class, defValue);
    }

    public void setLong(Context context, String key, long value) {
        sp(context, null).edit().putLong(key, value).apply();
    }

    // ---- default file, without Context ----

    public String getString(String key, String defValue) {
        return getString(null, key, defValue);
    }

    public void setString(String key, String value) {
        setString(null, key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getBoolean(null, key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        setBoolean(null, key, value);
    }

    public int getInt(String key, int defValue) {
        return getInt(null, key, defValue);
    }

    public void setInt(String key, int value) {
        setInt(null, key, value);
    }

    public long getLong(String key, long defValue) {
        return getLong(null, key, defValue);
    }

    public void setLong(String key, long value) {
        setLong(null, key, value);
    }

    /**
     * Removes the key from the default file only; files named by a tag keep their copy.
     */
    public void removeSharePrefParam(String key) {
        sp(null, null).edit().remove(key).apply();
    }

    // ---- file named by tag ----

    public String getStringWithTag(String tag, String key, String defValue) {
        // The tag methods take no Context, so they always rely on UserAppEnv.appContext.
        return value(sp(null, tag), key, String.class, defValue);
    }

    public void setStringWithTag(String tag, String key, String value) {
        sp(null, tag).edit().putString(key, value).apply();
    }

    public boolean getBooleanWithTag(String tag, String key, boolean defValue) {
        return value(sp(null, tag), key, Boolean.class, defValue);
    }

    public void setBooleanWithTag(String tag, String key, boolean value) {
        sp(null, tag).edit().putBoolean(key, value).apply();
    }

    public int getIntWithTag(String tag, String key, int defValue) {
        return value(sp(null, tag), key, Integer.class, defValue);
    }

    public void setIntWithTag(String tag, String key, int value) {
        sp(null, tag).edit().putInt(key, value).apply();
    }

    public long getLongWithTag(String tag, String key, long defValue) {
        return value(sp(null, tag), key, Long.class, defValue);
    }

    public void setLongWithTag(String tag, String key, long value) {
        sp(null, tag).edit().putLong(key, value).apply();
    }
}
