/*
 * Static shortcuts that forward each call to the UattConfigManager singleton, so callers can read
 * the cached configuration, register listeners, start a fetch or enable support.
 */
package app.ellevel;

public class UattConfigFacade {

    public static String getUatt() {
        return UattConfigManager.getInstance().getUatt();
    }

    public static void registerCallback(UattConfigCallback callback) {
        UattConfigManager.getInstance().registerCallback(callback);
    }

    public static void requestConfig() {
        UattConfigManager.getInstance().requestConfig();
    }

    public static void setSupportUatt(boolean support) {
        UattConfigManager.getInstance().setSupportUatt(support);
    }
}
