/*
 * A process-wide facade over NDAnalyticsSDK. initContext builds an NDConfig and creates the SDK
 * once. After that, the track, flush and timer calls forward to it; before that they are dropped,
 * and some of them also log an error. Host code can supply listeners that the SDK queries for the
 * send bulk size, the send interval, a calibration timestamp and a max package size. The bulk-size
 * and interval callbacks fall back to values set by hand, then to fixed defaults, and cache the
 * last value they returned.
 */
package com.common.newstatistic;

import android.content.Context;

import com.common.newstatistic.utils.RemoteService;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger2;

public class StatisticsAgent {
    private static final String LOGTAG = "NDStatistic.NDStatisticsAgent";
    private Integer sendIntervalMs;
    private Integer bulkSize;
    private IntervalListener intervalListener;
    private BulkSizeListener bulkSizeListener;
    private CalibrationTimeListener calibrationTimeListener;
    private PkgMaxListener pkgMaxListener;
    private CustomEventProvider customEventProvider;
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a half-built
     * object to another thread.
     */
    private static volatile StatisticsAgent instance;
    private NDAnalyticsSDK sdk;
    private boolean disablePlayInstallReferrer = false;

    public static StatisticsAgent getInstance(){
        if (instance == null) {
            synchronized (StatisticsAgent.class) {
                if (instance == null) {
                    instance = new StatisticsAgent();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 when no calibration listener is set.
     */
    long currentCalibrationTime() {
        if (calibrationTimeListener != null) {
            return calibrationTimeListener.getCalibrationTimeStamp();
        } else {
            return 0;
        }
    }

    /**
     * Returns 200 when no listener is set.
     */
    int currentMaxSize() {
        if (pkgMaxListener != null) {
            return pkgMaxListener.getMaxSize();
        } else {
            return 200;
        }
    }

    /**
     * Does nothing before initialization, unlike the track methods, which log an error.
     */
    public void flushAds() {
        if (sdk != null) {
            sdk.flushAds();
        }
    }

    public void flushApm() {
        if (sdk != null) {
            sdk.flushApm();
        }
    }

    public interface BulkSizeListener {
        int getBulkSize();
    }

    public interface CustomEventProvider {
        JSONObject getCustomGlobalEvent();
    }

    /**
     * Returns null when no provider has been registered.
     */
    JSONObject fetchCustomGlobalEvent() {
        if (customEventProvider != null) {
            return customEventProvider.getCustomGlobalEvent();
        } else {
            return null;
        }
    }

    /**
     * The provider is replaced on every call, even a repeated one. The SDK is built only once. If
     * NDConfig.getInstance returns null, the failure is logged and sdk stays null, so a later call
     * tries again. setDisablePlayInstallReferrer must be called before this method to have any
     * effect.
     */
    public void initContext(Context context, boolean isSupportApm, CustomEventProvider customEventProvider, RemoteService service) {
        setCustomEventProvider(customEventProvider);

        if (sdk == null) {
            NDConfig config = NDConfig.getInstance(context);
            if (config == null) {
                Logger2.e(LOGTAG, "NDConfig initialized fail");
            } else {
                // Every initialization uses the Asia/Shanghai zone as the default time zone,
                // whatever the device zone is.
                config.setDefaultTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                // 默认一直用正式服
                config.setMode(NDConfig.ModeEnum.NORMAL);
                // 按设置决定是否禁止获取play_install_referrer
                config.setDisablePlayReferrer(disablePlayInstallReferrer);
                config.setSupportAPM(isSupportApm);
                sdk = NDAnalyticsSDK.sharedInstance(config, service, new NDAnalyticsSDK.SendServerConfigListener() {
                    @Override
                    public int getSendServerBulkSize() {
                        int currentBulkSize;

                        // Resolution order: a listener wins, then a size set by hand, then 20. The
                        // result is written back to bulkSize and logged only when it changes. For
                        // example, with no listener and bulkSize null, the first call returns 20,
                        // logs it and stores it; the next call sees 20 == 20 and stays quiet. A
                        // listener's last value is kept in bulkSize after the listener is removed.
                        if (bulkSizeListener == null) {
                            currentBulkSize = (bulkSize == null ? 20 : bulkSize);
                        } else {
                            currentBulkSize = bulkSizeListener.getBulkSize();
                        }

                        // Because the null test comes first, the Integer is only unboxed when it
                        // is non-null.
                        if (bulkSize == null || bulkSize != currentBulkSize) {
                            if (Logger2.debugEnabled) {
                                Logger2.i(LOGTAG, "Current Send Server Bulk Size is == " + currentBulkSize);
                            }

                            bulkSize = currentBulkSize;
                        }

                        return currentBulkSize;
                    }

                    @Override
                    public int getSendServerIntervalTime() {
                        int currentIntervalTime;

                        // Same order as the bulk size, with a default of 60000 ms (one minute).
                        // The value is cached and logged only when it changes.
                        if (intervalListener == null) {
                            currentIntervalTime = (sendIntervalMs == null ? 60000 : sendIntervalMs);
                        } else {
                            currentIntervalTime = intervalListener.getInterval();
                        }

                        if (sendIntervalMs == null || sendIntervalMs != currentIntervalTime) {
                            if (Logger2.debugEnabled) {
                                Logger2.i(LOGTAG, "Current Send Server Interval Time is == " + currentIntervalTime + "(ms)");
                            }

                            sendIntervalMs = currentIntervalTime;
                        }

                        return currentIntervalTime;
                    }
                });
                // Clears any super properties as soon as the SDK is created.
                sdk.clearSuperProperties();
            }
        } else {
            Logger2.e(LOGTAG, "已经初始化SDK，请勿重复调用");
        }
    }

    /**
     * Pairs with preInitContext: that method deactivates the config and initializes it, and this
     * call later activates the same cached config.
     */
    public void initContextAfterPreInit(Context context) {
        NDConfig config = NDConfig.getInstance(context);
        if (config != null){
            config.activate();
        }
    }

    /**
     * Deactivates the config before initializing, so that initContextAfterPreInit can decide when
     * it becomes active.
     */
    public void preInitContext(Context context, boolean isSupportApm, CustomEventProvider customEventProvider, RemoteService service) {
        NDConfig config = NDConfig.getInstance(context);
        if (config != null) {
            config.deactivate();
        }
        initContext(context, isSupportApm, customEventProvider, service);
    }

    /**
     * Passing null lets the callback return the default of 20 again, but only while no listener is
     * set.
     */
    public void setBulkSize(Integer bulkSize) {
        if (Logger2.debugEnabled) {
            Logger2.i(LOGTAG, "Manual set Current Send Server bulk size is == " + bulkSize);
        }

        this.bulkSize = bulkSize;
    }

    public void setSendInterval(Integer intervalMs) {
        if (Logger2.debugEnabled) {
            Logger2.i(LOGTAG, "Manual set Current Send Server interval time is == " + intervalMs);
        }

        this.sendIntervalMs = intervalMs;
    }

    public void updateInstallReferrerString(String ref) {
        if (sdk != null) {
            sdk.updateInstallReferrerString(ref);
        } else {
            Logger2.e(LOGTAG, "请勿在初始化之前调用此方法");
        }
    }

    /**
     * A false result is logged as a duplicate of the current token.
     */
    public void updateFireBaseMessageToken(String token){
        if (sdk != null) {
            boolean isSuccess = sdk.updateFireBaseMessageToken(token);
            if (isSuccess){
                Logger2.d(LOGTAG, "更新Firebase token 成功");
            }else {
                Logger2.d(LOGTAG, "更新Firebase token 失败，已存在相同token");
            }
        } else {
            Logger2.e(LOGTAG, "请勿在初始化之前调用此方法");
        }
    }

    public void track(String eventName) {
        if (sdk != null){
            sdk.track(eventName);
        }
    }

    public void track(String eventName, JSONObject properties) {
        track(eventName, properties, null, false);
    }

    public void track(String eventName, JSONObject properties, Long duration) {
        track(eventName, properties, duration, false);
    }

    public void track(String eventName, JSONObject properties, boolean isRealTime) {
        track(eventName, properties, null, isRealTime);
    }

    /**
     * A duration is stored as "_duration" inside the caller's JSONObject, so that object is
     * changed. With null properties, the duration is dropped. A JSONException is printed and the
     * event is still sent.
     */
    public void track(String eventName, JSONObject properties, Long duration, boolean isRealTime) {
        if (sdk != null) {
            if (properties != null && duration != null) {
                try {
                    properties.put("_duration", duration);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            sdk.track(eventName, properties, isRealTime);
        } else {
            Logger2.e(LOGTAG, "请勿在初始化之前调用此方法");
        }
    }

    /**
     * Sends through the typed overload with the type "ADS", no duration and no real-time flag.
     */
    public void trackAds(String eventName, JSONObject properties) {
        track("ADS", eventName, properties, null, false);
    }

    public void trackApm(String eventName, JSONObject properties) {
        track("APM", eventName, properties, null, false);
    }

    /**
     * Takes the same steps as the untyped overload, but passes the track type through so the SDK
     * can route ADS and APM events separately.
     */
    public void track(String trackType, String eventName, JSONObject properties, Long duration, boolean isRealTime) {
        if (sdk != null) {
            if (properties != null && duration != null) {
                try {
                    properties.put("_duration", duration);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            sdk.track(trackType, eventName, properties, isRealTime);
        } else {
            Logger2.e(LOGTAG, "请勿在初始化之前调用此方法");
        }
    }

    public void track(String eventName, JSONObject properties, Date time) {
        track(eventName, properties, null, time, false);
    }

    public void track(String eventName, JSONObject properties, Long duration, Date time) {
        track(eventName, properties, duration, time, false);
    }

    /**
     * Lets the caller set the event time. The duration is handled as in the other overloads.
     */
    public void track(String eventName, JSONObject properties, Long duration, Date time, boolean isRealTime) {
        if (sdk != null) {
            if (properties != null && duration != null) {
                try {
                    properties.put("_duration", duration);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            sdk.track(eventName, properties, time, isRealTime);
        } else {
            Logger2.e(LOGTAG, "请勿在初始化之前调用此方法");
        }
    }

    /**
     * Also set on every call to initContext, which overwrites any earlier provider.
     */
    void setCustomEventProvider(CustomEventProvider customEventProvider) {
        this.customEventProvider = customEventProvider;
    }


    public void flush() {
        if (sdk != null) {
            sdk.flush();
        }
    }

    public void setBulkSizeListener(BulkSizeListener bulkSizeListener) {
        this.bulkSizeListener = bulkSizeListener;
    }

    public void setCalibrationTimeListener(CalibrationTimeListener calibrationTimeListener) {
        this.calibrationTimeListener = calibrationTimeListener;
    }

    /**
     * Returns this for chaining. Only the next initContext call that creates the SDK reads this
     * value.
     */
    public StatisticsAgent setDisablePlayInstallReferrer(boolean disablePlayInstallReferrer) {
        this.disablePlayInstallReferrer = disablePlayInstallReferrer;
        return this;
    }

    public void setIntervalListener(IntervalListener intervalListener) {
        this.intervalListener = intervalListener;
    }

    public void setPkgMaxListener(PkgMaxListener pkgMaxListener) {
        this.pkgMaxListener = pkgMaxListener;
    }

    /**
     * Dropped without a log before initialization.
     */
    public void timeEvent(String eventName) {
        if (sdk != null) {
            sdk.timeEvent(eventName);
        }
    }

    public interface IntervalListener {
        int getInterval();
    }

    public interface PkgMaxListener {
        int getMaxSize();
    }

    public interface CalibrationTimeListener {
        long getCalibrationTimeStamp();
    }
}
