/*
 * Stores user super properties per account and turns them into report objects handed to an
 * OnlineParams sender. sharedInstance caches one instance per application context and account id.
 * Each instance's sender forwards interval, retry count, upload judgement and acceptance to the
 * caller's UploadCallback and uses the given remote service. Properties and the enable flag share
 * an asynchronously loaded preferences file per account. After stop clears that flag, mutating
 * calls and flushes return without effect, while getters still read the store.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.newstatistic.utils.RemoteService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

import util.DateUtils;
import persist.PersistentEnableFlag;
import persist.PersistentSuperProperties;
import tools.Logger2;
import tools.PropertyChecker;
import tools.StringReverser;
import tools.SubscriptionFormatter;

class UserInfoSDK implements BaseAdController {
    /**
     * The outer key is the application context and the inner key is the account id; both levels
     * are guarded by synchronizing on this map.
     */
    private final static Map<Context, Map<String, UserInfoSDK>> instances = new HashMap<>();
    /**
     * The base preferences name is produced at class load by StringReverser from a constant.
     * Per-account files append "_" and the account id.
     */
    private final static String preferencesName = StringReverser.reverseOriginString("ofniresudn.tsebodew.moc");
    private final static PreferencesLoader loader = new PreferencesLoader();
    /**
     * Static, and loaded only by the first instance constructed; all later instances share it.
     */
    private static Future<SharedPreferences> storedPreferences;

    private NDUserInfoConfig config;
    private final PersistentEnableFlag enabledFlag;
    private final PersistentSuperProperties superPropertiesStore;
    private final OnlineParams sender;
    private AppUtils eventStore;
    private DynamicPropertiesTracker dynamicPropertiesTracker;

    public static UserInfoSDK sharedInstance(final NDUserInfoConfig config, final RemoteService remoteService,
                                             final UploadCallback callback) {
        // A null config logs a warning and the caller receives null instead of an instance.
        if (config == null) {
            Logger2.w("NDStatistic.NDUserInfoSDK", "Cannot initial SDK instance with null config instance.");
            return null;
        }
        synchronized (instances) {
            Map<String, UserInfoSDK> instanceMap = instances.get(config.appContext);
            if (instanceMap == null) {
                instanceMap = new HashMap<>();
                instances.put(config.appContext, instanceMap);
                // Started once per application context, the first time that context is seen.
                NDQuitSafelyService.getInstance(config.appContext).start();
            }

            UserInfoSDK instance = instanceMap.get(config.accountId);
            if (instance == null) {
                // The anonymous subclass overrides createSender, which the constructor calls, so
                // the sender's hooks are bound to this call's remoteService and callback.
                instance = new UserInfoSDK(config) {
                    @Override
                    protected OnlineParams createSender(Context context) {
                        return new OnlineParams(context) {
                            @Override
                            protected RemoteService getRemoteService() {
                                return remoteService;
                            }

                            @Override
                            protected boolean canUploadJudgement() {
                                return callback.canUploadDataJudgement();
                            }

                            @Override
                            protected void onUploadAccepted() {
                                callback.canUploadAccepted();
                            }

                            @Override
                            protected int getSendInterval() {
                                return callback.getSendInterval();
                            }

                            @Override
                            protected int getFailRetryCount() {
                                return callback.getFailRetryCount();
                            }
                        };
                    }
                };
                // A later call with the same context and account returns this cached instance and
                // ignores its own remoteService and callback.
                instanceMap.put(config.accountId, instance);
            }
            return instance;
        }
    }

    public interface UploadCallback {
        boolean canUploadDataJudgement();

        void canUploadAccepted();

        int getSendInterval();

        int getFailRetryCount();
    }

    UserInfoSDK(NDUserInfoConfig config) {
        this.config = config;
        if (storedPreferences == null) {
            storedPreferences = loader.loadPreferences(config.appContext, preferencesName);
        }

        // The enable flag and the super properties are both built on this one per-account Future,
        // so they live in the same file.
        Future<SharedPreferences> eventEnabledPreferences =
                loader.loadPreferences(config.appContext, preferencesName + "_" + config.accountId);
        enabledFlag = new PersistentEnableFlag(eventEnabledPreferences);
        superPropertiesStore = new PersistentSuperProperties(eventEnabledPreferences);
        eventStore = AppUtils.getInstance(config.appContext);
        // config and eventStore are already assigned when this runs, so an override may read them.
        sender = createSender(config.appContext);

        if (Logger2.debugEnabled) {
            Logger2.i("NDStatistic.NDUserInfoSDK", String.format(Locale.CHINA,
                    "NDUserInfoSDK Initialized with Version : %s, Launch Mode: %s",
                    "2.4.5", config.getMode().name()));
        }
    }

    protected OnlineParams createSender(Context context) {
        return OnlineParams.create(context);
    }

    @Override
    public void stop() {
        disable();
    }

    private void disable() {
        // Once false, isDisabled makes the property setters, clearSuperProperties and flush return
        // early for this account.
        enabledFlag.put(Boolean.FALSE);
    }

    boolean isDisabled() {
        return !isEnabled();
    }

    public void clearSuperProperties() {
        if (isDisabled()) {
            return;
        }

        synchronized (superPropertiesStore) {
            // Replaces the whole set with an empty object instead of removing keys one by one.
            superPropertiesStore.put(new JSONObject());
        }
    }

    @Override
    public void flush() {
        if (isDisabled()) {
            return;
        }
        // Uploads whatever the sender holds for this account; no new report is built.
        sender.upload(config.accountId);
    }

    @Override
    public void flushCurrentUserInfo() {
        if (isEnabled()) {
            sendReport(false);
        }
    }

    public JSONObject getSuperProperties() {
        synchronized (superPropertiesStore) {
            return superPropertiesStore.get();
        }
    }

    public String getSuperPropertiesStr() {
        synchronized (superPropertiesStore) {
            JSONObject current = superPropertiesStore.get();
            // A null store yields an empty string instead of the text "null".
            if (null == current) {
                return "";
            } else {
                return current.toString();
            }
        }
    }


    public boolean isEnabled() {
        return enabledFlag.get();
    }

    public interface DynamicPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    public void setDynamicSuperPropertiesTracker(
            DynamicPropertiesTracker dynamicSuperPropertiesTracker) {
        if (isDisabled()) {
            return;
        }
        this.dynamicPropertiesTracker = dynamicSuperPropertiesTracker;
    }

    public void setSuperProperties(JSONObject superProperties) {
        if (isDisabled()) {
            return;
        }

        try {
            // Null input, or input that fails PropertyChecker, is dropped. In active mode an
            // NDDebugException is thrown, but the catch below prints it, so the caller never sees
            // it.
            if (superProperties == null || !PropertyChecker.checkProperty(superProperties)) {
                if (config.isActive()) {
                    throw new NDDebugException("Set super properties failed. Please refer to the SDK debug log for details.");
                } else {
                    return;
                }
            }

            synchronized (superPropertiesStore) {
                JSONObject current = superPropertiesStore.get();
                // New values are merged into the stored object, and the whole object is written
                // back inside the lock, so concurrent setters do not lose each other's keys.
                SubscriptionFormatter.mergeJSONObject(superProperties, current);
                superPropertiesStore.put(current);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAutoFlush() {
        // When the gate allows, a fresh report is sent subject to the interval and then the
        // acceptance hook fires. Otherwise the sender only uploads what it already holds for the
        // account.
        if (sender.canUploadJudgement()) {
            flushCurrentUserInfo();
            Logger2.i("NDStatistic.NDUserInfoSDK", "Meet the conditions of 【 Auto Upload 】, Gonna upload Soon.");

            sender.onUploadAccepted();
        } else {
            sender.upload(config.accountId);
        }
    }

    public void unsetSuperProperty(String superPropertyName) {
        if (isDisabled()) {
            return;
        }
        if (superPropertyName == null) {
            return;
        }
        try {
            synchronized (superPropertiesStore) {
                JSONObject current = superPropertiesStore.get();
                // Removing a name that is absent leaves the object unchanged but still writes it
                // back.
                current.remove(superPropertyName);
                superPropertiesStore.put(current);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void flushCurrentUserInfo(boolean ignoreInterval) {
        if (isEnabled()) {
            sendReport(ignoreInterval);
        }
    }

    void addReportFields(JSONObject reportData) throws JSONException {
        // Each report gets a fresh random UUID and the current time, formatted to milliseconds in
        // the configured default time zone (Asia/Shanghai when NDUserInfoAgent sets it).
        String uuid = UUID.randomUUID().toString();
        SimpleDateFormat dateFormat = DateUtils.getMilliSecondDataFormat();
        dateFormat.setTimeZone(config.getDefaultTimeZone());
        String userTime = dateFormat.format(new Date());

        // report_type is the literal 1 for every report built here.
        reportData.put("report_type", 1);
        reportData.put("_uuid", uuid);
        reportData.put("_user_time", userTime);
    }

    void sendReport(boolean ignoreSendInterval) {
        JSONObject superProperties = getSuperProperties();

        JSONObject reportData = new JSONObject();
        JSONObject properties = new JSONObject();

        try {
            // Merged into a fresh object, so the dynamic merge below writes into properties and
            // not into the stored object.
            SubscriptionFormatter.mergeJSONObject(superProperties, properties);

            // Dynamic properties are merged only when a tracker has been set.
            if (null != dynamicPropertiesTracker) {
                JSONObject dynamicSuperPropertiesJson = dynamicPropertiesTracker.getDynamicSuperProperties();
                // Dynamic values that are null or fail PropertyChecker are skipped, and the report
                // still carries the stored properties.
                if (null != dynamicSuperPropertiesJson && PropertyChecker.checkProperty(dynamicSuperPropertiesJson)) {
                    SubscriptionFormatter.mergeJSONObject(dynamicSuperPropertiesJson, properties);
                }
            }

            reportData.put("properties", properties);
            addReportFields(reportData);

            // Fetched through the agent singleton and merged at the top level of the report, next
            // to properties and the addReportFields keys, not inside properties.
            JSONObject globalEventProperties = NDUserInfoAgent.getInstance().getGlobalEventProperties();
            //合并全部事件的自定义字段
            if (null != globalEventProperties) {
                SubscriptionFormatter.mergeJSONObject(globalEventProperties, reportData);
            }
        } catch (Exception e) {
            // A failure while building is only printed; the report is still sent with whatever
            // fields were added before it.
            e.printStackTrace();
        }

        // ignoreSendInterval passes through unchanged from flushCurrentUserInfo.
        sender.send(reportData, config.accountId, ignoreSendInterval);
    }
}
