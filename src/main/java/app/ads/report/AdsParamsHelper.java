/*
 * Builds the maps the ad reports send. newAdsReportParamsMap turns an AdChildConfig, an upType and
 * a mediation type into a server event, then adds the scene zone and the common params.
 * newEventParamsMap makes an analytics event whose adzCode is the zone AdsShowTracker says is on
 * screen, while the configured zone goes into special_adzcode. handleAdsLevel keeps a persisted
 * counter per level key.
 */
package app.ads.report;

import java.util.HashMap;

import adsmanager.AdsShowTracker;
import app.ads.AdsSceneManager;
import app.util.AnalyticsFacade;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.SharedPreferencesUtil;
import config.AdChildConfig;
import manager.AdConfigManager;

/** The parameter maps of the ad reports of mediation children, and the shared common parameters. */
public class AdsParamsHelper {

    /** Parameters every ad server event carries. */
    public static void addAdsCommonParams(HashMap<String, Object> params) {
        params.put("appId", AdConfigManager.getInstance().appId);
        params.put("cfgVer", AdConfigManager.getInstance().cfgVer);
        params.put("deviceId", DevicesUtils.getDeviceId(false));
        // The country comes from the stored "key_country" pref and is "" when unset.
        params.put("country", SharedPreferencesUtil.getInstance().getString("key_country", ""));
    }

    /** Counts one more step of an ad level (inters_show_level, inters_click_level, video_click_level) and sends it. */
    public static void handleAdsLevel(String levelKey) {
        // The stored count is read, incremented and written back before sending, so the first call
        // sends level 1, the next 2, and so on; the count lasts across runs.
        int level = SharedPreferencesUtil.getInstance().getInt(levelKey, 0) + 1;
        SharedPreferencesUtil.getInstance().setInt(levelKey, level);
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", level);
        AnalyticsFacade.onNewEvent(levelKey, params, new int[]{1});
    }

    /** The base of an analytics ad event of a child network. */
    public static HashMap<String, Object> newEventParamsMap(AdChildConfig child) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", AdConfigManager.getInstance().appId);
        params.put("adzId", child.adzId);
        params.put("platId", child.platformId);
        params.put("pplatid", child.pPlatId);
        params.put("adzCode", getNewEventAdzCode(child));
        params.put("setId", child.setId);
        params.put("flowGroupId", child.flowGroupId);
        params.put("rotaId", child.rotaId);
        params.put("special_adzcode", child.adzCode);
        return params;
    }

    /** The base of a server ad event (upType) of a child network of the given mediation. */
    public static HashMap<String, Object> newAdsReportParamsMap(AdChildConfig child, int upType, int mediationType) {
        HashMap<String, Object> has = new HashMap<>();
        has.put("adzType", child.adzType);
        has.put("platformId", child.platformId);
        has.put("pPlatId", child.pPlatId);
        // The mediation type is written twice, as isSubPlat and as mediationType.
        has.put("isSubPlat", mediationType);
        has.put("adzPlat", child.adzPlat);
        has.put("adIdVals", child.virId);
        has.put("adzId", child.adzId);
        has.put("setId", child.setId);
        has.put("flowGroupId", child.flowGroupId);
        has.put("rotaId", child.rotaId);
        has.put("adzReserved", child.adzReserved);
        has.put("setReserved", child.setReserved);
        has.put("flowGroupReserved", child.flowGroupReserved);
        has.put("rotaReserved", child.rotaReserved);
        has.put("upType", upType);
        has.put("mediationType", mediationType);
        // The scene may name a different zone than adzCode when the ad shown came from another
        // zone's cache.
        has.put("scene", AdsSceneManager.getInstance().getSceneAdzCode(child.adzCode));
        // The common params are added last, so appId, cfgVer, deviceId and country replace any
        // same-named key put above.
        addAdsCommonParams(has);
        return has;
    }

    /**
     * Both conversion checks ask AdsShowTracker about the child's configured zone code.
     */
    public static boolean isIntToVideo(AdChildConfig child) {
        return AdsShowTracker.getInstance().isIntToVideo(child.adzCode);
    }

    public static boolean isVideoToInt(AdChildConfig child) {
        return AdsShowTracker.getInstance().isVideoToInt(child.adzCode);
    }

    public static String getNewEventAdzCode(AdChildConfig child) {
        return AdsShowTracker.getInstance().getCurrentShowAdsCode(child.adzCode);
    }
}
