package ads.adapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The preloaded MAX ad instances, keyed by ads key; an instance that failed or expired is removed. */
public class ConfigStore {
    private static final Map<String, MaxAdDeadlineCache> MAX_ADS = new ConcurrentHashMap<>();

    public static void putMaxAds(String adsKey, MaxAdDeadlineCache ads) {
        if (adsKey != null && ads != null) MAX_ADS.put(adsKey, ads);
    }

    public static void removeMaxAds(String adsKey) {
        if (adsKey != null) MAX_ADS.remove(adsKey);
    }
}
