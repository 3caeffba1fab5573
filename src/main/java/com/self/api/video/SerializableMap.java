package com.self.api.video;

import java.io.Serializable;
import java.util.Map;

/** Carries a map of the API video ad (tracking, events, progress points) through an Intent. */
public class SerializableMap implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
