/*
 * Holds the ad config in force as one process-wide instance. setAdzConfig takes a server config,
 * indexes its zones by adzCode, replaces the global params and then rebuilds the child configs,
 * per-unit records copying zone and platform fields, into the max, tradplus and errorMain maps and
 * the child list. Readers get zones, child configs and values parsed from global params such as
 * the config interval, ecpm levels and prohibited platforms. The shared maps are final and updated
 * in place through swapIn, so readers keep the same map objects across configs. The constructor
 * resolves the adapter classes per ad type key once, by reflection.
 */
package manager;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.VirIdManager;
import config.AdChildConfig;
import config.AdzConfig2;
import config.AdzConfig3;
import gson.config.bean.local.VirIds;
import gson.config.bean.local.AdzConfig;

/**
 * The ad config in force: the zones of the last config the server sent (AdsManager hands it over),
 * the adapter classes per ad type key, the mediation child configs, and a few counters the
 * controllers and reports share.
 */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    /**
     * Fallback of one hour, in seconds, used by getConfigRateSpaceTime when rota_space_time is
     * missing, unparsable, zero or negative.
     */
    private static final int DEFAULT_RATE_SPACE_TIME = 3600;

    /**
     * Replaced by setAdzConfig only when the server sends a non-empty app id; otherwise the
     * previous value stays.
     */
    public String appId = "";
    /**
     * Starts at "0" and, like appId, is replaced only by a non-empty version from the server.
     */
    public String cfgVer = "0";
    /**
     * Overwritten on every setAdzConfig, even with null.
     */
    public Object adzTag;
    /** Name of the interstitial the game asked for last. */
    public String mInterName = "";
    /**
     * Filled by buildChildConfigs from zones with adzUnionType 3, keyed by each child's virId; a
     * later child with the same virId overwrites an earlier one.
     */
    public final Map<String, AdChildConfig> maxChildConfigs = new ConcurrentHashMap<>();
    /**
     * Same as maxChildConfigs, but for zones with adzUnionType 6.
     */
    public final Map<String, AdChildConfig> tradplusChildConfigs = new ConcurrentHashMap<>();
    /** A platform's own child config, keyed by each of its unit ids twice, as the mediation reporters look it up. */
    public final Map<String, AdChildConfig> errorMainConfigs = new ConcurrentHashMap<>();

    /**
     * A CopyOnWriteArrayList, so getChildConfigs can copy it while buildChildConfigs appends the
     * new children and then removes the old ones.
     */
    private final List<AdChildConfig> childConfigs = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Filled only in the constructor, each value an unmodifiable list; getAdapterClass hands out
     * this map itself.
     */
    private final Map<String, List<Class<?>>> adapterClass = new HashMap<>();
    /**
     * Keyed by adzCode and brought in line with each new config through swapIn.
     */
    private final Map<String, AdzConfig2> zones = new ConcurrentHashMap<>();
    private final Map<String, String> globalParams = new ConcurrentHashMap<>();
    /**
     * Raised by addCurrentInt1Count and set directly by setAudioAdsRecordShowInt.
     */
    private volatile int audioAdsRecordShowInt;
    private volatile int currentInt1Count;
    private volatile long lastNatGameOrBanner1ClickTime;
    private volatile String clickValues = "";
    /**
     * Holds one listener; a new setVideoButtonListener replaces the previous one.
     */
    private Runnable videoButtonListener;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each key's list keeps the class names in the order written, so callers iterating a list see
     * them in that order.
     */
    private AdConfigManager() {
        // The adapter classes per ad type key; a class that is not in the build is left out.
        put("video",
                "com.ads.adapters.AdvApiVideoAdapter",
                "com.ads.adapters.BigoRewardVideoAdapter",
                "com.ads.adapters.BlueXRewardVideoAdapter",
                "com.ads.adapters.FacebookRewardedVideoAdapter",
                "com.ads.adapters.IronSourceRewardedVideoAdapter",
                "com.ads.adapters.LineVideoRewardAdapter",
                "com.ads.adapters.MaticooS2SRewardedVideoAdapter",
                "com.ads.adapters.MintegralInterstitialVideoAdapter",
                "com.ads.adapters.MintegralRewardVideoAdapter",
                "com.ads.adapters.MintegralS2SInterstitialVideoAdapter",
                "com.ads.adapters.MolocoS2sVideoAdapter",
                "com.ads.adapters.PangleRewardVideoAdapter",
                "com.ads.adapters.PubmaticC2SVideoAdapter",
                "com.ads.adapters.TTAdS2SVideoAdapter",
                "com.ads.adapters.TTAdVideoAdapter",
                "com.ads.adapters.TradPlusRewardAdapter",
                "com.ads.adapters.TradplusC2SRewardVideo",
                "com.ads.adapters.UnityInterstitialVideoAdapter",
                "com.ads.adapters.UnityVideoAdapter",
                "com.ads.adapters.VallaNiaRewardedVideoAdapter",
                "com.ads.adapters.VungleRewardedAdapter",
                "com.ads.adapters.VungleRewardedAdapter2",
                "com.ads.adapters.YandexVideoAdapter"
        );
        put("inters",
                "ads.adapter.OrtbS2sInterBanner",
                "ads.adapter.OrtbS2sInterVideo",
                "com.ads.adapters.AmazonInterstitialAdapter",
                "com.ads.adapters.ApiInterstitialAdapter",
                "com.ads.adapters.ApiVideoInterstitialAdapter",
                "com.ads.adapters.BigoNativeInterAdapter",
                "com.ads.adapters.InMobiC2sInterstitialAdapter",
                "com.ads.adapters.InMobiS2SInterstitialAdapter",
                "com.ads.adapters.MaticooS2SInterstitial",
                "com.ads.adapters.MolocoS2sInterstitialAdapter",
                "com.ads.adapters.PangleInterstitialAdapter",
                "com.ads.adapters.PubmaticInterstitialAdapter",
                "com.ads.adapters.TTAdS2SInterstitialAdapter",
                "com.ads.adapters.TradPlusInterstitialAdapter",
                "com.ads.adapters.TradPlusInterstitialAdapter2",
                "com.ads.adapters.UnityInterstitialAdapter",
                "com.ads.adapters.VallaNiaInterstitialAdapter",
                "com.ads.adapters.VungleInterstitialAdapter2",
                "com.ads.adapters.VungleS2SInterstitialAdapter",
                "com.ads.adapters.YandexCustomIntersAdapter",
                "com.ads.adapters.YandexInterstitialAdapter"
        );
        put("nat_game_ad",
                "com.ads.adapters.InMobiC2SNativeAdapter",
                "com.ads.adapters.InmobiNativeAdapter",
                "com.ads.adapters.MintegralNativeAdapter",
                "com.ads.adapters.MolocoNativeAdapter",
                "com.ads.adapters.VungleNativeAdapter",
                "com.ads.adapters.VungleNativeAdapter2",
                "com.ads.adapters.YandexNatGameAdAdapter"
        );
        put("banner",
                "com.ads.adapters.AdmobBannerAdapter",
                "com.ads.adapters.AdmobNativeAdapter",
                "com.ads.adapters.AdmobNativeBannerAdapter",
                "com.ads.adapters.AppLovinBannerAdapter",
                "com.ads.adapters.BigoBannerAdapter",
                "com.ads.adapters.FacebookBksBannerAdapter",
                "com.ads.adapters.FiveAdBannerAdapter",
                "com.ads.adapters.InMobiBannerAdapter",
                "com.ads.adapters.InMobiBannerAdapter2",
                "com.ads.adapters.InMobiNativeBannerAdapter",
                "com.ads.adapters.IronSourceBannerAdapter",
                "com.ads.adapters.MaticooBannerAdapter",
                "com.ads.adapters.MaticooBannerAdapter2",
                "com.ads.adapters.MintegralC2SBannerAdapter",
                "com.ads.adapters.MintegralC2SNativeBannerAdapter",
                "com.ads.adapters.MintegralNativeBannerAdapter",
                "com.ads.adapters.MintegralS2SBannerAdapter",
                "com.ads.adapters.MolocoBannerAdapter",
                "com.ads.adapters.MolocoS2SNativeBannerAdapter",
                "com.ads.adapters.PangleBannerAdapter",
                "com.ads.adapters.TradPlusBannerAdapter",
                "com.ads.adapters.TradPlusNativeBannerAdapter",
                "com.ads.adapters.VungleBannerAdapter",
                "com.ads.adapters.VungleNativeBannerAdapter",
                "com.ads.adapters.VungleS2SNativeBannerAdapter",
                "com.ads.adapters.VungleS2sBannerAdapter"
        );
        // Keys given no class names still get an entry holding an empty list, so
        // getAdapterClass().get("icon") is not null.
        put("collaspBanner");
        put("icon");
        put("hotSplash",
                "com.ads.adapters.VungleS2SHotSplashAdapter",
                "com.ads.adapters.VungleSplashAdapter",
                "com.ads.adapters.YandexHotSplashAdapter"
        );
        put("native_over",
                "com.ads.adapters.OdeeoAudioIconAdapter"
        );
        put("sdk",
                "ads.adapter.OrtbS2sSdkAdapter",
                "com.ads.adapters.AdsSdkAdapterGroup",
                "com.ads.adapters.AdsSdkInitAdapter",
                "com.ads.adapters.AdsSdkInitAdapter2",
                "com.ads.adapters.DefaultAdsSdkAdapter",
                "com.ads.adapters.FastAppSdkAdapter",
                "com.ads.adapters.PangleAdapter2",
                "com.ads.adapters.PlatformSdkAdapter",
                "com.ads.adapters.SdkAdapter",
                "com.ads.adapters.SdkInitAdapter",
                "com.ads.adapters.SdkInitAdapter2",
                "com.ads.adapters.SplashAdvanceSdkAdapter",
                "com.ads.adapters.YandexSdkAdapter"
        );
    }

    private void put(String key, String... classNames) {
        List<Class<?>> list = new ArrayList<>();
        for (String name : classNames) {
            try {
                // Class.forName loads and initializes each class; catching Throwable also covers
                // errors raised by a class's static initializer, so such a class is left out like
                // a missing one.
                list.add(Class.forName(name));
            } catch (Throwable e) {
                // not in this build
            }
        }
        // A later put with the same key would replace the earlier list.
        adapterClass.put(key, Collections.unmodifiableList(list));
    }

    public Map<String, List<Class<?>>> getAdapterClass() {
        return adapterClass;
    }

    /** Takes over a config the server sent: its zones by adzCode, version, tag and global params. */
    public synchronized void setAdzConfig(AdzConfig config) {
        // A null config is ignored and the previous config stays in force.
        if (config == null) return;
        Map<String, AdzConfig2> freshZones = new HashMap<>();
        if (config.adzCfgs != null) {
            for (AdzConfig2 zone : config.adzCfgs) {
                // Zones with a null adzCode are skipped; two zones with the same code leave the
                // later one in the map.
                if (zone != null && zone.adzCode != null) {
                    freshZones.put(zone.adzCode, zone);
                }
            }
        }
        // The live map is updated in place rather than replaced, so the final field readers hold
        // stays the same object.
        swapIn(zones, freshZones);
        Map<String, String> freshParams = new HashMap<>();
        // When the config has no globalParams the fresh map is empty, so swapIn removes every old
        // param.
        if (config.globalParams != null) freshParams.putAll(config.globalParams);
        swapIn(globalParams, freshParams);
        // A null or empty version keeps the previous cfgVer.
        if (!TextUtils.isEmpty(config.getCfgVer())) cfgVer = config.getCfgVer();
        if (!TextUtils.isEmpty(config.getAppId())) appId = config.getAppId();
        adzTag = config.adzTag;
        // Must run after zones is swapped, since buildChildConfigs reads the new zones from it.
        buildChildConfigs();
    }

    /** The child units (VirIds) of each platform of each zone, as child configs of that zone. */
    private void buildChildConfigs() {
        // The new maps are built aside and swapped in only at the end, so readers never see a
        // half-built set.
        Map<String, AdChildConfig> max = new HashMap<>();
        Map<String, AdChildConfig> tradplus = new HashMap<>();
        Map<String, AdChildConfig> errorMain = new HashMap<>();
        List<AdChildConfig> children = new ArrayList<>();
        for (AdzConfig2 zone : zones.values()) {
            // Union type 3 is treated as max and 6 as tradplus; any other value leaves union
            // empty, so that zone adds no errorMain entries and its children go only to the list.
            String union = zone.adzUnionType == 3 ? "max" : zone.adzUnionType == 6 ? "tradplus" : "";
            // adPlatDistribConfigs must not be null here, or this loop throws a
            // NullPointerException.
            for (AdzConfig3 plat : zone.adPlatDistribConfigs) {
                if (!union.isEmpty() && plat.adIdVals != null) {
                    AdChildConfig main = newChild(zone, plat, plat.platId, plat.adzPlat, 0, plat.adIdVals);
                    // Each comma-separated unit id becomes a key doubled, e.g. adIdVals "a1,b2"
                    // gives keys "a1a1" and "b2b2", both for the same child with virId "a1,b2" and
                    // bidding 0.
                    for (String unit : plat.adIdVals.split(",")) errorMain.put(unit + unit, main);
                }
                // A platform without admobPlatVirIds contributes only its errorMain entries.
                if (plat.admobPlatVirIds == null) continue;
                for (VirIds v : plat.admobPlatVirIds) {
                    AdChildConfig c = newChild(zone, plat, v.getPlatformId(), v.getAdzPlat(), v.getBidding(), v.getVirId());
                    children.add(c);
                    if (union.equals("max")) max.put(c.virId, c);
                    else if (union.equals("tradplus")) tradplus.put(c.virId, c);
                }
            }
        }
        // Each target map takes the new entries before stale keys are dropped, per swapIn.
        swapIn(maxChildConfigs, max);
        swapIn(tradplusChildConfigs, tradplus);
        swapIn(errorMainConfigs, errorMain);
        // With 5 old and 3 new children, addAll gives 8 and clearing indices 0 to 4 leaves the 3
        // new ones; a concurrent copy may briefly see both sets together.
        int old = childConfigs.size();
        childConfigs.addAll(children);
        childConfigs.subList(0, old).clear();
    }

    private static <V> void swapIn(Map<String, V> target, Map<String, V> fresh) {
        // Fresh entries go in before stale keys are removed, so a key present in both configs is
        // never missing in between, though old-only keys linger briefly.
        target.putAll(fresh);
        target.keySet().retainAll(fresh.keySet());
    }

    /**
     * Copies zone fields plus the platform's platId, adIdVals and showOutTime into one record; the
     * per-child ids come from the arguments, so the same helper builds both the main child and
     * each VirIds child.
     */
    private static AdChildConfig newChild(AdzConfig2 zone, AdzConfig3 plat, int platformId, int adzPlat, int bidding, String virId) {
        AdChildConfig c = new AdChildConfig();
        c.platformId = platformId;
        c.pPlatId = plat.platId;
        c.adzPlat = adzPlat;
        c.bidding = bidding;
        // A null virId becomes "" because the child maps are copied into ConcurrentHashMaps, which
        // reject null keys.
        c.virId = virId == null ? "" : virId;
        c.parentIdVals = plat.adIdVals;
        c.adzCode = zone.adzCode;
        c.adzType = zone.adzType;
        c.adzId = zone.adzId;
        c.adzUnionType = zone.adzUnionType;
        c.setId = zone.setId;
        c.flowGroupId = zone.flowGroupId;
        c.rotaId = zone.rotaId;
        c.adzReserved = zone.adzReserved;
        c.setReserved = zone.setReserved;
        c.flowGroupReserved = zone.flowGroupReserved;
        c.rotaReserved = zone.rotaReserved;
        c.showTimeOut = plat.showOutTime;
        c.timesLimit = zone.timesLimit;
        return c;
    }

    /** Every child unit of the config in force. */
    public List<AdChildConfig> getChildConfigs() {
        // Returns a copy, so callers cannot change the list in force.
        return new ArrayList<>(childConfigs);
    }

    /** A global param of the config in force, or "". */
    public String getGlobalParam(String key) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key; a missing
        // key also yields "".
        String v = key == null ? null : globalParams.get(key);
        return v == null ? "" : v;
    }

    public AdzConfig2 getAdsConfig(String adzCode) {
        // Same null guard as getGlobalParam; unknown codes yield null.
        return adzCode == null ? null : zones.get(adzCode);
    }

    /** The zone as the given zone type (the types share their fields). */
    public <T extends AdzConfig2> T getAdsConfig(String adzCode, Class<T> type) {
        AdzConfig2 zone = getAdsConfig(adzCode);
        if (zone == null) return null;
        // Returns the stored zone itself when it already is of the type; otherwise a Gson JSON
        // round trip builds a new object, so changes to it do not reach the stored zone.
        if (type.isInstance(zone)) return type.cast(zone);
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(zone), type);
    }

    public List<AdzConfig2> getAllAdsConfig() {
        // A snapshot list; later configs do not change it.
        return new ArrayList<>(zones.values());
    }

    public AdChildConfig getChildConfig(String union, String id) {
        // For max and tradplus the id is looked up as a virId in that union's map.
        if (TextUtils.equals(union, "max")) return maxChildConfigs.get(id);
        if (TextUtils.equals(union, "tradplus")) return tradplusChildConfigs.get(id);
        // the reporters pass the mediation's own unit id (AdMob, MAX, TradPlus) as union
        AdChildConfig child = union == null ? null : VirIdManager.getInstance().find(id, union);
        // Falls back to errorMainConfigs under union + id, which meets the doubled key when id
        // equals union, e.g. union "a1" and id "a1" give "a1a1".
        return child != null ? child : errorMainConfigs.get(union + id);
    }

    public String getAdzCodeBestPrice(String adzCode) {
        // Looks up key "best_price_" plus adzCode; a missing value yields "".
        String v = globalParams.get("best_price_" + adzCode);
        return v == null ? "" : v;
    }

    public boolean isProhibitedAdzPlat(int platId) {
        String v = globalParams.get("prohibited_plats");
        // Entries are matched as exact strings without trimming, e.g. "3,15" prohibits 3 and 15
        // but not 1, while "3, 15" does not match 15.
        return v != null && Arrays.asList(v.split(",")).contains(String.valueOf(platId));
    }

    /** Seconds between two config requests; always positive. */
    public int getConfigRateSpaceTime() {
        // E.g. "600" gives 600, while "abc", "0" or "-5" give 3600.
        int t = toInt(globalParams.get("rota_space_time"), DEFAULT_RATE_SPACE_TIME);
        return t > 0 ? t : DEFAULT_RATE_SPACE_TIME;
    }

    private static int toInt(String v, int def) {
        try {
            // Trims before parsing, so " 42 " gives 42; null or a non-number gives def.
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int getCalculationDays(int adzType) {
        // A missing or unparsable value gives 0, as it does in getCalculationTimes.
        return toInt(globalParams.get("calc_days_" + adzType), 0);
    }

    public int getCalculationTimes(int adzType) {
        return toInt(globalParams.get("calc_times_" + adzType), 0);
    }

    public List<String> getEcpmLevels(int adzType) {
        String v = globalParams.get("ecpm_levels_" + adzType);
        // Returns a new mutable list each time; split drops trailing empty entries, so "1,2,"
        // gives ["1","2"], and entries are not trimmed.
        return TextUtils.isEmpty(v) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(v.split(",")));
    }

    /** Told when a video zone's load state may have changed (the game's video buttons). */
    public void setVideoButtonListener(Runnable listener) {
        videoButtonListener = listener;
    }

    public void checkVideo1ButtonStatus() {
        // Both check methods run the same listener; with none set they do nothing.
        if (videoButtonListener != null) videoButtonListener.run();
    }

    public void checkVideo3ButtonStatus() {
        if (videoButtonListener != null) videoButtonListener.run();
    }

    public int getAudioAdsRecordShowInt() {
        return audioAdsRecordShowInt;
    }

    public void setAudioAdsRecordShowInt(int count) {
        audioAdsRecordShowInt = count;
    }

    public void addCurrentInt1Count() {
        currentInt1Count++;
        // Each call raises both counters by one, so audioAdsRecordShowInt also counts these calls
        // after its last set.
        audioAdsRecordShowInt++;
    }

    public void setLastNatGameOrBanner1ClickTime(long time) {
        lastNatGameOrBanner1ClickTime = time;
    }

    public void setClickValuesToString(String values) {
        // Null is stored as "".
        clickValues = values == null ? "" : values;
    }
}
