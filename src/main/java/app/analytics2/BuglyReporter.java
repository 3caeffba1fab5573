/*
 * Implements BuglyProvider on top of Tencent Bugly crash reporting. initBugly configures Bugly
 * once with channel, model, device id, ANR capture and a crash callback. On a crash the callback
 * sets exceptionHappened, sends an app_exception analytics event, and returns extra key-values
 * that Bugly attaches to the report. These cover locale, install info, network, game mode, memory
 * use, and the timestamped extras the game set through setExceptionExtrasFromGameStatic, which are
 * cleared after each crash. Catched exceptions and APM calls are passed straight on to CrashReport
 * and APMHelper.
 */
package app.analytics2;

import app.AdsConfig;
import app.UserAppHelper;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import app.util.MemoryUtil;
import app.util.ToastUtils;
import app.util.AnalyticsFacade;
import app.util.Logger2;
import app.util.ScreenUtils;
import app.util.AppInstallInfo;
import app.util.ChannelUtil;
import app.gameconfig.NetworkInfo2;
import app.analytics3.StatisticFilter;
import apm.APMHelper;

import com.common.common.utils.DevicesUtils;
import com.common.route.statistic.bugly.BuglyProvider;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BuglyReporter implements BuglyProvider {
    /**
     * Set only when a non-empty BUGLY_ID is found, so a call made without an id leaves later calls
     * free to try again.
     */
    private boolean initialized;
    /**
     * Set by the crash callback and read by isHappenException; nothing here resets it.
     */
    private boolean exceptionHappened;
    /**
     * Game extras are keyed by the game's key, so setting the same key again replaces the earlier
     * value. The crash callback copies and then clears this map.
     */
    private final ConcurrentHashMap<String, String> exceptionExtras = new ConcurrentHashMap<>();

    /**
     * Null or empty text becomes an empty string, and text over 500 characters keeps its first
     * 500. For example, an 800-character stack is sent as 500 characters.
     */
    private String truncate(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.length() > 500 ? text.substring(0, 500) : text;
    }

    private Debug.MemoryInfo getMemoryInfo() {
        Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memInfo);
        return memInfo;
    }

    private String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * All values are in MB. Total PSS comes in KB and is divided by 1024, while the runtime and
     * native sizes come in bytes and are divided by 1,048,576. For example, 50,331,648 bytes of
     * used heap is reported as 48.
     */
    private String memoryInfoJson() {
        Debug.MemoryInfo info = getMemoryInfo();
        long maxMemory = Runtime.getRuntime().maxMemory();
        long value = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        JSONObject obj = new JSONObject();
        try {
            obj.put("", info.getTotalPss() / 1024);
            obj.put("heap_use_size", (int) (value / 1048576L));
            obj.put("heap_max_size", (int) (maxMemory / 1048576L));
            obj.put("native_use_size", (int) (Debug.getNativeHeapAllocatedSize() / 1048576L));
        } catch (JSONException e) {
            Logger2.LogD("CrashReport", "json exception:" + e.getMessage());
        }
        return obj.toString();
    }

    /**
     * Uses the Asia/Shanghai zone, so timestamps do not depend on the device's own time zone.
     */
    private String formatTime(long time) {
        return ScreenUtils.date2TimeStamp(time, "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("Asia/Shanghai"));
    }

    private void reportExceptionEvent(int exceptionType, String errorType, String errorMessage, String errorStack) {
        // With BUGLY_REPORT_EVENT set to false, exception types 0, 2 and 4 are skipped; every
        // other type is still sent.
        if (!AdsConfig.getAdsContantValueBool(
                "BUGLY_REPORT_EVENT", true)
                && (exceptionType == 0 || exceptionType == 2 || exceptionType == 4)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("exception_type", exceptionType);
        map.put("device_low_memory", MemoryUtil.sysLowMemory(UserAppHelper.curApp()));
        // Device total and available memory are converted from bytes to MB.
        map.put("device_memory_size", (int) (DevicesUtils.getTotalMemory(UserAppHelper.curApp()) / 1048576L));
        map.put("device_avail_memory_size", (int) (DevicesUtils.getAvailMemory(UserAppHelper.curApp()) / 1048576L));
        map.put("game_name", StatisticFilter.getInstance().getGameName());
        map.put("mode_name", StatisticFilter.getInstance().getModeName());
        map.put("mode_level", StatisticFilter.getInstance().getModeLevel());
        map.put("error_msg", truncate(errorMessage));
        map.put("error_stack", truncate(errorStack));
        AnalyticsFacade.onNewEvent("app_exception", map);
    }

    @Override
    public void reportException(int exceptionType, String errorType, String errorMessage, String errorStack,
                                boolean flag) {
        Logger2.LogD("COM-BuglyProvider", "reportException call ");
    }

    @Override
    public void setExceptionExtrasFromGameStatic(String key, String value) {
        long time = System.currentTimeMillis();
        // Stores the value as "<formatted time>:<value>", so each extra records when it was set.
        exceptionExtras.put(key, formatTime(time) + ":" + value);
    }

    @Override
    public boolean isHappenException() {
        return exceptionHappened;
    }

    @Override
    public boolean isSupportAPM() {
        return APMHelper.isSupportAPM(this);
    }

    @Override
    public void postCatchedException(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }

    @Override
    public void reportActiveEvent(String tag, Map params) {
        APMHelper.reportActiveEvent(this, tag, params);
    }

    @Override
    public void initBugly(Context context) {
        // A repeated call only logs an error and keeps the first configuration.
        if (initialized) {
            Logger2.LogE("COM-BuglyProvider","");
            return;
        }
        String buglyId = AdsConfig.getAdsContantValueString("BUGLY_ID", "");
        // An empty BUGLY_ID shows a long toast instead and leaves Bugly uninitialized.
        if (!TextUtils.isEmpty(buglyId)) {
            initialized = true;
            String deviceId = DevicesUtils.getDeviceId();
            final CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            strategy.setAppChannel(ChannelUtil.instance().getAppChannel());
            strategy.setDeviceModel(Build.MODEL);
            strategy.setDeviceID(deviceId);
            strategy.setEnableCatchAnrTrace(true);
            strategy.setEnableRecordAnrMainStack(true);
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    exceptionHappened = true;
                    reportExceptionEvent(crashType, errorType, errorMessage, errorStack);
                    long firstTime = AppInstallInfo.getInstance().getFirstInstallTime(context);
                    // Every value goes through nullToEmpty or String.valueOf, because
                    // ConcurrentHashMap throws on null values.
                    ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
                    map.put("sys_language", nullToEmpty(DevicesUtils.getOsLanguage(context)));
                    map.put("country", nullToEmpty(DevicesUtils.getOsCountryCode(context)));
                    map.put("install_ver", nullToEmpty(AppInstallInfo.getInstance().getInstallVersion(context)));
                    map.put("install_time", nullToEmpty(formatTime(firstTime)));
                    map.put("network", nullToEmpty(NetworkInfo2.checkNetworkType(context)));
                    map.put("game_name", nullToEmpty(StatisticFilter.getInstance().getGameName()));
                    map.put("mode_name", nullToEmpty(StatisticFilter.getInstance().getModeName()));
                    map.put("mode_level", String.valueOf(StatisticFilter.getInstance().getModeLevel()));
                    map.put("memory_info", memoryInfoJson());
                    // Game extras are added after the built-in keys, so an extra with the same key
                    // overrides the built-in value.
                    map.putAll(exceptionExtras);
                    Logger2.LogD("CrashReport", map.toString());
                    // Cleared after copying, so extras from one crash are not sent with the next
                    // one.
                    exceptionExtras.clear();
                    return map;//返回作为扩展数据上报的键值对
                }
            });
            boolean isDebug = UserAppHelper.isDebugVersion();
            // The app's debug flag is passed to Bugly init along with the prepared strategy.
            CrashReport.initCrashReport(context, buglyId, isDebug, strategy);
            // The user id reuses the device id already placed in the strategy, which keeps the two
            // consistent.
            CrashReport.setUserId(deviceId);
            CrashReport.setAllThreadStackEnable(context, true, true);
            Logger2.LogD("COM-BuglyProvider", "" + buglyId + "" + deviceId);
        } else {
            ToastUtils.getInstances()
                    .showToastLong(
                            context,
                            "");
        }
    }
}
