// Stand-in for the AppsFlyer attribution SDK (com.appsflyer.AppsFlyerLib); there is no AppsFlyer server here.
// It keeps the SDK's state: dev key, start, customer user id (and the wait for it), consent, a per-install
// AppsFlyer id kept in the app's preferences. Events are accepted (and kept, see getLoggedEvents) only once the
// SDK is started with a dev key and, when it waits for a customer user id, that id is set; otherwise the
// listener gets an error.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String devKey;
    private boolean started;
    private boolean waitForCustomerUserId;
    private String customerUserId;
    private boolean debugLog;
    private AppsFlyerConsent consent;
    private boolean tcfDataCollection;
    private String uninstallToken;
    private final List<String> loggedEvents = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /** conversionListener: the attribution data listener (none used by this app). */
    public synchronized AppsFlyerLib init(String key, Object conversionListener, Context context) {
        devKey = key;
        return this;
    }

    public void start(Context context, String key, AppsFlyerRequestListener listener) {
        int code;
        String message;
        synchronized (this) {
            if (key != null) {
                devKey = key;
            }
            if (devKey == null || devKey.isEmpty()) {
                code = 41;
                message = "No dev key";
            } else {
                started = true;
                code = 0;
                message = null;
            }
        }
        if (listener != null) {
            if (code == 0) {
                listener.onSuccess();
            } else {
                listener.onError(code, message);
            }
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values, AppsFlyerRequestListener listener) {
        String error;
        synchronized (this) {
            if (!started) {
                error = "SDK not started";
            } else if (waitForCustomerUserId && customerUserId == null) {
                error = "waiting for customer user id";
            } else {
                error = null;
                loggedEvents.add(eventName + (values == null ? "" : " " + new HashMap<>(values)));
            }
        }
        if (debugLog) {
            Log.d(TAG, "logEvent " + eventName + " " + values + (error == null ? "" : " rejected: " + error));
        }
        if (listener != null) {
            if (error == null) {
                listener.onSuccess();
            } else {
                listener.onError(10, error);
            }
        }
    }

    /** The id of this install, made once and kept in the app's preferences. */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getLeastSignificantBits());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void setCollectIMEI(boolean collect) {
    }

    public void setCollectAndroidID(boolean collect) {
    }

    public void setCollectOaid(boolean collect) {
    }

    public void setImeiData(String imei) {
    }

    public void setAndroidIdData(String androidId) {
    }

    public void setHost(String hostPrefix, String hostName) {
    }

    public void setLogLevel(AFLogger.LogLevel level) {
    }

    public void setDebugLog(boolean debug) {
        debugLog = debug;
    }

    public synchronized void waitForCustomerUserId(boolean wait) {
        waitForCustomerUserId = wait;
    }

    public synchronized void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public synchronized void setCustomerIdAndLogSession(String id, Context context) {
        customerUserId = id;
    }

    public synchronized void enableTCFDataCollection(boolean enable) {
        tcfDataCollection = enable;
    }

    public synchronized void setConsentData(AppsFlyerConsent consentData) {
        consent = consentData;
    }

    public synchronized void updateServerUninstallToken(Context context, String token) {
        uninstallToken = token;
    }

    /** The events accepted in this process, oldest first ("name {values}"). */
    public synchronized List<String> getLoggedEvents() {
        return new ArrayList<>(loggedEvents);
    }
}
