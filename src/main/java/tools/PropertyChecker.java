package tools;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks the properties a caller hands to the statistics SDK.
 */
public class PropertyChecker {
    private static final int MAX_KEY_LENGTH = 100;

    /**
     * True when every key is a non-empty name of at most 100 characters and every value is a
     * String, Number, Boolean, JSONArray or JSONObject. Logs the first offending key.
     */
    public static boolean checkProperty(JSONObject properties) {
        if (properties == null) {
            return false;
        }
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key == null || key.isEmpty() || key.length() > MAX_KEY_LENGTH) {
                Logger2.e("NDStatistic.PropertyChecker", "The property key is invalid: " + key);
                return false;
            }
            Object value = properties.opt(key);
            if (!(value instanceof String || value instanceof Number || value instanceof Boolean
                    || value instanceof JSONArray || value instanceof JSONObject)) {
                Logger2.e("NDStatistic.PropertyChecker", "The property value of " + key + " has an invalid type");
                return false;
            }
        }
        return true;
    }
}
