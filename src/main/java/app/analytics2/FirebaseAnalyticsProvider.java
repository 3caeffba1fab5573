/*
 * Bridges the app's analytics calls to Firebase Analytics. initializeApp runs FirebaseApp
 * initialisation once, and initAnalytics obtains the FirebaseAnalytics instance and sets the
 * channel, locale and user id. Event maps are converted to Bundles and logged; calls are dropped
 * while no instance exists. checkAndReportInstanceId fetches the Firebase app instance id when
 * none is stored or the app version changed since the last report. The id is then passed to
 * NDStatisticHelper as a user property, and both id and version are saved in shared preferences.
 */
package app.analytics2;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.UserAppHelper;
import app.analytics3.NDStatisticHelper;
import app.util.ChannelUtil;
import app.util.Logger2;
import app.util.ObjectConverter;
import app.util.VersionProvider;

import com.common.common.utils.DevicesUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.statistic.firebase.FirebaseProvider;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAnalyticsProvider implements FirebaseProvider {
    private static final String TAG = "COM-FirebaseProvider";
    private static final String PREF_FIREBASE_INSTANCE_ID = "firebase_instance_id";
    private static final String PREF_FIREBASE_REPORT_VERSION = "firebase_report_version";

    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Not read anywhere in this class.
     */
    private char marker = '1';
    private volatile boolean initialized = false;

    @Override
    public void checkAndReportInstanceId() {
        Application application = UserAppHelper.curApp();
        String storedInstanceId = SharedPreferencesUtil.getInstance().getString(PREF_FIREBASE_INSTANCE_ID, "");

        if (TextUtils.isEmpty(storedInstanceId)) {
            fetchInstanceId(application);
        } else {
            String reportedVersion = SharedPreferencesUtil.getInstance().getString(PREF_FIREBASE_REPORT_VERSION, "");
            String currentVersion = VersionProvider.getInstance().getVersionNameOrg(application);
            // Re-reporting on a version change means the ids are sent again once after each app
            // update, even if the id is unchanged.
            if (!currentVersion.equals(reportedVersion)) {
                fetchInstanceId(application);
            }
        }
    }

    private static void reportInstanceId(Context context, Task<String> task) {
        String instanceId = "";
        try {
            // When the task failed or getResult throws, instanceId stays empty. The firebase app
            // id is still reported, and the stored instance id is left untouched.
            if (task.isSuccessful()) {
                instanceId = task.getResult();
            }
        } catch (Exception e) {
            Logger2.LogD(TAG, "getInstanceId exception:" + e.getMessage());
        }

        String appId = FirebaseApp.getInstance().getOptions().getApplicationId();
        try {
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(instanceId)) {
                json.put("app_instance_id", instanceId);
                SharedPreferencesUtil.getInstance().setString(PREF_FIREBASE_INSTANCE_ID, instanceId);
            }
            json.put("firebase_app_id", appId);

            Logger2.LogD(TAG, "app_instance_id:" + instanceId + " firebaseAppId:" + appId);
            NDStatisticHelper.setUserProperties(json.toString());

            // The version is recorded even when no instance id was obtained, so
            // checkAndReportInstanceId will not refetch for this version unless no id has been
            // stored yet.
            String versionName = VersionProvider.getInstance().getVersionNameOrg(context);
            SharedPreferencesUtil.getInstance().setString(PREF_FIREBASE_REPORT_VERSION, versionName);
        } catch (JSONException e) {
            Logger2.LogD(TAG, "reportInstanceId exception:" + e.getMessage());
        }
    }

    private void ensureInitialized() {
        if (!initialized) {
            initializeApp(UserAppHelper.curApp());
        }
    }

    @Override
    public void initAnalytics(Context context) {
        // Initialising the Firebase app before FirebaseAnalytics.getInstance, so the instance has
        // a default app to attach to.
        ensureInitialized();
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        logInfo("firebase 初始化完成");
        // These user properties are applied only when firebaseAnalytics is set, which the lines
        // above ensure.
        setUserProperty("channel", ChannelUtil.instance().getAppChannel());
        setUserProperty("local", ChannelUtil.instance().getChannelLocal());
        firebaseAnalytics.setUserId(DevicesUtils.getDeviceId());
    }

    @Override
    public void initializeApp(Context context) {
        if (!initialized) {
            FirebaseApp app = FirebaseApp.initializeApp(context);
            if (app == null) {
                Logger2.LogD(TAG, "Firebase 初始化失败");
            } else {
                Logger2.LogD(TAG, "Firebase 初始化成功");
            }
        }
        // Set even when initializeApp returned null, so a failed initialisation is not retried by
        // later ensureInitialized calls.
        initialized = true;
    }

    @Override
    public void setDMAConsent() {
    }

    @Override
    public void onEventBundle(String event_id, Bundle bundle) {
        // Events sent before initAnalytics has created the instance are dropped silently.
        if (firebaseAnalytics == null) {
            return;
        }
        firebaseAnalytics.logEvent(event_id, bundle);
        logDebug("firebase上报事件event_id：" + event_id + " 数据:" + bundle);
    }

    @Override
    public void onEventMap(String event_id, Map<String, Object> map) {
        ensureInitialized();
        Bundle bundle = new Bundle();
        if (map != null) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                Object value = map.get(key);
                // Only the first underscore is removed, e.g. "_level" becomes "level" and "__a"
                // becomes "_a".
                if (key.startsWith("_")) {
                    key = key.replaceFirst("_", "");
                }
                // Null values are skipped, so their keys do not appear in the Bundle at all.
                if (value == null) {
                    continue;
                }
                if (value instanceof Integer) {
                    bundle.putInt(key, ObjectConverter.ObjectToInt(value));
                } else if (value instanceof Long) {
                    bundle.putLong(key, ObjectConverter.ObjectToLong(value));
                } else if (value instanceof Double) {
                    bundle.putDouble(key, ObjectConverter.ObjectToDouble(value));
                } else if (value instanceof Float) {
                    bundle.putFloat(key, ObjectConverter.ObjectToFloat(value));
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, ObjectConverter.ObjectToBoolean(value));
                } else if (value instanceof String) {
                    bundle.putString(key, ObjectConverter.ObjectToStringDef(value, "unknow"));
                } else {
                    bundle.putString(key, ObjectConverter.ObjectToStringDef(value, "unknow"));
                }
            }
        }
        onEventBundle(event_id, bundle);
    }

    @Override
    public void setUserProperty(String key, String value) {
        if (firebaseAnalytics == null) {
            return;
        }
        firebaseAnalytics.setUserProperty(key, value);
    }

    private void logInfo(String message) {
        Logger2.noRemoveLogD(TAG, message);
    }

    private void logDebug(String message) {
        Logger2.LogD(TAG, message);
    }

    private void fetchInstanceId(Context context) {
        // The result arrives asynchronously; reportInstanceId runs in the completion listener
        // whether the task succeeded or not.
        firebaseAnalytics.getAppInstanceId().addOnCompleteListener(task -> {
            reportInstanceId(context, task);
        });
    }
}
