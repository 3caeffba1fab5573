/*
 * Process-wide facade over one UserInfoSDK instance that stores user properties and sends them as
 * reports. initContext must run first. It builds the SDK with a fixed one-minute send interval,
 * five retries and the Asia/Shanghai time zone, and wires the caller's upload gate and dynamic
 * property provider into it. Until then, setters and flushes only log an error,
 * getUserDefineProperties returns null and getUserDefinePropertiesStr returns an empty string. The
 * global event provider is held here, not in the SDK, and UserInfoSDK reads it back through
 * getInstance each time it assembles a report.
 */
package com.common.newstatistic;

import android.content.Context;

import com.common.newstatistic.utils.RemoteService;

import java.util.Iterator;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import tools.Logger2;

public class NDUserInfoAgent {
    /**
     * Volatile so that the double-checked locking in getInstance hands a fully built agent to
     * other threads.
     */
    private static volatile NDUserInfoAgent instance;

    /**
     * Null until the first initContext. Every delegating method checks it, and once it is set it
     * is never replaced.
     */
    private UserInfoSDK sdk;
    /**
     * Read only inside initContext, so setAutoUploadEnable must be called before initContext to
     * have any effect.
     */
    private boolean autoUploadEnabled;

    /**
     * Forwarded to the SDK as its upload callback. canUpload decides whether a report may go out
     * now, and canUploadAccepted is relayed when the SDK acts on a positive answer.
     */
    public interface UploadGate {
        boolean canUpload();

        void canUploadAccepted();
    }

    public interface DynamicPropertiesProvider {
        JSONObject getDynamicSuperProperties();
    }

    public interface GlobalEventProvider {
        JSONObject getCustomGlobalEvent();
    }

    private GlobalEventProvider globalEventProvider;

    public static NDUserInfoAgent getInstance() {
        if (instance == null) {
            synchronized (NDUserInfoAgent.class) {
                if (instance == null) {
                    instance = new NDUserInfoAgent();
                }
            }
        }
        return instance;
    }

    /**
     * #清空新注册用户属性
     */
    public void clearUserDefinedProperties() {
        if (null != sdk) {
            sdk.clearSuperProperties();
        }
    }

    /**
     * #手动触发发送用户属性等属性请求
     */
    public void flushCurrentUserInfo() {
        if (sdk != null) {
            sdk.flushCurrentUserInfo();
        } else {
            Logger2.e("NDStatistic.NDUserInfoAgent", "请勿在初始化之前调用此方法");
        }
    }

    /**
     * #获取 App 设置的用户属性
     *
     * @return JSONObject
     */
    public JSONObject getUserDefineProperties() {
        if (sdk != null) {
            return sdk.getSuperProperties();
        }
        return null;
    }

    /**
     * #获取 App 设置的用户属性
     *
     * @return String
     */
    public String getUserDefinePropertiesStr() {
        if (sdk != null) {
            return sdk.getSuperPropertiesStr();
        }
        return "";
    }

    public void initContext(final Context context, final GlobalEventProvider globalProvider, final DynamicPropertiesProvider dynamicProvider, final UploadGate uploadGate, final RemoteService remoteService) {
        // Runs on every call, so a repeated initContext still replaces the global event provider
        // even though the SDK setup below is skipped.
        setCustomGlobalEvent(globalProvider);

        if (null == sdk) {
            final NDUserInfoConfig config = NDUserInfoConfig.getInstance(context);
            //默认上海时区
            config.setDefaultTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            sdk = UserInfoSDK.sharedInstance(config, remoteService, new UserInfoSDK.UploadCallback() {
                @Override
                public boolean canUploadDataJudgement() {
                    // With no gate, upload is never judged allowed, so startAutoFlush falls back
                    // to sender.upload.
                    if (uploadGate != null) {
                        return uploadGate.canUpload();
                    }

                    return false;
                }

                @Override
                public int getFailRetryCount() {
                    return 5;
                }

                @Override
                public void canUploadAccepted() {
                    if (uploadGate != null) {
                        uploadGate.canUploadAccepted();
                    }
                }

                @Override
                public int getSendInterval() {
                    // 1000 * 60 = 60000, which the debug log below reports as 60 seconds.
                    return 1000 * 60;
                }
            });

            // The tracker is queried each time a report is built, so the provider should return
            // values that are current at send time.
            sdk.setDynamicSuperPropertiesTracker(new UserInfoSDK.DynamicPropertiesTracker() {
                @Override
                public JSONObject getDynamicSuperProperties() {
                    return dynamicProvider.getDynamicSuperProperties();
                }
            });

            // Only the flag's value at this moment counts; changing it later neither starts nor
            // stops automatic flushing.
            if (autoUploadEnabled) {
                sdk.startAutoFlush();
            }

            if (Logger2.debugEnabled) {
                // The logged 60 and 5 are literals that repeat the callback values above, so keep
                // both places in step.
                Logger2.i("NDStatistic.NDUserInfoAgent", "Current send server interval is == " + 60 + "(s)");
                Logger2.i("NDStatistic.NDUserInfoAgent", "Current send server fail retry count is == " + 5);
            }
        } else {
            Logger2.e("NDStatistic.NDUserInfoAgent", "已经初始化SDK，请勿重复调用");
        }

    }

    /**
     * Package-private hook used by UserInfoSDK.sendReport. It returns null when no provider is
     * set, and then no global fields are merged.
     */
    JSONObject getGlobalEventProperties() {
        if (globalEventProvider != null) {
            return globalEventProvider.getCustomGlobalEvent();
        } else {
            return null;
        }
    }

    /**
     * #设置 App 设置的用户属性
     *
     * @param properties JSONObject
     */
    public void setUserProperties(JSONObject properties) {
        if (sdk != null) {
            sdk.setSuperProperties(properties);
        } else {
            Logger2.e("NDStatistic.NDUserInfoAgent", "请勿在初始化之前调用此方法");
        }
    }

    /**
     * #设置 App 设置的单个用户属性
     *
     * @param key   String
     * @param value String
     */
    public void setUserProperty(String key, String value) {
        if (null != sdk) {
            // Wraps the single pair in a one-key object so it goes through the same validation and
            // merge as setUserProperties.
            JSONObject obj = new JSONObject();
            try {
                obj.put(key, value);
                sdk.setSuperProperties(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger2.e("NDStatistic.NDUserInfoAgent", "请勿在初始化之前调用此方法");
        }
    }


    /**
     * #删除 App 设置的用户属性,
     *
     * @param properties JSONObject
     */
    public void unsetUserProperties(JSONObject properties) {
        if (null != sdk) {
            // Null or empty input returns silently, without the uninitialized-SDK log.
            if (null == properties || properties.length() <= 0) {
                return;
            }
            // Only the keys matter and the values are ignored. Each key is a separate
            // unsetSuperProperty call, so the store is rewritten once per key.
            Iterator<String> keysIterator = properties.keys();
            while (keysIterator.hasNext()) {
                String key = keysIterator.next();
                sdk.unsetSuperProperty(key);
            }
        } else {
            Logger2.e("NDStatistic.NDUserInfoAgent", "请勿在初始化之前调用此方法");
        }
    }

    /**
     * #删除 App 设置的单个用户属性
     *
     * @param key String
     */
    public void unsetUserProperty(String key) {
        if (null != sdk) {
            sdk.unsetSuperProperty(key);
        } else {
            Logger2.e("NDStatistic.NDUserInfoAgent", "请勿在初始化之前调用此方法");
        }
    }


    /**
     * #手动触发发送用户属性等属性请求
     *
     * @param ignoreInterval 是否忽略发送间隔
     */
    public void flushCurrentUserInfo(boolean ignoreInterval) {
        if (sdk != null) {
            // The flag passes through to sender.send; the no-argument flushCurrentUserInfo makes
            // the same call with false.
            sdk.flushCurrentUserInfo(ignoreInterval);
        } else {
            Logger2.e("NDStatistic.NDUserInfoAgent", "请勿在初始化之前调用此方法");
        }
    }


    /**
     * #获取 App 是否启用自动上传
     *
     * @return boolean
     */
    public boolean isAutoUploadEnable() {
        return autoUploadEnabled;
    }

    /**
     * #设置 App 是否启用自动上传
     *
     * @param enable boolean
     */
    public void setAutoUploadEnable(boolean enable) {
        autoUploadEnabled = enable;
    }

    /**
     * #设置 App 设置的自定义的事件回调接口
     * #适用于设置自定义通用字段
     *
     * @param provider GlobalEventProvider
     */
    public void setCustomGlobalEvent(GlobalEventProvider provider) {
        globalEventProvider = provider;
    }
}
