/*
 * Turns the callbacks of a mediated ad unit into server reports and, for most of them, analytics
 * events. The callbacks cover request, fill, request or show failure, show, click, close, video
 * completion, exposure price and bidding. Most public report methods pass through the ten-argument
 * reportSever, which resolves the child ad config, builds and sends the map, then emits the
 * matching analytics event and updates counters. Config lookup depends on call order:
 * reportRequestAd caches the child config, and later callbacks for that code only read the cache.
 * Shared maps and flags carry state between calls, and a main-looper handler reports a show
 * timeout unless a show report cancels it first.
 */
package app.ads.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.AnalyticsFacade;
import app.util.ObjectConverter;

import app.ads.AdNumUtil;
import app.ads.AdsCommonUtil;
import app.ads.AdsSceneManager;
import app.ads.DauLogger;

import app.analytics3.StatisticFilter;

import com.common.common.OnlineConfig;
import com.common.common.utils.SharedPreferencesUtil;

import crypto.StringDecryptor;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import config.AdChildConfig;
import config.AdzConfig2;
import manager.AdConfigManager;
import manager.AdEventReporter;
import widget.ClickTracker;
import mediation.config.MediationConstants;


/**
 * Process-wide singleton; every caller shares the maps and flags below, so events for different ad
 * codes interleave in the same state.
 */
public class MaxReportManager {
    private static final String TAG = "MaxReportManager--";
    /**
     * Upper bound in seconds for fill and failure durations; reportSever clamps larger values,
     * e.g. 400000 ms becomes 400 s and is reported as 300.
     */
    private final double limitTime = 5 * 60;// 广告时间限制 5min
    /**
     * Request start time in epoch milliseconds per ad code, written by reportRequestAd and read by
     * the fill and request-failure paths to compute elapsed time; entries are overwritten, not
     * removed.
     */
    private Map<String, Long> admobChildRequestTimeConfig = new HashMap<>(); // 请求广告开始时间
    /**
     * Config awaiting a show-timeout message, keyed by the message tag that postShowTimeOut gets
     * from AdsSceneManager.getAdzCodeNum.
     */
    private Map<Integer, AdChildConfig> mDisplayingConfig = new HashMap<>();
    /**
     * Bidding price fields saved per ad code by saveBiddingPrice; the next show report for that
     * code merges them and removes the entry, so they are sent at most once.
     */
    private Map<String, Map<String, String>> childWinPriceMaps = new ConcurrentHashMap<>();
    /**
     * Child configs cached on request (upType 1), keyed by union type plus ad code, or by the
     * union type repeated twice for the fallback config; non-request lookups read only this cache.
     */
    private Map<String, AdChildConfig> localChildConfig = new HashMap<>();
    /**
     * Holds at most one video show record (epoch seconds and ad code), replaced on each video show
     * and cleared on the next video close.
     */
    private HashMap<String, String> videoShowTimeMap = new HashMap<>();
    /**
     * Same single-record layout as videoShowTimeMap, for interstitial shows.
     */
    private HashMap<String, String> interShowTimeMap = new HashMap<>();
    /**
     * Last creative id passed to a show report per ad code, exposed through getCreativeId.
     */
    private HashMap<String, String> creativeIdMap = new HashMap<>();
    /**
     * Extra creative fields supplied with a show, keyed by ad code; putAdVantaApiMessage looks
     * them up by the first comma-separated entry of a child's virId.
     */
    private HashMap<String, HashMap<String, Object>> adVantaCreativeIdMap = new HashMap<>();
    /**
     * Stays true after a failure is reported until reportRequestAd resets it, so repeated failures
     * for one request send a single report.
     */
    private Map<String, Boolean> reportRequestFailMap = new HashMap<>();//用于记录广告请求失败的时候 只允许上报一次失败
    /**
     * Set true by reportShowAdAdError and reset to false by any fill report, so each fill allows
     * at most one show-failure report.
     */
    private Map<String, Boolean> reportShowFailMap = new HashMap<>();

    /**
     * Armed by any show report and consumed by the first click that follows; the flag is global,
     * not per ad code, so a show of one unit arms clicks for all.
     */
    private boolean canReportClick = false;
    /**
     * Armed by a show and consumed by the first completion report, so one show yields at most one
     * completion.
     */
    private boolean canReportVideoCompleted = false;
    /**
     * Bound to the main looper, so timeout messages are handled on the main thread.
     */
    private ShowTimeoutHandler mShowTimeoutHandler = new ShowTimeoutHandler();

    /**
     * volatile makes the double-checked initialization in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile MaxReportManager instance;


    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both constructing it.
     */
    public static MaxReportManager getInstance() {
        if (instance == null) {
            synchronized (MaxReportManager.class) {
                if (instance == null) {
                    instance = new MaxReportManager();
                }
            }
        }
        return instance;
    }

    private MaxReportManager() {
    }

    //预上报展示失败
    public void reportShowAdAdError(String adzCode, int errorCode, String msg, String unionType) {
        // A missing key or a false value lets the report through; only a stored true suppresses
        // it.
        if (reportShowFailMap.containsKey(adzCode) && reportShowFailMap.get(adzCode)) {
            return;
        }

        // Set before reporting so any further show failure is dropped until a fill resets the
        // flag.
        reportShowFailMap.put(adzCode, true);
        // upType 26 is the show-failure code; reportSever copies errorCode and msg into error_code
        // and error_msg only for 26 and 23.
        reportSever(adzCode, 26, 0, unionType, errorCode,
                msg);
        // Type 7 picks the analytics event name from MediationConstants.EMPTY_STRINGS; this path
        // has no AdReportFilter gate, unlike the request-failure path.
        adsOnNewEventError(adzCode, 7, errorCode, msg, unionType);
    }

    //上报竞价请求
    public void reportBiddingRequest(String adzCode, String unionType) {
        // Nothing is sent for a null or empty code, and spaces are stripped before the lookup so
        // codes match the config keys.
        if (TextUtils.isEmpty(adzCode)) {
            return;
        }

        adzCode = adzCode.replaceAll(" ", "");
        // Reads AdConfigManager directly rather than the local cache, so a bid can be reported
        // before reportRequestAd has cached the config.
        AdChildConfig child = AdConfigManager.getInstance().getChildConfig(unionType, adzCode);
        if (null == child) {
            return;
        }

        // Banner configs (adzType 0) and configs whose pPlatId text starts with "859" are skipped.
        if (!canReportUnionInfo(child)) {
            return;
        }

        AdEventReporter.getInstance().reportEventSever(getUnionBidReportMap(child, unionType));
    }

    //预上报请求失败
    public void reportRequestAdError(String adzCode, int errorCode, String msg, String unionType) {
        // Deduplicated per ad code: after one report the flag stays true until reportRequestAd
        // starts a new request.
        if (reportRequestFailMap.containsKey(adzCode) && reportRequestFailMap.get(adzCode)) {
            return;
        }

        reportRequestFailMap.put(adzCode, true);

        // Elapsed time in milliseconds since the recorded request start, or 0 when no start was
        // recorded; reportSever skips duration fields when it is 0.
        double fillTime = 0;
        if (admobChildRequestTimeConfig.containsKey(adzCode)
                && admobChildRequestTimeConfig.get(adzCode) != null) {
            long startTime = admobChildRequestTimeConfig.get(adzCode);
            long endTime = System.currentTimeMillis();
            fillTime = endTime - startTime;
        }
        // The server report is off unless the online parameter REPORT_REQUEST_AD_FAIL converts to
        // true; missing or unparsable values default to false.
        boolean isReportRequestFail = ObjectConverter.ObjectToBooleanDef(OnlineConfig.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL"), false);

        if (isReportRequestFail) {
            // upType 23 adds backTime (seconds, clamped) plus error_code and error_msg, but only
            // when fillTime is non-zero.
            reportSever(adzCode, 23, fillTime, unionType, errorCode, msg);
        }


        // The analytics event has its own gate, independent of the online parameter, so either
        // report can be sent without the other.
        if (!StatisticFilter.getInstance().AdReportFilter()) { // 没有达到上报级别，不去上报
            return;
        }
        adsOnNewEventError(adzCode, 6, errorCode, msg, unionType);
    }


    /**
     * Reports a fill (upType 2) without a creative id; fillTime is the request-to-fill time in ms,
     * e.g. requested at 1000 and filled at 4500 gives 3500, reported as 3.5 s.
     */
    public void reportRequestAdScucess(String adzCode, String unionType) {
        // A fill re-enables one show-failure report for this code.
        reportShowFailMap.put(adzCode, false);
        double fillTime = 0;
        if (admobChildRequestTimeConfig.containsKey(adzCode)
                && admobChildRequestTimeConfig.get(adzCode) != null) {
            long startTime = admobChildRequestTimeConfig.get(adzCode);
            long endTime = System.currentTimeMillis();
            fillTime = endTime - startTime;
        }

        reportSever(adzCode, 2, fillTime, unionType);
    }


    /**
     * Must run before other callbacks for this code: upType 1 is the only path that resolves and
     * caches the child config that later lookups read.
     */
    public void reportRequestAd(String adzCode, String unionType) {
        admobChildRequestTimeConfig.put(adzCode, System.currentTimeMillis());
        // Re-arms the one-shot request-failure report for the new request.
        reportRequestFailMap.put(adzCode, false);
        reportSever(adzCode, 1, unionType);
    }


    /**
     * Close handling is chosen by adzType on the cached config; no server close event is sent
     * here, only duration reports and analytics events.
     */
    public void reportCloseAd(String adzCode, String unionType) {//关闭
        AdChildConfig child = getChildConfig(unionType, adzCode, false);
        if (null == child) {
            return;
        }

        // Type 2 only emits insert_close for codes starting with "SPLASH2"; other type 2 closes
        // send nothing.
        if (child.adzType == 2) {
            if (!TextUtils.isEmpty(child.adzCode) && child.adzCode.startsWith("SPLASH2")) {
                adsOnInsertCloseNewEvent(child);
            }
        } else if (child.adzType == 1) {
            // Reports how long the interstitial was shown before the interstitial-as-video check,
            // so the duration is sent in either case.
            reportInterCloseTime(child, adzCode);
            if (isIntToVideo(child)) {
                // An interstitial served as video treats its close as completion; this still
                // depends on canReportVideoCompleted being armed by a show.
                reportVideoCompleted(adzCode, unionType);
            } else {
                adsOnInsertCloseNewEvent(child);
            }
        } else if (child.adzType == 4) {
            // Reports how long the video was shown before handling a video served as an
            // interstitial.
            reportVideoCloseTime(child, adzCode);
            if (isVideoToInt(child)) {
                // 视频当插屏
                adsOnInsertCloseNewEvent(child);
            }
        }
    }

    /**
     * The first click after a show goes to the server as upType 4 and then to analytics with
     * reClick 0; every later click only emits an analytics event with reClick 1 until another show
     * re-arms the flag.
     */
    public void reportClickAd(String adzCode, String apiCreativeId, String unionType) {
        if (!canReportClick) {
            AdChildConfig child = getChildConfig(unionType, adzCode, false);
            if (null == child) {
                return;
            }

            // Repeated click: analytics only, with reClick 1 and no install flag.
            adsOnClickNewEvent(child, apiCreativeId, 1, false);
            return;
        }
        // Cleared before reporting so clicks that arrive during the report count as repeats.
        canReportClick = false;
        reportSever(adzCode, 4, apiCreativeId, unionType);
    }

    /**
     * Same gate as the three-argument overload, but carries canOnlineInstall into both the server
     * path and the repeated-click event.
     */
    public void reportClickAd(String adzCode, String apiCreativeId, String unionType, boolean canOnlineInstall) {
        if (!canReportClick) {
            AdChildConfig child = getChildConfig(unionType, adzCode, false);
            if (null == child) {
                return;
            }

            adsOnClickNewEvent(child, apiCreativeId, 1, canOnlineInstall);
            return;
        }
        canReportClick = false;
        reportSever(adzCode, 4, 0f, null, 0, apiCreativeId, unionType, canOnlineInstall, 0, "");
    }


    /**
     * Fill with creative id; the id is kept on banner configs of platform 528 so the later show
     * report can reuse it.
     */
    public void reportRequestAdScucess(String adzCode, String apiCreativeId, String unionType) {
        reportShowFailMap.put(adzCode, false);
        double fillTime = 0;
        if (admobChildRequestTimeConfig.containsKey(adzCode)
                && admobChildRequestTimeConfig.get(adzCode) != null) {
            long startTime = admobChildRequestTimeConfig.get(adzCode);
            long endTime = System.currentTimeMillis();
            fillTime = endTime - startTime;
        }

        reportSever(adzCode, 2, fillTime, null, 0, apiCreativeId, unionType, false, 0, "");
    }


    /**
     * Same as the overload above but also passes canOnlineInstall, which reportSever stores on the
     * config for those banner fills.
     */
    public void reportRequestAdSuccess(String adzCode, String apiCreativeId, String unionType, boolean canOnlineInstall) {
        reportShowFailMap.put(adzCode, false);
        double fillTime = 0;
        if (admobChildRequestTimeConfig.containsKey(adzCode)
                && admobChildRequestTimeConfig.get(adzCode) != null) {
            long startTime = admobChildRequestTimeConfig.get(adzCode);
            long endTime = System.currentTimeMillis();
            fillTime = endTime - startTime;
        }

        reportSever(adzCode, 2, fillTime, null, 0, apiCreativeId, unionType, canOnlineInstall, 0, "");
    }

    /**
     * A show arms both the click and completion gates before reporting upType 3, then records the
     * creative id for getCreativeId.
     */
    public void reportShowAd(String adzCode, String apiCreativeId, String unionType) {
        canReportClick = true;
        canReportVideoCompleted = true;

        reportSever(adzCode, 3, apiCreativeId, unionType);
        saveCreativeId(adzCode, apiCreativeId);
    }

    public void reportShowAd(String adzCode, String apiCreativeId, String unionType, HashMap<String, Object> adVantaMap) {
        // Extra creative fields are stored only when both the ad code and the map are non-empty;
        // otherwise any earlier entry for the code stays in place.
        if (!TextUtils.isEmpty(adzCode) && adVantaMap != null && !adVantaMap.isEmpty()) {
            adVantaCreativeIdMap.put(adzCode, adVantaMap);
        }
        canReportClick = true;
        canReportVideoCompleted = true;

        reportSever(adzCode, 3, apiCreativeId, unionType);
        saveCreativeId(adzCode, apiCreativeId);
    }

    /**
     * Show with install flag; the flag reaches the show analytics event and the install parameter
     * for platform 528.
     */
    public void reportShowAd(String adzCode, String apiCreativeId, String unionType, boolean canOnlineInstall) {
        canReportClick = true;
        canReportVideoCompleted = true;
        reportSever(adzCode, 3, 0f, null, 0, apiCreativeId, unionType, canOnlineInstall, 0, "");
        saveCreativeId(adzCode, apiCreativeId);
    }

    /**
     * Gated so one show produces at most one completion; reportSever drops upType 16 for a video
     * served as an interstitial, but the flag is consumed anyway.
     */
    public void reportVideoCompleted(String adzCode, String unionType) {
        if (!canReportVideoCompleted) {
            return;
        }
        canReportVideoCompleted = false;
        reportSever(adzCode, 16, unionType);
    }

    public void reportVideoCompleted(String adzCode, String apiCreativeId, String unionType) {
        if (!canReportVideoCompleted) {
            return;
        }
        canReportVideoCompleted = false;
        reportSever(adzCode, 16, 0f, null, 0, apiCreativeId, unionType, false, 0, "");
    }

    //曝光价格
    public void reportPrice(String adzCode, String showPrice, String unionType) {
        // upType 22 with priceType 1; reportSever adds showPrice (parsed to double) and game value
        // fields only when showPrice is non-empty.
        reportSever(adzCode, 22, showPrice, 1, unionType);
    }


    /**
     * Schedules a timeout message whose what is the scene tag of the ad code; a show report for
     * the same code removes it, otherwise the handler reports the timeout.
     */
    public void postShowTimeOut(String adzCode, String unionType) {
        AdChildConfig child = getChildConfig(unionType, adzCode, false);
        if (null != child) {
            int tag = AdsSceneManager.getInstance().getAdzCodeNum(child.adzCode);
            // Tags of 0 or below schedule nothing, so such codes never get a timeout report.
            if (tag > 0) {
                if (null != mShowTimeoutHandler) {
                    // Stored before scheduling so the handler can find the config; a later call
                    // with the same tag replaces it.
                    mDisplayingConfig.put(tag, child);
                    mShowTimeoutHandler.sendEmptyMessageDelayed(tag,
                            AdsSceneManager.getInstance().getShowOutTime(child.showTimeOut));
                }

            }
        }

    }


    /**
     * 保存竞价价格map
     */
    public void saveBiddingPrice(String adzCode, double winPrice, double losePrice, int losePlat) {
        // Entries are keyed by the raw ad code without space stripping, and reportSever looks them
        // up with the raw code it was given.
        if (TextUtils.isEmpty(adzCode)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>(3);
        String stringWinPrice = String.format(Locale.US, "", winPrice);
        String stringLosePrice = String.format(Locale.US, "", losePrice);
        // Values are kept as strings because they are merged straight into the report map at show
        // time.
        String stringLosePlat = String.valueOf(losePlat);
        map.put("winPrice", stringWinPrice);
        map.put("losePrice", stringLosePrice);
        map.put("losePlat", stringLosePlat);
        // Replaces any earlier price record for this code; only the latest is attached to the next
        // show.
        childWinPriceMaps.put(adzCode, map);
    }


    /**
     * 当前广告类型上报报错
     */
    public void adsOnNewEventError(String adzCode, int type, int errorCode, String msg, String unionType) {
        // Reads only the cached config, so errors for a code that never went through
        // reportRequestAd fall back to the union-type config or are dropped.
        AdChildConfig adChildConfig = getChildConfig(unionType, adzCode, false);
        if (null == adChildConfig) {
            return;//如果获取不到值就退出
        }

        HashMap<String, Object> params = createBaseNewEvent(adChildConfig);
        params.put("", "max");
        params.put("adzErrorCode", errorCode);
        params.put("adzErrorMsg", msg);
        // is_pplat is false because the serving platform is not known when the error occurs.
        params.put("is_pplat", false);//实际平台未知
        params.putAll(StatisticFilter.getInstance().getGameProperties());
        // The type indexes the event name array, so callers must pass a valid index (6 and 7 from
        // this class).
        AnalyticsFacade.onNewEvent(MediationConstants.EMPTY_STRINGS[type], params, new int[]{1, 4});
    }

    /**
     * Called with upType - 1 from reportSever, so upType 3 arrives as 2 (show) and 4 as 3 (click);
     * completion is passed as 5, and other types match no branch unless they equal
     * MediationConstants.TIMEOUT.
     */
    public void adsOnNewEvent(int type, AdChildConfig adChildConfig, String apiCreativeId, boolean canOnlineInstall) {
        boolean canReportApiAdsShow = false;
        if (type == 2) { // 展示
            //插屏视频只上报插屏
            if (adChildConfig.adzType == 0) {
                String s;
                if (isApiAdsPlat(adChildConfig.platformId)) {
                    s = AdsCommonUtil.getOnlineParamsFormLaunch("can_report_api_banner_ad_show");
                } else {
                    s = "0";
                }
                // The platform check is repeated, so the "0" default alone already keeps non-528
                // banners from reporting.
                canReportApiAdsShow = isApiAdsPlat(adChildConfig.platformId) && !TextUtils.isEmpty(s) && TextUtils.equals(s, "1");
                if (canReportApiAdsShow) {
                    adsOnAdShowNewEvent(adChildConfig, apiCreativeId, canOnlineInstall);
                }
            } else if (adChildConfig.adzType == 1 || (!TextUtils.isEmpty(adChildConfig.adzCode) && adChildConfig.adzCode.startsWith("SPLASH2")) || isVideoToInt(adChildConfig)) {
                adsOnInsertShowNewEvent(adChildConfig, apiCreativeId, canOnlineInstall);
            } else {
                adsOnAdShowNewEvent(adChildConfig, apiCreativeId, canOnlineInstall);
            }

        } else if (type == 3) {// 点击
            adsOnClickNewEvent(adChildConfig, apiCreativeId, 0, canOnlineInstall);
        } else if (type == 5) {// 播放完成
            // Completion events carry only the base fields and game properties.
            HashMap<String, Object> params = createBaseNewEvent(adChildConfig);
            params.put("", "max");
            params.putAll(StatisticFilter.getInstance().getGameProperties());
            AnalyticsFacade.onNewEvent(MediationConstants.EMPTY_STRINGS[type], params, new int[]{1, 4});
        } else if (type == MediationConstants.TIMEOUT) {// 展示超时
            HashMap<String, Object> params = createBaseNewEvent(adChildConfig);
            params.put("", "max");
            params.putAll(StatisticFilter.getInstance().getGameProperties());
            AnalyticsFacade.onNewEvent(MediationConstants.EMPTY_STRINGS[type], params, new int[]{1, 4});
        }
    }

    /**
     * 点击
     *
     * @param reClick       0:去重之后的点击 1:未去重部分的点击
     */
    private void adsOnClickNewEvent(AdChildConfig adChildConfig, String apiCreativeId, int reClick, boolean canOnlineInstall) {
        // reClick tells the server-backed first click (0) apart from repeated clicks (1).
        HashMap<String, Object> params = createBaseNewEvent(adChildConfig);
        params.put("", "max");
        params.put("creative_id_sdk", apiCreativeId);
        params.put("reClick", reClick);
        // The inline-install parameter is added only for platform 528 outside the Amazon channel,
        // as "1" or "0".
        if (isApiAdsPlat(adChildConfig.platformId) && !AdsCommonUtil.isAmazonChannel()) {
            params.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
        }
        log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + apiCreativeId + " reClick（0 去重之后的点击，1 未去重部分点击）：" + reClick);

        // Game value fields are keyed by the config's own ad code.
        params.putAll(AdEventReporter.getInstance().getGameValueParam(adChildConfig.adzCode));
        AnalyticsFacade.onNewEvent(MediationConstants.EMPTY_STRINGS[3], params, new int[]{1, 4});
    }

    /**
     * 展示
     */
    private void adsOnAdShowNewEvent(AdChildConfig adChildConfig, String apiCreativeId, boolean canOnlineInstall) {
        HashMap<String, Object> params = createBaseNewEvent(adChildConfig);
        params.put("", "max");
        params.put("creative_id_sdk", apiCreativeId);

        if (isApiAdsPlat(adChildConfig.platformId) && !AdsCommonUtil.isAmazonChannel()) {
            params.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
        }
        log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + apiCreativeId);
        // 插屏当视频归到 视频
        params.put("", isIntToVideo(adChildConfig) ? 4 : adChildConfig.adzType);

        params.putAll(AdEventReporter.getInstance().getGameValueParam(adChildConfig.adzCode));
        AnalyticsFacade.onNewEvent(MediationConstants.EMPTY_STRINGS[2], params, new int[]{1, 4});
    }

    private void adsOnInsertShowNewEvent(AdChildConfig adChildConfig, String apiCreativeId, boolean canOnlineInstall) {
        // Interstitials served as video skip insert_show and use the generic show event.
        if (isIntToVideo(adChildConfig)) {
            log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            adsOnAdShowNewEvent(adChildConfig, apiCreativeId, canOnlineInstall);
            return;
        }
        HashMap<String, Object> params = createBaseNewEvent(adChildConfig);
        params.put("creative_id_sdk", apiCreativeId);
        //加入游戏难度的信息
        if (StatisticFilter.getInstance().getModeDifficulty() != -1)
            params.put("mode_difficulty", StatisticFilter.getInstance().getModeDifficulty());
        log("insert_show creativeId: " + apiCreativeId);
        //  增加打点逻辑
        if (!TextUtils.isEmpty(AdConfigManager.getInstance().mInterName)) {
            params.put("inter_name", AdConfigManager.getInstance().mInterName);
        }
        if (isApiAdsPlat(adChildConfig.platformId) && !AdsCommonUtil.isAmazonChannel()) {
            params.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
        }
        params.putAll(AdEventReporter.getInstance().getGameValueParam(adChildConfig.adzCode));
        params.putAll(StatisticFilter.getInstance().getGameEventExtraProperties());
        AnalyticsFacade.onNewEvent("insert_show", params, new int[]{1, 4});
    }


    /**
     * Close event for interstitial-like ads; it uses getGameParam keyed by ad code, not the game
     * value fields used by show events.
     */
    private void adsOnInsertCloseNewEvent(AdChildConfig adChildConfig) {
        HashMap<String, Object> params = createBaseNewEvent(adChildConfig);
        if (!TextUtils.isEmpty(AdConfigManager.getInstance().mInterName)) {
            params.put("inter_name", AdConfigManager.getInstance().mInterName);
        }
        if (StatisticFilter.getInstance().getModeDifficulty() != -1)
            params.put("mode_difficulty", StatisticFilter.getInstance().getModeDifficulty());
        params.putAll(AdEventReporter.getInstance().getGameParam(adChildConfig.adzCode));
        params.putAll(StatisticFilter.getInstance().getGameEventExtraProperties());
        AnalyticsFacade.onNewEvent("insert_close", params, new int[]{1, 4});
    }

    /**
     * 创建基础事件map
     *
     * @param adChildConfig 本次请求的广告配置
     */
    private HashMap<String, Object> createBaseNewEvent(AdChildConfig adChildConfig) {
        return AdsParamsHelper.newEventParamsMap(adChildConfig);
    }


    /**
     * The overloads below fill defaults (zero fill time, no price, empty creative id, no install
     * flag, no error) and forward to the full reportSever.
     */
    private void reportSever(String adzCode, int upType, String unionType) {
        reportSever(adzCode, upType, 0f, unionType);
    }

    private void reportSever(String adzCode, int upType, String apiCreativeId, String unionType) {
        reportSever(adzCode, upType, 0f, null, 0, apiCreativeId, unionType,
                false, 0, "");
    }

    private void reportSever(String adzCode, int upType, double fillTime, String unionType) {
        reportSever(adzCode, upType, fillTime, null, 0, "", unionType,
                false, 0, "");

    }

    private void reportSever(String adzCode, int upType, double fillTime, String unionType, int errCode, String resultMsg) {
        reportSever(adzCode, upType, fillTime, null, 0, "", unionType,
                false, errCode, resultMsg);
    }

    private void reportSever(String adzCode, int upType, String showPrice, int priceType, String unionType) {
        reportSever(adzCode, upType, 0f, showPrice, priceType, "", unionType,
                false, 0, "");
    }

    private void reportSever(String adzCode, int upType, double fillTime, String showPrice, int priceType, String apiCreativeId, String unionType,
                             boolean canOnlineInstall,
                             int errCode, String resultMsg) {

        // Only upType 1 resolves the config from AdConfigManager and caches it; every other upType
        // reads the cache.
        AdChildConfig child = getChildConfig(unionType, adzCode, upType == 1);
        if (null == child) {
            log("childConfig null idValue " + adzCode);
            return;
        }
        //视频当插屏的视频ID不进行上报播放完成
        if (upType == 16 && isVideoToInt(child)) {
            log("视频当插屏 不上报 播放完成 childConfig " + child);
            return;
        }
        // For banners on platform 528 the fill stores the creative id and install flag on the
        // shared config object...
        if (upType == 2 && child.adzType == 0 && isApiAdsPlat(child.platformId)) {
            child.apiCreativeId = apiCreativeId;
            child.canOnlineInstall = canOnlineInstall;
        }
        // ...and the show reuses them, replacing whatever the show caller passed.
        if (upType == 3 && child.adzType == 0 && isApiAdsPlat(child.platformId)) {
            apiCreativeId = child.apiCreativeId;
            canOnlineInstall = child.canOnlineInstall;
        }

        // Shows on platforms 642 or 244 (after normalization) persist a preference flag.
        if (upType == 3 && isUnityPlat(child.platformId)) {
            SharedPreferencesUtil.getInstance().setBoolean("UNITY_IS_SHOW_FLAG", true);
        }
        HashMap<String, Object> map = getReportMap(child, upType);
        // Banner clicks carry the last click position recorded by ClickTracker.
        if (upType == 4 && child.adzType == 0) {
            map.put("pos", ClickTracker.lastClickPosition);
        }
        // Price fields are added only for upType 22 with a non-empty price and a non-zero price
        // type.
        if (!TextUtils.isEmpty(showPrice) && (priceType != 0) && upType == 22) {
            map.put("showPrice", ObjectConverter.ObjectToDouble(showPrice));
            map.put("priceType", priceType);
            map.putAll(AdEventReporter.getInstance().getGameValueParam(child.adzCode));
        }
        if (fillTime != 0) {
            // Converts ms to seconds and clamps: negative becomes -1, above 300 becomes 300, e.g.
            // 12000 ms gives 12.0.
            double fillTimeTemp = fillTime / (double) 1000;
            if (fillTimeTemp < 0) {
                fillTimeTemp = -1;
            }
            if (fillTimeTemp > limitTime) {
                fillTimeTemp = limitTime;
            }

            fillTime = fillTimeTemp;
            if (upType == 2) {
                String fillTimeS = String.format(Locale.US, "", fillTimeTemp);
                // Fill reports carry the clamped seconds as fillTime; request failures carry them
                // as backTime together with the error fields.
                map.put("fillTime", fillTime);
            } else if (upType == 23) {
                String fillTimeS = String.format(Locale.US, "", fillTimeTemp);
                map.put("backTime", fillTime);
                map.put("error_code", "" + errCode);
                map.put("error_msg", resultMsg);
            }
        }

        // Show failures carry the error fields even when no duration is present.
        if (upType == 26) {
            map.put("error_code", "" + errCode);
            map.put("error_msg", resultMsg);
        }
        log(" upType : " + upType + "" + child.adzType + " idValue : " + adzCode + " platformId:" + child.platformId + "" + child.pPlatId + "" + child.adzId);


        // Shows add game value fields keyed by ad code; clicks and completions add the general
        // game params.
        if (upType == 3 || upType == 4 || upType == 16) {
            if (upType == 3) {
                map.putAll(AdEventReporter.getInstance().getGameValueParam(child.adzCode));
            } else {
                map.putAll(AdEventReporter.getInstance().getGameParam());
            }
        }
        if (upType == 3) {
            if (4 == child.adzType) {
                log("");
                // Records the video show time in epoch seconds so the next close of the same code
                // can report the duration.
                videoShowTimeMap.clear();
                videoShowTimeMap.put("videoShowTime", String.valueOf(System.currentTimeMillis() / 1000));
                videoShowTimeMap.put("idValue", adzCode);
            } else if (1 == child.adzType) {
                log("");
                interShowTimeMap.clear();
                interShowTimeMap.put("interShowTime", String.valueOf(System.currentTimeMillis() / 1000));
                interShowTimeMap.put("idValue", adzCode);
            }
            // A show cancels any pending timeout message for this code.
            removeShowTimeOut(AdsSceneManager.getInstance().getAdzCodeNum(child.adzCode));

            // Bidding prices saved for this code are sent once with the show and then discarded.
            Map<String, String> innerMap = childWinPriceMaps.get(adzCode);
            if (innerMap != null) {
                map.putAll(innerMap);
                childWinPriceMaps.remove(adzCode);
            }
        }
        // Creative ids are added to the server map only for platform 528.
        if (!TextUtils.isEmpty(apiCreativeId) && isApiAdsPlat(child.platformId)) {
            map.put("creative_id", apiCreativeId);
        }

        AdsSceneManager.getInstance().updateSceneAdzCode(map, upType, child.adzCode);
        // Show reports use the real-time sender; all other types use the regular one.
        if (upType == 3) {
            AdEventReporter.getInstance().reportEventSeverRealTime(map);
        } else {
            AdEventReporter.getInstance().reportEventSever(map);
        }
        if (upType == 16) {
            // Completion maps to analytics type 5 with no creative id; other types shift down by
            // one to the analytics type.
            adsOnNewEvent(5, child, "", canOnlineInstall);
        } else {
            adsOnNewEvent(upType - 1, child, apiCreativeId, canOnlineInstall);
        }

        // Level counters: interstitial-like shows and clicks, and video-like completions, each
        // bump their own named level.
        if (upType == 3 && !isIntToVideo(child) && (child.adzType == 1 || isVideoToInt(child))) {
            AdsParamsHelper.handleAdsLevel("inters_show_level");
        } else if (upType == 4 && !isIntToVideo(child) && (child.adzType == 1 || isVideoToInt(child))) {
            AdsParamsHelper.handleAdsLevel("inters_click_level");
        } else if (upType == 16 && (child.adzType == 4 || isIntToVideo(child))) {
            AdsParamsHelper.handleAdsLevel("video_click_level");
        }

        // Shows and clicks may count under a different ad code from AdsParamsHelper; other types
        // use the config's own code.
        String newEventAdzCode = (upType == 3 || upType == 4) ? AdsParamsHelper.getNewEventAdzCode(child) : child.adzCode;
        AdzConfig2 adz;
        AdChildConfig nocacheChild;
        if (!TextUtils.equals(newEventAdzCode, child.adzCode)
                && (adz = AdConfigManager.getInstance().getAdsConfig(newEventAdzCode)) != null) {
            // When that code has its own config, a minimal child is built from it so the limit
            // check and counter key use that config's timesLimit and adzType.
            nocacheChild = new AdChildConfig();
            nocacheChild.timesLimit = adz.timesLimit;
            nocacheChild.adzCode = adz.adzCode;
            nocacheChild.adzType = adz.adzType;
            nocacheChild.adzUnionType = adz.adzUnionType;
        } else {
            nocacheChild = child;
        }

        // Counts only for union type 3 configs whose timesLimit is set and not "0,0,0,0".
        if (child.adzUnionType == 3) {
            String actual_timesLimit = nocacheChild.timesLimit;
            if (actual_timesLimit != null && !TextUtils.equals(actual_timesLimit, "0,0,0,0")) {
                // 加入计数
                if (upType == 1 || upType == 2 || upType == 3 || upType == 4) {
                    // Key is adzType, code, "all" and upType - 1, e.g. adzType 1, code INTER1,
                    // upType 3 gives "1_INTER1_all_2".
                    String numKey = nocacheChild.adzType + "_" + newEventAdzCode + "_all_" + (upType - 1);
                    AdNumUtil.getInstance().setNumCount(numKey);
                }
            }
        }
    }


    /**
     * Builds the base report map (mediation type 3) and adds extra creative fields where allowed.
     */
    private HashMap<String, Object> getReportMap(AdChildConfig adChildConfig, int upType) {
        HashMap<String, Object> map = AdsParamsHelper.newAdsReportParamsMap(adChildConfig, upType, 3);
        putAdVantaApiMessage(adChildConfig, map, upType);
        return map;
    }


    /**
     * Bid report map built from the config's ids and reserved fields with upType 17 and mediation
     * type 3, plus scene and common params.
     */
    private HashMap<String, Object> getUnionBidReportMap(AdChildConfig adChildConfig, String unionType) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("", adChildConfig.adzType);
        map.put("platformId", adChildConfig.pPlatId);
        map.put("", 41);
        map.put("", unionType + ",");
        map.put("", adChildConfig.adzId);

        map.put("setId", adChildConfig.setId);
        map.put("flowGroupId", adChildConfig.flowGroupId);
        map.put("rotaId", adChildConfig.rotaId);

        map.put("adzReserved", adChildConfig.adzReserved);
        map.put("setReserved", adChildConfig.setReserved);
        map.put("flowGroupReserved", adChildConfig.flowGroupReserved);
        map.put("rotaReserved", adChildConfig.rotaReserved);

        map.put("upType", 17);
        map.put("mediationType", 3);//聚合类型 MAX

        map.put("scene", AdsSceneManager.getInstance().getSceneAdzCode(adChildConfig.adzCode));
        AdsParamsHelper.addAdsCommonParams(map);
        return map;
    }


    /**
     * Each message's what is the tag passed to postShowTimeOut; a config with no entry for that
     * tag is ignored.
     */
    class ShowTimeoutHandler extends Handler {
        public ShowTimeoutHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AdChildConfig adChildConfig = mDisplayingConfig.get(msg.what);
            notifyShowTimeout(adChildConfig);
        }

        private void notifyShowTimeout(AdChildConfig adChildConfig) {
            if (adChildConfig == null) {
                return;
            }
            //上报超时
            adsOnNewEvent(MediationConstants.TIMEOUT, adChildConfig, "", false);
            reportShowTimeOut(adChildConfig);
        }
    }


    /**
     * Removes every pending message with this tag, including one that other codes sharing the tag
     * scheduled.
     */
    public void removeShowTimeOut(int tag) {
        if (null != mShowTimeoutHandler) {
            mShowTimeoutHandler.removeMessages(tag);
        }
    }

    private void saveCreativeId(String adzCode, String creativeId) {
        creativeIdMap.put(adzCode, creativeId);
    }

    public String getCreativeId(String adzCode) {
        return creativeIdMap.get(adzCode);
    }

    /**
     * Ids above 10000 are divided by 100 before comparing, e.g. 52801 gives 528 (true) but 5280
     * stays 5280 (false).
     */
    private boolean isApiAdsPlat(int platformId) {
        int youPlatform = platformId > 10000 ? platformId / 100 : platformId;
        return youPlatform == 528;
    }

    private boolean isVideoToInt(AdChildConfig adChildConfig) {  // 视频当插屏
        return AdsParamsHelper.isVideoToInt(adChildConfig);
    }

    private boolean isIntToVideo(AdChildConfig adChildConfig) {  // 插屏当视频
        return AdsParamsHelper.isIntToVideo(adChildConfig);
    }

    private void log(String msg) {
        DauLogger.LogD(TAG + msg);
    }

    private void reportShowTimeOut(AdChildConfig data) {
        HashMap<String, Object> map = getReportMap(data, 24);

        AdsSceneManager.getInstance().updateSceneAdzCode(map, 24, data.adzCode);

        AdEventReporter.getInstance().reportEventSever(map);
    }

    /**
     * Sends upType 13 with itstCloseTime in seconds, clamped to 3600, e.g. 5000 becomes 3600;
     * negative durations are not reported.
     */
    private void reportPlayTime(AdChildConfig data, long showTime) {
        if (showTime < 0) {
            return;
        }
        long reportTime = showTime;
        if (showTime > 60 * 60) {
            reportTime = 60 * 60;
        }
        HashMap<String, Object> map = getReportMap(data, 13);

        AdsSceneManager.getInstance().updateSceneAdzCode(map, 13, data.adzCode);

        //上报播放时长
        map.put("itstCloseTime", reportTime);
        AdEventReporter.getInstance().reportEventSever(map);
    }

    private void reportInterCloseTime(AdChildConfig adChildConfig, String adzCode) {
        // The duration is reported only when the recorded show belongs to this ad code; otherwise
        // the stale record is discarded.
        String interId = interShowTimeMap.containsKey("idValue") ? interShowTimeMap.get("idValue") : "";
        if (!TextUtils.isEmpty(interId) && TextUtils.equals(interId, adzCode)) {
            long showTime = -1;
            if (interShowTimeMap.containsKey("interShowTime")) {
                // Seconds between show and close, e.g. shown at 1000 s and closed at 1045 s gives
                // 45; an unparsable stored time counts as 0.
                showTime = System.currentTimeMillis() / 1000 - ObjectConverter.ObjectToLongDef(interShowTimeMap.get("interShowTime"), 0);
                interShowTimeMap.clear();
            }
            // -1 means no show time was recorded, and reportPlayTime drops negative values.
            reportPlayTime(adChildConfig, showTime);
        } else {
            interShowTimeMap.clear();
        }
    }

    private void reportVideoCloseTime(AdChildConfig child, String adzCode) {
        // Same matching and clearing logic as reportInterCloseTime, using the video show record.
        String videoId = videoShowTimeMap.containsKey("idValue") ? videoShowTimeMap.get("idValue") : "";
        if (!TextUtils.isEmpty(videoId) && TextUtils.equals(videoId, adzCode)) {
            long showTime = -1;
            if (videoShowTimeMap.containsKey("videoShowTime")) {
                showTime = System.currentTimeMillis() / 1000 - ObjectConverter.ObjectToLongDef(videoShowTimeMap.get("videoShowTime"), 0);
                videoShowTimeMap.clear();
            }
            reportPlayTime(child, showTime);
        } else {
            videoShowTimeMap.clear();
        }
    }

    /**
     * 子配置根据 广告位id 和 联运类型 获取
     */
    private AdChildConfig getChildConfig(String unionType, String adzCode, boolean isRequest) {
        // An empty code falls back to the config stored under the union type, on requests and on
        // cached reads alike.
        if (TextUtils.isEmpty(adzCode)) {
            return getErrorPlatChildConfig(unionType, isRequest);
        }
        adzCode = adzCode.replaceAll(" ", "");
        AdChildConfig child;
        if (isRequest) {
            child = AdConfigManager.getInstance().getChildConfig(unionType, adzCode);
            if (null == child) {
                child = AdConfigManager.getInstance().maxChildConfigs.get(adzCode);
            }
            // Caches even a null result, which overwrites any earlier config for the key until the
            // next request.
            localChildConfig.put(unionType + adzCode, child);
        } else {
            child = localChildConfig.get(unionType + adzCode);
        }

        if (null == child) {
            return getErrorPlatChildConfig(unionType, isRequest);
        }
        return child;
    }

    private AdChildConfig getErrorPlatChildConfig(String platformId, boolean isRequest) {
        AdChildConfig child;
        // The key is the union type repeated twice, so it cannot collide with a union type plus ad
        // code key unless the code equals the union type.
        String key = platformId + platformId;
        if (isRequest) {
            child = AdConfigManager.getInstance().errorMainConfigs.get(key);
            localChildConfig.put(key, child);
        } else {
            child = localChildConfig.get(key);
        }
        return child;
    }

    /**
     * 是否可以上报轨道信息
     */
    private boolean canReportUnionInfo(AdChildConfig config) {
        // Compares the decimal text of pPlatId, so a pPlatId such as 85901 matches the prefix.
        String pplatidValue = String.valueOf(config.pPlatId);
        return config.adzType != 0 && !pplatidValue.startsWith("859");
    }

    private boolean isUnityPlat(int platfomid) {
        // Same normalization as isApiAdsPlat: ids above 10000 are divided by 100 first.
        int youPlatform = platfomid > 10000 ? platfomid / 100 : platfomid;
        return youPlatform == 642 || youPlatform == 244;
    }

    private void putAdVantaApiMessage(@NonNull AdChildConfig child, @NonNull HashMap<String, Object> map, int upType) {
        // Skipped for fill reports and for any upType the scene manager does not allow.
        if (!AdsSceneManager.getInstance().canReportCreativeId(upType) || 2 == upType) { // 请求成功事件不加
            return;
        }
        log(" putAdVantaApiMessage virId " + child.virId);
        log(" putAdVantaApiMessage adVantaCreativeIdMap " + adVantaCreativeIdMap);

        // Applies only when the real platform id is 998; the first comma-separated virId entry is
        // the key into adVantaCreativeIdMap.
        if (AdsSceneManager.getInstance().getRealPlatId(child.platformId) == 998 && child.virId.split(",").length >= 1) {
            String activeId = ObjectConverter.ObjectToStringDef(child.virId.split(",")[0], "");
            HashMap<String, Object> hashMap = adVantaCreativeIdMap.get(activeId);
            log(" putAdVantaApiMessage adVantaCreativeIdMap " + hashMap);

            if (hashMap != null) {
                map.putAll(hashMap);
                // fail_advanta_creative_id is kept only on show reports and removed from every
                // other type.
                if (upType != 3) {
                    map.remove("fail_advanta_creative_id"); //仅展示上报保留此字段
                    log(" putAdVantaApiMessage hashMap " + hashMap);
                }
            }
        }
    }


}
