/*
 * Turns ad lifecycle callbacks for the Tradplus mediation platform into analytics reports:
 * requests, fills, shows, clicks, closes, video completion, errors, show timeouts and bidding
 * prices. Each public callback resolves a child ad config by platform name and unit id, then the
 * private reportSever overloads build a server report and pass the same config to adsOnNewEvent
 * for the newer analytics event. A request report is what loads a config into the local cache;
 * later callbacks only read that cache, so a unit's request must be reported before its other
 * events. Flags and maps on the singleton carry state between callbacks: show arms one
 * deduplicated click and one video completion, request or fill resets error deduplication, and
 * show time and win prices are saved on show and used up on close or show.
 */
package app.ads.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.ads.AdsSceneManager;
import app.ads.DauLogger;
import app.util.AnalyticsFacade;
import app.util.ObjectConverter;

import config.AdChildConfig;

import com.common.common.OnlineConfig;

import crypto.StringDecryptor;

import manager.AdConfigManager;
import manager.AdEventReporter;

import widget.ClickTracker;

import mediation.config.MediationConstants;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.analytics3.StatisticFilter;

public class TradplusReportManager {
    private static final String TAG = "TradplusReportManager--";
    /**
     * Upper bound, in seconds, for fillTime and backTime in reportSever; for example 420000 ms
     * becomes 420 s and is capped to 300.
     */
    private final double limitTime = 300.0;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile TradplusReportManager instance = null;
    /**
     * Set by reportShowAd and cleared by the first click after it, so only one click per show goes
     * to the server; later clicks are sent only as reClick=1 events.
     */
    private boolean canReportClick = false;
    /**
     * Set by reportShowAd and cleared by the first completion report, so video completion is
     * reported at most once per show.
     */
    private boolean canReportVideoCompleted = false;
    /**
     * Request start time in milliseconds per unit id, used to work out fill time and request-fail
     * back time.
     */
    private Map<String, Long> admobChildRequestTimeConfig = new HashMap<>();
    /**
     * Configs waiting for a show timeout, keyed by adzCodeNum, which is also the message what used
     * by ShowTimeoutHandler.
     */
    private Map<Integer, AdChildConfig> mDisplayingConfig = new HashMap<>();
    /**
     * Bidding result per unit id saved by saveBiddingPrice and merged once into the next show
     * report for that id.
     */
    private Map<String, Map<String, String>> childWinPriceMaps = new ConcurrentHashMap<>();
    /**
     * Cache of resolved child configs, keyed by platform name plus unit id with spaces removed;
     * filled only when a request is reported.
     */
    private Map<String, AdChildConfig> localChildConfig = new HashMap<>();
    /**
     * Holds at most one show: the show time in seconds and the unit id, so a close can be matched
     * to it.
     */
    private HashMap<String, String> videoShowTimeMap = new HashMap<>();
    private HashMap<String, String> interShowTimeMap = new HashMap<>();
    /**
     * Last creative id seen on show, per unit id.
     */
    private HashMap<String, String> creativeIdMap = new HashMap<>();
    /**
     * Child price per platform name plus unit id; each entry is removed when read.
     */
    private HashMap<String, Double> priceMap = new HashMap<>();
    /**
     * True after a request error has been reported for an id, false after a new request, so
     * repeated errors for one request report only once.
     */
    private Map<String, Boolean> reportRequestFailMap = new HashMap<>();
    /**
     * True after a show error has been reported for an id; reset to false by a fill report.
     */
    private Map<String, Boolean> reportShowFailMap = new HashMap<>();


    private TradplusReportManager() {
    }

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * from each creating one.
     */
    public static TradplusReportManager getInstance() {
        if (instance == null) {
            synchronized (TradplusReportManager.class) {
                if (instance == null) {
                    instance = new TradplusReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Created during construction of the singleton, so its main-looper Handler exists before any
     * timeout is posted.
     */
    private ShowTimeoutHandler mShowTimeoutHandler = new ShowTimeoutHandler();

    /**
     * Looks up the fallback child config for a platform when the unit id gives no config of its
     * own; only the load path reads the error configs, other paths read the cache.
     */
    private AdChildConfig getErrorPlatChildConfig(String pPlatId, boolean fromErrorAdConfig) {
        // The key is the argument joined to itself, and the same key is used both in
        // errorMainConfigs and in localChildConfig.
        String localChildConfigKey = pPlatId + pPlatId;
        //先从主配置中获取子配置填充到localChildConfig
        if (fromErrorAdConfig) {
            // The result is cached even when it is null, so a later cache read also returns null.
            AdChildConfig adChildConfig = AdConfigManager.getInstance().errorMainConfigs.get(localChildConfigKey);
            localChildConfig.put(localChildConfigKey, adChildConfig);
            return adChildConfig;
        } else {
            return localChildConfig.get(localChildConfigKey);
        }
    }


    /**
     * Runs on the main looper, so timeout reports are made on the main thread however the timeout
     * was posted.
     */
    class ShowTimeoutHandler extends Handler {
        public ShowTimeoutHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * Reports the timeout twice, as an analytics event and as a server report of type 24; a
         * null config, which means the slot was never registered, sends nothing.
         */
        private void notifyShowTimeout(AdChildConfig adChildConfig) {
            if (adChildConfig != null) {
                String ad = "";
                adsOnNewEvent(MediationConstants.UP_TYPE_SHOW_TIMEOUT, adChildConfig, ad);
                reportShowTimeOut(adChildConfig);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is the adzCodeNum given in postShowTimeOut; entries in mDisplayingConfig
            // are overwritten but never removed, so a slot holds its last registered config.
            AdChildConfig adChildConfig = mDisplayingConfig.get(msg.what);
            notifyShowTimeout(adChildConfig);
        }
    }


    /**
     * 上报新的流量事件
     *
     * @param upType          上报类型
     * @param adChildConfig   子配置
     * @param creativeIdValue creativeId
     */
    public void adsOnNewEvent(int upType, AdChildConfig adChildConfig, String creativeIdValue) {
        // Maps an event type to an event: 2 is show, 3 is click, and 5 or the show-timeout type
        // send the event named by EVENT_NAMES; any other type sends nothing.
        if (upType == 2) {  // 展示
            if (adChildConfig.adzType != 0) { // Banner不上报
                // Because && binds tighter than ||, this reads as interstitial, or a SPLASH2 code
                // on another type, or video used as interstitial; all of these take the
                // insert_show path.
                if (adChildConfig.adzType == 1 || !TextUtils.isEmpty(adChildConfig.adzCode)
                        && adChildConfig.adzCode.startsWith("SPLASH2")
                        || isVideoToInt(adChildConfig)) {
                    adsOnInsertShowNewEvent(adChildConfig, creativeIdValue);
                } else {
                    adsOnAdShowNewEvent(adChildConfig, creativeIdValue);
                }
            }
        } else if (upType == 5 // 播放结束
                || upType == MediationConstants.UP_TYPE_SHOW_TIMEOUT) { //超时展示
            // Timeout and completion events carry base params, the SDK tag and game properties,
            // but no creative id.
            HashMap<String, Object> props = createBaseNewEvent(adChildConfig);
            props.put("jhsdk", "tradplus");
            props.putAll(StatisticFilter.getInstance().getGameProperties());
            AnalyticsFacade.onNewEvent(MediationConstants.EVENT_NAMES[upType], props,
                    new int[]{1, 4});
        } else if (upType == 3) { //点击
            adsOnClickNewEvent(adChildConfig, creativeIdValue, 0);
        }
    }

    /**
     * Sends the EVENT_NAMES[2] show event for ad types that are not reported as insert_show.
     */
    private void adsOnAdShowNewEvent(AdChildConfig adChildConfig, String creativeIdValue) {
        HashMap<String, Object> props = createBaseNewEvent(adChildConfig);
        props.put("jhsdk", "tradplus");
        props.put("creative_id_sdk", creativeIdValue);
        log("app_ad_show creativeId: " + creativeIdValue);
        // An interstitial that plays as a rewarded video is reported with adz_type 4, so it counts
        // as video and not as type 1.
        props.put("adz_type", isIntToVideo(adChildConfig) ? 4 : adChildConfig.adzType);
        props.putAll(AdEventReporter.getInstance().getGameValueParam(adChildConfig.adzCode));
        AnalyticsFacade.onNewEvent(MediationConstants.EVENT_NAMES[2], props, new int[]{1, 4});
    }

    /**
     * @param isSendGiveUp reClick：0 去重之后的点击，1 未去重部分点击
     */
    private void adsOnClickNewEvent(AdChildConfig adChildConfig, String creativeIdValue, int isSendGiveUp) {
        // Click event; isSendGiveUp fills reClick, where 0 is the first click after a show and 1
        // is any repeat click.
        HashMap<String, Object> props = createBaseNewEvent(adChildConfig);
        props.put("jhsdk", "tradplus");
        props.put("creative_id_sdk", creativeIdValue);
        props.put("reClick", isSendGiveUp);
        log("app_ad_click creativeId: " + creativeIdValue + " reClick（0 去重之后的点击，1 未去重部分点击）：" + isSendGiveUp);
        props.putAll(AdEventReporter.getInstance().getGameValueParam(adChildConfig.adzCode));
        AnalyticsFacade.onNewEvent(MediationConstants.EVENT_NAMES[3], props, new int[]{1, 4});
    }

    /**
     * Sends insert_show for interstitial-style shows, with mode difficulty and inter_name only
     * when they are set.
     */
    private void adsOnInsertShowNewEvent(AdChildConfig adChildConfig, String creativeIdValue) {
        // An interstitial shown as a rewarded video is logged and sent through the normal show
        // event, not insert_show.
        if (isIntToVideo(adChildConfig)) {
            log(StringDecryptor.decrypt(new byte[]{26, 0, 58, 29, 7, 39, 28, 37, 26, 23, 22, 28, 83, 7, 1, 6, 22, 83, 18, 23, 0, 60, 29, 58, 29, 0, 22, 1, 7, 32, 27, 28, 4, 61, 22, 4, 54, 5, 22, 29, 7, 83, -105, -53, -2, -105, -53, -7, -107, -7, -42, 83, 26, 29, 0, 22, 1, 7, 44, 0, 27, 28, 4, 83, -105, -53, -7, -107, -7, -42, 83, 23, 17, 7, 44, 18, 23, 44, 0, 27, 28, 4}, new byte[]{115}));
            adsOnAdShowNewEvent(adChildConfig, creativeIdValue);
            return;
        }
        HashMap<String, Object> props = createBaseNewEvent(adChildConfig);
        props.put("creative_id_sdk", creativeIdValue);
        // A mode difficulty of -1 means unset, so the key is left out.
        if (StatisticFilter.getInstance().getModeDifficulty() != -1) {
            props.put("mode_difficulty", StatisticFilter.getInstance().getModeDifficulty());
        }
        log("insert_show creativeId: " + creativeIdValue);
        if (!TextUtils.isEmpty(AdConfigManager.getInstance().mInterName)) {
            props.put("inter_name", AdConfigManager.getInstance().mInterName);
        }
        props.putAll(AdEventReporter.getInstance().getGameValueParam(adChildConfig.adzCode));
        props.putAll(StatisticFilter.getInstance().getGameEventExtraProperties());
        // Sent with the same channel array {1, 4} that every event in this class uses.
        AnalyticsFacade.onNewEvent("insert_show", props, new int[]{1, 4});
    }

    /*
     * 插屏关闭上报
     * */
    private void adsOnInsertCloseNewEvent(AdChildConfig adChildConfig) {
        // Sends insert_close for interstitial-style closes; the game params come from
        // getGameParam, not the value params used on show.
        HashMap<String, Object> props = createBaseNewEvent(adChildConfig);
        if (!TextUtils.isEmpty(AdConfigManager.getInstance().mInterName)) {
            props.put("inter_name", AdConfigManager.getInstance().mInterName);
        }
        if (StatisticFilter.getInstance().getModeDifficulty() != -1) {
            props.put("mode_difficulty", StatisticFilter.getInstance().getModeDifficulty());
        }
        props.putAll(AdEventReporter.getInstance().getGameParam(adChildConfig.adzCode));
        props.putAll(StatisticFilter.getInstance().getGameEventExtraProperties());
        AnalyticsFacade.onNewEvent("insert_close", props, new int[]{1, 4});
    }

    /**
     * 上报新的流量事件-失败
     *
     * @param pPlatId index
     * @param upType  上报类型
     */
    public void adsOnNewEventError(String pPlatId, int upType, int errorCode, String errorMsg, String platformName) {
        // A cache read only, so an error for a unit whose request was never reported is dropped
        // here when no fallback is cached either.
        AdChildConfig adChildConfig = getChildConfig(platformName, pPlatId, false);
        if (adChildConfig == null) {
            return;
        }
        HashMap<String, Object> props = createBaseNewEvent(adChildConfig);
        props.put("jhsdk", "tradplus");
        props.put("adzErrorCode", errorCode);
        props.put("adzErrorMsg", errorMsg);
        // Marks the event as coming from a child platform and not the parent platform.
        props.put("is_pplat", false); //此平台为子平台
        props.putAll(StatisticFilter.getInstance().getGameProperties());
        AnalyticsFacade.onNewEvent(MediationConstants.EVENT_NAMES[upType], props,
                new int[]{1, 4});
    }


    /**
     * 点击上报
     *
     * @param pPlatId         Tradplus原始参数索引
     * @param creativeIdValue creativeId
     */
    public void reportClickAd(String pPlatId, String creativeIdValue, String platformName) {
        // Without a show since the last counted click, the click is sent only as a reClick=1
        // analytics event and never reaches the server.
        if (!canReportClick) { //不能点击的话，就上报为未去重的点击
            AdChildConfig adChildConfig = getChildConfig(platformName, pPlatId, false);
            if (adChildConfig == null) {
                return;
            }
            adsOnClickNewEvent(adChildConfig, creativeIdValue, 1);
            return;
        }
        // Clears the flag before reporting, so a second click on the same show takes the branch
        // above.
        canReportClick = false;
        reportSever(pPlatId, 4, creativeIdValue, platformName);
    }

    /**
     * Splits close handling by adzType; type 0 (banner) and any other type report nothing.
     */
    public void reportCloseAd(String index, String platformName) {
        AdChildConfig adChildConfig = getChildConfig(platformName, index, false);
        if (adChildConfig == null) {
            return;
        }
        // Type 2 closes are reported only for SPLASH2 codes, matching the show path in
        // adsOnNewEvent.
        if (adChildConfig.adzType == 2) {
            if (!TextUtils.isEmpty(adChildConfig.adzCode)
                    && adChildConfig.adzCode.startsWith("SPLASH2")) {
                adsOnInsertCloseNewEvent(adChildConfig);
            }
        } else if (adChildConfig.adzType == 1) { //插屏的关闭
            // Play time is reported before the close event, and for an interstitial shown as video
            // the close also counts as completion.
            reportInterCloseTime(adChildConfig, index);
            if (isIntToVideo(adChildConfig)) { //插屏转激励
                // This sends the server completion only if no completion has been reported since
                // the last show.
                reportVideoCompleted(index, platformName);
            } else {
                adsOnInsertCloseNewEvent(adChildConfig);
            }
        } else if (adChildConfig.adzType == 4) { //激励的关闭
            // A rewarded video used as an interstitial also sends insert_close, so both play time
            // and a close are reported.
            reportVideoCloseTime(adChildConfig, index);
            if (isVideoToInt(adChildConfig)) { //激励转插屏的关闭
                adsOnInsertCloseNewEvent(adChildConfig);
            }
        }
    }

    /**
     * A request resets request-error deduplication and records the start time; upType 1 makes
     * reportSever load and cache the child config.
     */
    public void reportRequestAd(String pPlatId, String platformName) {
        reportRequestFailMap.put(pPlatId, false);
        admobChildRequestTimeConfig.put(pPlatId, System.currentTimeMillis());
        reportSever(pPlatId, 1, platformName);
    }

    public void reportRequestAdError(String pPlatId, int errCode, String errorMessage, String platformName) {
        // Skips a second error for the same request; an id never requested has no entry and is
        // reported.
        if (reportRequestFailMap.containsKey(pPlatId) && reportRequestFailMap.get(pPlatId)) {
            return;
        }
        reportRequestFailMap.put(pPlatId, true);
        double value = 0;
        // Elapsed time in ms; with no recorded request it stays 0 and reportSever leaves out
        // backTime and the error fields for type 23.
        if (admobChildRequestTimeConfig.containsKey(pPlatId)) {
            long startTime = admobChildRequestTimeConfig.get(pPlatId);
            long endTime = System.currentTimeMillis();
            value = endTime - startTime;
        }
        // The server fail report is off unless the online config REPORT_REQUEST_AD_FAIL turns it
        // on.
        boolean on = ObjectConverter.ObjectToBooleanDef(OnlineConfig.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL"), false);
        if (on) {
            reportSever(pPlatId, 23, value, platformName, errCode, errorMessage);
        }
        // The analytics error event is also gated, by StatisticFilter.AdReportFilter.
        if (!StatisticFilter.getInstance().AdReportFilter()) {
            return;
        }
        adsOnNewEventError(pPlatId, 6, errCode, errorMessage, platformName);
    }

    /**
     * A fill resets show-error deduplication and reports fill time; for example a request at 10000
     * ms filled at 12500 ms gives a fillTime of 2.5 s.
     */
    public void reportRequestAdScucess(String pPlatId, String platformName) {
        reportShowFailMap.put(pPlatId, false);
        double value = 0;
        if (admobChildRequestTimeConfig.containsKey(pPlatId)) {
            long startTime = admobChildRequestTimeConfig.get(pPlatId);
            long endTime = System.currentTimeMillis();
            value = endTime - startTime;
        }
        reportSever(pPlatId, 2, value, platformName);
    }

    /**
     * Same as the overload above, but it also passes the creative id to reportSever.
     */
    public void reportRequestAdScucess(String pPlatId, String creativeIdValue, String platformName) {
        reportShowFailMap.put(pPlatId, false);
        double value = 0;
        if (admobChildRequestTimeConfig.containsKey(pPlatId)) {
            long startTime = admobChildRequestTimeConfig.get(pPlatId);
            long endTime = System.currentTimeMillis();
            value = endTime - startTime;
        }
        reportSever(pPlatId, 2, value, null, 0, creativeIdValue, platformName, 0, "");
    }

    /**
     * A show arms one deduplicated click and one video completion, then reports type 3 and saves
     * the creative id.
     */
    public void reportShowAd(String pPlatId, String creativeIdValue, String platformName) {
        canReportClick = true;
        canReportVideoCompleted = true;
        reportSever(pPlatId, 3, creativeIdValue, platformName);
        //保存creativeid
        saveCreativeId(pPlatId, creativeIdValue);
    }

    /**
     * Reports only the first show error since the last fill for this id.
     */
    public void reportShowAdAdError(String pPlatId, int errCode, String errorMessage, String platformName) {
        if (reportShowFailMap.containsKey(pPlatId) && reportShowFailMap.get(pPlatId)) {
            return;
        }
        reportShowFailMap.put(pPlatId, true);
        double value = 0;
        // The time is 0, so the time block in reportSever is skipped; the error fields come from
        // the upType 26 branch there.
        reportSever(pPlatId, 26, value, platformName, errCode, errorMessage);
        adsOnNewEventError(pPlatId, 7, errCode, errorMessage, platformName);
    }

    /**
     * Once per show; an interstitial shown as video reaches this through reportCloseAd.
     */
    public void reportVideoCompleted(String index, String platformName) {
        if (!canReportVideoCompleted) {
            return;
        }
        // Cleared before reportSever, so the flag is spent even when reportSever drops type 16 for
        // a video used as an interstitial.
        canReportVideoCompleted = false;
        reportSever(index, 16, platformName);
    }

    /**
     * Same guard as above, but the creative id is passed through to reportSever.
     */
    public void reportVideoCompleted(String index, String creativeIdValue, String platformName) {
        if (!canReportVideoCompleted) {
            return;
        }
        canReportVideoCompleted = false;
        reportSever(index, 16, 0.0, null, 0, creativeIdValue, platformName, 0, "");
    }

    /**
     * 保存最终竞价排序结果
     */
    public void saveBiddingPrice(String pPlatId, double winPrice, double losePrice, int losePlat) {
        // An empty id is ignored; otherwise any earlier result for the id is replaced.
        if (!TextUtils.isEmpty(pPlatId)) {
            Map<String, String> map = new HashMap<>(3);
            // Fixed eight decimals with a US locale so the decimal mark is always a dot; for
            // example 0.0125 becomes "0.01250000".
            String winPriceStr = String.format(Locale.US, "%.8f", winPrice);
            String losePriceStr = String.format(Locale.US, "%.8f", losePrice);
            String losePlatStr = String.valueOf(losePlat);
            map.put("winPrice", winPriceStr);
            map.put("losePrice", losePriceStr);
            map.put("losePlat", losePlatStr);
            childWinPriceMaps.put(pPlatId, map);
        }
    }

    //保存childPrice 和 name
    public void saveChildPrice(String pPlatId, String platName, double childPrice) {
        // Keyed by platform name followed by id, the reverse of the error-config key order.
        priceMap.put(platName + pPlatId, childPrice);
    }

    //获取childPrice
    public double getChildPrice(String pPlatId, String platName) {
        // Read once: the entry is removed, so a second call returns 0.
        Double childPriceTemp = priceMap.get(platName + pPlatId);
        // Removing a missing key does nothing, so the null check below handles an absent price.
        priceMap.remove(platName + pPlatId);
        return childPriceTemp == null ? 0d : childPriceTemp;
    }

    public AdChildConfig getChildConfig(String platName, String adUnitId) {
        return getChildConfig(platName, adUnitId, false);
    }

    /**
     * Resolves a child config; with isErrorAdConfig true, as for a request, it looks up and
     * caches; otherwise it only reads the cache.
     */
    private AdChildConfig getChildConfig(String platName, String adUnitId, boolean isErrorAdConfig) {
        AdChildConfig adChildConfig;
        // An empty unit id goes straight to the platform fallback config.
        if (TextUtils.isEmpty(adUnitId)) {
            adChildConfig = getErrorPlatChildConfig(platName, isErrorAdConfig);
        } else {
            //1:保证平台名称不为空;2:移除ID中的空格，存在有人配置ID加空格;
            if (platName == null)
                platName = "";
            // Removes spaces typed into ids, so "ab c" and "abc" share one cache key.
            String handleAdUnitId = adUnitId.replaceAll(" ", "");

            // Tries the platform and id lookup first, then the Tradplus child configs by id alone.
            if (isErrorAdConfig) {//请求时获取子配置，把得到的子配置存入到localChildConfig
                adChildConfig = AdConfigManager.getInstance().getChildConfig(platName, handleAdUnitId);
                if (adChildConfig == null) {
                    adChildConfig = AdConfigManager.getInstance().tradplusChildConfigs.get(handleAdUnitId);
                }
                // The result is cached even when it is null; later reads then use the platform
                // fallback.
                localChildConfig.put(platName + handleAdUnitId, adChildConfig);
            } else
                adChildConfig = localChildConfig.get(platName + handleAdUnitId);
            // Neither lookup gave a config, so the platform fallback is used, loaded on a request
            // or read from the cache otherwise.
            if (adChildConfig == null) {// 拿到ID，却无法解析出来子配置，使用主配置中的子配置来上报
                adChildConfig = getErrorPlatChildConfig(platName, isErrorAdConfig);
            }
        }
        return adChildConfig;
    }

    /**
     * These overloads fill defaults: time 0, no price, price type 0, an empty creative id and
     * error code 0.
     */
    private void reportSever(String pPlatId, int upType, String platformName) {
        reportSever(pPlatId, upType, 0, platformName);
    }

    private void reportSever(String pPlatId, int upType, String creativeIdValue, String platformName) {
        reportSever(pPlatId, upType, 0, null, 0, creativeIdValue, platformName, 0, "");
    }

    private void reportSever(String pPlatId, int upType, double time, String platformName) {
        reportSever(pPlatId, upType, time, null, 0, "", platformName, 0, "");
    }

    //time值为0则不需要上报backTime和fillTime
    private void reportSever(String pPlatId, int upType, double time, String platformName, int errorCode, String errorMessage) {
        reportSever(pPlatId, upType, time, null, 0, "", platformName, errorCode, errorMessage);
    }

    //price原始数据
    private void reportSever(String pPlatId, int upType, String price, int priceType, String platformName) {
        reportSever(pPlatId, upType, 0, price, priceType, "", platformName, 0, "");
    }

    /**
     * @param price           竞价价格，原始数据
     * @param priceType       价格类型，非0时上报价格
     */
    private void reportSever(String pPlatId, int upType, double time, String price, int priceType,
                             String creativeIdValue, String platformName, int errorInfo, String errorMessage) {
        // Only upType 1 (request) loads the config; every other type depends on the config cached
        // by that request.
        AdChildConfig adChildConfig = getChildConfig(platformName, pPlatId, upType == 1);
        if (adChildConfig == null) {
            log("reportSever childConfig null " + "idValue: " + pPlatId + " upType " + upType);
            return;
        }
        // A rewarded video used as an interstitial never reports completion, so no server or
        // analytics completion is sent.
        if (upType == 16 && isVideoToInt(adChildConfig)) {//视频转插屏不做激励视频完成上报
            log("视频当插屏 不上报 播放完成 childConfig " + adChildConfig);
            return;
        }
        // Builds the base server report for this type; the steps below add fields that depend on
        // the type.
        HashMap<String, Object> reportMap = getReportMap(adChildConfig, upType);
        if (upType == 4) {
            if (adChildConfig.adzType == 0) { // 上报点击banner 添加多余参数
                // Banner clicks also carry the last click position from ClickTracker.
                reportMap.put("pos", ClickTracker.lastClickPosition);
            }
        }
        // The price is sent only for type 22 with a non-empty price and a non-zero price type;
        // reportPrice always passes price type 1.
        if (!TextUtils.isEmpty(price) && priceType != 0 && upType == 22) {
            reportMap.put("showPrice", ObjectConverter.ObjectToDouble(price));
            reportMap.put("priceType", priceType);
            reportMap.putAll(AdEventReporter.getInstance().getGameValueParam(adChildConfig.adzCode));
        }
        // Time is in ms; 0 means no time was measured, so fillTime, backTime and the type 23 error
        // fields are all left out.
        if (time != 0) {
            // Converts ms to seconds; for example 1234 ms gives 1.234.
            double backTime = time / 1000;
            // A negative duration is reported as -1 and not as its value.
            if (backTime < 0) {
                backTime = -1;
            }
            if (backTime > limitTime) {
                backTime = limitTime;
            }
            // Fill reports carry fillTime; request-fail reports carry backTime plus the error code
            // as a string and the message.
            if (upType == 2) {
                String.format(Locale.US, "%.1f", backTime);
                reportMap.put("fillTime", backTime);
            } else if (upType == 23) {
                reportMap.put("backTime", backTime);
                reportMap.put("error_code", errorInfo + "");
                reportMap.put("error_msg", errorMessage);
            }
        }
        // Show-error reports carry error fields whatever the time is.
        if (upType == 26) {
            //展示异常
            reportMap.put("error_code", errorInfo + "");
            reportMap.put("error_msg", errorMessage);
        }
        log(" upType : " + upType + " adzType : " + adChildConfig.adzType + " idValue : " + pPlatId + " platformId:" + adChildConfig.platformId + " pPlatId " + adChildConfig.pPlatId + " adzId : " + adChildConfig.adzId);
        //满足以下条件时，上传gameid相关参数
        if (upType == 3 || upType == 4 || upType == 16) {
            // Shows add game value params for the ad code; clicks and completions add the general
            // game params.
            if (upType == 3) {
                reportMap.putAll(AdEventReporter.getInstance().getGameValueParam(adChildConfig.adzCode));
            } else {
                reportMap.putAll(AdEventReporter.getInstance().getGameParam());
            }
        }
        // On show: save the show time for play-time reports, cancel the pending show timeout, and
        // attach bidding results.
        if (upType == 3) {
            // 记录展示时间，关闭时用于计算播放时长
            if (4 == adChildConfig.adzType) {
                log("Tradplus 子平台 存储视频播放时间 ");
                // Clearing first keeps one show at a time; a new video show replaces any show that
                // was never closed.
                videoShowTimeMap.clear();
                videoShowTimeMap.put("videoShowTime", String.valueOf(System.currentTimeMillis() / 1000));
                videoShowTimeMap.put("idValue", pPlatId);
            } else if (1 == adChildConfig.adzType) {
                log("Tradplus 子平台 存储插屏播放时间");
                interShowTimeMap.clear();
                interShowTimeMap.put("interShowTime", String.valueOf(System.currentTimeMillis() / 1000));
                interShowTimeMap.put("idValue", pPlatId);
            }
            // Cancels the timeout posted by postShowTimeOut for the same adzCodeNum, so a show in
            // time sends no timeout report.
            removeShowTimeOut(AdsSceneManager.getInstance().getAdzCodeNum(adChildConfig.adzCode));
            // The bidding result is used once: merged into this show report and then removed.
            Map<String, String> winPriceMap = childWinPriceMaps.get(pPlatId);
            if (winPriceMap != null) {
                reportMap.putAll(winPriceMap);
                childWinPriceMaps.remove(pPlatId);
            }
        }
        // Scene data is added after every other field, just before sending.
        AdsSceneManager.getInstance().updateSceneAdzCode(reportMap, upType, adChildConfig.adzCode);

        // Show reports go out in real time; all other types use the normal report path.
        if (upType == 3) {
            AdEventReporter.getInstance().reportEventSeverRealTime(reportMap);
        } else {
            AdEventReporter.getInstance().reportEventSever(reportMap);
        }
        // Completion (16) maps to event type 5; otherwise the event type is one lower, for example
        // show 3 becomes 2 and click 4 becomes 3.
        if (upType == 16) {
            adsOnNewEvent(5, adChildConfig, "");
        } else {
            adsOnNewEvent(upType - 1, adChildConfig, creativeIdValue);
        }
        // Updates ad level counters: interstitial-style shows and clicks, or video completions,
        // excluding interstitials shown as video from the interstitial counters.
        if (upType == 3 && !isIntToVideo(adChildConfig)
                && (adChildConfig.adzType == 1 || isVideoToInt(adChildConfig))) {
            AdsParamsHelper.handleAdsLevel("inters_show_level");
        } else if (upType == 4 && !isIntToVideo(adChildConfig)
                && (adChildConfig.adzType == 1 || isVideoToInt(adChildConfig))) {
            //点击插屏或激励转插屏，记录插屏点击等级
            AdsParamsHelper.handleAdsLevel("inters_click_level");
        } else if (upType == 16 //视频完成记录视频等级
                && (adChildConfig.adzType == 4
                || isIntToVideo(adChildConfig))) {
            AdsParamsHelper.handleAdsLevel("video_click_level");
        }
    }

    /**
     * Base params for the newer analytics events.
     */
    private HashMap<String, Object> createBaseNewEvent(AdChildConfig adChildConfig) {
        return AdsParamsHelper.newEventParamsMap(adChildConfig);
    }

    /**
     * Base params for server reports; the fixed 6 is passed along with the config and type.
     */
    private HashMap<String, Object> getReportMap(AdChildConfig adChildConfig, int upType) {
        return AdsParamsHelper.newAdsReportParamsMap(adChildConfig, upType, 6);
    }

    /**
     * True when an interstitial config is played as a rewarded video.
     */
    private boolean isIntToVideo(AdChildConfig adChildConfig) {
        return AdsParamsHelper.isIntToVideo(adChildConfig);
    }

    /**
     * True when a rewarded video config is played as an interstitial.
     */
    private boolean isVideoToInt(AdChildConfig adChildConfig) {
        return AdsParamsHelper.isVideoToInt(adChildConfig);
    }

    /**
     * Prefixes every debug log with TAG.
     */
    private void log(String log) {
        DauLogger.LogD(TAG + log);
    }

    /**
     * Overwrites any creative id saved earlier for the id.
     */
    private void saveCreativeId(String pPlatId, String creativeId) {
        creativeIdMap.put(pPlatId, creativeId);
    }

    public void cleanCreativeId(String pPlatId) {
        creativeIdMap.remove(pPlatId);
    }

    /**
     * Returns null when no creative id is saved or after cleanCreativeId.
     */
    public String getCreativeId(String pPlatId) {
        return creativeIdMap.get(pPlatId);
    }

    /**
     * tradPlus平台竞价上报
     *
     * @param pPlatId 保持原始使用的广告实体的特征值
     * @param price   TradPlus竞价价格
     */
    public void reportPrice(String pPlatId, String price, String platformName) {
        // Reports the bid price as type 22 with price type 1; the price string is converted to a
        // double in reportSever.
        reportSever(pPlatId, 22, price, 1, platformName);
    }


    /**
     * Arms a show timeout keyed by the ad code number; if no show report arrives in time,
     * ShowTimeoutHandler reports the timeout.
     */
    public void postShowTimeOut(String idValue, String platformName) {
        AdChildConfig adChildConfig = getChildConfig(platformName, idValue, false);
        if (adChildConfig != null) {
            int adzCodeNum = AdsSceneManager.getInstance().getAdzCodeNum(adChildConfig.adzCode);
            // Codes that map to 0 or less are ignored, since the number is used as both the
            // message what and the map key.
            if (adzCodeNum <= 0)
                return;
            if (mShowTimeoutHandler != null) {
                // Only one config is kept per code; a later call for the same code replaces the
                // earlier one.
                mDisplayingConfig.put(adzCodeNum, adChildConfig);
                // Messages for the same code stack up, but removeShowTimeOut clears all of them at
                // once.
                mShowTimeoutHandler.sendEmptyMessageDelayed(adzCodeNum,
                        AdsSceneManager.getInstance().getShowOutTime(adChildConfig.showTimeOut));
            }
        }
    }

    /**
     * Removes every pending timeout for the code; a code with no pending message is a no-op.
     */
    public void removeShowTimeOut(int adzCodeNum) {
        if (mShowTimeoutHandler != null) {
            mShowTimeoutHandler.removeMessages(adzCodeNum);
        }
    }

    /**
     * Server report of type 24, with scene data added.
     */
    private void reportShowTimeOut(AdChildConfig adChildConfig) {
        HashMap<String, Object> reportMap = getReportMap(adChildConfig, 24);
        AdsSceneManager.getInstance().updateSceneAdzCode(reportMap, 24, adChildConfig.adzCode);
        AdEventReporter.getInstance().reportEventSever(reportMap);
    }


    /**
     * Reports video play time only when the close is for the id that was last shown; any other
     * close just clears the saved show.
     */
    private void reportVideoCloseTime(AdChildConfig adChildConfig, String index) {
        String value = "";
        if (videoShowTimeMap.containsKey("idValue")) {
            value = videoShowTimeMap.get("idValue");
        }
        // For example a show saved with id "a" followed by a close for "b" clears the map and
        // reports nothing.
        if (!TextUtils.isEmpty(value) && TextUtils.equals(value, index)) {
            // Stays -1 when no show time was stored, so reportPlayTime skips it.
            long itstCloseTime = -1;
            if (videoShowTimeMap.containsKey("videoShowTime")) {
                itstCloseTime = System.currentTimeMillis() / 1000 -
                        ObjectConverter.ObjectToLongDef(videoShowTimeMap.get("videoShowTime"), 0L);
                videoShowTimeMap.clear();
            }
            // For example a show at 1000 s closed at 1042 s reports itstCloseTime 42.
            reportPlayTime(adChildConfig, itstCloseTime);
        } else {
            // Clears the map on a mismatch, so the next close cannot match this show either.
            videoShowTimeMap.clear();
        }
    }

    /**
     * Drops negative durations and caps long ones at 3600 s, so a two-hour gap reports 3600.
     */
    private void reportPlayTime(AdChildConfig adChildConfig, long closeTime) {
        if (closeTime < 0) {
            return;
        }
        if (closeTime > 3600) {
            closeTime = 3600;
        }
        // Server report of type 13, with scene data added before the duration is set.
        HashMap<String, Object> reportMap = getReportMap(adChildConfig, 13);
        AdsSceneManager.getInstance().updateSceneAdzCode(reportMap, 13, adChildConfig.adzCode);
        reportMap.put("itstCloseTime", closeTime);
        AdEventReporter.getInstance().reportEventSever(reportMap);
    }

    /**
     * Same matching as reportVideoCloseTime, using the interstitial show data.
     */
    private void reportInterCloseTime(AdChildConfig adChildConfig, String index) {
        String interShowId = "";
        if (interShowTimeMap.containsKey("idValue")) {
            interShowId = interShowTimeMap.get("idValue");
        }
        // Only a close for the id that was last shown is timed.
        if (!TextUtils.isEmpty(interShowId) && TextUtils.equals(interShowId, index)) {
            long itstCloseTime = -1;
            if (interShowTimeMap.containsKey("interShowTime")) {
                itstCloseTime = System.currentTimeMillis() / 1000 -
                        ObjectConverter.ObjectToLongDef(interShowTimeMap.get("interShowTime"), 0L);
                interShowTimeMap.clear();
            }
            // The duration is in whole seconds, since both times are divided by 1000.
            reportPlayTime(adChildConfig, itstCloseTime);
        } else {
            interShowTimeMap.clear();
        }
    }
}
