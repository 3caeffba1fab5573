// Stand-in for the Maticoo (Vallania) SDK's configuration: settings, named flags and the background-executor mode.
package com.vallania.sdk.base.common.setting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SdkConfigManager {
    public final Settings settings = new Settings();
    /** 1: components run on BackgroundExecutor; otherwise on the executor's own HandlerThread. */
    public volatile int backgroundExecutorMode;
    private final Map<String, Boolean> flags = new ConcurrentHashMap<>();
    private volatile boolean loaded;

    public void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setFlag(String name, boolean value) {
        flags.put(name, value);
    }

    public boolean getFlag(String name) {
        return Boolean.TRUE.equals(flags.get(name));
    }

    public static class Settings {
        /** How many stored responses a banner recovery reads at most. */
        public int recoveryLimit = 5;
        /** Ad types whose init tasks run after SDK init. */
        public final java.util.List<String> adTypes = new java.util.concurrent.CopyOnWriteArrayList<>();

        public Settings getCurrent() {
            return this;
        }
    }
}
