package tools;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helper of the statistics SDK.
 */
public class SubscriptionFormatter {

    /**
     * Copies every key of source into dest, replacing keys dest already has. A null source or
     * dest does nothing.
     */
    public static void mergeJSONObject(JSONObject source, JSONObject dest) throws JSONException {
        if (source == null || dest == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            dest.put(key, source.get(key));
        }
    }
}
