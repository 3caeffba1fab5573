package app.ads;

import android.text.TextUtils;

import com.jh.bean.MaxPriceBean;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adsmanager.AdsShowTracker;
import config.AdzConfig2;
import purchaserules.PurchaseRule;

/**
 * Shared rules of the ad reports: the scene (zone shown) of each event, the request interval after
 * a failed request, show timeouts, plat id helpers and the revenue price filter.
 */
public class AdsSceneManager {
    private static final AdsSceneManager INSTANCE = new AdsSceneManager();
    /** Show timeout when the platform config gives none. */
    private static final int DEFAULT_SHOW_OUT_TIME = 5000;

    /** platId_adzType_adzId → time of the last failed request (absent after a success). */
    private final Map<String, Long> failTimes = new ConcurrentHashMap<>();
    private final Map<String, Integer> adzCodeNums = new ConcurrentHashMap<>();

    public static AdsSceneManager getInstance() {
        return INSTANCE;
    }

    /** The price details of a shown mediation ad: its platform and zone platform. */
    public MaxPriceBean getMaxPriceBean(Object ad, AdzConfig2 zone, boolean bid, int platId, int adzPlat, double price) {
        return new MaxPriceBean(adzPlat, platId);
    }

    /** Remembers the result of a request, keyed platId_adzType_adzId; a failure starts the request interval. */
    public void recordAdReqInterReceiveMessage(String key, boolean success, int reqInter) {
        if (success || reqInter <= 0) {
            failTimes.remove(key);
        } else {
            failTimes.put(key, System.currentTimeMillis());
        }
    }

    /** A platform may be requested again reqInter seconds after its last failed request. */
    public boolean canReqInterAd(int platId, int adzType, int adzId, int reqInter) {
        Long fail = failTimes.get(platId + "_" + adzType + "_" + adzId);
        return reqInter <= 0 || fail == null || System.currentTimeMillis() - fail >= reqInter * 1000L;
    }

    /** The zone whose ad is on screen for the given zone (it may be served from another zone's cache). */
    public String getSceneAdzCode(String adzCode) {
        return AdsShowTracker.getInstance().getCurrentShowAdsCode(adzCode);
    }

    /** Events of a shown ad (show, click, complete, close time, show timeout) carry the zone on screen. */
    public void updateSceneAdzCode(HashMap<String, Object> params, int upType, String adzCode) {
        if (params == null) return;
        if (upType == 3 || upType == 4 || upType == 13 || upType == 16 || upType == 24) {
            params.put("scene", getSceneAdzCode(adzCode));
        }
    }

    /** Creative ids go with fills, shows and clicks. */
    public boolean canReportCreativeId(int upType) {
        return upType == 2 || upType == 3 || upType == 4;
    }

    public int getRealPlatId(int platId) {
        return AdsCommonUtil.getRealPlatId(platId);
    }

    public boolean isMaxId(int platId) {
        return AdsCommonUtil.isMaxBannerRealPlatId(platId);
    }

    /** The show timeout in ms: the config's seconds, else the default. */
    public int getShowOutTime(int showOutTime) {
        return showOutTime > 0 ? showOutTime * 1000 : DEFAULT_SHOW_OUT_TIME;
    }

    /** Our part of a bid price: sharePercent percent of it (all of it when no share is set). */
    public double getAdRealPrice(double price, double sharePercent) {
        return sharePercent > 0 ? price * sharePercent / 100 : price;
    }

    /** The price to tell the bidder in its win/loss notice: its own bid price. */
    public double getReceiveBidPrice(double price, double sharePercent) {
        return price;
    }

    /** A positive number per zone code, used as the id of its show-timeout message. */
    public int getAdzCodeNum(String adzCode) {
        if (TextUtils.isEmpty(adzCode)) return 0;
        Integer n = adzCodeNums.get(adzCode);
        if (n == null) {
            synchronized (adzCodeNums) {
                n = adzCodeNums.get(adzCode);
                if (n == null) {
                    n = adzCodeNums.size() + 1;
                    adzCodeNums.put(adzCode, n);
                }
            }
        }
        return n;
    }

    /** Bottom margin of the AdMob banner in its container. */
    public static int getAdmobBannerBottomMargin() {
        return 0;
    }

    /** A revenue counts unless the zone's price filter for that zone platform puts it out of range. */
    public static boolean canReportPurchase(double revenue, String adzPlat, HashMap<String, PurchaseRule> rules) {
        if (rules == null || adzPlat == null) return true;
        PurchaseRule rule = rules.get(adzPlat);
        if (rule == null) return true;
        if (rule.minPrice > 0 && revenue < rule.minPrice) return false;
        return !(rule.maxPrice > 0 && revenue > rule.maxPrice);
    }

    /** The zone platform key of a mediation network by its adapter class name, e.g. "AdmobVideo" → "admob". */
    public static String getAdzPlatByName(String className) {
        if (className == null) return "";
        String lower = className.toLowerCase(Locale.ROOT);
        for (String name : mediation.config.NetworkIdMap.networkIds.keySet()) {
            if (lower.startsWith(name.replace(" ", ""))) {
                return mediation.config.NetworkIdMap.networkIds.get(name);
            }
        }
        return "";
    }
}
