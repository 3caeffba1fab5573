// Stand-in for the Maticoo (Vallania) SDK's flow manager: the components a flow can run, by name.
package com.vallania.sdk.flow;

import com.vallania.sdk.flow.components.IComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdFlowManager {
    private static final AdFlowManager INSTANCE = new AdFlowManager();
    private final Map<String, IComponent> components = new ConcurrentHashMap<>();

    public static AdFlowManager getInstance() {
        return INSTANCE;
    }

    public void registerComponent(String name, IComponent component) {
        components.put(name, component);
    }

    public IComponent getComponent(String name) {
        return components.get(name);
    }
}
