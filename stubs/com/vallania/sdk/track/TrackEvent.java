// Stand-in for the Maticoo (Vallania) SDK's analytics event: a name with properties, tied to an ad flow.
package com.vallania.sdk.track;

import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.flow.context.FlowContext;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackEvent {
    public final String name;
    public final FlowContext context;
    public final AdResponse adResponse;
    public final Map<String, Object> properties = new LinkedHashMap<>();

    public TrackEvent(FlowContext context, String name) {
        this(null, context, name);
    }

    public TrackEvent(AdResponse adResponse, FlowContext context, String name) {
        this.adResponse = adResponse;
        this.context = context;
        this.name = name;
    }

    public TrackEvent put(String key, Object value) {
        properties.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return name + properties;
    }
}
