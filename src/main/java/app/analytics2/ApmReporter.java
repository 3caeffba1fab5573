/*
 * Connects the APM crash and event SDK to the app's own analytics. initBugly starts the SDK once,
 * and the configureApm callback wires in a logger, a common-parameter supplier, an event listener
 * and sampling rates. Each SDK event is forwarded to NDStatisticHelper. A synchronous event also
 * sets the exception flag and sends an app_exception record. Log files from the SDK go to OSS
 * through uploadFile. Extras set by the game are stored in a concurrent map and attached to every
 * event's common parameters, so they can be written and read from different threads.
 */
package app.analytics2;

import app.UserAppHelper;
import app.analytics3.NDStatisticHelper;
import app.analytics3.StatisticFilter;
import app.bridge.OssBridge;
import app.gameconfig.NetworkInfo2;
import config.OnlineConfigManager;
import app.util.AppInstallInfo;
import app.util.AnalyticsFacade;
import app.util.Logger2;
import app.util.MemoryUtil;
import app.util.ScreenUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.common.apm.Apm;
import com.common.apm.bean.EventBean;
import com.common.apm.interfaces.EventDataExtInterface;
import com.common.apm.interfaces.EventDataReportInterface;
import com.common.apm.interfaces.ILogger;
import com.common.apm.option.OptionConfig;
import com.common.common.utils.DevicesUtils;
import com.common.route.oss.OSSProvider;
import com.common.route.statistic.bugly.BuglyProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class ApmReporter implements BuglyProvider {
    private static final String TAG = "COM-BuglyProvider";

    /**
     * Guards initBugly so the SDK is only initialised once per instance.
     */
    private boolean bugInitialized;
    /**
     * Set from the SDK's report callback and read by isHappenException, so it is volatile to make
     * the write visible across threads.
     */
    private volatile boolean exceptionOccurred;
    /**
     * Written by setExceptionExtrasFromGameStatic and read while building common parameters for
     * each event, possibly on different threads.
     */
    private final ConcurrentHashMap<String,String> exceptionExtras = new ConcurrentHashMap<>();

    private void onApmConfig(Context context, OptionConfig builder) {
        configureApm(context, builder);
    }

    /**
     * Called by the SDK during Apm.init with its builder; everything here must be set before the
     * SDK finishes initialising.
     */
    private void configureApm(Context context,OptionConfig builder) {
        ILogger iLogger = (tag, msg, level) -> {
            logApmMessage(tag,msg,level);

        };
        // The SDK calls this supplier for extra fields, so device, install and game data are
        // rebuilt per call and reflect the current state.
        EventDataExtInterface eventDataExtInterface = () -> getCommonParams(context);
        EventDataReportInterface eventDataReportInterface = new EventDataReportInterface() {
            @Override
            public void eventDataReport(EventBean eventBean, boolean bSynchronous) {
                Logger2.LogD(TAG, "eventName:" +  eventBean.getEventName() + " params:" + eventBean.fieldsToString());
                // Synchronous reports set the exception flag and also produce an app_exception
                // analytics event, with an empty message and the SDK's crash type and stack.
                if (bSynchronous) {
                    exceptionOccurred = true;
                    reportAppException(eventBean.getCrashType(), "", eventBean.getCrashStack());
                }
                NDStatisticHelper.onApmEvent(eventBean.getEventName(), eventBean.fieldsToString());

                // After a synchronous report, NDStatisticHelper's pending APM events are flushed
                // within this same call.
                if (bSynchronous) {
                    NDStatisticHelper.flushApmEvents();
                }
            }

            @Override
            public boolean eventLogReport(String filePath, String fileName) {
                Logger2.LogD(TAG, "path:" + filePath + " fileName:" + fileName);
                return uploadFile(filePath, fileName);
            }
        };

        builder.setDeviceId(DevicesUtils.getDeviceId());

        builder.setDebugMode(UserAppHelper.isDebugVersion());
        builder.setBigImageReport(false);

        builder.setEventDataExtInterface(eventDataExtInterface);
        builder.setEventDataReportListener(eventDataReportInterface);
        builder.setLogger(iLogger);

        // Defaults used when the online parameter is missing, empty or unparsable; the early
        // returns and the catch below all leave these in place.
        builder.setSampling(100, 100, 100, 50);
        String sampling = OnlineConfigManager.getConfigParams("APMReport_sampling");
        Logger2.LogD(TAG, "sampling:" + sampling);
        if (TextUtils.isEmpty(sampling)) {
            return;
        }
        // The online value is a JSON object whose keys Javacrash, Nativecrash, ANR and Error each
        // override one rate, and absent keys keep their default; for example {"ANR":20} changes
        // only the ANR rate.
        try {
            Type type = new TypeToken<Map<String, Integer>>() {}.getType();
            // 解析 JSON 字符串，获取各项采样率
            Map<String, Integer> map = new Gson().fromJson(sampling, type);
            if (map == null) {
                return;
            }
            Integer javaCrashSampling = map.get("Javacrash");
            if (javaCrashSampling != null) {
                builder.setJavaCrashSampling(javaCrashSampling);
            }
            Integer nativeCrashSampling = map.get("Nativecrash");
            if (nativeCrashSampling != null) {
                builder.setNativeCrashSampling(nativeCrashSampling);
            }
            Integer anrSampling = map.get("ANR");
            if (anrSampling != null) {
                builder.setAnrSampling(anrSampling);
            }
            Integer errorSampling = map.get("Error");
            if (errorSampling != null) {
                builder.setErrorSampling(errorSampling);
            }
        } catch (Exception e) {
            Logger2.LogD(TAG, "parse sampling error: " + e.getMessage());
        }
    }

    /**
     * Extras are added after the fixed keys, so an extra with the same name (for example
     * "network") replaces the built-in value.
     */
    private ArrayMap<String, Object> buildCommonParams(Context context) {
        String sysLang = DevicesUtils.getOsLanguage(context);
        String sysCountry = DevicesUtils.getOsCountryCode(context);
        String installVer = AppInstallInfo.getInstance().getInstallVersion(context);
        String installRaw = formatTimestamp(AppInstallInfo.getInstance().getFirstInstallTime(context));
        String network = NetworkInfo2.checkNetworkType(context);
        ArrayMap<String, Object> params = new ArrayMap<>(8);
        params.put("sys_language", sysLang);
        params.put("country", sysCountry);
        params.put("install_ver", installVer);
        params.put("install_time", installRaw);
        params.put("network", network);
        params.put("game_name", StatisticFilter.getInstance().getGameName());
        params.put("mode_name", StatisticFilter.getInstance().getModeName());
        // Sent as a string here, while reportAppException sends mode_level as the raw value.
        params.put("mode_level", String.valueOf(StatisticFilter.getInstance().getModeLevel()));
        if(!exceptionExtras.isEmpty()) {
            Set<String> keys = exceptionExtras.keySet();
            for (String key : keys) {
                params.put(key, exceptionExtras.get(key));
            }
        }
        return params;
    }

    /**
     * Always formats in the Asia/Shanghai time zone, whatever the device zone is, so timestamps
     * from all devices line up.
     */
    private String formatTimestamp(long timestamp) {
        return ScreenUtils.date2TimeStamp(timestamp, "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @Override
    public void initBugly(Context context) {
        // Bugly APM 初始化
        if(context == null) {
            Logger2.LogE(TAG, "buglyPro init error! Context is null");
            return;
        }
        if(bugInitialized) {
            Logger2.LogE(TAG, "buglyPro has initialized !");
            return;
        }
        // The flag is set before Apm.init, so a later call is refused even if initialisation
        // itself failed.
        bugInitialized = true;
        Apm.init(context, (builder) -> onApmConfig(context, builder));
    }

    @Override
    public boolean isHappenException() {
        return exceptionOccurred;
    }

    @Override
    public boolean isSupportAPM() {
        return true;
    }

    @Override
    public void setExceptionExtrasFromGameStatic(String key, String value) {
        // The stored value becomes "<formatted time>:<value>". A repeated key overwrites the
        // earlier entry, so only the latest value per key is attached to events.
        long time = System.currentTimeMillis();
        exceptionExtras.put(key, formatTimestamp(time) + ":" + value);
    }

    @Override
    public void postCatchedException(Throwable e) {
        Apm.reportJavaException(e);
    }

    @Override
    public void reportException(int type, String name, String reason, String stackTrace, boolean quit) {
        Apm.reportU3dException(type, name, reason, stackTrace, quit);
    }

    @Override
    public void reportActiveEvent(String eventName, Map<String, Object> paramMap) {
        Apm.reportActiveEvent(eventName, paramMap);
    }

    private ArrayMap getCommonParams(Context context) {
        return buildCommonParams(context);
    }

    private static void logApmMessage(String tag, String msg, int level) {
        Logger2.LogD(tag, msg);
    }

    private void reportAppException(int code, String message, String stackTrace) {
        // Memory sizes are converted from bytes to whole megabytes by integer division, e.g.
        // 3221225472 / 1048576 = 3072.
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("exception_type", code);
        params.put("device_low_memory", MemoryUtil.sysLowMemory(UserAppHelper.curApp()));
        params.put("device_memory_size", (int)(DevicesUtils.getTotalMemory(UserAppHelper.curApp()) / (1024 * 1024)));
        params.put("device_avail_memory_size", (int)(DevicesUtils.getAvailMemory(UserAppHelper.curApp()) / (1024 * 1024)));
        params.put("game_name", StatisticFilter.getInstance().getGameName());
        params.put("mode_name", StatisticFilter.getInstance().getModeName());
        params.put("mode_level", StatisticFilter.getInstance().getModeLevel());
        params.put("error_msg", truncate(message));
        params.put("error_stack", truncate(stackTrace));
        AnalyticsFacade.onNewEvent("app_exception", params);
    }

    /**
     * Null or empty input gives ""; input longer than 500 characters keeps only its first 500,
     * which bounds the size of error_msg and error_stack.
     */
    private String truncate(String value) {
        if(TextUtils.isEmpty(value)) {
            return "";
        }
        return value.length() > 500? value.substring(0, 500) : value;
    }

    /**
     * Returns false without uploading when either argument is empty or the file does not exist.
     */
    public boolean uploadFile(String filePath, String fileName) {
        if(TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        if (!new File(filePath).exists()) {
            return false;
        }
        // The one-element array lets the listener callbacks change a result the method can return.
        // It starts true, so false is returned only if onFailed runs before OssBridge.uploadFile
        // returns.
        boolean uploadResult[] = new boolean[1];
        uploadResult[0] = true;
        OssBridge.uploadFile("bugly", "ApmLog", fileName, filePath, true, new OSSProvider.OnUploadListener() {
            @Override
            public void onFailed(Exception exce) {
                uploadResult[0] = false;
                Logger2.LogD(TAG, fileName + " file upload fail:" + exce.getMessage());
            }
            @Override
            public void onSuccess() {
                uploadResult[0] = true;
                Logger2.LogD(TAG, fileName + " file upload sus");
            }
        });
        return uploadResult[0];
    }
}
