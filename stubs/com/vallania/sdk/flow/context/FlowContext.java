// Stand-in for the Maticoo (Vallania) SDK's flow context: the key/value state one ad flow shares between its components.
package com.vallania.sdk.flow.context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlowContext {
    public final Map<String, Object> state = new ConcurrentHashMap<>();
    /** The scene the flow was last told to go on with (see jumpTo). */
    public volatile String nextScene;

    public Object get(String key) {
        return key == null ? null : state.get(key);
    }

    public Object getState(String key) {
        return get(key);
    }

    public boolean contains(String key) {
        return key != null && state.containsKey(key);
    }

    /** A null value removes the key. */
    public void put(String key, Object value) {
        if (value == null) {
            state.remove(key);
        } else {
            state.put(key, value);
        }
    }

    public void jumpTo(String sceneId) {
        nextScene = sceneId;
    }
}
