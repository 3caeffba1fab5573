/*
 * Keeps one app-wide SharedPreferences file behind a lazily created singleton, with typed int,
 * string and boolean getters and setters on the same keys. Getters return the caller's default
 * when a key is absent. Setters save with apply(): a read right after a write in this process sees
 * the new value, but the disk write may still be pending.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game engine's UserDefault store (cocos2d-x keeps it in the "Cocos2dxPrefsFile" preferences),
 * read and written from Java: user_firstPlayTime (seconds), user_installVersion, user_playTimes...
 */
public class GameUserDefaults {
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";
    /**
     * volatile lets the unsynchronized first check in getInstance see a fully built object.
     */
    private static volatile GameUserDefaults instance;
    private final SharedPreferences prefs;

    private GameUserDefaults(Context context) {
        // The application context is kept so the singleton holds no activity. Contexts passed to
        // later getInstance calls are ignored.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static GameUserDefaults getInstance(Context context) {
        if (instance == null) {
            synchronized (GameUserDefaults.class) {
                if (instance == null) {
                    instance = new GameUserDefaults(context);
                }
            }
        }
        return instance;
    }

    public int getIntValue(String key, int defaultValue) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type.
        return prefs.getInt(key, defaultValue);
    }

    public String getStringValue(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void setIntValue(String key, int value) {
        // apply() writes to disk in the background and reports no result.
        prefs.edit().putInt(key, value).apply();
    }

    public void setStringValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void setBooleanValue(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
