package persist;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The super properties of one reporter as a JSON object in its preferences; an empty object when
 * none are stored. get() hands out a copy, put() stores the given object.
 */
public class PersistentSuperProperties {
    private static final String KEY = "super_properties";
    private final Future<SharedPreferences> preferences;
    private JSONObject value;

    public PersistentSuperProperties(Future<SharedPreferences> preferences) {
        this.preferences = preferences;
    }

    public synchronized JSONObject get() {
        if (value == null) {
            value = new JSONObject();
            SharedPreferences prefs = PersistentEnableFlag.load(preferences);
            String stored = prefs == null ? null : prefs.getString(KEY, null);
            if (stored != null) {
                try {
                    value = new JSONObject(stored);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            return new JSONObject(value.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public synchronized void put(JSONObject properties) {
        value = properties == null ? new JSONObject() : properties;
        SharedPreferences prefs = PersistentEnableFlag.load(preferences);
        if (prefs != null) {
            prefs.edit().putString(KEY, value.toString()).apply();
        }
    }
}
