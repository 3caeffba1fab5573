/*
 * Turns tracked events into JSON records and moves them through a persistent store to the app's
 * RemoteService. Each record is built on the caller's thread from the stored super properties, the
 * dynamic properties, the call's properties, a measured duration and the reserved fields. Storing
 * and every send then run on one daemon worker thread per instance, so adds, flushes and the
 * repeating interval send run one after another in queue order. Super properties persist in
 * preferences per app key and are guarded by locking on their holder, and instances are shared per
 * config through sharedInstance.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.common.newstatistic.utils.RemoteService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import persist.PersistentSuperProperties;
import tools.Logger2;
import tools.PropertyChecker;
import tools.SubscriptionFormatter;

/**
 * The event side of the statistics SDK. Each tracked event is stored (AppUtils) under its type:
 * "event", "ads" (ADS) or "apm" (APM). A type is sent when its waiting events reach the bulk size,
 * at once for a real-time event, on flush, and for all types every send interval (both read from
 * the SendServerConfigListener each time). Nothing is sent while the config is inactive (between
 * preInit and init) or the network type is not allowed; the events wait in the store.
 *
 * A package is at most StatisticsAgent.currentMaxSize() events:
 * {"common": custom global fields, "data": [{"_event","_type","_uuid","_time", properties...}]},
 * handed to the RemoteService with the type as bizId. On success the events are dropped, on failure
 * they stay for the next send.
 */
public class NDAnalyticsSDK implements StatisticsTracker {
    private static final String TAG = "NDStatistic.NDAnalyticsSDK";
    static final String TYPE_EVENT = "event";
    static final String TYPE_ADS = "ads";
    static final String TYPE_APM = "apm";
    private static final PreferencesLoader loader = new PreferencesLoader();
    /**
     * One instance per config, looked up with the config's equals and hashCode; flushAll walks all
     * of them.
     */
    private static final Map<NDConfig, NDAnalyticsSDK> instances = new HashMap<>();

    public interface SendServerConfigListener {
        int getSendServerBulkSize();

        int getSendServerIntervalTime();
    }

    public enum NDdataNetworkType {
        NETWORKTYPE_DEFAULT, NETWORKTYPE_WIFI, NETWORKTYPE_ALL
    }

    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    private final NDConfig config;
    private final RemoteService remoteService;
    private final SendServerConfigListener sendConfig;
    private final AppUtils store;
    private final PersistentSuperProperties superProperties;
    /**
     * Start times from timeEvent, keyed by event name and taken by the next track of that name;
     * guarded by locking on the map itself.
     */
    private final Map<String, Long> timedEvents = new HashMap<>();
    private final ScheduledExecutorService worker;
    /**
     * Volatile because any caller thread may set it while trackEvent reads it on others; false
     * drops events before they are built, and they are not kept for later.
     */
    private volatile boolean trackingEnabled = true;
    private volatile DynamicSuperPropertiesTracker dynamicTracker;

    /**
     * A later call with the same config gets the first instance, and its service and listener are
     * ignored; a null config gives null instead of an exception.
     */
    public static NDAnalyticsSDK sharedInstance(NDConfig config, RemoteService service, SendServerConfigListener listener) {
        if (config == null) {
            Logger2.w(TAG, "Cannot initial SDK instance with null config instance.");
            return null;
        }
        synchronized (instances) {
            NDAnalyticsSDK sdk = instances.get(config);
            if (sdk == null) {
                sdk = new NDAnalyticsSDK(config, service, listener);
                instances.put(config, sdk);
            }
            return sdk;
        }
    }

    /** Sends every type of every instance (see NDQuitSafelyService). */
    static void flushAll() {
        List<NDAnalyticsSDK> all;
        synchronized (instances) {
            // Copies the instances so the flushes run outside the map lock; flushType only queues
            // work, so this returns before anything is sent.
            all = new ArrayList<>(instances.values());
        }
        for (NDAnalyticsSDK sdk : all) {
            sdk.flushType(TYPE_EVENT);
            sdk.flushType(TYPE_ADS);
            sdk.flushType(TYPE_APM);
        }
    }

    private NDAnalyticsSDK(NDConfig config, RemoteService service, SendServerConfigListener listener) {
        this.config = config;
        this.remoteService = service;
        this.sendConfig = listener;
        this.store = AppUtils.getInstance(config.appContext);
        // Preferences load in the background as a Future and the super properties holder is built
        // on it, keyed by app key so each app key keeps its own set.
        Future<SharedPreferences> prefs = loader.loadPreferences(config.appContext, "NSStatistics_SuperProperties_" + config.appKey);
        this.superProperties = new PersistentSuperProperties(prefs);
        // One thread for all storing and sending of this instance: tasks run in submission order,
        // so events tracked before a flush are stored before that flush sends. Daemon, so it does
        // not keep the process alive.
        this.worker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "NDAnalyticsSDK");
            thread.setDaemon(true);
            return thread;
        });
        // Starts the repeating send as soon as the instance exists; while the config is inactive
        // each round does nothing because sendType returns early.
        scheduleIntervalSend();
    }

    private void scheduleIntervalSend() {
        // Read anew each round so a changed interval applies to the next one; values under one
        // second are raised to it, e.g. 0 or -5 becomes 1000 ms.
        int interval = Math.max(1000, sendConfig.getSendServerIntervalTime());
        worker.schedule(() -> {
            try {
                sendType(TYPE_EVENT);
                sendType(TYPE_ADS);
                sendType(TYPE_APM);
            } finally {
                // Rescheduled in finally so an exception thrown by a send does not end the
                // repeating sends.
                scheduleIntervalSend();
            }
        }, interval, TimeUnit.MILLISECONDS);
    }

    @Override
    public void enableTracking(boolean enableTracking) {
        trackingEnabled = enableTracking;
    }

    @Override
    public void timeEvent(String eventName) {
        synchronized (timedEvents) {
            // elapsedRealtime counts from boot and ignores wall-clock changes; a second call for
            // the same name replaces the first start.
            timedEvents.put(eventName, SystemClock.elapsedRealtime());
        }
    }

    @Override
    public void setNetworkType(NDdataNetworkType type) {
        config.applyNetworkType(type);
    }

    @Override
    public void updateInstallReferrerString(String ref) {
        putSuperProperty("_install_referrer", ref);
    }

    /** False when the same token is already stored. */
    @Override
    public boolean updateFireBaseMessageToken(String token) {
        // The check and the write share one lock, so two callers with the same new token cannot
        // both see it as new; putSuperProperty takes the same lock again, which Java's reentrant
        // monitors allow.
        synchronized (superProperties) {
            if (token == null || token.equals(superProperties.get().optString("_fcm_token", null))) {
                return false;
            }
            putSuperProperty("_fcm_token", token);
            return true;
        }
    }

    private void putSuperProperty(String key, String value) {
        // Read, change and write back under one lock so concurrent updates do not drop each
        // other's keys.
        synchronized (superProperties) {
            JSONObject current = superProperties.get();
            try {
                current.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            superProperties.put(current);
        }
    }

    @Override
    public void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker dynamicSuperPropertiesTracker) {
        dynamicTracker = dynamicSuperPropertiesTracker;
    }

    @Override
    public void clearSuperProperties() {
        synchronized (superProperties) {
            superProperties.put(new JSONObject());
        }
    }

    @Override
    public void setSuperProperties(JSONObject properties) {
        // Null or rejected properties leave the stored set untouched.
        if (properties == null || !PropertyChecker.checkProperty(properties)) {
            return;
        }
        synchronized (superProperties) {
            JSONObject current = superProperties.get();
            try {
                SubscriptionFormatter.mergeJSONObject(properties, current);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            superProperties.put(current);
        }
    }

    @Override
    public JSONObject getSuperProperties() {
        synchronized (superProperties) {
            return superProperties.get();
        }
    }

    @Override
    public void unsetSuperProperty(String superPropertyName) {
        synchronized (superProperties) {
            JSONObject current = superProperties.get();
            current.remove(superPropertyName);
            superProperties.put(current);
        }
    }

    @Override
    public void track(String eventName) {
        trackEvent(TYPE_EVENT, eventName, null, null, null, false);
    }

    @Override
    public void track(String eventName, JSONObject properties) {
        trackEvent(TYPE_EVENT, eventName, properties, null, null, false);
    }

    public void track(String eventName, JSONObject properties, boolean isRealTime) {
        trackEvent(TYPE_EVENT, eventName, properties, null, null, isRealTime);
    }

    /** trackType "ADS" or "APM" stores under that type; anything else is a plain event. */
    public void track(String trackType, String eventName, JSONObject properties, boolean isRealTime) {
        // Matching is exact and case-sensitive, so "ads" or "Apm" become plain events.
        String type = "ADS".equals(trackType) ? TYPE_ADS : "APM".equals(trackType) ? TYPE_APM : TYPE_EVENT;
        trackEvent(type, eventName, properties, null, null, isRealTime);
    }

    @Deprecated
    @Override
    public void track(String eventName, JSONObject properties, Date eventTime) {
        trackEvent(TYPE_EVENT, eventName, properties, eventTime, null, false);
    }

    @Override
    public void track(String eventName, JSONObject properties, Date eventTime, TimeZone currentTimeZone) {
        trackEvent(TYPE_EVENT, eventName, properties, eventTime, currentTimeZone, false);
    }

    public void track(String eventName, JSONObject properties, Date eventTime, boolean isRealTime) {
        trackEvent(TYPE_EVENT, eventName, properties, eventTime, null, isRealTime);
    }

    private void trackEvent(String type, String eventName, JSONObject properties, Date eventTime, TimeZone timeZone,
                            boolean isRealTime) {
        // Checked on the caller thread, so nothing reaches the store for a disabled tracker or a
        // null or empty name.
        if (!trackingEnabled || eventName == null || eventName.isEmpty()) {
            return;
        }
        final JSONObject event = new JSONObject();
        try {
            // Merged in this order: stored super properties, then dynamic ones if they pass the
            // check, then the call's properties; a dynamic set that fails the check is skipped and
            // the event still goes on.
            SubscriptionFormatter.mergeJSONObject(getSuperProperties(), event);
            DynamicSuperPropertiesTracker tracker = dynamicTracker;
            if (tracker != null) {
                JSONObject dynamic = tracker.getDynamicSuperProperties();
                if (dynamic != null && PropertyChecker.checkProperty(dynamic)) {
                    SubscriptionFormatter.mergeJSONObject(dynamic, event);
                }
            }
            SubscriptionFormatter.mergeJSONObject(properties, event);
            Long start;
            // The start is removed even when it ends up unused, so each timeEvent times only one
            // track.
            synchronized (timedEvents) {
                start = timedEvents.remove(eventName);
            }
            // A _duration given by the caller is kept; otherwise, e.g., a start at 1000 ms and a
            // track at 3500 ms gives _duration 2500.
            if (start != null && !event.has("_duration")) {
                event.put("_duration", SystemClock.elapsedRealtime() - start);
            }
            // Put after all merges so these reserved keys replace any property of the same name.
            event.put("_event", eventName);
            event.put("_type", type);
            event.put("_uuid", UUID.randomUUID().toString());
            event.put("_time", formatTime(eventTime, timeZone));
        } catch (JSONException e) {
            Logger2.e(TAG, "track " + eventName + " failed: " + e.getMessage());
            return;
        }
        // Storing and the size check run on the worker; with a bulk size of 50, the store
        // reporting 50 waiting triggers a send of that type right then.
        worker.execute(() -> {
            int waiting = store.addEvent(type, event.toString());
            Logger2.d(TAG, "stored " + eventName + " (" + type + "), waiting " + waiting);
            if (isRealTime || waiting >= sendConfig.getSendServerBulkSize()) {
                sendType(type);
            }
        });
    }

    /** The event time, or now (corrected by the server time when the agent knows it). */
    private String formatTime(Date eventTime, TimeZone timeZone) {
        long time;
        if (eventTime != null) {
            time = eventTime.getTime();
        } else {
            // Used only when no event time is given; a calibration value of 0 or less means none
            // is known, and the device clock is used.
            long calibrated = StatisticsAgent.getInstance().currentCalibrationTime();
            time = calibrated > 0 ? calibrated : System.currentTimeMillis();
        }
        // A new formatter per call because trackEvent runs on caller threads and SimpleDateFormat
        // keeps mutable state; Locale.US keeps the digits ASCII. Without a given zone the config's
        // default zone applies.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(timeZone != null ? timeZone : config.getDefaultTimeZone());
        return format.format(new Date(time));
    }

    @Override
    public void flush() {
        flushType(TYPE_EVENT);
    }

    @Override
    public void flushAds() {
        flushType(TYPE_ADS);
    }

    @Override
    public void flushApm() {
        flushType(TYPE_APM);
    }

    private void flushType(String type) {
        // Queued behind any pending stores, so the flush sends what was tracked before it, and the
        // caller never waits on the network.
        worker.execute(() -> sendType(type));
    }

    /** Runs on the worker thread: sends the waiting events of the type, package by package. */
    private void sendType(String type) {
        // Skipped events stay in the store and go out with a later trigger.
        if (!config.isActive() || remoteService == null) {
            return;
        }
        // The network type is read at each send, so a change of connection applies at once.
        String networkType = DeviceInfoProvider.getInstance(config.appContext).getNetworkType();
        if (!config.isNetworkTypeAllowed(networkType)) {
            Logger2.d(TAG, "network " + networkType + " not allowed, " + type + " events wait");
            return;
        }
        while (true) {
            // The package size comes from the agent each round; e.g. 120 waiting with a maximum of
            // 50 go out as 50, 50 and 20, then an empty batch ends the loop.
            AppUtils.Batch batch = store.getEvents(type, StatisticsAgent.getInstance().currentMaxSize());
            if (batch.events.isEmpty()) {
                return;
            }
            try {
                JSONArray data = new JSONArray();
                for (String event : batch.events) {
                    data.put(new JSONObject(event));
                }
                // Common fields are fetched per package, so each one carries the values current
                // when it is built; null becomes an empty object.
                JSONObject common = StatisticsAgent.getInstance().fetchCustomGlobalEvent();
                JSONObject pkg = new JSONObject();
                pkg.put("common", common == null ? new JSONObject() : common);
                pkg.put("data", data);
                remoteService.performRequest(config.getBaseUrl(), pkg.toString(), true,
                        config.getSSLSocketFactory(), type);
            } catch (Exception e) {
                // Any failure, whether a thrown service error or a stored record that does not
                // parse, ends this send and keeps the batch; nothing retries until the next
                // trigger.
                Logger2.w(TAG, "send " + type + " events failed: " + e.getMessage());
                return;
            }
            // Removed only after the service returned, and only up to the batch's last id, so a
            // crash mid-send leads to resending rather than losing events.
            store.removeEvents(type, batch.lastId);
            Logger2.d(TAG, "sent " + batch.events.size() + " " + type + " events");
        }
    }
}
