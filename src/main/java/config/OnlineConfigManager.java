/*
 * Every method looks up the singleton through manager() on each call and forwards to one instance
 * method, keeping no state of its own, so listeners and config values live only in that instance.
 * Several names here differ from the methods they call, so check the target, not the name, before
 * changing a caller.
 */
package config;

import java.util.HashMap;

/**
 * Static front of the online config (app.onlineconfig.OnlineConfigManager.instance()), under the
 * names its callers use.
 */
public class OnlineConfigManager {

    private static app.onlineconfig.OnlineConfigManager manager() {
        return app.onlineconfig.OnlineConfigManager.instance();
    }

    public static String getConfigParams(String key) {
        return manager().getConfigParams(key);
    }

    public static HashMap<String, String> getAllOnlineParams() {
        return manager().getAllOnlineConfigParams();
    }

    public static long getDynamicServerTime() {
        return manager().getDynamicServerTime();
    }

    /**
     * Forwards to getExactServerTime, whatever the TimeZone in this name suggests; the string is
     * exactly what that method returns.
     */
    public static String getExactServerTimeZone() {
        return manager().getExactServerTime();
    }

    /**
     * Forwards to getHasLoadedOnlineConfigAtLaunch.
     */
    public static boolean getHasFetchedNewConfigAtLaunch() {
        return manager().getHasLoadedOnlineConfigAtLaunch();
    }

    public static String getOnlineParamHashCode() {
        return manager().getOnlineParamHashCode();
    }

    public static void notifyEventAll() {
        manager().notifyEventAll();
    }

    public static void onGameFirstSceneLoad() {
        manager().onGameFirstSceneLoad();
    }

    public static void addConfigSuccessListener(ConfigSuccessListener listener) {
        manager().addConfigSuccessListener(listener);
    }

    public static void removeConfigSuccessListener(ConfigSuccessListener listener) {
        manager().removeConfigSuccessListener(listener);
    }

    /**
     * This is the one argument the facade fixes: it always passes true to the immediate restart.
     */
    public static void restartNewOnlineConfigForce() {
        manager().restartNewOnlineConfigImmediately(true);
    }

    public static void updateOnlineConfig() {
        manager().updateOnlineConfig();
    }
}
