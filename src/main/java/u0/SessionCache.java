package u0;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * Session length (ms) of the statistics SDK; see ConfigCache.
 */
public class SessionCache extends ConfigCache {
    public SessionCache(Future<SharedPreferences> preferences, int defaultValue) {
        super(preferences, defaultValue);
    }

    @Override
    protected String key() {
        return "session_cache";
    }
}
