// Stand-in for the GravityEngine attribution SDK; there is no GravityEngine server here. It must be initialised
// with a client id; after that tracked events are kept in order (see getTrackedEvents), before it they are refused.
package cn.gravity.android;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GravityEngineSDK {
    private static String clientId;
    private static final List<String> tracked = new ArrayList<>();

    /** False (and not initialised) for an empty client id. */
    public static synchronized boolean init(Context context, String id) {
        if (id == null || id.isEmpty()) {
            return false;
        }
        clientId = id;
        return true;
    }

    public static synchronized boolean isInitialized() {
        return clientId != null;
    }

    /** False when not initialised. */
    public static synchronized boolean track(String eventName, JSONObject properties) {
        if (clientId == null) {
            return false;
        }
        tracked.add(eventName + " " + (properties == null ? "{}" : properties.toString()));
        return true;
    }

    public static synchronized List<String> getTrackedEvents() {
        return new ArrayList<>(tracked);
    }
}
