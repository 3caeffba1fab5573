/*
 * Turns AdMob mediation child callbacks into server upType events and analytics events. A request
 * looks up the child config through AdConfigManager and caches it by union plus unit id. Later
 * callbacks for that unit read only this cache, so a fill, error, show or click with no earlier
 * successful request reports nothing. The request time, kept per id, gives the fill and error
 * latency, and each show arms a single server click.
 */
package app.ads.report;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.AnalyticsFacade;
import config.AdChildConfig;
import manager.AdConfigManager;
import manager.AdEventReporter;
import mediation.config.MediationConstants;
import widget.ClickTracker;

/**
 * Reports of the AdMob mediation children (custom events, the collapsible banner): each callback,
 * keyed by the child's unit id and the AdMob union id, becomes the same upType server events and
 * analytics events as the other mediations (MaxReportManager, TradplusReportManager).
 */
public class AdReporter {
    /** AdMob's union type (AdzConfig2.adzUnionType 1, "admob"). */
    private static final int MEDIATION_TYPE = 1;
    /**
     * Upper bound, in seconds, on the reported fillTime and backTime.
     */
    private static final double LIMIT_TIME = 300;
    private static final AdReporter INSTANCE = new AdReporter();

    private final Map<String, AdChildConfig> children = new ConcurrentHashMap<>();
    private final Map<String, Long> requestTimes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> clickArmed = new ConcurrentHashMap<>();

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    /** The child config of a unit: looked up on its request, then kept for its later events. */
    private AdChildConfig child(String id, String union, boolean request) {
        // The key is the union id followed by the unit id without spaces; union "u1" with id "a b"
        // gives "u1ab", and null parts count as empty.
        String key = (union == null ? "" : union) + (id == null ? "" : id.replaceAll(" ", ""));
        if (request) {
            // Only a request queries AdConfigManager; a null result returns null and leaves any
            // older cache entry untouched.
            AdChildConfig c = AdConfigManager.getInstance().getChildConfig(union, id == null ? "" : id.replaceAll(" ", ""));
            if (c != null) children.put(key, c);
            return c;
        }
        return children.get(key);
    }

    private void report(AdChildConfig c, int upType, HashMap<String, Object> extra) {
        HashMap<String, Object> map = AdsParamsHelper.newAdsReportParamsMap(c, upType, MEDIATION_TYPE);
        if (extra != null) map.putAll(extra);
        // Shows (upType 3) also carry the zone's game value params and go out on the real-time
        // path; every other upType uses the regular sender.
        if (upType == 3) {
            map.putAll(AdEventReporter.getInstance().getGameValueParam(c.adzCode));
            AdEventReporter.getInstance().reportEventSeverRealTime(map);
        } else {
            AdEventReporter.getInstance().reportEventSever(map);
        }
    }

    private void event(AdChildConfig c, int index, String creativeId) {
        HashMap<String, Object> params = AdsParamsHelper.newEventParamsMap(c);
        params.put("jhsdk", "admob");
        if (!TextUtils.isEmpty(creativeId)) params.put("creative_id_sdk", creativeId);
        // The index picks the name from MediationConstants.EVENT_NAMES; the callers here pass 6
        // for a request error, 2 for a show and 3 for a click.
        AnalyticsFacade.onNewEvent(MediationConstants.EVENT_NAMES[index], params, new int[]{1, 4});
    }

    /**
     * Seconds since this id's last request, capped: 1500 ms gives 1.5 and 400000 ms gives 300,
     * while an id with no recorded request gives 0. The map is keyed by the raw id, not the
     * space-stripped cache key.
     */
    private double elapsed(String id) {
        Long start = requestTimes.get(id);
        if (start == null) return 0;
        return Math.min(LIMIT_TIME, (System.currentTimeMillis() - start) / 1000.0);
    }

    public void reportRequestAd(String id, String union) {
        AdChildConfig c = child(id, union, true);
        if (c == null) return;
        // The start time is stored only when a child config was found.
        requestTimes.put(id, System.currentTimeMillis());
        report(c, 1, null);
    }

    public void reportRequestAdScucess(String id, String union) {
        AdChildConfig c = child(id, union, false);
        if (c == null) return;
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("fillTime", elapsed(id));
        report(c, 2, extra);
    }

    public void reportRequestAdError(String id, int code, String message, String union) {
        AdChildConfig c = child(id, union, false);
        if (c == null) return;
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("backTime", elapsed(id));
        // The error code is sent as a string.
        extra.put("error_code", code + "");
        extra.put("error_msg", message);
        report(c, 23, extra);
        event(c, 6, "");
    }

    public void reportShowAd(String id, String creativeId, String union) {
        AdChildConfig c = child(id, union, false);
        if (c == null) return;
        // Each show re-arms the flag that the next reportClickAd consumes.
        clickArmed.put(id, true);
        report(c, 3, null);
        event(c, 2, creativeId);
    }

    /** One server click per show; later clicks only give the analytics event. */
    public void reportClickAd(String id, String creativeId, String union) {
        AdChildConfig c = child(id, union, false);
        if (c == null) return;
        if (Boolean.TRUE.equals(clickArmed.remove(id))) {
            HashMap<String, Object> extra = new HashMap<>();
            // Only adzType 0 adds the last click position from ClickTracker.
            if (c.adzType == 0) extra.put("pos", ClickTracker.lastClickPosition);
            report(c, 4, extra);
        }
        event(c, 3, creativeId);
    }
}
