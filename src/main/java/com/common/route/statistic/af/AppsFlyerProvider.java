/*
 * Declares AppsFlyer reporting: SDK init with an option to delay reporting, a manual session
 * start, named events with optional parameters, next-day-start, online-time and revenue events,
 * and the uninstall token update.
 */
package com.common.route.statistic.af;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * Route contract of AppsFlyer attribution (app.analytics3.AppsFlyerHelper).
 */
public interface AppsFlyerProvider {
    void onEvent(Context ctx, String eventName);

    void onEvent(Context ctx, String eventName, Map<String, Object> params);

    void initSDK(Application app, boolean delayReport);

    void manualStartLogSession();

    void onEventNextDayStart(Context context);

    void onEventOnLineTime(Long time, int level);

    void onEventOnLineTimeNum(int level);

    void onEventRevenue(Context ctx, Float amount, String contentType, String contentId, String currency);

    void updateServerUninstallToken(String token);
}
