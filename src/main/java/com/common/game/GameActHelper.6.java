package com.common.game;

import app.AdsConfig;
import app.UserAppHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import app.gameconfig.NetworkInfo2;
import app.util.AnalyticsFacade;
import app.util.AppInstallInfo;
import app.util.ChannelUtil;
import util.Logger2;
import app.util.ScreenUtils;
import app.bridge.AccountLoginBridge;
import app.bridge.AppWidgetFacade;
import app.bridge.FeedNativeManager;
import app.bridge.FeedbackBridge;
import config.OnlineConfigManager;
import privacy.ConsentHelper;
import privacy.PrivacyPolicy;

import com.common.ad.PayManagerTemplate;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocalConfigUtil;
import com.common.game.feed.C2dxAdsViewHelper;
import com.safedk.android.utils.Logger;
import java.util.HashMap;

import callback.GameCallbackBridge;
import callback.MiniGameCallback;

@SuppressLint({"NewApi"})
@Keep
public class GameActHelper extends OnlineConfig {
    public static final String TAG = ("COM-" + GameActHelper.class.getName());

    public static boolean isNetworkConnectStatic() {
        Logger2.LogD(TAG, "isNetworkConnectStatic");
        return NetworkInfo2.isConnect(UserAppHelper.getInstance().getMainAct());
    }

    public static boolean isNoInterstitial() {
        Logger2.LogD(TAG, "isNoInterstitial ");
        return AdsManagerHelper.getInstance().isNoInterstitial();
    }

    public static boolean isOnlineParamReady() {
        Logger2.LogD(TAG, "isOnlineParamReady---call");
        // This reflects only whether a new online config was fetched during this launch, not
        // whether any config is cached.
        return OnlineConfigManager.getHasFetchedNewConfigAtLaunch();
    }

    public static boolean isOpenRemoveAds() {
        Logger2.LogD(TAG, "isOpenRemoveAds");
        return AdsManagerHelper.getInstance().isOpenRemoveAds();
    }

    public static boolean isOpenRemoveVideoAds() {
        UserApp.LogD(TAG, "游戏调用，isOpenRemoveVideoAds");
        return AdsManagerHelper.getInstance().isOpenRemoveVideosAds();
    }

    public static boolean isRequestLocationInEeaOrUnknownStatic() {
        Logger2.LogD(TAG, "isRequestLocationInEeaOrUnknownStatic");
        return ConsentHelper.locationInEeaOrUnknown();
    }

    // This returns the same value as isRequestLocationInEeaOrUnknownStatic.
    public static boolean isRequestLocationInEeaOrUnknownStaticForNewGDPR() {
        Logger2.LogD(TAG, "isRequestLocationInEeaOrUnknownStaticForNewGDPR");
        return ConsentHelper.locationInEeaOrUnknown();
    }

    @JavascriptInterface
    public static boolean isRootSystem() {
        Logger2.LogD(TAG, "isRootSystem");
        return UserApp.isRootSystem();
    }

    public static boolean isSatisfiedGDPREngagementStatic() {
        Logger2.LogD(TAG, "isSatisfiedGDPREngagementStatic");
        boolean result = ConsentHelper.isSatisfiedGDPREngagement();
        Logger2.LogD(TAG, "isSatisfiedGDPREngagementStatic---result:" + result);
        return result;
    }

    public static boolean isShowAdsBuyItems() {
        Logger2.LogD(TAG, "isShowAdsBuyItems");
        // A missing ShowAdsBuyItems key defaults to false, and so does each ad-type key below.
        boolean adsBuy = AdsConfig.getAdsContantValueBool("ShowAdsBuyItems", false);
        if (adsBuy) {
            boolean banner = AdsConfig.getAdsContantValueBool("ShowBannerAd", false);
            boolean interstitial = AdsConfig.getAdsContantValueBool("ShowInterstitialAd", false);
            boolean splash = AdsConfig.getAdsContantValueBool("ShowSplashAd", false);
            boolean video = AdsConfig.getAdsContantValueBool("ShowVideoAd", false);
            // The buy-items entry is offered only when the flag is on and at least one ad type is
            // still shown. Turning every ad type off hides it even if ShowAdsBuyItems is true.
            if (!banner && !interstitial && !splash && !video) {
                return false;
            }
        }
        return adsBuy;
    }

    public static boolean isShowBuyPriceMoreThen30Static() {
        Logger2.LogD(TAG, "isShowBuyPriceMoreThen30Static");
        return PayManagerTemplate.isShowBuyPriceMoreThen30Static();
    }

    public static boolean isShowContactInformation() {
        Logger2.LogD(TAG, "isShowContactInformation");
        // This defaults to true when the key is absent from the ads config.
        return AdsConfig.getAdsContantValueBool("ShowContactInformation", true);
    }

    @JavascriptInterface
    public static boolean isShowEvaluate() {
        Logger2.LogD(TAG, "isShowEvaluate");
        // This is a substring match on the version type, so any type containing HIDDEN_COMMENT0
        // hides the rating entry whatever isShowComment says.
        if (UserApp.getAppVerType().contains("HIDDEN_COMMENT0")) {
            return false;
        }
        return AdsConfig.getAdsContantValueBool("isShowComment", true);
    }

    public static boolean isShowExternWidgetStatic() {
        Logger2.LogD(TAG, "isShowExternWidgetStatic");
        Context ctx = UserAppHelper.getInstance().getMainAct();
        // Without a main activity this reports false instead of querying the widget facade.
        if (ctx != null) {
            return AppWidgetFacade.isShowExternWidget(ctx);
        }
        return false;
    }

    public static boolean isShowFeedback() {
        Logger2.LogD(TAG, "isShowFeedback");
        return FeedbackBridge.isShowFeedback();
    }

    public static boolean isShowGameAdsBtnStatic() {
        Logger2.LogD(TAG, "isShowGameAdsBtnStatic");
        return AdsManagerHelper.getInstance().isShowGameAdsBtn();
    }

    public static boolean isShowMoreSettingStatic() {
        Logger2.LogD(TAG, "游戏调用是否显示更多设置：isShowMoreSettingStatic");
        String showMoreSetting = OnlineConfigManager.getConfigParams("show_more_setting");
        Logger2.LogD(TAG, "在线参数：show_more_setting: " + showMoreSetting);

        boolean localConfigInChina = LocalConfigUtil.isLocalConfigInChina();
        Logger2.LogD(TAG, "当前地区：" + (localConfigInChina ? "国内" : "国外"));

        // This is true only for the China local config. A missing or null online value counts as
        // "show", because only the exact string "0" turns it off.
        boolean result = localConfigInChina && !TextUtils.equals("0", showMoreSetting);
        Logger2.LogD(TAG, "返回游戏是否显示更多设置：" + (result ? "显示" : "不显示"));
        return result;
    }

    public static boolean isShowOneEntraceForMoreGameStatic() {
        Logger2.LogD(TAG, "isShowOneEntraceForMoreGameStatic");
        boolean oem = AdsConfig.getAdsContantValueBool("isShowOneEntraceForMoreGame", false);
        // The age check only runs when the config flag is on and this is an install version. In
        // every other case the result is false.
        if (oem && OnlineConfig.isInstallVersion(UserAppHelper.getInstance().getMainAct())) {
            long pkgTime = ScreenUtils.getBuildTime(UserApp.curApp());
            long curTime = System.currentTimeMillis() / 1000;
            // 259200 seconds is 3 days (3 × 24 × 3600). The build time is compared with the
            // current epoch time in seconds, so a package built 2 days ago gives about 172800 and
            // returns true. Once 3 days have passed it returns false.
            if (curTime - pkgTime < 259200) {
                UserApp.LogE(TAG, "OneMoreGame 新用户3天内，不显示多玩法");
                return true;
            } else {
                UserApp.LogE(TAG, "OneMoreGame 新用户打包时间超过3天，全部显示多玩法");
                return false;
            }
        }
        return false;
    }

    public static boolean isShowPolicy() {
        Logger2.LogD(TAG, "isShowPolicy");
        return PrivacyPolicy.isShowPrivacy(UserAppHelper.getInstance().getMainAct());
    }

    public static boolean isShowRealNameRegistration() {
        Logger2.LogD(TAG, "isShowRealNameRegistration");
        // This defaults to true when the key is absent from the ads config.
        return AdsConfig.getAdsContantValueBool("ShowRealNameRegistration", true);
    }

    public static boolean isShowShare() {
        Logger2.LogD(TAG, "isShowShare");
        // When ShowShare is absent this defaults to true, and the config value is returned as is.
        if (AdsConfig.getAdsContantValueBool("ShowShare", true)) {
            return true;
        }
        return false;
    }

    public static boolean isShowUnderAgeIconStatic() {
        boolean isShowUnderAgeIcon = false;
        // The icon is considered only when getAppLocal() returns 0 and the device language is
        // "cn", compared without case. Otherwise the result is false and ShowUnderAgeIcon is never
        // read.
        if (getAppLocal() == 0) {
            String language = DevicesUtils.getCurrentLanguage(UserApp.curApp());
            if ("cn".equalsIgnoreCase(language)) {
                isShowUnderAgeIcon = AdsConfig.getAdsContantValueBool("ShowUnderAgeIcon", true);
            }
        }
        Logger2.LogD(TAG, "isShowUnderAgeIconStatic:" + isShowUnderAgeIcon);
        return isShowUnderAgeIcon;
    }

    public static boolean isShowUserProtocolStatic() {
        Logger2.LogD(TAG, "isShowUserProtocolStatic");
        // This defaults to true when the key is absent from the ads config.
        return AdsConfig.getAdsContantValueBool("isShowUserProtocol", true);
    }

    public static boolean isShowVideoStatic() {
        Logger2.LogD(TAG, "isShowVideoStatic");
        return AdsManagerHelper.getInstance().isShowVideo();
    }

    public static boolean isSpliteChannelMode() {
        Logger2.LogD(TAG, "isSpliteChannelMode");
        return ChannelUtil.instance().isSpliteChannelMode();
    }

    public static boolean isSupportCollectGameLog() {
        Logger2.LogD(TAG, "isSupportCollectGameLog---call");
        // Log collection stays off unless isOpenGameLogCollect is present and true.
        return AdsConfig.getAdsContantValueBool("isOpenGameLogCollect", false);
    }

    public static boolean isSupportLogStatic() {
        Logger2.LogD(TAG, "isSupportLogStatic");
        boolean result = Logger2.isShowLog();
        Logger2.LogD(TAG, "isSupportLogStatic---result:" + result);
        return result;
    }

    public static boolean isSupportOfferWallAdsStatic() {
        UserApp.LogD(TAG, "isSupportOfferWallAdsStatic");
        return AdsManagerHelper.getInstance().isSupportOfferWallAds();
    }

    public static boolean isSupportPayStatic() {
        Logger2.LogD(TAG, "isSupportPayStatic");
        return PayManagerTemplate.isSupportPayStatic();
    }

    public static boolean isSupportQuickAdd() {
        Logger2.LogD(TAG, "isSupportQuickAdd");
        Context ctx = UserAppHelper.getInstance().getMainAct();
        // Without a main activity this reports false instead of querying the widget facade.
        if (ctx != null) {
            return AppWidgetFacade.isSupportQuickAdd(ctx);
        }
        return false;
    }

    public static boolean isTabletDevice(Context context) {
        Logger2.LogD(TAG, "isTabletDevice");
        // The low four bits of screenLayout hold the size class (SCREENLAYOUT_SIZE_MASK is 0x0F).
        // A value of 3 or more means LARGE or XLARGE, so NORMAL and SMALL screens count as phones.
        // The context must not be null.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static boolean isVideoReadyStatic() {
        Logger2.LogD(TAG, "isVideoReadyStatic");
        return AdsManagerHelper.getInstance().isVideoReady();
    }

    @JavascriptInterface
    public static boolean isWifi() {
        Logger2.LogD(TAG, "isWifi");
        // This reports whether the Wi-Fi radio is enabled, not whether the device is connected to
        // a Wi-Fi network.
        return ((WifiManager) UserApp.curApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    public static void jumpGameRecommendStatic() {
        Logger2.LogD(TAG, "jumpGameRecommendStatic");
        PayManagerTemplate.jumpGameRecommendStatic();
    }

    public static void jumpToAppSetting() {
        UserApp.LogD(TAG, "jumpToAppSetting");
        ScreenUtils.jumpToAppSetting();
    }

    public static void jumpToGPSSettingStatic() {
        Logger2.LogD(TAG, "jumpToGPSSettingStatic");
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        // This is skipped when there is no main activity or it is finishing. The intent is started
        // on the UI thread.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    safeContextStartActivity(UserAppHelper.getInstance().getMainAct(), intent);
                }

                private void safeContextStartActivity(Context context, Intent intent) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                    // A null intent is ignored, so nothing is started.
                    if (intent == null) {
                        return;
                    }
                    context.startActivity(intent);
                }
            });
        }
    }

    public static void jumpToPermissionSettingStatic() {
        Logger2.LogD(TAG, "jumpToPermissionSettingStatic");
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        // Nothing happens when there is no main activity or it is finishing. The intent is started
        // on the UI thread.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String device = Build.MANUFACTURER;
                    Logger2.LogD(GameActHelper.TAG, "jumpToPermissionSettingStatic: device:" + device);
                    // Only Xiaomi devices get a jump; on every other manufacturer this runnable
                    // does nothing. A missing MIUI editor activity makes startActivity throw,
                    // which moves on to the next target.
                    if ("Xiaomi".equalsIgnoreCase(device)) {
                        try {
                            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                            localIntent.putExtra("extra_pkgname", GameActHelper.getPackageName());
                            safeActivityStartActivity(activity, localIntent);
                        } catch (Exception e) {
                            // This is the second MIUI editor class name, tried when the first one
                            // cannot be started.
                            try {
                                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                                localIntent.putExtra("extra_pkgname", GameActHelper.getPackageName());
                                safeActivityStartActivity(activity, localIntent);
                            } catch (Exception e1) {
                                // The last fallback opens the standard app-details screen for this
                                // package. It is not wrapped in a try, so a failure here
                                // propagates.
                                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                localIntent.setData(Uri.fromParts("package", GameActHelper.getPackageName(), null));
                                safeActivityStartActivity(activity, localIntent);
                            }
                        }
                    }
                }

                private void safeActivityStartActivity(Activity target, Intent intent) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null) {
                        return;
                    }
                    target.startActivity(intent);
                }
            });
        }
    }

    public static void jumpToSetAccessRightStatic() {
        Logger2.LogD(TAG, "jumpToSetAccessRightStatic");
        //应用详情权限页面
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // This runs on the calling thread and needs a main activity to be present, because its
        // package name is read directly.
        Uri uri = Uri.fromParts("package", UserAppHelper.getInstance().getMainAct().getPackageName(), null);
        intent.setData(uri);
        safeContextStartActivity(UserAppHelper.getInstance().getMainAct(), intent);
    }

    public static void jumpToSettingStatic() {
        Logger2.LogD(TAG, "jumpToSettingStatic");
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        // This is skipped when there is no main activity or it is finishing. The intent is started
        // on the UI thread.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_SETTINGS);
                    safeContextStartActivity(UserAppHelper.getInstance().getMainAct(), intent);
                }

                private void safeContextStartActivity(Context context, Intent intent) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null) {
                        return;
                    }
                    context.startActivity(intent);
                }
            });
        }
    }

    public static void killProcess() {
        Logger2.LogD(TAG, "killProcess");
        UserApp.killProcess();
    }

    // Completion handler of the sensitive-word check; an empty result is reported as "{}"
    private static void checkThirdSensitiveInfoCallback(String result) {
        Logger2.LogD(TAG, "checkThirdSensitiveInfoStatic,游戏调用敏感词检测完成.." + ">" + result);
        if (TextUtils.isEmpty(result)) {
            result = "{}";
        }
        GameCallbackBridge.checkThirdSensitiveInfoCallback(result);
    }

    public static boolean launcherByVivoGameCenterStatic() {
        Logger2.LogD(TAG, "launcherByVivoGameCenterStatic");
        return PayManagerTemplate.getInstance().launcherByGameCenter();
    }

    public static void launcherMiniGame(String gameID) {
        Logger2.LogD(TAG, "launcherMiniGame---gameID:" + gameID);
        GameBoxManagerTemplate.getInstance().launcherMiniGame(gameID, new MiniGameCallback() {
            @Override
            public void onError(int code, String msg) {
                UserApp.LogD(TAG, "启动小游戏失败{code:" + code + ", msg:" + msg + "}");
                GameCallbackBridge.launcherMiniGameCallback(-1, msg);
            }

            @Override
            public void onDownloaded(String packageName) {
                UserApp.LogD(TAG, "启动小游戏，下载资源成功：" + packageName);
            }

            @Override
            public void onLaunched() {
                GameCallbackBridge.launcherMiniGameCallback(0, "");
            }
        });
    }

    public static boolean linkToMailMessageInfo(String mail) {
        Logger2.LogD(TAG, "linkToMailMessageInfo info " + mail);
        Context context = UserAppHelper.getInstance().getMainAct();
        // Without a main activity no mail intent is attempted and the game gets false.
        if (context == null) {
            Logger2.LogD(TAG, "linkToMailMessageInfo ctx null.");
            return false;
        }
        return ScreenUtils.linkToMailMessageInfo(context, mail);
    }

    public static boolean linkToWeiboProfileInfo(String url) {
        Logger2.LogD(TAG, "linkToWeiboProfileInfo---call");
        Context ctx = UserAppHelper.getInstance().getMainAct();
        boolean success = false;
        if (ctx != null) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addCategory("android.intent.category.BROWSABLE");
            // The link opens only when the Weibo package is installed; otherwise success stays
            // false. The analytics event below is sent either way, including when there is no main
            // activity.
            if (AppInstallInfo.getInstance().isWbPackageInstalled(ctx)) {
                intent.setData(Uri.parse(url));
                safeContextStartActivity(ctx, intent);
                success = true;
            }
        }

        // This records the URL and the outcome under app_deep_link_analytics, whether or not the
        // link was opened.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("action", "linkToWeiboProfileInfo");
        map.put("content", url);
        map.put("result", success ? "success" : "fail");
        AnalyticsFacade.onNewEvent("app_deep_link_analytics", map);
        return success;
    }

    public static int loadAdsNew(int row, int column, int flags) {
        // The three integers are passed through unchanged; the result comes straight from
        // C2dxAdsViewHelper.
        UserApp.LogD(TAG, "loadAdsNew index = " + row + ", scene = " + column + ", id = " + flags);
        return C2dxAdsViewHelper.loadAdsNew(row, column, flags);
    }

    public static int loadAndShowNewIconAndStreamerAdsStatic(String keyIndex, int itemType, int posX, int posY, int width, int height) {
        UserApp.LogD(TAG, "showNewIconAndStreamerAdsStatic,展示广告adKey：" + keyIndex + " type:" + itemType + " x:" + posX + " y:" + posY + " width:" + width + " height:" + height);
        return FeedNativeManager.getInstance().loadAndShowNewIconAndStreamerAdsStatic(keyIndex, itemType, posX, posY, width,
                height);
    }

    public static void loadProductInfoStatic(String skus) {
        Logger2.LogD(TAG, "loadProductInfoStatic skus = " + skus);
        PayManagerTemplate.loadProductInfoStatic(skus);
    }

    public static void loginAppServerStatic() {
        UserApp.LogD("GameActHelper-游戏调用loginAppServerStatic ");
        AccountLoginBridge.serverChangeLoginAccountStatic();
    }

}
