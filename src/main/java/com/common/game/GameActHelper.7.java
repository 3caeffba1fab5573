package com.common.game;

import app.AdsConfig;
import app.UserAppHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import account.LoginCallback;
import app.util.TrackTimer;
import app.util.ScreenUtils;
import util.Logger2;
import app.bridge.AccountLoginBridge;
import app.bridge.WatchFacade;
import app.bridge.PrivacyRecallFacade;

import com.common.ad.PayManagerTemplate;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.login.LoginManager;
import com.common.common.login.UserInfo;

import miteVio.GameActManager;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import engine.GameCallbackBridge;
import engine.SoundEngine;
import org.json.JSONObject;

import tracing.TraceUtil;
import app.analytics3.AppsFlyerHelper;
import analytics.FirebaseHelper;
import fenrirex.FenriRexHelper;
import storage.SqliteHelper;

@SuppressLint({"NewApi"})
@Keep
public class GameActHelper extends OnlineConfig {
    private static SoundEngine sC2dSound;
    public static final String TAG = ("COM-" + GameActHelper.class.getName());

    public static void loginComStatic(final int inOrOut) {
        Logger2.LogD(TAG, "loginComStatic---inOrOut:" + inOrOut);
        ((MainGameAct) GameActManager.getInstance().getGameTemplate()).getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final LoginCallback call = new LoginCallback() {
                    @Override
                    public void onLoginFailed(int arg0, String arg1) {
                        UserApp.LogD("COM-Login", "登入失败， code = " + arg0 + ", msg = " + arg1);
                        // Failure reports 0 with the message, and success reports 1 with the
                        // serialized user info. The game side tells the outcomes apart by this
                        // first argument.
                        GameCallbackBridge.loginCallback(0, arg1);
                    }

                    @Override
                    public void onLoginSuccess(UserInfo info) {
                        UserApp.LogD("COM-Login", "登入成功:" + info.userId);
                        GameCallbackBridge.loginCallback(1, info.toString(UserAppHelper.getInstance().getMainAct()));
                    }
                };
                String loginType = String.valueOf(LoginManager.getAppLoginType(UserAppHelper.getInstance().getMainAct()));
                // Login type "2" goes through the third-party SDK path, which takes no inOrOut.
                // Every other type passes inOrOut and the type string to the common login.
                if (TextUtils.equals("2", loginType)) {
                    AccountLoginBridge.serverLoginThirdSDKStatic(call);
                } else {
                    AccountLoginBridge.loginComStatic(inOrOut, loginType, call);
                }
            }
        });
    }

    public static void loginFacebookStatic() {
        Logger2.LogD(TAG, "loginFacebookStatic");
        UserAppHelper.getInstance().getMainAct();
        ((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new FacebookLoginTask());
    }

    public static void loginGetCurrentUserInfo() {
        Logger2.LogD(TAG, "loginGetCurrentUserInfo");
        Activity mainGameAct = (Activity) UserAppHelper.getInstance().getMainAct();
        Activity curMainAct = (Activity) UserAppHelper.getInstance().getMainAct();
        // When the activity is missing or finishing, nothing is scheduled and the game receives no
        // callback at all.
        if (curMainAct != null && !curMainAct.isFinishing()) {
            curMainAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String userInfsStr = AccountLoginBridge.serverLoginGetUserInfoStatic(false);
                    Logger2.LogD(GameActHelper.TAG, "loginGetCurrentUserInfo---userInfoStr:" + userInfsStr);
                    // Null and empty results are both reported as "", so the callback never
                    // receives null.
                    if (TextUtils.isEmpty(userInfsStr)) {
                        GameCallbackBridge.loginGetUserInfoCallback("");
                    } else {
                        GameCallbackBridge.loginGetUserInfoCallback(userInfsStr);
                    }
                }
            });
        }
    }

    public static void loginGetUserDataStatic(String keyInfo) {
        UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic-keyInfo： " + keyInfo);
        AccountLoginBridge.serverLoginGetDataStatic1_5(keyInfo);
    }

    public static int loginServerStateStatic() {
        int loginState = AccountLoginBridge.serverLoginStateStatic();
        UserApp.LogD("GameActHelper-游戏调用loginServerStateStatic 返回loginState:" + loginState);
        return loginState;
    }

    public static void loginUploadUserDataStatic(String keyInfo, String valueInfo) {
        UserApp.LogD("GameActHelper-游戏调用loginUploadUserDataStatic  keyInfo:" + keyInfo + " valueInfo:" + valueInfo);
        AccountLoginBridge.serverLoginUploadDataStatic1_5(keyInfo, valueInfo);
    }

    public static void manageAllSubscriptionStatic() {
        Logger2.LogD(TAG, "manageAllSubscriptionStatic");
        PayManagerTemplate.manageAllSubscriptionStatic();
    }

    public static void manageSubscriptionStatic(String sku) {
        Logger2.LogD(TAG, "manageSubscriptionStatic---sku:" + sku);
        PayManagerTemplate.manageSubscriptionStatic(sku);
    }

    public static boolean needInitShareSDK() {
        Logger2.LogD(TAG, "needInitShareSDK");
        boolean showShare = AdsConfig.getAdsContantValueBool("ShowShare", true);
        String str = UserApp.getAppChannelStatic();
        UserApp.LogD(TAG, "判断ShareSDK初始化，showShare:" + showShare + ", channel:" + str);
        // Sharing is on only when the "ShowShare" flag (default true) is set and the channel name
        // does not contain "google". For example, channel "google_play" always returns false.
        return showShare && !str.contains("google");
    }

    public static void newOrderInfoByGameStatic(String sku, String paramObj) {
        Logger2.LogD(TAG, "newOrderInfoByGameStatic");
        PayManagerTemplate.newOrderInfoByGameStatic(sku, paramObj);
    }

    public static void newOrderInfoByStrongNetGameStatic(String sku, String paramObj) {
        Logger2.LogD(TAG, "newOrderInfoByStrongNetGameStatic");
        PayManagerTemplate.newOrderInfoByStrongNetGameStatic(sku, paramObj);
    }

    public static boolean offWallAdsIsReadyStatic(String adsCode) {
        UserApp.LogD(TAG, "offWallAdsIsReadyStatic adsCode = " + adsCode);
        return AdsManagerHelper.getInstance().offWallAdsIsReady(adsCode);
    }

    public static void onBuyItem(String item_id, int number, double price) {
        Logger2.LogD(TAG, "onBuyItem item_id = " + item_id + ", number = " + number + ", price = " + price);
        OnlineConfig.onBuyItem(item_id, number, price);
    }

    @JavascriptInterface
    public static void onEvent(String event_id, String label, int value) {
        OnlineConfig.onEvent(UserApp.curApp(), event_id, label, value);
    }

    public static void onEventDuration(String key, int ms) {
        // Checking showLog first avoids building the log string when logging is off.
        if (Logger2.showLog) {
            Logger2.LogD(TAG, "onEventDuration event_id = " + key + ",ms = " + ms);
        }
        OnlineConfig.onEventDuration(key, ms);
    }

    public static void onEventFirebaseEarnVirtualCurrency(String virtual_currency_name, int value) {
        Logger2.LogD(TAG, "onEventFirebaseEarnVirtualCurrency virtual_currency_name = " + virtual_currency_name + ", value = " + value);
        OnlineConfig.onEventFirebaseEarnVirtualCurrency(virtual_currency_name, value);
    }

    public static void onEventFirebasePostScore(String character, String level, String score) {
        Logger2.LogD(TAG, "onEventFirebasePostScore character = " + character + ", level = " + level + ", score = " + score);
        OnlineConfig.onEventFirebasePostScore(character, level, score);
    }

    public static void onEventFirebaseSelectContent(String content_type, String item_id) {
        Logger2.LogD(TAG, "onEventFirebaseSelectContent content_type = " + content_type + ", item_id = " + item_id);
        OnlineConfig.onEventFirebaseSelectContent(content_type, item_id);
    }

    public static void onEventFirebaseShare(String content_type, String item_id) {
        Logger2.LogD(TAG, "onEventFirebaseShare content_type = " + content_type + ", item_id = " + item_id);
        OnlineConfig.onEventFirebaseShare(content_type, item_id);
    }

    public static void onEventFirebaseSpendVirtualCurrency(String virtual_currency_name, int value) {
        Logger2.LogD(TAG, "onEventFirebaseSpendVirtualCurrency virtual_currency_name = " + virtual_currency_name + ", value = " + value);
        OnlineConfig.onEventFirebaseSpendVirtualCurrency(virtual_currency_name, value);
    }

    public static void onEventFirebaseTutorialBegin(String game) {
        Logger2.LogD(TAG, "onEventFirebaseTutorialBegin game = " + game);
        OnlineConfig.onEventFirebaseTutorialBegin(game);
    }

    public static void onEventFirebaseTutorialComplete(String game) {
        Logger2.LogD(TAG, "onEventFirebaseTutorialComplete game = " + game);
        OnlineConfig.onEventFirebaseTutorialComplete(game);
    }

    public static void onEventFirebaseUnlockAchievement(String achievement_id) {
        Logger2.LogD(TAG, "onEventFirebaseUnlockAchievement achievement_id = " + achievement_id);
        OnlineConfig.onEventFirebaseUnlockAchievement(achievement_id);
    }

    public static void onEventHomeApp() {
        TraceUtil.stopTrace(TraceUtil.textValue9);
        TraceUtil.stopTrace(TraceUtil.textValue10);
        boolean firstInLife = OnlineConfig.isFirstLuncherInLife();
        boolean isFirstLuncherEveryDay = OnlineConfig.isFirstLuncherEveryDay();
        String key = "app_home";
        // Life-first and day-first combine. Both true gives "app_home_life_first_day_first", only
        // day-first gives "app_home_day_first", and neither gives plain "app_home".
        if (firstInLife) {
            key = "app_home_life_first";
        }
        if (isFirstLuncherEveryDay) {
            key = key + "_day_first";
        }
        OnlineConfig.onEvent("app", key);
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("count", OnlineConfig.getUserLauncherCount());
        paramMap.put("life_first", OnlineConfig.isFirstLuncherInLife());
        paramMap.put("day_first", OnlineConfig.isFirstLuncherEveryDay());
        // Null when no "game_act" start was recorded, in which case "_duration_ms" is left out of
        // the map rather than sent as zero.
        Long duration = TrackTimer.getInstance().getNowTimeDiffFromEvent("game_act");
        if (duration != null) {
            paramMap.put("_duration_ms", duration);
        }
        // The report is deferred to the main thread. The map is built fully before posting and is
        // not touched afterwards, so the posted lambda sees a complete map.
        new Handler(Looper.getMainLooper()).post(() -> reportHomeAppEvent(paramMap));
    }

    public static void onEventOnlyOnce(String key, String label) {
        if (Logger2.showLog) {
            Logger2.LogD(TAG, "onEventOnlyOnce event_id = " + key + ",label = " + label);
        }
        OnlineConfig.onEventOnlyOnce(key, label);
    }

    public static void onEventOrder(String event_id, String key) {
        Logger2.LogD(TAG, "onEventOrder event_id = " + event_id + ", label = " + key);
        OnlineConfig.onEventOrder(event_id, key);
    }

    public static void onLevelFail(String level_id) {
        Logger2.LogD(TAG, "onLevelFail level_id = " + level_id);
        OnlineConfig.onLevelFail(level_id);
    }

    public static void onLevelFinish(String level_id) {
        Logger2.LogD(TAG, "onLevelFinish level_id = " + level_id);
        OnlineConfig.onLevelFinish(level_id);
    }

    public static void onLevelStart(String level_id) {
        Logger2.LogD(TAG, "onLevelStart level_id = " + level_id);
        OnlineConfig.onLevelStart(level_id);
    }

    public static void onLoadNativeLibraries(Context context) {
        UserApp.LogD(TAG, "onLoadNativeLibraries");
        if (context != null) {
            try {
                // Reads the library name from the application's own manifest meta-data. Only a
                // missing package is caught and shown as a toast; any other exception reaches the
                // caller.
                ScreenUtils.loadArmV7Library(context, context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getString("android.app.lib_name"));
            } catch (PackageManager.NameNotFoundException e) {
                UserApp.showToast(context, "加载游戏so失败");
            }
        }
    }

    public static void onNewEvent(String key) {
        if (Logger2.showLog) {
            Logger2.LogD(TAG, "onNewEvent event_id = " + key);
        }
        OnlineConfig.onNewEvent(key);
    }

    public static void onNewEventDurationStart(String key) {
        Logger2.LogD(TAG, "onNewEventDurationStart eventId = " + key);
        OnlineConfig.onNewEventDurationStart(key);
    }

    public static void onNewEventOnlyOnce(String key) {
        Logger2.LogD(TAG, "onNewEventOnlyOnce event_id = " + key);
        OnlineConfig.onNewEventOnlyOnce(key);
    }

    public static void onNewEventToAppsFlyer(String event_id, String data) {
        Logger2.LogD(TAG, "onNewEventToAppsFlyer event_id = " + event_id + ",jsonProperties = " + data);
        try {
            HashMap<String, Object> params = new HashMap<>();
            // Top-level keys are copied with their values unchanged, so nested objects stay
            // JSONObject instances. Invalid JSON is caught, and the event is then not sent at all.
            JSONObject jsonObject = new JSONObject(data);
            Iterator keysToCopyIterator = jsonObject.keys();
            while (keysToCopyIterator.hasNext()) {
                String key = (String) keysToCopyIterator.next();
                params.put(key, jsonObject.get(key));
            }
            AppsFlyerHelper.onEvent(event_id, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onNewEventToFirebase(String event_id, String value) {
        Logger2.LogD(TAG, "onNewEventToFirebase event_id = " + event_id + ",jsonProperties = " + value);
        try {
            HashMap<String, Object> params = new HashMap<>();
            // As in the AppsFlyer variant, a parse failure drops the event. Here it is logged as
            // an error instead of printing a stack trace.
            JSONObject jsonObject = new JSONObject(value);
            Iterator keysToCopyIterator = jsonObject.keys();
            while (keysToCopyIterator.hasNext()) {
                String key = (String) keysToCopyIterator.next();
                params.put(key, jsonObject.get(key));
            }
            FirebaseHelper.onEventMap(event_id, params);
        } catch (Exception e) {
            Logger2.LogE(TAG, "onNewEventToFirebase exception: event_id = " + event_id + ",jsonProperties = " + value);
        }
    }

    public static void onPageEnd(String key) {
        Logger2.LogD(TAG, "onPageEnd page_id = " + key);
        OnlineConfig.onPageEnd(key);
    }

    public static void onPageStart(String key) {
        Logger2.LogD(TAG, "onPageStart page_id = " + key);
        OnlineConfig.onPageStart(key);
    }

    public static boolean onlineResStatic() {
        Logger2.LogD(TAG, "onlineResStatic");
        boolean needLoad = AdsConfig.getAdsContantValueBool("onlineRes", false);
        UserApp.LogD(TAG, "游戏调用，判断是否需要下载资源：" + needLoad);
        return needLoad;
    }

    public static void openApp(int appIndex) {
        Logger2.LogD(TAG, "openApp");
        UserApp.curApp().openApp(getAppPackage(appIndex));
    }

    public static boolean openAppScheme(String packageName, String schemeUrl) {
        Logger2.LogD(TAG, "openAppScheme");
        Context mainAct = UserAppHelper.getInstance().getMainAct();
        PackageManager pm = mainAct.getPackageManager();
        try {
            // True is returned only when the package is installed and enabled and the intent has
            // been handed to startActivitySafely. A disabled package returns false without
            // logging, and only a missing package is logged.
            if (pm.getApplicationInfo(packageName, 0).enabled) {
                Uri uri = Uri.parse(schemeUrl);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivitySafely(mainAct, intent);
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            UserApp.LogD(TAG, String.format(Locale.ENGLISH, "通过Scheme打开App失败,包名:%s, scheme url:%s", packageName, schemeUrl));
        }
        return false;
    }

    public static void openOppoGameCenterStatic() {
        UserApp.LogD(TAG, "游戏调用，打开Oppo超休闲游戏中心");
        Activity curAct = (Activity) UserAppHelper.getInstance().getMainAct();
        // The activity is checked on the calling thread. If it is gone, the jump is dropped
        // without any callback.
        if (curAct == null || curAct.isFinishing()) {
            UserApp.LogD(TAG, "Activity为空");
            return;
        }
        // Interstitials are switched off before the jump. Nothing here turns them back on.
        UserApp.setAllowShowInter(false);
        curAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManagerTemplate.getInstance().jumpLeisureSubject();
            }
        });
    }

    public static void openPrivacyRecallActStatic() {
        Logger2.LogD(TAG, "openPrivacyRecallActStatic");
        PrivacyRecallFacade.openPrivacyRecallAct();
    }

    @Deprecated
    public static void openUrl(String url, boolean isWhiteBg) {
        // isWhiteBg is ignored; the one-argument openUrl is used.
        openUrl(url);
    }

    public static void openVivoGameCenterStatic() {
        UserApp.LogD(TAG, "游戏调用，打开Vivo超休闲游戏中心");
        Activity curAct = (Activity) UserAppHelper.getInstance().getMainAct();
        if (curAct == null || curAct.isFinishing()) {
            UserApp.LogD(TAG, "Activity为空");
            return;
        }
        // Same rule as the Oppo path: interstitials are disabled first, and nothing here
        // re-enables them.
        UserApp.setAllowShowInter(false);
        curAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManagerTemplate.getInstance().jumpGameCenter();
            }
        });
    }

    public static void pauseAllEffects() {
        Logger2.LogD(TAG, "pauseAllEffects");
        sC2dSound.pauseAllEffects();
    }

    public static void pauseEffect(int handle) {
        Logger2.LogD(TAG, "pauseEffect");
        sC2dSound.pauseEffect(handle);
    }

    public static void payClickEventStatic(String sku) {
        Logger2.LogD(TAG, "payClickEventStatic---sku:" + sku);
        PayManagerTemplate.payClickEventStatic(sku);
    }

    public static void payFailEventStatic(String sku) {
        Logger2.LogD(TAG, "payFailEventStatic---sku:" + sku);
        PayManagerTemplate.payFailEventStatic(sku);
    }

    public static void payShowEventStatic(String sku) {
        Logger2.LogD(TAG, "payShowEventStatic---sku:" + sku);
        PayManagerTemplate.payShowEventStatic(sku);
    }

    public static int playEffect(String effectFilePath, boolean loop) {
        Logger2.LogD(TAG, "playEffect");
        // The remaining three arguments are fixed at 1.0, 0.0 and 1.0, and the returned value is
        // passed through.
        return playEffect(effectFilePath, loop, 1.0f, 0.0f, 1.0f);
    }

    public static boolean playVideoStatic(boolean req, String game) {
        Logger2.LogD(TAG, "playVideoStatic showInterstital = " + req + ", game = " + game);
        return AdsManagerHelper.getInstance().playVideoStatic(req, game);
    }

    public static void preloadEffect(String filePath) {
        Logger2.LogD(TAG, "preloadEffect");
        if (!TextUtils.isEmpty(filePath)) {
            // A comma-separated list preloads each non-empty entry. For example, "a.ogg,,b.ogg"
            // preloads two files. A path without a comma is preloaded as given, and a null or
            // empty path does nothing.
            if (filePath.contains(",")) {
                String[] paths = filePath.split(",");
                for (int i = 0; i < paths.length; i++) {
                    if (!TextUtils.isEmpty(paths[i])) {
                        sC2dSound.preloadEffect(paths[i]);
                    }
                }
                return;
            }
            sC2dSound.preloadEffect(filePath);
        }
    }

    public static void pullFenriRex(String key) {
        Logger2.LogD(TAG, "uploadFenriRex---key :" + key);
        // The archive result is forwarded unchanged. The callback runs on whatever thread
        // FenriRexHelper delivers it on.
        FenriRexHelper.getGameSaveInfo(key, new FenriRexHelper.GameSaveCallback() {
            @Override
            public void onResult(int err, String key, String value, String updateTime) {
                GameCallbackBridge.pullFenriRexCallback(err, key, value, updateTime);
            }
        });
    }

    public static boolean quaryUnFinishOrderFromServerStatic() {
        Logger2.LogD("quaryUnFinishOrderFromServerStatic");
        return PayManagerTemplate.quaryUnFinishOrderFromServerStatic();
    }

    public static void queryOrderfromServerStatic(String orderID, int status) {
        Logger2.LogD(TAG, "queryOrderfromServerStatic orderID = " + orderID + ", status = " + status);
        PayManagerTemplate.queryOrderfromServerStatic(orderID, status);
    }

    public static void querySendFileToWatchProgress(String desFile) {
        // The status is read synchronously but delivered to the game through the bridge callback
        // instead of being returned.
        int sendStatus = WatchFacade.getInstance().querySendFileToWatchProgress(desFile);
        GameCallbackBridge.querySendFileToWatchProgress(sendStatus);
    }

    public static String querySqliteDataByKey(String key) {
        // Null and empty keys return null without touching the database.
        if (TextUtils.isEmpty(key)) {
            Logger2.LogD(TAG, "getItemValue，无效的key，key = " + key);
            return null;
        }
        String value = SqliteHelper.getItemValue(UserAppHelper.curApp(), key);
        Logger2.LogD(TAG, "querySqliteDataByKey,key = " + key + ",value = " + value);
        return value;
    }

    public static String querySqliteDataByKeys(String[] keyArray) {
        // A null or zero-length key array returns null without querying.
        if (keyArray == null || keyArray.length == 0) {
            Logger2.LogD(TAG, "getItemValueArray，传参有误，keyArray为空");
            return null;
        }
        String value = SqliteHelper.getItemValueArray(UserAppHelper.curApp(), keyArray);
        Logger2.LogD(TAG, "querySqliteDataByKeys,key = " + Arrays.toString(keyArray) + ",value = " + value);
        return value;
    }
}
