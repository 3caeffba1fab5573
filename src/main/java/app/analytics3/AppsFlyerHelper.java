/*
 * Routes attribution analytics calls to the AppsFlyerProvider that the ProviderRegistry supplies,
 * through static methods that share one cached provider and one initialized flag. initSDK must run
 * first. Until it has, every other forwarding method only logs a debug line and returns. After
 * that, most methods log their arguments, fetch the provider and forward the call. Where the
 * provider expects an application, they pass the current app from UserAppHelper. If the registry
 * has no provider, calls do nothing beyond logging.
 */
package app.analytics3;

import android.app.Application;
import android.content.Context;

import app.UserAppHelper;
import app.util.Logger2;

import com.common.route.statistic.af.AppsFlyerProvider;

import java.util.Map;

import registry.ProviderRegistry;

public class AppsFlyerHelper {
    /**
     * Filled lazily by getProvider. It stays null while the registry has no provider, so each
     * later call asks the registry again.
     */
    private static AppsFlyerProvider provider;

    /**
     * Set by initSDK and never reset. Every forwarding method checks it before doing anything.
     */
    private static boolean initialized = false;

    /**
     * Returns the cached provider once one has been found. It may return null, which every caller
     * checks before use.
     */
    private static AppsFlyerProvider getProvider() {
        if (provider == null) {
            provider = ProviderRegistry.getInstance().getSingleProvider(AppsFlyerProvider.class);
        }
        return provider;
    }

    /**
     * Marks the helper initialized even when no provider is registered. Later events then pass the
     * gate and are dropped at the null check instead.
     */
    public static void initSDK(Application application, boolean isDebug) {
        logD("initSDK");
        AppsFlyerProvider provider = getProvider();
        if (provider != null) {
            provider.initSDK(application, isDebug);
        }
        initialized = true;
    }

    /**
     * Manually call startLogSession
     */
    public static void manualStartLogSession() {
        if (!isInitialized()) {
            logD("Appsflyer 未初始化，manualStartLogSession事件不通知");
            return;
        }
        AppsFlyerProvider provider = getProvider();
        if (provider != null) {
            provider.manualStartLogSession();
        }
    }

    /**
     * 事件统计
     */
    public static void onEvent(String pAction) {
        if (!isInitialized()) {
            logD("Appsflyer 未初始化，不入库事件");
            return;
        }
        logD("onEvent事件统计:" + pAction);
        AppsFlyerProvider provider = getProvider();
        if (provider != null) {
            provider.onEvent(UserAppHelper.curApp(), pAction);
        }
    }

    /**
     * 上报广告点击次数 次数 等级分段
     */
    public static void onEventByAdsClickNum(Context context, String eventName, int pLevel) {
        if (!isInitialized()) {
            logD("Appsflyer 未初始化，不入库事件");
            return;
        }
        logD("上报广告点击次数事件集 eventName:" + eventName + " pLevel:" + pLevel);
        // Folds the level into the event name and reuses onEvent. For example, eventName
        // "ad_click" with pLevel 3 sends "ad_click_3".
        onEvent(eventName + "_" + pLevel);
    }

    /**
     * 次日留存上报
     */
    public static void onEventNextDayStart(Context context) {
        if (!isInitialized()) {
            logD("Appsflyer 未初始化，不入库事件");
            return;
        }
        logD("上报留存");
        AppsFlyerProvider provider = getProvider();
        if (provider != null) {
            provider.onEventNextDayStart(context);
        }
    }

    /**
     * 上报在线时长
     */
    public static void onEventOnLineTime(Long liveTims, int DTIME) {
        if (!isInitialized()) {
            logD("Appsflyer 未初始化，不入库事件");
            return;
        }
        logD("获取在线时长 liveTims:" + liveTims + " DTIME:" + DTIME);
        AppsFlyerProvider provider = getProvider();
        if (provider != null) {
            provider.onEventOnLineTime(liveTims, DTIME);
        }
    }

    public static void onEventOnLineTimeNum(int level) {
        if (!isInitialized()) {
            logD("Appsflyer 未初始化，不入库事件");
            return;
        }
        logD("上报在线时长等级 level:" + level);
        AppsFlyerProvider provider = getProvider();
        if (provider != null) {
            provider.onEventOnLineTimeNum(level);
        }
    }

    /**
     * 收入事件统计
     *
     * @param pPurchaseMoney  收入买的价格
     * @param pContentType    收入类型
     * @param pContentId      收入id
     * @param pPurchaseCurrency 收入货币单位
     */
    public static void onEventRevenue(Float pPurchaseMoney, String pContentType, String pContentId, String pPurchaseCurrency) {
        if (!isInitialized()) {
            logD("Appsflyer 未初始化，不入库事件");
            return;
        }
        logD("上报订单信息 amount:" + pPurchaseMoney + " contentType:" + pContentType + " contentId:" + pContentId + " currency:" + pPurchaseCurrency);
        AppsFlyerProvider provider = getProvider();
        if (provider != null) {
            provider.onEventRevenue(UserAppHelper.curApp(), pPurchaseMoney, pContentType, pContentId, pPurchaseCurrency);
        }
    }

    /**
     * 更新卸载token
     */
    public static void updateServerUninstallToken(String deviceToken) {
        if (!isInitialized()) {
            logD("Appsflyer 未初始化，updateServerUninstallToken 方法被调用");
            return;
        }
        AppsFlyerProvider provider = getProvider();
        if (provider != null) {
            provider.updateServerUninstallToken(deviceToken);
        }
    }

    /**
     * key : value 事件统计
     */
    public static void onEvent(String pAction, Map<String, Object> pKeyValue) {
        if (!isInitialized()) {
            logD("Appsflyer 未初始化，不入库事件");
            return;
        }
        // Calls toString on the map before reaching the provider, so pKeyValue must not be null
        // once the helper is initialized.
        logD("onEvent事件统计:" + pAction + " map:" + pKeyValue.toString());
        AppsFlyerProvider provider = getProvider();
        if (provider != null) {
            provider.onEvent(UserAppHelper.curApp(), pAction, pKeyValue);
        }
    }

    /**
     * Every message goes out under one fixed tag, whatever method logs it.
     */
    public static void logD(String s) {
        Logger2.LogD("COM-AppsFlyerProvider", s);
    }

    private static boolean isInitialized() {
        return initialized;
    }
}
