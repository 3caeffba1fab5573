package u0;

import android.content.SharedPreferences;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * An int setting of the statistics SDK kept in its preferences, read once; the default when none
 * is stored. SessionCache is the same for the session length.
 */
public class ConfigCache {
    private final Future<SharedPreferences> preferences;
    private final int defaultValue;
    private Integer value;

    public ConfigCache(Future<SharedPreferences> preferences, int defaultValue) {
        this.preferences = preferences;
        this.defaultValue = defaultValue;
    }

    protected String key() {
        return "config_cache";
    }

    public synchronized Object get() {
        if (value == null) {
            value = defaultValue;
            try {
                SharedPreferences prefs = preferences.get();
                if (prefs != null) {
                    value = prefs.getInt(key(), defaultValue);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
