package app.analytics3;

import android.text.TextUtils;

import app.util.Logger2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Names of the events that must not reach the app's own statistics (NDStatisticHelper), from the
 * online param "nds_event_filter". The value is a JSON array of event names, a JSON object whose
 * array values hold names, a string holding either of them, or a comma-separated list of names.
 * Each parse replaces the previous list.
 */
public class EventFilterManager {
    private static final EventFilterManager instance = new EventFilterManager();
    private volatile Set<String> filteredEvents = Collections.emptySet();

    public static EventFilterManager getInstance() {
        return instance;
    }

    public void parseEventFilter(JsonElement element) {
        Set<String> names = new HashSet<>();
        try {
            if (element != null && element.isJsonPrimitive()) {
                String text = element.getAsString().trim();
                if (text.startsWith("[") || text.startsWith("{")) {
                    element = JsonParser.parseString(text);
                } else {
                    for (String name : text.split(",")) {
                        addName(names, name);
                    }
                    element = null;
                }
            }
            if (element != null && element.isJsonArray()) {
                addNames(names, element.getAsJsonArray());
            } else if (element != null && element.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                    if (entry.getValue().isJsonArray()) {
                        addNames(names, entry.getValue().getAsJsonArray());
                    }
                }
            }
        } catch (Exception e) {
            Logger2.LogD("COM-EventFilterManager", "parse nds_event_filter failed: " + e.getMessage());
        }
        filteredEvents = names;
        Logger2.LogD("COM-EventFilterManager", "event filter = " + names);
    }

    private static void addNames(Set<String> names, JsonArray array) {
        for (JsonElement item : array) {
            if (item.isJsonPrimitive()) {
                addName(names, item.getAsString());
            }
        }
    }

    private static void addName(Set<String> names, String name) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            names.add(name.trim());
        }
    }

    public boolean isEventInFilter(String event) {
        return event != null && filteredEvents.contains(event);
    }
}
