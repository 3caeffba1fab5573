/*
 * Wraps the AppsFlyer SDK as a process-wide singleton for attribution, retention, level, revenue
 * and uninstall-token events. initSDK stores the Application and delay flag and then runs initAF,
 * which configures the SDK, calls start and schedules up to ten attempts to cache the AppsFlyer
 * UID in shared preferences. When delayed reporting is requested, reportEnabled stays false until
 * either the 4-minute timer or manualStartLogSession sets the customer id and logs the session.
 * Next-day, online-level and revenue events check reportEnabled first; a next-day call that
 * arrives during the delay is remembered and replayed afterwards. Each SDK result for init and for
 * every sent event can be mirrored as an af_callback analytics event.
 */
package app.analytics2;

import app.AdsConfig;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.ObjectConverter;
import app.util.AnalyticsFacade;
import app.util.Logger2;
import app.util.LauncherDayTracker;
import app.util.UnionIdUtils;
import app.util.AesUtils;
import app.util.ScreenUtils;
import app.util.ChannelUtil;
import app.analytics3.TraceRecorder;
import miteVio.GameActManager;
import privacy.ConsentHelper;
import crypto.StringDecryptor;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocalConfigUtil;
import com.common.common.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerManager {
    /**
     * Used with double-checked locking in getInstance, so a thread that skips the synchronized
     * block still sees a fully constructed manager.
     */
    private static volatile AppsFlyerManager instance;
    public boolean initialized = false;
    /**
     * Gates the next-day, online-level and revenue events. startAppsFlyer sets it to the inverse
     * of delayReportRequested, and reportDelayedInit or manualStartLogSession later sets it to
     * true.
     */
    private boolean reportEnabled = false;
    private boolean delayReportDone = false;
    /**
     * Records that a next-day report was refused while reporting was disabled, so
     * reportNextDayIfPending can replay it once the delay ends.
     */
    private boolean pendingNextDayReport;
    /**
     * Set only in initSDK before initAF runs, so it decides whether init waits for a customer user
     * id or sets one immediately.
     */
    private boolean delayReportRequested = false;
    public String appsFlyerId;
    private Application application;

    /**
     * Bound to the main looper, so UID retries and the 4-minute delay timer run on the main
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 总次数  10
     **/

    private final int MAX_RETRY_COUNT = 10;
    private final int INITIAL_RETRY_COUNT = 0;
    /**
     * Starts at MAX_RETRY_COUNT and counts down once per UID attempt. retryGetAppsFlyerId compares
     * it with MAX_RETRY_COUNT to make the first attempt run immediately.
     */
    private int retryCount = MAX_RETRY_COUNT;
    /**
     * Stays null until the first read, then caches the online switch for the life of the
     * singleton.
     */
    public Boolean reportEventState;

    private static final Object lock = new Object();

    /**
     * Reads online param report_af_event_state with a default of 0; any non-zero value enables
     * af_callback reports for sent events. Later changes to the online value are not seen once the
     * result is cached.
     */
    private boolean isReportEventEnabled() {
        if (reportEventState == null) {
            int State = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams("report_af_event_state"), 0);
            reportEventState = State == 0 ? false : true;
        }
        return reportEventState;
    }

    private void startAppsFlyer() {
        ContextWrapper act = GameActManager.getInstance().getAct();
        // Prefers the current game activity as the start context and falls back to the stored
        // Application when there is none.
        Context ct = act == null ? this.application : act;
        // Init callbacks report track_init success or fail, with the error code and message, and
        // then begin the UID retry loop in either case.
        AppsFlyerLib.getInstance().start(ct, null, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                trackCallback("track_init", "success", null, null, null);
                retryGetAppsFlyerId();
            }

            @Override
            public void onError(int i, @NonNull String s) {
                trackCallback("track_init", "fail", null, i + "", s);
                retryGetAppsFlyerId();
            }
        });
        // Runs right after start is requested. With delay requested, events stay blocked until the
        // delay is ended.
        reportEnabled = !delayReportRequested;
    }

    public static AppsFlyerManager getInstance() {
        if (instance == null) {
            synchronized (lock.getClass()) {
                if (instance == null) {
                    instance = new AppsFlyerManager();
                }
            }
        }
        return instance;
    }

    /**
     * The first post has delay 0 because retryCount still equals MAX_RETRY_COUNT. Each run
     * decrements the count and posts again 30 s later while the UID is empty. Starting at 10, that
     * allows at most ten attempts, the last one when the count reaches 0.
     */
    private void retryGetAppsFlyerId() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                log("getAppsFlyerIdRetry CURR_RETRY_COUNT " + retryCount);
                getOrCreateAppsFlyerId();
                retryCount--;
                if (TextUtils.isEmpty(appsFlyerId) && retryCount > 0) {
                    retryGetAppsFlyerId();
                }
            }
        }, retryCount == MAX_RETRY_COUNT ? INITIAL_RETRY_COUNT : 30 * 1000L);
    }

    /**
     * Builds the af_callback payload. Keys are added only for non-empty inputs, and errotype is
     * included only when the error code string parses as an int.
     */
    private void trackCallback(String type, String status, String event, String er, String msg) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status);
        }
        if (!TextUtils.isEmpty(event)) {
            map.put("name", event);
        }

        if (!TextUtils.isEmpty(er)) {
            try {
                map.put("errotype", Integer.parseInt(er));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(msg)) {
            // Messages longer than 200 characters are cut to their first 198. For example, a
            // 250-character message is sent as 198 characters.
            if (msg.length() > 200) {
                String truncatedMessage = msg.substring(0, 198);
                map.put("error_msg", truncatedMessage);
            } else {
                map.put("error_msg", msg);
            }
        }

        AnalyticsFacade.onNewEvent("af_callback", map, new int[]{1});
    }

    /**
     * The value stored in shared preferences wins. Only when it is empty is the UID taken from the
     * SDK and written back, so later calls skip the SDK query.
     */
    private String getOrCreateAppsFlyerId() {
        appsFlyerId = sharedPrefs()
                .getString(application, "APPSFLY_ID", "");
        if (TextUtils.isEmpty(appsFlyerId)) {
            appsFlyerId = AppsFlyerLib.getInstance()
                    .getAppsFlyerUID(UserApp.curApp());
            sharedPrefs().setString(application, "APPSFLY_ID",
                    appsFlyerId);
            log(appsFlyerId + "");
        }
        return appsFlyerId;
    }

    /**
     * For a channel that is non-null and does not contain "google", the SDK's own IMEI and Android
     * ID collection is turned off and the values from DevicesUtils are passed in instead. OAID
     * collection is added above API 28. A null or google channel leaves the SDK defaults
     * untouched.
     */
    public void checkCollectIMEI() {
        String channel = ChannelUtil.instance().getAppChannel();
        if (channel == null || channel.contains("google")) {
        } else {
            AppsFlyerLib.getInstance().setCollectIMEI(false);
            AppsFlyerLib.getInstance().setCollectAndroidID(false);
            AppsFlyerLib.getInstance().setImeiData(DevicesUtils.getIMEI());
            AppsFlyerLib.getInstance().setAndroidIdData(DevicesUtils.getAndroidId());
            if (Build.VERSION.SDK_INT > 28) {
                AppsFlyerLib.getInstance().setCollectOaid(true);
            }
        }
    }

    private static final String cipherKeyOne = crypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String cipherKeyTwo = crypto.StringDecryptor
            .decrypt(new byte[]{}, new byte[]{});
    /**
     * 解密加密过的key
     */
    public String getBase64Decode(String base64DecodeKey) {
        try {
            // The decryption key is derived once and cached in decryptKey. Each call then reverses
            // the input string and AES-decrypts it. Any exception results in an empty string.
            if (TextUtils.isEmpty(decryptKey)) {
                decryptKey = AesUtils.decrypt(emptyValue, cipherIv, null);
            }
            return new String(AesUtils.decrypt(ScreenUtils.getReverseString(base64DecodeKey), decryptKey, cipherIv));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Configures the SDK in this order: dev key, host, init, device-id collection, debug logging,
     * customer-id handling. It then marks the manager initialized and starts the SDK.
     */
    public void initAF(final Application app) {
        logD("开始AF性能事件【performance_AF_INIT_TIME】时间统计");//统计AF性能事件上报
        String key = AdsConfig.getAdsContantValueString("APPSFLYER_ID",
                getBase64Decode(""));
        // Falls back to the decoded default when the ads config holds an empty APPSFLYER_ID.
        if (TextUtils.isEmpty(key)) {
            key = getBase64Decode("");
        }
        if (!TextUtils.isEmpty(emptyValue)) {
            Logger2.LogD("COM-AppsFlyerProvider", "New af route host make effects!");
            AppsFlyerLib.getInstance().setHost("" + "", "");
        } else {
            Logger2.LogD("COM-AppsFlyerProvider", "Default af route host make effects!");
        }
        AppsFlyerLib.getInstance().init(key, null, app);
        checkCollectIMEI();
        if (UserApp.isDebugVersion() || Logger2.isShowLog()) {
            logD("");
            AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);
            AppsFlyerLib.getInstance().setDebugLog(true);
        }
        // With delay, the SDK waits for a customer user id before sending data. Outside the
        // foreign local config a 240,000 ms (4-minute) timer ends the delay on its own; in the
        // foreign config only manualStartLogSession ends it.
        if (this.delayReportRequested) {
            AppsFlyerLib.getInstance().waitForCustomerUserId(true);
            // 非海外配置下，4分钟后自动结束延时上报
            if (!LocalConfigUtil.isLocalConfigInForeign()) {
                mainHandler.postDelayed(() -> reportDelayedInit(), 4 * 60 * 1000L);
            }
        } else {
            // Without delay, the customer user id is set at once as the device id and the Umeng
            // app key joined by "|".
            AppsFlyerLib.getInstance().setCustomerUserId(DevicesUtils.getDeviceId() + "|" + UnionIdUtils.getInstance().getUmengAppKey());
            logDNoRemove("AppsFlyer init success");
        }
        // Set before start so that a second initSDK call returns early even if start fails.
        this.initialized = true;
        startAppsFlyer();
    }

    /**
     * Timer path for ending the delay: it sets the customer id and logs the session, enables
     * reporting, and replays a pending next-day report.
     */
    private void reportDelayedInit() {
        this.delayReportDone = true;
        logD("延时上报结束");
        AppsFlyerLib.getInstance().setCustomerIdAndLogSession(DevicesUtils.getDeviceId(false) + "|" + UnionIdUtils.getInstance().getUmengAppKey(), application);
        this.reportEnabled = true;
        logDNoRemove("AppsFlyer init success");
        reportNextDayIfPending();
    }

    public void initSDK(Application app, boolean delayReport) {
        if (this.initialized) {
            log("已经初始化AF直接返回");
            return;
        }
        // The delay flag and Application are stored before initAF, because initAF, startAppsFlyer
        // and the preference reads rely on them.
        this.delayReportRequested = delayReport;
        this.application = app;
        logD("AppsFlyer init begin ,是否延时:" + delayReport);
        this.initAF(app);
    }

    public void manualStartLogSession() {
        log("调用主动触发延时");
        // Has an effect only while a requested delay is still open. Calls made without delay, or
        // after the timer has fired, just log the state and return.
        if (!this.delayReportRequested || this.delayReportDone) {
            log("主动触发延时结束失败..." + "delayReport.>" + this.delayReportRequested + "<...." + "isDelayDone>" + this.delayReportDone);
            return;
        }
        // Consent is applied before the session is logged, so the first session request carries
        // the consent settings.
        updateConsent();
        AppsFlyerLib.getInstance().setCustomerIdAndLogSession(DevicesUtils.getDeviceId(false) + "|" + UnionIdUtils.getInstance().getUmengAppKey(), application);
        this.reportEnabled = true;
        this.delayReportDone = true;
        log("主动触发延时结束....");
        logDNoRemove("AppsFlyer init success");
        reportNextDayIfPending();
    }

    /**
     * Replays the next-day check with the current app context once reporting is enabled.
     */
    private void reportNextDayIfPending() {
        if (pendingNextDayReport) {
            onEventNextDayStart(UserApp.curApp());
        }
    }

    /**
     * Consent is set only under the foreign local config. UMP turns on TCF data collection;
     * otherwise users in the EEA or an unknown region get GDPR consent built from the two
     * ConsentHelper checks, and all others get non-GDPR consent.
     */
    private void updateConsent() {
        if (!LocalConfigUtil.isLocalConfigInForeign()) {
            log("local is not in foreign,return !");
            return;
        }
        if (ConsentHelper.isUMP()) {
            AppsFlyerLib.getInstance().enableTCFDataCollection(true);
        } else {
            AppsFlyerConsent afc;
            if (ConsentHelper.locationInEeaOrUnknown()) {
                boolean hasConsentForDataUsage = ConsentHelper.canCollectDataInEEA(UserApp.curApp());
                boolean hasConsentForAdsPersonalization = ConsentHelper.isAllowShowPersonalAds(UserApp.curApp());
                log("In eea hasConsentForDataUsage = " + hasConsentForDataUsage + ", hasConsentForAdsPersonalization = " + hasConsentForAdsPersonalization);
                afc = AppsFlyerConsent.forGDPRUser(hasConsentForDataUsage, hasConsentForAdsPersonalization);
            } else {
                log("Not in eea hasConsentForDataUsage ");
                afc = AppsFlyerConsent.forNonGDPRUser();
            }
            AppsFlyerLib.getInstance().setConsentData(afc);
        }
    }

    /**
     * Wraps a plain event in a one-entry params map whose value is 1, then sends it through the
     * three-argument onEvent.
     */
    public void onEvent(Context ctx, String eventName) {
        Map<String, Object> params = new HashMap<>();
        params.put("", 1);
        onEvent(ctx, eventName, params);
    }

    public void onEventNextDayStart(Context context) {
        // While reporting is disabled, the request is remembered instead of dropped and is
        // replayed when the delay ends.
        if (!reportEnabled) {
            pendingNextDayReport = true;
            log("AF延迟没有结束onEventNextDayStart直接return");
            return;
        }
        pendingNextDayReport = false;
        int launcherDays = LauncherDayTracker.getInstance().getLauncherDays(context);
        // One preference flag per launch day. For example, a third-day launch reads common_3_day
        // and, if it is not yet true, sends day_3_start once.
        String key = "common_" + launcherDays + "_day";
        String result = sharedPrefs().getString(application, key,
                String.valueOf(false));
        if (!ObjectConverter.ObjectToBoolean(result)) {
            // Only days 1 to 7 are reported and flagged. Other days set no flag, so they are
            // checked again on every call.
            if (launcherDays >= 1 && launcherDays <= 7) {
                String ev = "day_" + launcherDays + "_start";
                onEvent(context, ev);
                // 统计次日上报
                TraceRecorder.onEventBundle(ev, new Bundle());
                // The flag is written after both sends, which keeps the same day from being
                // reported twice.
                sharedPrefs().setString(application, key, String.valueOf(true));
            } else {
                log("" + launcherDays + "天打开，不用上报");
            }
        } else {
            log(launcherDays + "日留存已经上报");
        }
    }

    /**
     * Only logs the time; nothing is sent to AppsFlyer.
     */
    public void onEventOnLineTime(Long time, int level) {
        logD("AF获取用户时长：" + time);
    }

    /**
     * Sends af_level_achieved with af_level, plus a time_level_<level> event to both AppsFlyer and
     * TraceRecorder. For example, level 5 produces time_level_5.
     */
    public void onEventOnLineTimeNum(int level) {
        if (!reportEnabled) {
            log("AF延迟没有结束onEventTimeStaticByAppsflyer直接return");
            return;
        }

        UserApp app = UserApp.curApp();
        Map<String, Object> params = new HashMap<>();
        params.put("af_level", level);

        onEvent(app, "af_level_achieved", params);
        String eventName = "time_level_" + level;
        onEvent(app, eventName);
        // 统计在线时间
        TraceRecorder.onEventBundle(eventName, new Bundle());
        log("上报给AF服务器时长事件级：" + level);
    }

    public void onEventRevenue(Context ctx, Float amount, String contentType, String contentId, String currency) {
        if (!reportEnabled) {
            log("AF延迟没有结束onEventRevenueProtected直接return");
            return;
        }

        // -1 marks a missing online value. Ads config is tried next, and 0.7 is used when that
        // value is absent or not a float.
        float proportion = ObjectConverter.ObjectToFloatDef(OnlineConfig.getOnlineConfigParams("revenue_proportion"), -1f);
        if (proportion == -1f) {
            String val = AdsConfig.getAdsContantValueString("revenue_proportion", null);
            if (val != null) {
                try {
                    proportion = Float.parseFloat(val);
                } catch (NumberFormatException e) {
                    proportion = 0.7f;
                }
            } else {
                proportion = 0.7f;
            }
        }

        HashMap<String, Object> params = new HashMap<>();
        // The reported revenue is scaled by the proportion; for example, an amount of 10 with
        // proportion 0.7 is reported as about 7.0.
        params.put("af_revenue", amount * proportion);
        params.put("af_content_type", contentType);
        params.put("af_content_id", contentId);
        params.put("af_currency", currency);
        String EVENT_NAME = "in_app_purchase";
        onEvent(ctx, EVENT_NAME, params);
        logD("Appsflyer触发了收入统计"
                + "contentId/amount/proportion/currency/：" + contentId + "," + amount + "," + proportion + "," + currency
                + ";" );
    }

    /**
     * Not gated by reportEnabled, so the token is forwarded even during a delay.
     */
    public void updateServerUninstallToken(String token) {
        logD("updateServerUninstallToken：" + token);
        AppsFlyerLib.getInstance().updateServerUninstallToken(UserApp.curApp(), token);
    }

    /**
     * Has no reportEnabled check of its own, so direct callers, including the delegate's onEvent
     * methods, send events even while the delay is open. Only the callers shown here check the
     * gate.
     */
    public void onEvent(Context ctx, String eventName,
                        Map<String, Object> params) {
        // A null context drops the event with only a log line.
        if (ctx == null) {
            log("AF事件上报,ctx为空");
            return;
        }
        AppsFlyerLib.getInstance().logEvent(ctx, eventName, params, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                // The SDK result is mirrored as a send_event af_callback only when the online
                // switch is on.
                if (isReportEventEnabled()) {
                    trackCallback("send_event", "success", eventName, null, null);
                }
            }

            @Override
            public void onError(int i, @NonNull String s) {
                if (isReportEventEnabled()) {
                    trackCallback("send_event", "fail", eventName, i + "", s);
                }
            }
        });
        log("" + eventName
                + (params != null ? (",param" + params.toString()) : ""));
    }

    /**
     * Same as logD; all three AppsFlyer log helpers share the COM-AppsFlyerProvider tag.
     */
    public static void log(String content) {
        logD(content);
    }

    public static void logD(String content) {
        Logger2.LogD("COM-AppsFlyerProvider", content);
    }

    /**
     * Goes through Logger2.noRemoveLogD rather than LogD, and is used for the init-success lines.
     */
    public static void logDNoRemove(String content) {
        Logger2.noRemoveLogD("COM-AppsFlyerProvider", content);
    }

    public static void logFB(String content) {
        Logger2.LogD("Friebase", content);
    }

    /**
     * Filled lazily by getBase64Decode on its first call.
     */
    private String decryptKey = null;
    private final String emptyValue = "";
    private final String cipherIv = "0000000000000000";


    /**
     * Looked up on every use, so the manager keeps no reference to the preference store.
     */
    private SharedPreferencesUtil sharedPrefs() {
        return SharedPreferencesUtil.getInstance();
    }
}
