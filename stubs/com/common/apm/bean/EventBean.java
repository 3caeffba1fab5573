// Stand-in for the publisher's APM SDK event (com.common.apm.bean.EventBean): one APM event and its fields.
package com.common.apm.bean;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventBean {
    private final String eventName;
    private final int crashType;
    private final String crashStack;
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public EventBean(String eventName, int crashType, String crashStack, Map<String, ?> fields) {
        this.eventName = eventName;
        this.crashType = crashType;
        this.crashStack = crashStack;
        if (fields != null) {
            this.fields.putAll(fields);
        }
    }

    public String getEventName() {
        return eventName;
    }

    public int getCrashType() {
        return crashType;
    }

    public String getCrashStack() {
        return crashStack;
    }

    /** The fields as a JSON object text. */
    public String fieldsToString() {
        return new JSONObject(fields).toString();
    }
}
