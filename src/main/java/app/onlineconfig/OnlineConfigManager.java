/*
 * Gives the rest of the app one lazily created entry point to the online config subsystem. It
 * builds three collaborators that share state: a store that holds the parameters, server time and
 * event data; a reporter that holds the success listeners; and a requester that fetches config and
 * reports matched events. Reads and getters go to the store. Requests, restarts and event matching
 * go to the requester, and the listener calls go to the reporter.
 */
package app.onlineconfig;

import app.UserAppHelper;

import app.util.Logger2;

import config.ConfigSuccessListener;

import java.util.HashMap;

public class OnlineConfigManager {
    /**
     * The field is volatile because the double-checked locking in instance() needs it, so no
     * thread sees a partly built manager.
     */
    private static volatile OnlineConfigManager instance;
    private final OnlineConfigStore storage;
    private final OnlineConfigReporter listeners;
    private final OnlineConfigRequester requester;

    private OnlineConfigManager() {
        this.storage = new OnlineConfigStore();
        this.listeners = new OnlineConfigReporter();
        // The saved request hash is loaded before the requester exists, so every fetch, which
        // sends getOnlineParamHashCode(), sees it.
        this.storage.loadStorageRequestHash();
        this.requester = new OnlineConfigRequester(UserAppHelper.curApp(), this.storage, this.listeners);
    }

    /**
     * The first null check skips the lock once the instance exists. The second check inside the
     * lock stops two racing threads from each building a manager.
     */
    public static OnlineConfigManager instance() {
        if (instance == null) {
            synchronized (OnlineConfigManager.class) {
                if (instance == null) {
                    instance = new OnlineConfigManager();
                }
            }
        }
        return instance;
    }

    public HashMap<String, String> getAllOnlineConfigParams() {
        // The map comes straight from the store. The log line below only strips newlines from its
        // text form.
        HashMap allParams = this.storage.getAllOnlineConfigParams();
        if (Logger2.isShowLog()) {
            StringBuilder sb = new StringBuilder();
            sb.append("Get merged all online config params = ");
            sb.append(allParams.toString().replace("\n", ""));
            OnlineConfigUtil.print(sb.toString());
        }
        return allParams;
    }

    /**
     * Besides returning the stored value, each read passes the key to the requester. If that key
     * is a configured event that is not already being reported, the requester sends the event
     * report.
     */
    public String getConfigParams(String key) {
        String param = this.storage.getConfigParams(key);
        this.requester.notifyEventMatch(key);
        if (Logger2.isShowLog()) {
            OnlineConfigUtil.print("" + key + ", value:" + param);
        }
        return param;
    }

    public void addConfigSuccessListener(ConfigSuccessListener listener) {
        this.listeners.addConfigSuccessListener(listener);
    }

    public long getDynamicServerTime() {
        return this.storage.getDynamicServerTime();
    }

    public String getExactServerTime() {
        return this.storage.getExactServerTime();
    }

    public boolean getHasLoadedOnlineConfigAtLaunch() {
        return this.storage.getHasLoadedOnlineConfigAtLaunch();
    }

    public String getOnlineParamHashCode() {
        return this.storage.getOnlineParamHashCode();
    }

    /**
     * Returns the store's local server time, not the dynamic or exact variants above.
     */
    public long getServerTime() {
        return this.storage.getLocalServerTime();
    }

    public void notifyEventAll() {
        this.requester.notifyEventMatch();
    }

    public void onGameFirstSceneLoad() {
        this.listeners.onGameFirstSceneLoad();
    }

    public void removeConfigSuccessListener(ConfigSuccessListener listener) {
        this.listeners.removeConfigSuccessListener(listener);
    }

    /**
     * Returns true only when the fetch task was restarted. It returns false if no fetch was ever
     * started, or if one is running and invokeRequest is false.
     */
    public boolean restartNewOnlineConfigImmediately(boolean invokeRequest) {
        return this.requester.resetOnlineConfigRequestImmediately(invokeRequest);
    }

    public void updateOnlineConfig() {
        this.requester.requestOnlineConfig();
    }
}
