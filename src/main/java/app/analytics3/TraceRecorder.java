package app.analytics3;

import android.app.Application;
import android.os.Bundle;

import app.util.Logger2;

import com.common.route.statistic.firebase.FirebaseProvider;

import java.util.Map;

import registry.ProviderRegistry;

/**
 * Static front of the registered FirebaseProvider (Firebase app + analytics): start-up, events,
 * user properties, consent and the instance-id report. Every call does nothing while no provider
 * is registered. The events are only sent once initAnalytics has run.
 */
public class TraceRecorder {
    private static final String TAG = "COM-TraceRecorder";

    private static FirebaseProvider getProvider() {
        return ProviderRegistry.getInstance().getSingleProvider(FirebaseProvider.class);
    }

    public static void initAnalytics(Application application) {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.initializeApp(application);
            provider.initAnalytics(application);
        }
    }

    /**
     * Firebase Cloud Messaging is not part of this build (no messaging provider): nothing to start.
     */
    public static void fcmInit() {
        Logger2.LogD(TAG, "fcmInit: no messaging provider");
    }

    /**
     * The opening intent's extras of a push message; without a messaging provider nothing reads them.
     */
    public static void receiveMessageFromBundle(Bundle extras) {
        Logger2.LogD(TAG, "receiveMessageFromBundle: no messaging provider");
    }

    public static void setDMAConsent() {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.setDMAConsent();
        }
    }

    public static void checkAndReportInstanceId() {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.checkAndReportInstanceId();
        }
    }

    public static void onEventBundle(String eventId, Bundle bundle) {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.onEventBundle(eventId, bundle);
        }
    }

    public static void onEventMap(String eventId, Map<String, Object> params) {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.onEventMap(eventId, params);
        }
    }

    public static void setUserProperty(String key, String value) {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.setUserProperty(key, value);
        }
    }
}
