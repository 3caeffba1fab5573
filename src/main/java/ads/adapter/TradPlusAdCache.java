package ads.adapter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide parking place of TradPlus C2S instances whose request timed out while they were still loading,
 * keyed by "pid_" + the adapter's plat/adz key; the next request for that key takes the instance over.
 */
public class TradPlusAdCache {
    private static final ConcurrentHashMap<String, CachedTradPlusAd> ADS = new ConcurrentHashMap<>();

    public static CachedTradPlusAd getTradplusAds(String key) {
        return key == null ? null : ADS.get(key);
    }

    public static void putTradplusAds(String key, CachedTradPlusAd ad) {
        if (key != null && ad != null) {
            ADS.put(key, ad);
        }
    }

    public static void removeTradplusAds(String key) {
        if (key != null) {
            ADS.remove(key);
        }
    }
}
