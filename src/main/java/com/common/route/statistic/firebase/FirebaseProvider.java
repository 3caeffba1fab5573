/*
 * Declares Firebase setup (app initialization, analytics, DMA consent and the instance ID report),
 * event logging from either a Bundle or a Map, and user properties.
 */
package com.common.route.statistic.firebase;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/**
 * Route contract of Firebase analytics.
 */
public interface FirebaseProvider {
    void checkAndReportInstanceId();

    void initAnalytics(Context context);

    void initializeApp(Context context);

    void setDMAConsent();

    void onEventBundle(String eventId, Bundle bundle);

    void onEventMap(String eventId, Map<String, Object> map);

    void setUserProperty(String key, String value);
}
