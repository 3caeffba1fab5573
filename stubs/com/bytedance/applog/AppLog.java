// Stand-in for the AppLog attribution SDK (com.bytedance.applog.AppLog); there is no AppLog server here. After
// init (app id) it keeps the user id and the events in order (see getEvents); before init events are refused.
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    private static String appId;
    private static String userUniqueId;
    private static final List<String> events = new ArrayList<>();

    public static synchronized boolean init(Context context, String id) {
        if (id == null || id.isEmpty()) {
            return false;
        }
        appId = id;
        return true;
    }

    public static synchronized void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    /** False when not initialised. */
    public static synchronized boolean onEventV3(String event, JSONObject params) {
        if (appId == null) {
            return false;
        }
        events.add(event + " " + (params == null ? "{}" : params.toString()) + " user=" + userUniqueId);
        return true;
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
