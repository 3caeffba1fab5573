/*
 * Caches a Boolean loaded from a Future of SharedPreferences. get loads it on the first call, and
 * put updates the cache and writes through with apply. Both methods are synchronized, so a lazy
 * load and a write never interleave. PersistentSuperProperties reuses load.
 */
package persist;

import android.content.SharedPreferences;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Enabled flag of one reporter, kept in its preferences; true until put(false).
 */
public class PersistentEnableFlag {
    private static final String KEY = "enable_flag";
    private final Future<SharedPreferences> preferences;
    private Boolean value;

    public PersistentEnableFlag(Future<SharedPreferences> preferences) {
        this.preferences = preferences;
    }

    public synchronized Boolean get() {
        if (value == null) {
            SharedPreferences prefs = load(preferences);
            // Both unavailable preferences and a missing key read as true.
            value = prefs == null || prefs.getBoolean(KEY, true);
        }
        return value;
    }

    public synchronized void put(Boolean enabled) {
        // put(null) leaves the cache null and stores true, so the next get reloads and returns
        // true.
        value = enabled;
        SharedPreferences prefs = load(preferences);
        if (prefs != null) {
            prefs.edit().putBoolean(KEY, enabled == null || enabled).apply();
        }
    }

    static SharedPreferences load(Future<SharedPreferences> preferences) {
        try {
            // Blocks until the preferences have finished loading.
            return preferences.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; both failures give null, which get reads as true and
            // put skips.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }
}
