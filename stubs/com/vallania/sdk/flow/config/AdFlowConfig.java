// Stand-in for the Maticoo (Vallania) SDK's flow configuration (the scene JSON of each ad type).
package com.vallania.sdk.flow.config;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdFlowConfig {
    private static final AdFlowConfig INSTANCE = new AdFlowConfig();
    private final Map<String, JSONObject> scenes = new ConcurrentHashMap<>();

    public static AdFlowConfig getInstance() {
        return INSTANCE;
    }

    public void putScene(String adType, JSONObject scene) {
        scenes.put(adType, scene);
    }

    public JSONObject getScene(String adType) {
        return scenes.get(adType);
    }
}
