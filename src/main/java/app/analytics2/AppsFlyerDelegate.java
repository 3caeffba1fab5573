/*
 * Forwards every AppsFlyerProvider route call unchanged to the AppsFlyerManager singleton. Because
 * the delegate holds no state of its own, any number of delegate instances act on one manager and
 * share its init flag and its delayed-report gating.
 */
package app.analytics2;

import android.app.Application;
import android.content.Context;

import com.common.route.statistic.af.AppsFlyerProvider;

import java.util.Map;

public class AppsFlyerDelegate implements AppsFlyerProvider {
    @Override
    public void onEvent(Context ctx, String eventName) {
        AppsFlyerManager.getInstance().onEvent(ctx, eventName);
    }

    @Override
    public void onEvent(Context ctx, String eventName, Map<String, Object> params) {
        AppsFlyerManager.getInstance().onEvent(ctx, eventName, params);
    }

    /**
     * Only the first call has an effect, because the manager returns early once initialized. A
     * delayReport value passed on any later call is dropped.
     */
    @Override
    public void initSDK(Application app, boolean delayReport) {
        AppsFlyerManager.getInstance().initSDK(app, delayReport);
    }

    /**
     * This ends delayed reporting only if delay was requested at init and has not finished yet;
     * otherwise the manager just logs and returns.
     */
    @Override
    public void manualStartLogSession() {
        AppsFlyerManager.getInstance().manualStartLogSession();
    }

    @Override
    public void onEventNextDayStart(Context context) {
        AppsFlyerManager.getInstance().onEventNextDayStart(context);
    }

    @Override
    public void onEventOnLineTime(Long time, int level) {
        AppsFlyerManager.getInstance().onEventOnLineTime(time, level);
    }

    @Override
    public void onEventOnLineTimeNum(int level) {
        AppsFlyerManager.getInstance().onEventOnLineTimeNum(level);
    }

    @Override
    public void onEventRevenue(Context ctx, Float amount, String contentType, String contentId, String currency) {
        AppsFlyerManager.getInstance().onEventRevenue(ctx, amount, contentType, contentId, currency);
    }

    @Override
    public void updateServerUninstallToken(String token) {
        AppsFlyerManager.getInstance().updateServerUninstallToken(token);
    }
}
