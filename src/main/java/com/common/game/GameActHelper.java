/*
 * Turns the game engine's calls into Android work through static methods. Most of them log through
 * Logger2 or UserApp and then forward to an ad, payment, login, config, share, notification,
 * device or storage helper. Results that cannot be returned at once go back to the game through
 * GameCallbackBridge, often after the work is posted to the main activity's UI thread with
 * runOnUiThread. The main activity is looked up again from UserAppHelper or GameActManager on each
 * call instead of being kept. The shared static state is the sound player created by initGame, the
 * first-scene flag, the orientation value read by the screen-size getters, the vibrator and the
 * delayed-SDK-init flag.
 */
package com.common.game;

import app.AdsConfig;
import app.util.AppConfig;
import app.UserAppHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import app.util.ScreenUtils;
import app.util.ObjectConverter;
import app.util.Logger2;
import app.util.CopyFileUtil;
import app.bridge.CertificationHelper;
import app.bridge.ThirdLoginOffBridge;
import app.bridge.QRCodeHelper;
import app.bridge.UpgradeHelper;
import app.bridge.BluetoothFacade;
import app.bridge.SensitiveWordFacade;

import fenrirex.FenriRexHelper;

import com.common.ad.PayManagerTemplate;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.route.certification.CertificationResultCallback;

import miteVio.GameActManager;
import park.car.parking.games.master.mania.R;
import online.ActivityTracker;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

import app.game.GameCallbackBridge;
import app.game.GameSoundPlayer;
import app.activity.ActivityBase;
import app.bridge.AccountLoginBridge;
import app.bridge.AnnouncementBridge;
import app.bridge.DeviceInfoFacade;
import app.bridge.GameLogCollectFacade;
import app.bridge.GoogleAssetFacade;
import app.bridge.GoogleGameServiceBridge;
import app.bridge.NotificationBridge;
import app.util.ChannelUtil;
import app.util.DeviceScoreUtil;
import app.util.LauncherDayTracker;
import app.util.ScreenUtils;
import file.FileSelector;
import inappmsg.InAppMessageManager;
import scene.SceneLoadTracker;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.common.route.other.GameServiceSignInCallback;
import com.common.route.other.GoogleAssetDownloadCallBack;
import com.google.gson.Gson;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import app.util.CountryUtil;
import app.bridge.VoiceControlHelper;
import com.common.common.AppType;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.externalpurchase.callback.ExternalPurchaseCallback;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.UUID;
import gameconfig.OnlineParams;
import resource.ResourceIdResolver;
import org.json.JSONArray;
import app.bridge.GivenGiftBridge;
import app.gameconfig.NetworkInfo2;
import app.permission.PermissionUtil;
import app.util.AesUtils;
import app.util.BaseAdController;
import app.util.GameUserDefaults;
import app.util.NotchScreenHelper;
import app.util.OpenSourceParser;
import com.common.common.utils.LocaleUtils;
import com.common.route.givengift.callback.GetGivenGiftCallback;
import java.util.List;
import app.bridge.EligibleAgeBridge;
import config.OnlineConfigManager;
import privacy.PrivacyPolicy;
import download.ZipDownloader;
import app.ellevel.UattConfigFacade;
import util.FolderScreenHelper;
import app.util.VersionProvider;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.third.manager.InAppReview;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import app.util.AnalyticsFacade;
import app.util.AppInstallInfo;
import app.bridge.AppWidgetFacade;
import app.bridge.FeedNativeManager;
import app.bridge.FeedbackBridge;
import privacy.ConsentHelper;
import com.common.common.utils.LocalConfigUtil;
import com.safedk.android.utils.Logger;
import callback.MiniGameCallback;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import callback.LoginCallback;
import app.util.TrackTimer;
import app.bridge.WatchFacade;
import app.bridge.PrivacyRecallFacade;
import com.common.common.login.LoginManager;
import com.common.common.login.UserInfo;
import java.util.Arrays;
import tracing.TraceUtil;
import app.analytics3.AppsFlyerHelper;
import storage.SqliteHelper;
import android.app.AlarmManager;
import android.app.PendingIntent;
import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.ranklist.IRanklistCallback;
import com.common.route.redeem.RedeemCallback;
import callback.OtherLoginConfig;
import callback.LoginConfig;
import callback.SwitchAccountConfig;
import app.permission.NotificationHelper;
import ranklist.RankListFacade;
import app.redeem.RedeemApi;
import app.analytics3.PhotoPickHelper;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import app.bridge.ShareBridge;
import com.common.game.callback.GameCallbackInterface;
import com.common.route.privacy.NewGDPRDelegate;
import engine.NoUiLoginCallback;
import engine.TouristBindCallback;
import app.analytics3.BuglyUtils;
import app.analytics3.NDStatisticHelper;
import app.analytics3.TraceRecorder;
import ui.SystemGestureHelper;
import android.Manifest;
import android.graphics.Point;
import android.media.AudioAttributes;
import app.util.FeedbackUtils;
import app.util.ToastUtils;
import app.bridge.BanhaoFacade;
import access.PermissionResultCallback;
import app.zip.UnZipHelper;
import app.zip.UnZipCallback;
import bridge.BrowserHelper;
import android.app.Application;
import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;
import java.util.ArrayList;
import app.analytics3.StatisticFilter;
import app.thread.CacheTask;
import app.thread.ThreadPools;

/**
 * 游戏act逻辑调用帮助类
 * 游戏方调用接口，js调用，回调交给game callback bridge
 * Static entry points the game engine calls into the Android layer. Most only log and forward to a
 * bridge or helper. It extends OnlineConfig so inherited helpers such as getOnlineConfigParams and
 * showComment can be called unqualified.
 * Static bridge the game engine calls for screen, time, sharing, age rating, ads, payment and
 * version queries; most methods log and then delegate.
 * Keep stops code shrinking from removing or renaming this class and its members, so the public
 * static names stay stable.
 */
// Static helper methods that forward game calls for ranklists, redeem codes, permissions,
// ads, photo picking, app restart and login, logging each call as it goes.
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    private static final String GAME_KV_FILE_TAG = "GameActHelper";
    /**
     * Sound-effect player, assigned only in initGame. Every effect method goes through it: play,
     * pause, resume, stop, preload, unload, volume, audio focus and end. initGame must therefore
     * have run with an activity before the game touches any of them, or those calls have no player
     * to act on.
     */
    private static GameSoundPlayer sC2dSound;
    /**
     * The tag is "COM-" followed by the fully qualified class name.
     * The tag has the form "COM-" followed by the fully qualified class name, for example
     * "COM-com.common.game.GameActHelper".
     * Produces "COM-" followed by the fully qualified class name, so log lines can be filtered by
     * this prefix.
     */
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    /**
     * This is set on the first call and never reset, so all later calls return at once. This holds
     * even if the first call bailed out because there was no main activity.
     */
    // 加载资源游戏是否加载资源成功
    private static boolean isFirstSenceLoadEnd = false;
    /**
     * Default orientation value until the game calls setOrientation.
     * Read by getScreenHeight to choose which side of the game view counts as the height. Starts
     * as portrait.
     */
    // 游戏屏幕方向
    public static int orientation = 1;//竖屏OR横屏
    /**
     * Fetched lazily by vibrateStatic on its first call and then reused. Each later call cancels
     * whatever vibration is still running on it before starting the next one, so a new request
     * always replaces an old one instead of queuing behind it.
     */
    private static Vibrator vibrator = null;
    /**
     * Makes vibrateStatic check the VIBRATE permission only once per process. It is set to true
     * before the check, so it stays true even when that first call returned early because the
     * permission was missing.
     */
    private static boolean vibrateCheck = false;
    /**
     * Set by setDelayInitThirtySDK and read by getDelayInitThirtySDK. delayInitThirtySDK clears it
     * just before it asks the game activity to run the deferred initialization, so after that call
     * the getter reports false.
     */
    private static boolean delayelayInitThirtySDK = false;
    /**
     * Shared-preference key for the version name of the first install.
     * checkAndSaveFirstInstallVersion writes it once; getInstallVersion and isInstallVersion read
     * it. The field is public and not final, so code that reassigns it changes which key every
     * later read and write uses.
     */
    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";
    /**
     * Key of the launch counter, which is stored as a decimal string. saveStartNum reads it with
     * default "0" and writes back the count plus one.
     */
    public static String SP_KEY_START_COUNT = "StartCount";
    /**
     * Keeps getOnlineOsCountryCode from starting a second lookup while one is pending. The
     * lookup's result callback sets it back to false, and that allows the next request.
     */
    private static boolean getOnlineOsCountryCodeIng = false;
    /**
     * Text appended to the error log of revoked entry points, which now only send the game a
     * failure callback with empty data.
     */
    private static final String METHOD_REVOKE_HINT = "This method has been revoked";
    private int m_ReputationReqTimes = -1;
    private int m_ReputationShowTimes = -1;
    private long m_ReputationShowTime = -1L;

    /**
     * Reports test mode when either of two sources says so: a marker file named after the app key
     * exists on external storage, or the local ads constant IsPocoTest is true. The two results
     * are OR-ed, so either one alone is enough.
     */
    public static boolean IsPocoTestStatic() {
        Logger2.LogD(TAG, "IsPocoTestStatic");
        String appKey = ScreenUtils.getAppKey(AppConfig.appType.name, UserApp.curApp());
        // The path is the external storage root, then APP_TOOLS, then the app key followed by
        // _pocoTest. Only the file's existence is checked; its content is never read.
        String pocoTestFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator + appKey + "_pocoTest";
        boolean fileResult = new File(pocoTestFilePath).exists();
        boolean localResult = AdsConfig.getAdsContantValueBool("IsPocoTest", false);
        boolean result = fileResult || localResult;
        Logger2.LogD(TAG, "IsPocoTestStatic---fileResult:" + fileResult + ",localResult:" + localResult + ",result:" + result);
        return result;
    }

    /**
     * 提供给游戏打印2dc的日志
     *
     * @param tag 标签，为空时不带标签
     * @param msg 内容
     */
    public static void LogD(String tag, String msg) {
        // tag.isEmpty() is called directly, so tag must not be null. An empty tag logs the message
        // without a tag; any other tag goes to the two-argument UserApp.LogD.
        if (tag.isEmpty()) {
            UserApp.LogD(msg);
        } else {
            UserApp.LogD(tag, msg);
        }
    }

    public static boolean ShowGameOverBigAdsStatic() {
        // The result starts as true. Only when isControlInsterAndBidAds allows control can a ready
        // or showing interstitial turn it to false, so the end-screen big feed ad and an
        // interstitial are not shown together. Example: control on and interstitial ready gives
        // false; control off gives true whatever the interstitial state.
        boolean isShow = true;
        if (isControlInsterAndBidAds()) {
            // The empty game name and type "0" are the same defaults that the one-argument
            // interstitial readiness checks in this class pass.
            boolean isReady = AdsManagerHelper.getInstance().interstitialIsReady("", "0");
            boolean isInterShow = AdsManagerHelper.getInstance().interstitialIsShow();
            // 插屏已就绪或正在展示时不展示结束界面大图
            if (isReady || isInterShow) {
                isShow = false;
            }
            UserApp.LogD(TAG, "\u6e38\u620f\u8c03\u7528\uff0c{isReady:" + isReady + ", isShow:" + isInterShow + "}");
        }
        UserApp.LogD(TAG, "\u6e38\u620f\u8c03\u7528\uff0c\u5224\u65ad\u662f\u5426\u8981\u5c55\u793a\u7ed3\u675f\u754c\u9762\u4fe1\u606f\u6d41\u5927\u56fe\u5e7f\u544a, return:" + isShow);
        return isShow;
    }

    public static void adsGameAdStatusCallBack(String upType, String pid, String revenue) {
        // upType, pid and revenue are passed to AdsManagerHelper unchanged as strings; parsing, if
        // any, happens there.
        Logger2.LogD(TAG, "adsGameAdStatusCallBack upType = " + upType + ", pid = " + pid + ", revenue = " + revenue);
        AdsManagerHelper.getInstance().adsGameAdStatusCallBack(upType, pid, revenue);
    }

    public static void adsGameAdsApiStatic(String downPackageName, String videoMaterialId, String url) {
        // Forwards the download package, material id and url unchanged to the ads helper after
        // logging all three.
        Logger2.LogD(TAG, "adsGameAdsApiStatic downPackageName = " + downPackageName + ", videoMaterialId = " + videoMaterialId + ", url = " + url);
        AdsManagerHelper.getInstance().adsGameAdsApiStatic(downPackageName, videoMaterialId, url);
    }

    public static void buySuccessCallBackFormUserStatic(String orderID) {
        // Tells the payment template the game has confirmed the order. Only the method name is
        // logged here, not the order id.
        Logger2.LogD(TAG, "buySuccessCallBackFormUserStatic");
        PayManagerTemplate.buySuccessCallBackFormUserStatic(orderID);
    }

    public static String buyProductStatic(String productID) {
        // Returns whatever string PayManagerTemplate returns for the product. The two-argument
        // buyProductStatic further down takes an order id, returns nothing and calls a different
        // PayManagerTemplate method.
        Logger2.LogD(TAG, "buyProductStatic productID = " + productID);
        return PayManagerTemplate.buyProductStatic(productID);
    }

    public static void buyProductEventStatic(String eventName, String eventJson) {
        // The log labels the event name as sku and the JSON as action; both reach
        // PayManagerTemplate unchanged.
        Logger2.LogD(TAG, "buyProductEventStatic---sku:" + eventName + ", action = " + eventJson);
        PayManagerTemplate.buyProductEventStatic(eventName, eventJson);
    }

    /*
     * 百度统计
     */
    public static void baiduStatisticsOnPause(MainGameAct activity) {
        Logger2.LogD(TAG, "baiduStatisticsOnPause");
        // The statistics hook runs only when the BDAPPKEY Android value is non-empty. Otherwise
        // the method only logs its name and returns.
        if (!UserApp.getAndroidValueStatic("BDAPPKEY").equals("") &&
                UserApp.getAndroidValueStatic("BDAPPKEY").length() > 0) {
            try {
                // The statistics class is loaded by reflection, and onPause(Context) is called on
                // a new instance created by newInstance on every call. When the class is absent or
                // any reflective step fails, the exception is caught and only a failure line is
                // logged, so builds without that library keep running.
                Class<?> clazz = Class.forName("com.baidu.mobstat.StatService");
                Method method = clazz.getMethod("onPause", Context.class);
                method.invoke(clazz.newInstance(), activity);
            } catch (Exception e) {
                UserApp.LogD(TAG, "Baidu Stat onPause Failed");
            }
        }
    }

    /*
     * 百度统计
     */
    public static void baiduStatisticsOnResume(MainGameAct activity) {
        Logger2.LogD(TAG, "baiduStatisticsOnResume");
        // Same gate as baiduStatisticsOnPause: nothing happens unless BDAPPKEY is non-empty.
        if (!UserApp.getAndroidValueStatic("BDAPPKEY").equals("") &&
                UserApp.getAndroidValueStatic("BDAPPKEY").length() > 0) {
            try {
                // Mirrors the pause path and calls onResume(Context) reflectively; a failure only
                // logs.
                Class<?> clazz = Class.forName("com.baidu.mobstat.StatService");
                Method method = clazz.getMethod("onResume", Context.class);
                method.invoke(clazz.newInstance(), activity);
            } catch (Exception e) {
                UserApp.LogD(TAG, "Baidu Stat onResume Failed");
            }
        }
    }

    public static boolean canShowOppoGameCenterStatic() {
        // Both sources must agree. The local constant defaults to false and the online parameter
        // defaults to true, so a missing online value leaves the decision to the local flag.
        // Example: local true and online unset gives true; local true and online "false" gives
        // false; local false always gives false.
        boolean localResult = AdsConfig.getAdsContantValueBool("canShowOppoGameCenter", false);
        boolean onlineResult = ObjectConverter.ObjectToBooleanDef(OnlineConfig.getOnlineConfigParams("canShowOppoGameCenter"), true);
        boolean result = localResult && onlineResult;
        UserApp.LogD(TAG, "\u6e38\u620f\u8c03\u7528\uff0c\u5224\u65ad\u662f\u5426Oppo\u8d85\u4f11\u95f2\u6e38\u620f\u4e2d\u5fc3{local:" + localResult + ", online:" + onlineResult + "}, return:" + result);
        return result;
    }

    public static boolean canShowVivoGameCenterStatic() {
        // Same local-and-online AND rule as canShowOppoGameCenterStatic, with its own keys: the
        // local default is false and the online default is true.
        boolean localResult = AdsConfig.getAdsContantValueBool("canShowVivoGameCenter", false);
        boolean onlineResult = ObjectConverter.ObjectToBooleanDef(OnlineConfig.getOnlineConfigParams("canShowVivoGameCenter"), true);
        boolean result = localResult && onlineResult;
        UserApp.LogD(TAG, "\u6e38\u620f\u8c03\u7528\uff0c\u5224\u65ad\u662f\u5426Vivo\u8d85\u4f11\u95f2\u6e38\u620f\u4e2d\u5fc3{local:" + localResult + ", online:" + onlineResult + "}, return:" + result);
        return result;
    }

    public static void checkAndSaveFirstInstallVersion(Context context) {
        Logger2.LogD(TAG, "checkAndSaveFirstInstallVersion");
        // Writes the current version name only when nothing is stored yet. The value therefore
        // keeps the version of the first install across upgrades, and the comparisons in
        // isInstallVersion and checkNeedLimitShowGamesStatic depend on it.
        if (TextUtils.isEmpty(UserApp.getSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_NAME, ""))) {
            UserApp.setSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_NAME, getVersionName());
        }
    }

    public static void clearAppAllDataStatic() {
        Logger2.LogD(TAG, "clearAppAllDataStatic");
        // ActivityManager.clearApplicationUserData erases this app's stored data, and Android also
        // stops the app, so the game should not count on any work after this call finishing.
        ActivityManager mAm = (ActivityManager) UserAppHelper.curApp().getSystemService(Context.ACTIVITY_SERVICE);
        mAm.clearApplicationUserData();
    }

    public static void closeInterstitialStatic() {
        // Closes the interstitial through AdsManagerHelper; the method has no return value, so the
        // game gets no feedback here.
        UserApp.LogD(TAG, "closeInterstitialStatic");
        AdsManagerHelper.getInstance().closeInterstitial();
    }

    public static int createAdsWidget() {
        // Returns the int that C2dxAdsViewHelper.createAdsWidget gives back.
        UserApp.LogD(TAG, "createAdsWidget");
        return C2dxAdsViewHelper.createAdsWidget();
    }

    /**
     * 删除云存档
     *
     * @param key 游戏存档的唯一key
     */
    public static void deleteFenriRex(final String key) {
        Logger2.LogD(TAG, "deleteFenriRex---key :" + key);
        // FenriRexHelper reports code, data1 and data2. The lambda hands them to
        // deleteFenriRexLambda, which sends the game the code, data1 as the file name and the
        // original key; data2 does not reach the game.
        FenriRexHelper.deleteGameInfo(key, (code, data1, data2) -> deleteFenriRexLambda(key, code, data1, data2));
    }

    public static void connectBluetoothStatic(int btSDKType) {
        // Each Bluetooth entry point (connect, disconnect, create connection, scan, cancel scan,
        // send, read, device list, name) forwards to BluetoothFacade. btSDKType is passed through
        // unchanged.
        Logger2.LogD(TAG, "connectBluetoothStatic");
        BluetoothFacade.connectBluetooth(btSDKType);
    }

    public static void disconnectStatic() {
        Logger2.LogD(TAG, "disconnect ");
        BluetoothFacade.disconnect();
    }

    public static void createBluetoothConnectStatic() {
        Logger2.LogD(TAG, "createBluetoothConnectStatic");
        BluetoothFacade.createBluetoothConnect();
    }

    /**
     * 点击换取兑换码
     *
     * @param idStr idStr
     */
    @Deprecated
    public static void ExchangeCodeVerifyStatic(String idStr) {
        // Revoked entry point: it logs at error level and at once answers the game with code "-1"
        // and an empty payload, so a caller waiting for exchangeCodeVerifyCallback still gets a
        // reply.
        Logger2.LogE(TAG, "ExchangeCodeVerifyStatic---" + ":" + METHOD_REVOKE_HINT);
        GameCallbackBridge.exchangeCodeVerifyCallback("-1", "");
    }

    /**
     * 点击兑换游戏
     *
     * @param idStr idStr
     */
    @Deprecated
    public static void ExchangeCodeConfirmStatic(String idStr) {
        Logger2.LogE(TAG, "ExchangeCodeVerifyStatic---" + ":" + METHOD_REVOKE_HINT);
        // Revoked as well; it replies through exchangeCodeConfirmCallback with "-1" and an empty
        // payload, so the confirm flow also ends with a failure reply.
        GameCallbackBridge.exchangeCodeConfirmCallback("-1", "");
    }

    /**
     * 提供给游戏方二维码生成
     *
     * @param content content
     * @param width   width
     * @param height  height
     */
    public static void createQRcodeAsyncStatic(final String content, final int width, final int height) {
        Logger2.LogD(TAG, "createQRcodeAsyncStatic");
        // Generation runs on the app thread pool, so the calling thread is not blocked, and the
        // callback fires from that pool thread. Only content and width reach getPathQRCode, with 0
        // as the third argument.
        UserApp.curApp().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String imgPath = QRCodeHelper.getPathQRCode(content, width, 0);
                Logger2.LogD(TAG, "createQRcodeAsyncStatic...>" + imgPath);
                GameCallbackBridge.createQRcodeCallback(imgPath);
            }
        });
    }

    public static String createQRcodeSyncStatic(final String content, final int width, final int height) {
        Logger2.LogD(TAG, "createQRcodeSyncStatic");
        // Same generation as the asynchronous form, but on the calling thread; the path is
        // returned directly and the caller waits as long as QRCodeHelper takes.
        String imgPath = QRCodeHelper.getPathQRCode(content, width, 0);
        Logger2.LogD(TAG, "createQRcodeSyncStatic...>" + imgPath);
        return imgPath;
    }

    public static boolean checkShowUpdateEntranceStatic() {
        // The log text uses a different method name from this one; the boolean itself comes
        // straight from UpgradeHelper.
        boolean isShow = UpgradeHelper.checkShowUpdateEntrance();
        Logger2.LogD(TAG, "checkShowDoConfigEntranceStatic...>" + isShow);
        return isShow;
    }

    /**
     * 支持的系统语言
     */
    // Android 系统语言种类
    public static String[] SYS_LANGUAGE = {"EN", "ZH_CN", "ZH", "FR", "IT", "DE", "ES", "ES_MX", "AF", "RU", "KO", "JA", "HU", "PT", "AR", "NO", "PL", "TR", "UK", "RO", "BG", "HI", "ID", "VI", "BD", "MS_MY"};

    @Deprecated
    public static void cancelAccount(String param, int callbackId) {
        // Revoked: param and callbackId are not used, and the game receives -1, 0 and empty text
        // through the cancel-account status callback.
        Logger2.LogE(TAG, "cancelAccount---" + ":" + METHOD_REVOKE_HINT);
        GameCallbackBridge.getCancelAccountStatusCallback(-1, 0, "");
    }

    private Dialog qDialog = null;

    public static void copy2SystemDCIM(String copyFile) {
        // Uses the main activity as the context. The int result code from CopyFileUtil reaches the
        // game unchanged through copy2SystemDCIMCallback.
        Logger2.LogD(TAG, "copy2SystemDCIM---copyFile:" + copyFile);
        Context context = UserAppHelper.getInstance().getMainAct();
        CopyFileUtil.getInstance().copy2SystemDCIM(context, copyFile, new CopyFileUtil.CopyFileResultListener() {
            @Override
            public void onCopyFileResult(int resCode) {
                Logger2.LogD(TAG, "copy2SystemDCIM---onCopyFileResult---status:" + resCode);
                GameCallbackBridge.copy2SystemDCIMCallback(resCode);
            }
        });
    }

    public static void checkCertificationed() {
        // Without a main activity the method returns and sends no callback at all, so the game
        // must not wait for one in that case. Otherwise the check runs on the UI thread with
        // forced display off (false), and the result is mapped to 1 for certified and 0 for not
        // certified; the cached-result flag is ignored.
        UserApp.LogD(TAG, "checkCertificationed,游戏调用是否已经实名认证");
        if (UserAppHelper.getInstance().getMainAct() == null) {
            return;
        }
        ((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationHelper.startCheckForResult(UserApp.curApp(), false, new CertificationResultCallback() {
                    @Override
                    public void onResult(final boolean isCertificated, boolean isUseCache) {
                        GameCallbackBridge.checkCertificationedCallback(isCertificated ? 1 : 0);
                    }
                });
            }
        });
    }

    public static void checkNeedCertification() {
        UserApp.LogD(TAG, "checkCertificationBtb,\u6e38\u620f\u8c03\u7528\u5b9e\u540d\u8ba4\u8bc1\u68c0\u6d4b");
        // Locale.ENGLISH keeps uppercasing stable in locales such as Turkish, where a lowercase i
        // would otherwise become a dotted capital and break the contains checks below.
        String channel = UserApp.getAppChannelStatic().toUpperCase(Locale.ENGLISH);
        UserApp.LogD(TAG, "\u6e20\u9053\u5927\u5199\uff1a" + channel);
        // 仅国内OPPO渠道需要检测实名认证
        if (channel.contains("OPPO") && !channel.contains("OVERSEA") && !channel.contains("FOREIGN")) {
            UserApp.LogD(TAG, "\u8c03\u7528\u68c0\u6d4b\u8ba4\u8bc1\u7ed3\u679c");
            // Unlike checkCertificationed, a missing activity here still answers the game, with 0.
            if (UserAppHelper.getInstance().getMainAct() == null) {
                GameCallbackBridge.needCertificationCallback(0);
                return;
            }
            ((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CertificationHelper.startCheckForResult(UserApp.curApp(), false, new CertificationResultCallback() {
                        @Override
                        public void onResult(final boolean isCertificated, boolean isUseCache) {
                            UserApp.LogD(TAG, "\u8c03\u7528\u68c0\u6d4b\u8ba4\u8bc1\u7ed3\u679c isCertificated\uff1a" + isCertificated);
                            // The mapping is inverted compared with checkCertificationed: 1 means
                            // the user is not certified, so certification is still needed, and 0
                            // means nothing needs to be done.
                            GameCallbackBridge.needCertificationCallback(!isCertificated ? 1 : 0);
                        }
                    });
                }
            });
        } else {
            UserApp.LogD(TAG, "\u56de\u8c03\u6e38\u620f\u4e0d\u9700\u8981\u663e\u793a\u5b9e\u540d\u8ba4\u8bc1");
            GameCallbackBridge.needCertificationCallback(0);
        }
    }

    public static void checkThirdSensitiveInfoStatic(final int regionCode, final String checkInfo, final String sceneInfo) {
        Logger2.LogD(TAG, "checkThirdSensitiveInfoStatic,游戏调用敏感词检测 type = " + regionCode + ",checkInfo = " + checkInfo + ", scene = " + sceneInfo);
        // The facade's completion handler goes through checkThirdSensitiveInfoCallback, which
        // turns an empty result into "{}" before it reaches the game. regionCode and sceneInfo are
        // passed on unchanged.
        SensitiveWordFacade.checkThirdSensitiveInfo(regionCode, checkInfo, sceneInfo, (str) -> checkThirdSensitiveInfoCallback(str));
    }

    public static int checkNeedLimitShowGamesStatic() {
        // Returns 1 to limit the games list and 0 not to. A user whose stored install version
        // differs from the current version is never limited, and neither is an app with
        // AppLocation 1 or notLimitShowGame set. After that the online gameLimitSwitch decides: 0
        // means no limit; 1 means limit until the tracked live time reaches the threshold; any
        // other value always limits. Example: switch 1, debug off, live time 1800 gives 1; live
        // time 4000 gives 0; switch 2 gives 1.
        UserApp.LogD("游戏调用获取checkNeedLimitShowGamesStatic");
        if (!OnlineConfig.isInstallVersion(UserApp.curApp())) {
            UserApp.LogD("老用户不限制");
            return 0;
        }
        boolean limitPlatForm = AdsConfig.getAdsContantValueInt("AppLocation", 0) == 1;
        boolean notLimitShowGame = AdsConfig.getAdsContantValueBool("notLimitShowGame", false);
        if (limitPlatForm || notLimitShowGame) {
            UserApp.LogD("checkNeedLimitShowGamesStatic, 国外App/不限制平台");
            return 0;
        }

        // A missing or unparsable gameLimitSwitch counts as 1, the time-based rule.
        int sw = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams("gameLimitSwitch"), 1);
        UserApp.LogD(TAG, "gamelimitstr:" + sw);
        if (sw == 0) {
            return 0;
        } else if (sw == 1) {
            // The threshold is 60 * 60 = 3600 units of the live-time counter; debug mode 1 lowers
            // it to 60 so the switch can be tested quickly. getLiveTimeSp is parsed with default
            // 0, so a fresh install with no stored value is limited.
            int appLiveTime = 60 * 60;
            if (OnlineConfig.getAppDebugStatic() == 1) {
                appLiveTime = 60;
            }
            int liveTime = ObjectConverter.ObjectToIntDef(ActivityTracker.instance().getLiveTimeSp(), 0);
            UserApp.LogD(TAG, "checkNeedLimitShowGamesStatic liveTime:" + liveTime);
            if (liveTime >= appLiveTime) {
                return 0;
            }
        }
        return 1;
    }

    /**
     * 切换横/竖屏
     */
    public static void changeScreenOrientation() {
        Logger2.LogD(TAG, "changeScreenOrientation");
        // Flips the orientation according to what the activity requested. When nothing specific
        // was requested (UNSPECIFIED), the current configuration decides the direction. Fixed
        // landscape and fixed portrait swap with each other, and sensor landscape and sensor
        // portrait swap with each other. Any other requested value is only logged. A main activity
        // must exist, since it is cast and used with no null check.
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            if (activity.getResources().getConfiguration()
                    .orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (activity.getResources().getConfiguration()
                    .orientation == Configuration.ORIENTATION_PORTRAIT) {
                changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                UserApp.LogD(TAG, "getRequestedOrientation()=" + activity.getRequestedOrientation());
            }
        } else if (activity.getRequestedOrientation() ==
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (activity.getRequestedOrientation() ==
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            // Sensor values also go to changeOrientation, which updates the static orientation
            // only for the two fixed values, so after a sensor flip the stored orientation keeps
            // its old value.
            changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (activity.getRequestedOrientation() ==
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            UserApp.LogD(TAG, "getRequestedOrientation()=" + activity.getRequestedOrientation());
        }
    }

    private static void changeOrientation(Activity activity, int orientation) {
        // Keeps the static orientation in step with the request, using 1 for portrait and 2 for
        // landscape. These are the values of Configuration.ORIENTATION_PORTRAIT and
        // ORIENTATION_LANDSCAPE, which getScreenHeight and getScreenWidth compare against. The
        // field is written before setRequestedOrientation, so size queries made while the rotation
        // is applied already see the new side.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            UserApp.LogD(TAG, "LANDSCAPE --> PORTRAIT");
            setOrientation(1);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            UserApp.LogD(TAG, "PORTRAIT --> LANDSCAPE");
            setOrientation(2);
        }
        activity.setRequestedOrientation(orientation);
    }

    /**
     * 复制文本到系统剪贴板
     *
     * @param str 需要复制的文本
     */
    @JavascriptInterface
    public static void copyMsgToClipboard(final String str) {
        Logger2.LogD(TAG, "copyMsgToClipboard");
        // A main activity is required, because runOnUiThread is called on it without a check. The
        // copy itself is done by the inherited OnlineConfig.copyMsgToClipboard on the UI thread.
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OnlineConfig.copyMsgToClipboard(activity, str);
            }
        });
    }

    public static void delayInitThirtySDK() {
        Logger2.LogD(TAG, "delayInitThirtySDK");
        // The flag is cleared first, so getDelayInitThirtySDK reports false from here on; then the
        // game activity, which must be a MainGameAct, runs the deferred initialization.
        delayelayInitThirtySDK = false;
        ((MainGameAct) GameActManager.getInstance().getGameTemplate()).delayInitThirtySDK();
    }

    public static boolean delayPlayInterstital() {
        Logger2.LogD(TAG, "delayPlayInterstital");
        // An online value of 11 turns the delay on outright. Otherwise, if neither the online nor
        // the local value is 10 ("no delay"), a local 11 or a local value equal to the channel id
        // turns it on. Example: online 12 (the default) and local 1005 with channel id 1005 gives
        // true; online 10 gives false whatever the local value; online 12 and local 10 gives
        // false.
        int onlineValue = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams("delayShowPlayInter"), 12);
        int localValue = AdsConfig.getAdsContantValueInt("delayShowPlayInter", 10);
        // 11: 延时; 10: 不延时; 本地值也可为渠道id
        if (onlineValue == 11) {
            return true;
        }
        if (onlineValue != 10 && localValue != 10) {
            if (localValue == 11) {
                return true;
            }
            if (localValue == UserApp.getAppChannelIdStatic()) {
                return true;
            }
        }
        return false;
    }

    public static boolean delayShowBigAdsStatic() {
        boolean isDelay;
        // A channel containing the checked marker, together with realTimeShowBigAds being true,
        // always delays. Every other case reads the online delayShowBigAds flag, which defaults to
        // false.
        if (UserApp.getAppChannelStatic().contains("huawei") && realTimeShowBigAds()) {
            isDelay = true;
            UserApp.LogD(TAG, "\u6e38\u620f\u8c03\u7528\uff0c\u534e\u4e3a\u5e02\u573a\uff0c\u534e\u4e3a\u5e7f\u544a\u5ef6\u65f6\u5c55\u793a\u4fe1\u606f\u6d41\u5927\u56fe\u3002");
        } else {
            isDelay = ObjectConverter.ObjectToBooleanDef(OnlineConfig.getOnlineConfigParams("delayShowBigAds"), false);
        }
        UserApp.LogD(TAG, "\u6e38\u620f\u8c03\u7528\uff0c\u5224\u65ad\u662f\u5426\u5ef6\u65f6\u5c55\u793a\u4fe1\u606f\u6d41\u5927\u56fe, return:" + isDelay);
        return isDelay;
    }

    public static void doAccountLoginOffStatic() {
        Logger2.LogD(TAG, "游戏调用 doLoginOffStatic 注销 ");
        app.bridge.AccountLoginBridge.doAccountLoginOffStatic();
    }

    public static void doAccountLoginOffSuccessStatic() {
        Logger2.LogD(TAG, "游戏调用 doLoginOffSuccessStatic 注销成功 ");
        ThirdLoginOffBridge.doLogOffSuccess();
    }

    /**
     * 下载 Google 资源模块，结果通过 GameCallbackBridge 回调给游戏
     */
    public static void downloadGoogleAsset(String moduleName) {
        UserApp.LogD(TAG, "downloadGoogleAsset---moduleName:" + moduleName);
        // A download success with an empty local path is not forwarded, so in that case the game
        // gets neither success nor failure. Failures (module and error code) and progress (bytes
        // downloaded out of the total) are forwarded unchanged.
        GoogleAssetFacade.downloadGoogleAsset(moduleName, new GoogleAssetDownloadCallBack() {
            @Override
            public void downloadSuccessCallBack(String moduleName, String localPath) {
                if (!TextUtils.isEmpty(localPath)) {
                    GameCallbackBridge.downloadGoogleAssetSuccessCallBack(moduleName, localPath);
                }
            }

            @Override
            public void downloadFailCallBack(String moduleName, int errorCode) {
                GameCallbackBridge.downloadGoogleAssetFailCallBack(moduleName, errorCode);
            }

            @Override
            public void downloadScheduleCallBack(String moduleName, long bytesDownloaded, long totalBytesToDownload) {
                GameCallbackBridge.downloadGoogleAssetScheduleCallBack(moduleName, bytesDownloaded, totalBytesToDownload);
            }
        });
    }

    public static void end() {
        Logger2.LogD(TAG, "end");
        // Shuts the sound player down. initGame must have created it.
        sC2dSound.end();
    }

    /**
     * 退出游戏
     */
    public static void exitAppStatic() {
        Logger2.LogD(TAG, "exitAppStatic");
        ((Activity) UserAppHelper.getInstance().getMainAct()).finish();
        UserApp.curApp().exitApp();
    }


    /**
     * assets目录下是否存在某文件或文件夹
     */
    public static boolean fileAssetsExists(String name) {
        Logger2.LogD(TAG, "fileAssetsExists");
        // Tests for the asset by opening it and closing it at once. Any IOException, not-found
        // included, gives false, and the stream is never left open on success.
        AssetManager assetManager = UserApp.curApp().getAssets();
        try {
            InputStream inputStream = assetManager.open(name);
            inputStream.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    //设备sd卡下是否存在某文件或文件夹
    public static boolean fileExists(String filePath) {
        Logger2.LogD(TAG, "fileExists");
        // File.exists is true for both files and directories, so this cannot tell them apart.
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 唤起相册、文件管理列表
     *
     * @param fileType 文件格式
     */
    public static void fileSelectorStatic(String fileType) {
        Logger2.LogD(TAG, "游戏调用 fileSelectorStatic 文件选择，文件格式： " + fileType);
        final String format = fileType;
        // Nothing happens when the game activity is missing, finishing or destroyed; otherwise the
        // selector opens on its UI thread with the type string unchanged. The result of the
        // selection is handled by FileSelector, not here.
        ActivityBase activity = (MainGameAct) GameActManager.getInstance().getGameTemplate();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileSelector.fileSelector(format);
            }
        });
    }

    /**
     * 有未完成订单时补发/等待订单结果接口
     *
     * @param orderId 订单号
     * @param api     api
     */
    public static void fixOrderResultByPlatStatic(final String orderId, final String api, final String showPlat) {
        Logger2.LogD(TAG, "fixOrderResultByPlatStatic");
        // Order id, api and showPlat are forwarded unchanged; the result reaches the game through
        // the payment template's own callbacks.
        PayManagerTemplate.fixOrderResultByPlatStatic(orderId, api, showPlat);
    }

    public static void gameCenterStatic() {
        Logger2.LogD(TAG, "gameCenterStatic");
        PayManagerTemplate.gameCenterStatic();
    }

    public static void gameClearLocalNotify(@Nullable String notifyListString) {
        Logger2.LogD(TAG, "gameClearLocalNotify..>" + notifyListString);
        // notifyListString may be null; NotificationBridge decides which scheduled notifications
        // it names.
        NotificationBridge.cancelCurNotify(notifyListString);
    }

    @JavascriptInterface
    /**
     * 游戏调用退出接口
     */
    public static void gameExitGame() {
        Logger2.LogD(TAG, "游戏调用 gameExitGame 接口 退出游戏: ");
        MainGameAct gameAct = (MainGameAct) GameActManager.getInstance().getGameTemplate();
        // Skips when the game activity is missing or already finishing or destroyed, so calls
        // after the first successful finish do nothing.
        if (gameAct == null || gameAct.isFinishing() || gameAct.isDestroyed()) {
            return;
        }
        gameAct.finishAct();
    }//防止重复调用

    /**
     * 游戏第一个场景加载结束
     */
    public static void gameFirstSenceLoadEnd() {
        UserApp.LogD("游戏第一个场景加载结束：gameFirstSenceLoadEnd");
        if (isFirstSenceLoadEnd) {
            return;
        }
        isFirstSenceLoadEnd = true;

        // 通知场景加载追踪器：第一个场景加载结束
        SceneLoadTracker.notifyFirstSceneLoadEnd();

        OnlineConfig.setAppLoadingComplate();
        if (UserAppHelper.getInstance().getMainAct() == null) return;
        ((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //通知自己app，游戏在运行时
                UserApp.curApp().onAppInGame();
                AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
                //申请通知权限
                requestNoticificationPermission((Activity) UserAppHelper.getInstance().getMainAct());
                //游戏第一个场景加载结束，要显示公告
                AnnouncementBridge.initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
                //游戏第一个场景加载结束，启动账户初始化
                AccountLoginBridge.initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());

                // 通知配置更新
                OnlineConfigManager.onGameFirstSceneLoad();
            }
        });
    }

    public static String gameGetDevicePerformanceJson() {
        String DevicePerformanceJson = DeviceScoreUtil.loadDevicePerformanceJson(UserAppHelper.curApp());
        // Reads the stored device performance JSON from DeviceScoreUtil and logs it before
        // returning it unchanged.
        Logger2.LogD(TAG, "gameGetDevicePerformanceJson---performance:" + DevicePerformanceJson);
        return DevicePerformanceJson;
    }

    public static int gameGetDevicePerformanceScore() {
        // The score is read from DeviceScoreUtil, the same source as the performance JSON, and
        // returned unchanged.
        int devicePerformanceScore = DeviceScoreUtil.loadDeviceScore(UserAppHelper.curApp());
        Logger2.LogD(TAG, "gameGetDevicePerformanceScore---score:" + devicePerformanceScore);
        return devicePerformanceScore;
    }

    /**
     * 获取通知当前的开关状态
     * true 代表打开，false 代表关闭
     */
    public static boolean gameGetNotificationOpenState() {
        boolean ret = NotificationBridge.getNotifyOpenState();
        // true means notifications are enabled for the app, as reported by NotificationBridge.
        Logger2.LogD(TAG, "gameGetNotificationOpenState..>" + ret);
        return ret;
    }


    public static void gameInAppMsgTriggerEvent(String event_id) {
        Logger2.LogD(TAG, "gameInAppMsgTriggerEvent..>" + event_id);
        InAppMessageManager.triggerEvent(event_id);
    }

    @JavascriptInterface
    /**
     * 游戏调用退出弹窗判断
     * 返回true  退出游戏显示自定义弹窗
     * 返回false 退出游戏显示公司退出弹窗
     */
    public static boolean gameIsUsingExitDialog() {
        // true when the payment template does not support its own exit flow.
        boolean isExit = !PayManagerTemplate.getInstance().supportExit();
        Logger2.LogD(TAG, "当前App是否为公司退出弹框: " + isExit);
        return isExit;
    }


    @JavascriptInterface
    public static boolean gameLoadLibrary(String libName) {
        // Tells the game whether ScreenUtils loaded the named library; the name is passed as
        // given.
        boolean ret = ScreenUtils.loadArmV7Library(UserApp.curApp(), libName);
        Logger2.LogD(TAG, "gameLoadLibrary , libName:" + libName + "_result:" + ret);
        return ret;
    }

    /**
     * 游戏方告诉sdk游戏日志数据的存放路径
     *
     * @param jsonStr   log信息的json 字符串
     * @param filePaths 日志存放路径
     */
    public static void gameLogPathStatic(String jsonStr, String filePaths) {
        Logger2.LogD(TAG, "gameLogPathStatic---call");
        // Both the JSON log description and the path list are passed unchanged to
        // GameLogCollectFacade.
        GameLogCollectFacade.gameLogPathStatic(jsonStr, filePaths);
    }

    /**
     * 游戏方打开facebook 地址，装有 facebook 应用时优先用应用打开主页
     *
     * @param url facebook 主页地址
     */
    public static void gameOpenFacebookUrl(String url) {
        Logger2.LogD(TAG, "gameOpenFaceBookUrl..>" + url);
        // An empty url returns at once; url must not be null, since isEmpty is called on it.
        if (url.isEmpty()) {
            return;
        }
        String[] suburl = url.split("m.facebook.com/");//要分成两段
        if (suburl.length == 2 && !suburl[1].isEmpty()) {
            String pageId = suburl[1];
            try {
                // getApplicationInfo throws NameNotFoundException when the app is not installed.
                // The empty catch turns that, and any launch failure, into the browser fallback
                // below; a disabled app also falls through to it.
                ApplicationInfo info = UserAppHelper.curApp().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                if (info.enabled) {
                    Uri uri = Uri.parse("fb://page/" + pageId);
                    Intent intent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK is needed because the launch uses the Application
                    // context, not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);
                    startActivityFromApplication(UserAppHelper.curApp(), intent);
                    Logger2.LogD(TAG, "open Facebook..app.>" + uri);
                    return;
                }
            } catch (Exception e) {
            }
        }

        Uri uri = Uri.parse(url);
        Logger2.LogD(TAG, "open Facebook web...>" + uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityFromApplication(UserAppHelper.curApp(), intent);
    }

    /**
     * 查询 Google Game Service 的账户状态
     */
    public static int gameServiceGetAccountStatus() {
        UserApp.LogD(TAG, "gameServiceGetAccountStatus");

        // Returns the int status from the game service bridge unchanged; its meaning is defined
        // there.
        int result = GoogleGameServiceBridge.getAccountStatus();
        UserApp.LogD(TAG, "gameServiceGetAccountStatus---result:" + result);
        return result;
    }

    /**
     * 获得用户信息，通过 gameServiceGetUserInfoCallback 回调给游戏
     */
    public static void gameServiceGetUserInfo() {
        UserApp.LogD(TAG, "gameServiceGetUserInfo");
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        // No callback is sent when the activity is missing or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // status is fixed at 0; only result varies, and it comes synchronously from the
                // bridge on the UI thread.
                int status = 0;
                String result = GoogleGameServiceBridge.getUserInfo();
                UserApp.LogD(TAG, "gameServiceGetUserInfo---status:" + status + "---result:" + result);
                GameCallbackBridge.gameServiceGetUserInfoCallback(status, result);
            }
        });
    }


    /**
     * 是否显示成就列表入口
     */
    public static boolean gameServiceIsShowAchievements() {
        // Tells the game whether to show its achievements entry, as decided by the bridge.
        boolean showAchievementsEntrance = GoogleGameServiceBridge.getShowAchievementsEntrance();
        Logger2.LogD(TAG, "gameServiceIsShowAchievements..>" + showAchievementsEntrance);
        return showAchievementsEntrance;
    }

    /**
     * 显示成就列表
     */
    public static void gameServiceShowAchievements() {
        Logger2.LogD(TAG, "gameServiceShowAchievements");

        // Called on the caller's thread directly, unlike the leaderboard and sign-in calls, which
        // are posted to the UI thread.
        GoogleGameServiceBridge.showAchievements();

    }

    //显示排行榜 UI
    public static void gameServiceShowLeaderboards(final String leaderboardId, final int timeSpan) {
        UserApp.LogD(TAG, "gameServiceShowLeaderboards---gameId:" + leaderboardId + ",type:" + timeSpan);
        // leaderboardId and timeSpan are passed unchanged to the bridge on the UI thread; nothing
        // happens when the activity is missing or finishing.
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleGameServiceBridge.showLeaderboards(leaderboardId, timeSpan);
            }
        });
    }


    //玩家点击登录 Google Play Games 按钮，尝试进行登录
    //结果通过 gameServiceSignInCallback 回调：1 成功，0 失败（errorCode-errorMsg）
    public static void gameServiceSignIn() {
        UserApp.LogD(TAG, "gameServiceSignIn with callback");
        // Returns with no callback when there is no usable activity, so a pending sign-in request
        // gets no answer in that case.
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();

        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleGameServiceBridge.signIn(new GameServiceSignInCallback() {
                    @Override
                    public void onSignInSuccess(String userInfo) {
                        GameCallbackBridge.gameServiceSignInCallback(1, userInfo);
                    }

                    @Override
                    public void onSignInFailed(int errorCode, String errorMsg) {
                        // The failure text is the code, a hyphen, then the message; for example
                        // code 4 with message cancel becomes "4-cancel".
                        String errMsg = errorCode + "-" + errorMsg;
                        GameCallbackBridge.gameServiceSignInCallback(0, errMsg);
                    }
                });
            }
        });
    }


    //登出接口没有 callback
    public static void gameServiceSignOut() {
        UserApp.LogD(TAG, "gameServiceSignOut");
        // Runs the sign-out on the UI thread; nothing is reported back.
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleGameServiceBridge.signOut();
            }
        });
    }

    //设置成就
    // type 成就操作类型
    // achievementId 成就Id
    // incrementAmount 成就进度
    public static void gameServiceUnlockAchievements(int type, String achievementId, int incrementAmount) {
        Logger2.LogD(TAG, "gameServiceUnlockAchievements..type>" + type + "<.achieveId.>" + achievementId + "<.increment.>" + incrementAmount);
        // type selects the achievement operation and incrementAmount its progress; both go to the
        // bridge unchanged on the calling thread.
        GoogleGameServiceBridge.unlockAchievements(type, achievementId, incrementAmount);
    }

    //上传排行榜分数
    public static void gameServiceUpdateScore(final String leaderboardId, final int score) {
        UserApp.LogD(TAG, "gameServiceUpdateScore---gameId:" + leaderboardId + ",score:" + score);
        // The score is dropped with no retry when the activity is missing or finishing.
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleGameServiceBridge.updateScore(leaderboardId, score);
            }
        });
    }

    public static void gameSetInAppMsgOpenState(boolean opentState) {
        Logger2.LogD(TAG, "gameSetInAppMsgOpenState");
        // Switches in-app messages on or off through InAppMessageManager.
        InAppMessageManager.setInAppMsgOpenState(opentState);
    }

    /**
     * 游戏侧调用，增加待通知或者立即显示通知
     *
     * @param jsonStr 游戏端生成的推送信息
     */
    public static void gameShowDelayNotify(String jsonStr) {
        Logger2.LogD(TAG, "gameShowDelayNotify..>" + jsonStr);
        // The JSON is interpreted by NotificationBridge, which either schedules it or shows it at
        // once.
        NotificationBridge.showDelayNotify(jsonStr);
    }

    /**
     * 游戏调用，查询广告状态
     */
    public static int getAdsStatusStatic(int scene, int placeId) {
        Logger2.LogD(TAG, "getAdsStatusStatic scene = " + scene + ", id = " + placeId);
        // Returns the status int C2dxAdsViewHelper computes for the scene and place id.
        return C2dxAdsViewHelper.getAdsStatusStatic(scene, placeId);
    }

    /**
     * 获得本地存储数据 JsonStr
     *
     * @param storeName 本地存储key
     * @return 健值对数据的jsonStr
     */
    public static String getAllDataFromStore(String storeName) {
        // Reads every entry of the named preferences file and copies the supported types into a
        // JSON object. An unknown name yields an empty map and therefore "{}". Floats are widened
        // to double because JSONObject has no float overload. String sets are logged and skipped.
        // Example: coins=5 (int) and music=true become {"coins":5,"music":true}.
        Map<String, ?> allValues = UserAppHelper.curApp().getSharedPreferences(storeName, Context.MODE_PRIVATE).getAll();
        JSONObject jsonObj = new JSONObject();
        try {
            Iterator<? extends Map.Entry<String, ?>> iterator = allValues.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ?> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();

                if (value instanceof String) {
                    jsonObj.put(key, (String) value);
                } else if (value instanceof Integer) {
                    jsonObj.put(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    jsonObj.put(key, (Boolean) value);
                } else if (value instanceof Float) {
                    jsonObj.put(key, ((Float) value).doubleValue());
                } else if (value instanceof Long) {
                    jsonObj.put(key, (Long) value);
                } else {
                    Logger2.LogD(TAG, "不支持的类型，键：" + key + "，值：" + value);
                }
            }
        } catch (JSONException e) {
            Logger2.LogD(TAG, "[getAllDataFromStore] JSONException：" + e.getMessage());
        }
        return jsonObj.toString();
    }


    //====充值相关接口
    //所有失败订单
    public static String getAllFailedOrderIDStatic() {
        Logger2.LogD("getAllFailedOrderIDStatic");
        // Uses the one-argument LogD, so the method name is logged as the message with no class
        // tag.
        return PayManagerTemplate.getAllFailedOrderIDStatic();
    }

    /**
     * 获取全部云控参数数组
     */
    public static String getAllOnlineConfigJsonParamsStatic() {
        Logger2.LogD(TAG, "getAllOnlineConfigJsonParamsStatic");
        // notifyEventAll fires before the read; then the whole map is serialized with Gson, so the
        // game gets a JSON object of string values.
        OnlineConfigManager.notifyEventAll();
        String result;
        Map<String, String> map = OnlineConfigManager.getAllOnlineParams();
        result = new Gson().toJson(map);
        Logger2.LogD(TAG, "getAllOnlineConfigJsonParamsStatic---result:" + result);
        return result;
    }


    public static String getAllOnlineConfigParamsStatic() {
        Logger2.LogD(TAG, "getAllOnlineConfigParamsStatic");
        String result = "";
        // The result is not JSON: Map.toString is used and the surrounding braces are stripped.
        // Example: {a=1, b=2} gives "a=1, b=2", and an empty map gives "". The game has to split
        // on ", " and "=", so keys or values holding those characters cannot be told apart from
        // separators.
        Map<String, String> map = OnlineConfigManager.getAllOnlineParams();
        if (!map.isEmpty()) {
            String jsonStr = map.toString();
            result = jsonStr.substring(1, jsonStr.length() - 1);
        }

        Logger2.LogD(TAG, "getAllOnlineConfigParamsStatic---result:" + result);
        return result;
    }

    //所有未完成订单
    public static String getAllUnFinishOrderIDStatic() {
        Logger2.LogD("getAllUnFinishOrderIDStatic");
        return PayManagerTemplate.getAllUnFinishOrderIDStatic();
    }

    public static String getAndroidID(Context context) {
        Logger2.LogD(TAG, "getAndroidID");
        // The id comes from DeviceInfoFacade, a different source from the JS-exposed getAndroidId,
        // which reads UserApp.getAndroidId.
        return DeviceInfoFacade.getAndroidId();
    }

    @JavascriptInterface
    public static String getAndroidId() {
        Logger2.LogD(TAG, "getAndroidId");
        return UserApp.getAndroidId();
    }

    public static String getAndroidValue(String keyStr) {
        Logger2.LogD(TAG, "getAndroidValue name = " + keyStr);
        // Reads through ScreenUtils, while getAndroidValueStatic reads the same key through
        // UserApp.
        return ScreenUtils.getAndroidValue(keyStr);
    }

    //游戏内部调用
    public static String getAndroidValueStatic(String keyStr) {
        Logger2.LogD(TAG, "getAndroidValueStatic name = " + keyStr);
        return UserApp.getAndroidValueStatic(keyStr);
    }

    @JavascriptInterface
    /**
     * 获取App build时间
     */
    public static long getAppBuildTime() {
        Logger2.LogD(TAG, "getAppBuildTime");
        // The build time comes from ScreenUtils.getBuildTime; isShowOneEntraceForMoreGameStatic
        // compares it with the current time in seconds.
        return ScreenUtils.getBuildTime(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getAppChannel() {
        Logger2.LogD(TAG, "getAppChannel");
        return UserApp.getAppChannelStatic();
    }

    @JavascriptInterface
    /**
     * 获取App渠道分组
     */
    public static String getAppChannelGroup() {
        Logger2.LogD(TAG, "getAppChannelGroup");
        // The channel group comes from ChannelUtil, the same utility used for
        // getChannelInfoStatic.
        return ChannelUtil.instance().getChannelGroup();
    }

    @JavascriptInterface
    public static int getAppChannelId() {
        Logger2.LogD(TAG, "getAppChannelId");
        return UserApp.getAppChannelIdStatic();
    }

    public static String getAppChannelStatic() {
        Logger2.LogD(TAG, "getAppChannelStatic");
        return UserApp.getAppChannelStatic();
    }

    public static int getAppDebugStatic() {
        Logger2.LogD(TAG, "getAppDebugStatic ");
        return OnlineConfig.getAppDebugStatic();
    }

    /**
     * 获取App图标路径
     */
    public static String getAppIconPathStatic() {
        // Renders the mipmap named app_icon to a PNG in the external cache directory and returns
        // the file path. A bitmap drawable is written as it is. An adaptive icon (API 26 and up)
        // is drawn onto a new ARGB_8888 canvas at its intrinsic size. Any other drawable type
        // leaves bitmap null; the file is still created empty and its path returned.
        Logger2.LogD(TAG, "getAppIconPathStatic");
        Resources resources = UserAppHelper.getInstance().getMainAct().getResources();
        // getIdentifier returns 0 when the resource is missing, and getDrawable(0) then throws
        // Resources.NotFoundException, so the mipmap must exist.
        int iconResId = resources.getIdentifier("app_icon", "mipmap", UserAppHelper.getInstance().getMainAct().getPackageName());
        Drawable icon = ContextCompat.getDrawable(UserAppHelper.getInstance().getMainAct(), iconResId);

        Bitmap bitmap = null;
        if (icon instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) icon).getBitmap();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && icon instanceof AdaptiveIconDrawable) {
            bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
        }

        String fileName = "app_icon.png";
        File file = new File(UserAppHelper.getInstance().getMainAct().getExternalCacheDir().getAbsolutePath(), fileName);
        // Deletes any earlier copy so the file is written from scratch.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (bitmap != null) {
                // Quality 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String APP_ICON_PATH = file.getAbsolutePath();
        Logger2.LogD(TAG, "getAppIconPathStatic---path:" + APP_ICON_PATH);
        return APP_ICON_PATH;
    }

    /**
     * 获取当前调用游戏内退出页面样式
     *
     * @return 1 代表使用老版本游戏内退出弹窗样式
     * 2 代表使用新版本游戏内退出弹窗样式
     */
    public static int getAppInfoPageVersion() {
        Logger2.LogD(TAG, "getAppInfoPageVersion");
        // Returns 2 when the common info page is enabled in AppConfig and 1 otherwise.
        return app.util.AppConfig.getUseAppCommonInfoPage() ? 2 : 1;
    }

    public static String getAppKey() {
        Logger2.LogD(TAG, "getAppKey");
        return ScreenUtils.getAppKey("", null);
    }

    /**
     * 获取App最后启动时间
     */
    public static long getAppLastLaunchTimeStatic() {
        Logger2.LogD(TAG, "getAppLastLaunchTimeStatic");
        // The timestamp comes from LauncherDayTracker and is logged before it is returned.
        long launchTime = LauncherDayTracker.getInstance().getAppLastLaunchTime();
        Logger2.LogD(TAG, "getAppLastLaunchTimeStatic---time:" + launchTime);
        return launchTime;
    }

    /**
     * The ordinals are the integer ids the game passes to getAppPackage, isAppInstalled and
     * openApp, numbered 0 to 5 in declaration order. Reordering or inserting constants changes
     * every id the game sends.
     */
    private enum AppID {
        Sina,
        Wechat,
        QQ,
        QQZone,
        Facebook,
        Twitter
    }

    /**
     * The ordinals are the type codes of getDeviceMsg, 0 to 5 in declaration order. The third
     * constant has no branch there, so code 2 returns an empty string, as does any code outside
     * the enum.
     */
    private enum DeviceType {
        UUID,
        MAC,
        IDFA,
        ANDROIDID,
        IMEI,
        IMSI
    }

    /**
     * 获取地区编号
     */
    public static int getDeviceLocalStatic() {
        Logger2.LogD(TAG, "getDeviceLocalStatic");
        // Returns 100 when AppLocation is 0. Otherwise the channel locale is mapped to a mobile
        // country code through CountryUtil.
        int localCode = 100;
        String app_local = "";
        if (getAppLocal() != 0) {
            app_local = UserApp.curApp().getChannelLocal();
            localCode = CountryUtil.getCountryMCC(app_local);
        }
        UserApp.LogD(TAG, "游戏调用，获取地区:" + app_local + ",返回游戏Code:" + localCode);
        return localCode;
    }

    /**
     * 作用:返回设备的MAC地址
     */
    public static String getDeviceMac(Context mCurAct) {
        Logger2.LogD(TAG, "getDeviceMac");
        // Only the MAC lookup uses the context; the IMEI and IMSI lookups below take none.
        return DevicesUtils.getLocalMacAddress(mCurAct);
    }

    /**
     * 作用:返回设备的IMEI
     */
    public static String getDeviceIMEI(Context mCurAct) {
        Logger2.LogD(TAG, "getDeviceIMEI");
        return DevicesUtils.getIMEI();
    }

    /**
     * 作用:返回设备的IMSI
     */
    public static String getDeviceIMSI(Context mCurAct) {
        Logger2.LogD(TAG, "getDeviceIMSI");
        return DevicesUtils.getIMSI();
    }

    /**
     * 作用:返回设备的APP UUID
     */
    public static String getDeviceUUID(Context mCurAct) {
        Logger2.LogD(TAG, "getDeviceUUID");
        // Creates a random UUID on first use and stores it under the GameActHelper tag, so the
        // same value comes back until the app data is cleared. The null check on return means
        // callers always get a string.
        String deviceUUID = SharedPreferencesUtil.getInstance().getStringWithTag("GameActHelper", "uuid", "");
        if (deviceUUID == null || deviceUUID.length() == 0) {
            deviceUUID = UUID.randomUUID().toString();
            SharedPreferencesUtil.getInstance().setStringWithTag("GameActHelper", "uuid", deviceUUID);
        }
        return deviceUUID == null ? "" : deviceUUID;
    }

    @JavascriptInterface
    public static String getDeviceId() {
        Logger2.LogD(TAG, "getDeviceId");
        return DevicesUtils.getDeviceId();
    }

    /**
     * 作用:返回指定设备信息
     */
    public static String getDeviceMsg(int type) {
        Logger2.LogD(TAG, "getDeviceMsg");
        // Compares type with enum ordinals. Unknown codes and the code with no branch return "".
        Context mCurAct = UserAppHelper.getInstance().getMainAct();
        String result = "";

        if (type == DeviceType.UUID.ordinal()) {
            result = getDeviceUUID(mCurAct);
        } else if (type == DeviceType.MAC.ordinal()) {
            result = getDeviceMac(mCurAct);
        } else if (type == DeviceType.ANDROIDID.ordinal()) {
            result = getAndroidID(mCurAct);
        } else if (type == DeviceType.IMEI.ordinal()) {
            result = getDeviceIMEI(mCurAct);
        } else if (type == DeviceType.IMSI.ordinal()) {
            result = getDeviceIMSI(mCurAct);
        }

        return result;
    }

    /**
     * 作用：获取app的渠道信息
     * 返回：JSON结构的数据
     */
    public static String getChannelInfoStatic() {
        Logger2.LogD(TAG, "getChannelInfoStatic");
        // Gson writes a HashMap in its iteration order, which is not fixed, so the game must read
        // the fields by name and not by position.
        Map<String, String> info = new HashMap<>();
        info.put("chnlFlag", ChannelUtil.instance().getCachedCHNL_FLAG());
        info.put("chnlCountry", ChannelUtil.instance().getCachedCHNL_COUNTRY());
        info.put("chnlAb", ChannelUtil.instance().getCachedCHNL_AB());
        info.put("chnlAzb", ChannelUtil.instance().getCachedCHNL_AZB());
        info.put("chnl2Flag", ChannelUtil.instance().getAppChannel2());
        Gson gson = new Gson();
        String jsonStr = gson.toJson(info);
        Logger2.LogD(TAG, "getChannelInfoStatic---result:" + jsonStr);
        return jsonStr;
    }

    /**
     * 获取渠道类型
     */
    public static int getChannelTypeStatic() {
        Logger2.LogD(TAG, "getChannelTypeStatic");
        // Raw local ChannelType constant, 0 when unset.
        return AdsConfig.getAdsContantValueInt("ChannelType", 0);
    }

    /**
     * 获取app的包名
     */
    public static String getAppPkgName(Context mCurAct) {
        Logger2.LogD(TAG, "getAppPkgName");
        return UserApp.getAppPkgName(mCurAct);
    }

    /**
     * 获取第三方App的包名
     */
    public static String getAppPackage(int appId) {
        Logger2.LogD(TAG, "getAppPackage");
        // Starts with the default package, which ids 2 and 3 keep; ids 0, 1, 4 and 5 replace it;
        // any other id, negatives included, gives "". Example: 3 gives the default package and 7
        // gives "".
        String pkg = "com.tencent.mobileqq";
        if (AppID.Sina.ordinal() == appId) {
            pkg = "com.sina.weibo";
        } else if (AppID.Wechat.ordinal() == appId) {
            pkg = "com.tencent.mm";
        } else if (AppID.QQ.ordinal() != appId && AppID.QQZone.ordinal() != appId) {
            if (AppID.Facebook.ordinal() == appId) {
                pkg = "com.facebook.katana";
            } else if (AppID.Twitter.ordinal() == appId) {
                pkg = "com.twitter.android";
            } else {
                pkg = "";
            }
        }
        return pkg;
    }

    /**
     * 获取app版本类型
     */
    public static String getAppVerType() {
        Logger2.LogD(TAG, "getAppVerType");
        return UserApp.getAppVerType();
    }

    /**
     * 获取app名称
     */
    public static String getAppNameStatic() {
        Logger2.LogD(TAG, "getAppNameStatic");
        final Context mCurAct = UserAppHelper.getInstance().getMainAct();
        // Looks the app_name string up by name through ResourceIdResolver, using the main activity
        // as context.
        String name = ResourceIdResolver.getAndroidResourceString(mCurAct, "app_name");
        Logger2.LogD(TAG, "getAppNameStatic---name:" + name);
        return name;
    }

    /**
     * 获取应用地区类型
     */
    public static int getAppLocal() {
        Logger2.LogD(TAG, "getAppLocal");
        // AppLocation 0 is treated in this class as the domestic market (getDeviceLocalStatic,
        // isShowUnderAgeIconStatic) and 1 as non-domestic, as the log in getGameBanHaoType says; 0
        // is also the default.
        int getAdsContantValueInt = AdsConfig.getAdsContantValueInt("AppLocation", 0);
        return getAdsContantValueInt;
    }

    public static int getDesignModeStatic() {
        Logger2.LogD(TAG, "getDesignModeStatic");
        // The design mode is read with the main activity as context.
        return UserApp.getDesignMode(UserAppHelper.getInstance().getMainAct());
    }

    /**
     * 获取电量百分比
     */
    public static int getBatteryInfo() {
        Logger2.LogD(TAG, "getBatteryInfo");
        // BATTERY_PROPERTY_CAPACITY is a percentage from 0 to 100. 0 is also returned when there
        // is no main activity.
        Context mCurAct = UserAppHelper.getInstance().getMainAct();
        if (mCurAct != null) {
            BatteryManager batteryManager = (BatteryManager) mCurAct.getSystemService(Context.BATTERY_SERVICE);
            return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        return 0;
    }

    /**
     * 获取buglyID
     */
    public static String getBuglyId() {
        String buglyId = AdsConfig.getAdsContantValueString("BUGLY_ID", "");
        // The BUGLY_ID local constant, or "" when it is unset.
        UserApp.LogD("游戏调用获取buglyID:" + buglyId);
        return buglyId;
    }

    @Deprecated
    public static void getCancelAccountStatus(String info) {
        // Revoked: replies -1, 0 and "" through the same callback as cancelAccount.
        Logger2.LogE(TAG, "getCancelAccountStatus---:This method has been revoked");
        GameCallbackBridge.getCancelAccountStatusCallback(-1, 0, "");
    }

    public static boolean getDelayInitThirtySDK() {
        Logger2.LogD(TAG, "getDelayInitThirtySDK");
        return delayelayInitThirtySDK;
    }

    /**
     * 获取音效音量
     */
    public static float getEffectsVolume() {
        Logger2.LogD(TAG, "getEffectsVolume");
        // Reads the effects volume from the sound player, so initGame must have run.
        return sC2dSound.getEffectsVolume();
    }

    /**
     * 单位为：MB
     */
    public static int getAvailableSize(String availableStoragePath) {
        // Free space in MiB: available blocks times block size, divided twice by 1024 in float and
        // truncated to int. Example: 250 000 blocks of 4096 bytes is 1 024 000 000 bytes, which
        // gives 976. A path that does not exist makes StatFs throw, and the result is then 0.
        Logger2.LogD(TAG, "getAvailableSize---path:" + availableStoragePath);
        try {
            android.os.StatFs sf = new android.os.StatFs(availableStoragePath);
            long blockSize = sf.getBlockSizeLong();
            long availCount = sf.getAvailableBlocksLong();
            int availableSize = (int) (availCount * blockSize / 1024f / 1024f);
            return availableSize;
        } catch (Exception e) {
            Logger2.LogD(TAG, "getAvailableSize---e:" + e.toString());
            return 0;
        }
    }

    /**
     * 获取从安装到现在的天数
     */
    public static int getDaysByFirstLaunch() {
        Logger2.LogD(TAG, "getDaysByFirstLaunch");
        Context mCurAct = UserAppHelper.getInstance().getMainAct();
        // Day count since first launch, as computed by the inherited OnlineConfig.getLauncherDays.
        return OnlineConfig.getLauncherDays(mCurAct);
    }

    /**
     * 获取备用域名
     */
    public static String getBackupUrlStatic(String url) {
        UserApp.LogD("游戏调用获取备用域名getBackupUrlStatic");
        // Asks OnlineConfig for the backup domain of the given url.
        return OnlineConfig.getBackupUrlStatic(url);
    }

    public static int getDrawVideoButtonStatusStatic() {
        Logger2.LogD(TAG, "getDrawVideoButtonStatusStatic ");
        // Returns the draw-video button status int from the ads helper unchanged.
        int status = AdsManagerHelper.getInstance().getDrawVideoButtonStatus();
        return status;
    }

    /**
     * 获取剪切板内容
     */
    public static String getClipboardMsg(Context context) {
        Logger2.LogD(TAG, "getClipboardMsg");
        // Joins every clip item, coerced to text, with no separator; an empty clipboard yields "".
        // Any exception, such as a null context, is printed and "" is returned.
        String msg = "";
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager.hasPrimaryClip()) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                int count = clipData.getItemCount();
                UserApp.LogD(TAG, "count = " + count);
                for (int i = 0; i < count; i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    msg += item.coerceToText(context);
                }
                UserApp.LogD(TAG, "msg = " + msg);
            } else {
                UserApp.LogD(TAG, "getClipboardMsg is Empty");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static int getAudioDecibelStatic() {
        // Logs only when logging is on, because this value is usually polled repeatedly while
        // measuring.
        int AudioDecibel = VoiceControlHelper.getAudioDecibelStatic();
        if (Logger2.isShowLog()) {
            Logger2.LogD(TAG, "getAudioDecibelStatic: " + AudioDecibel);
        }
        return AudioDecibel;
    }

    /**
     * 获取设备屏幕信息（JSON）
     */
    public static String getDeviceInfo() {
        // Builds a JSON object in insertion order (LinkedHashMap). model is iPhone, or iPad for
        // screens isTabletDevice treats as large. The notch and bottom safe-area values are fixed
        // at 0. screenWidth and screenHeight are in density-independent units (pixels divided by
        // density), while pixelWidth and pixelHeight stay in pixels. Example: 1080 px wide at
        // density 3.0 gives screenWidth 360.0 and pixelWidth 1080.
        Logger2.LogD(TAG, "getDeviceInfo");
        Map<String, Object> infoMap = new LinkedHashMap<>();
        infoMap.put("notchHeight", 0);
        float density = UserApp.curApp().getResources().getDisplayMetrics().density;
        infoMap.put("screenScale", density);
        infoMap.put("pixelHeight", ScreenUtils.getScreenHeight(UserApp.curApp()));
        String model = "iPhone";
        if (GameActHelper.isTabletDevice(UserApp.curApp())) {
            model = "iPad";
        }
        infoMap.put("model", model);
        infoMap.put("screenWidth", ScreenUtils.getScreenWidth(UserApp.curApp()) / density);
        infoMap.put("screenHeight", ScreenUtils.getScreenHeight(UserApp.curApp()) / density);
        infoMap.put("pixelWidth", ScreenUtils.getScreenWidth(UserApp.curApp()));
        infoMap.put("version", Build.VERSION.SDK_INT + "");
        infoMap.put("bottomSafeAreaHeight", 0);
        return new Gson().toJson(infoMap);
    }

    public static String getConnectionDevicesStatic() {
        Logger2.LogD(TAG, "getConnectionDevicesStatic");
        // Returns the facade's connected-device description unchanged.
        return BluetoothFacade.getConnectionDevices();
    }

    public static String getBluetoothName() {
        Logger2.LogD(TAG, "getBluetoothName ");
        return BluetoothFacade.getBluetoothName();
    }

    /**
     * 获取GDPR显示code
     */
    public static int getGDPRStateCodeStatic() {
        Logger2.LogD(TAG, "getGDPRStateCode");
        // The main activity is passed to ConsentHelper, which decides the state code.
        Activity mCurAct = (Activity) UserAppHelper.getInstance().getMainAct();
        int stateCode = ConsentHelper.getGDPRStateCode(mCurAct);
        Logger2.LogD(TAG, "getGDPRStateCode---result:" + stateCode);
        return stateCode;
    }

    /**
     * 游戏背景音乐开关
     */
    public static int getGameMusicSwitch() {
        // Reads TagMusic from the game user defaults; 1 (on) when never set.
        int userDifSwitch = getGameUserDefalutIntValue(UserApp.curApp(), "TagMusic", 1);
        UserApp.LogD(TAG, "平台获取游戏背景音乐开关:" + userDifSwitch);
        return userDifSwitch;
    }

    /**
     * 游戏音效开关
     */
    public static int getGameSoundSwitch() {
        // Reads TagSound the same way, also defaulting to 1.
        int userDifSwitch = getGameUserDefalutIntValue(UserApp.curApp(), "TagSound", 1);
        UserApp.LogD(TAG, "平台获取游戏音效开关:" + userDifSwitch);
        return userDifSwitch;
    }

    ///获取评论方式
    public static int getCommentType() {
        Logger2.LogD(TAG, "getCommentType");
        // GooglePlayCommentType local constant, 0 when unset.
        return AdsConfig.getAdsContantValueInt("GooglePlayCommentType", 0);
    }

    /**
     * 获取Banner尺寸缩放比例
     */
    public static float getBannerSizeScale(int widthPixel) {
        Logger2.LogD(TAG, "getBannerSizeScale pos = " + widthPixel);
        // widthPixel is logged as pos; the ads helper computes the scale from it.
        return AdsManagerHelper.getInstance().getBannerSizeScale(widthPixel);
    }

    /**
     * 获取Banner高度
     */
    public static int getBannerHeightStatic() {
        Logger2.LogD(TAG, "getBannerHeightStatic");
        // Banner height as reported by the ads helper.
        return AdsManagerHelper.getInstance().getBannerHeight();
    }

    /**
     * 获取当前游戏加载方式
     */
    public static int getGameHomePageEngineStatic() {
        Logger2.LogD(TAG, "getGameHomePageEngineStatic");
        // 0 for C-engine apps; 1 for U3D apps and for every other app type.
        if (AppType.C_GAME_APP.name.equals(UserApp.getAppType())) {
            return 0;
        }
        if (AppType.U3D_GAME_APP.name.equals(UserApp.getAppType())) {
            return 1;
        }
        return 1;
    }

    /**
     * 从SharedPreferences中读取指定键的数据，返回JSON字符串
     */
    public static String getDataFromStore(String filename, String args) {
        // args must be a JSON array of key names, for example ["coins","level"]. Only stored keys
        // listed there are copied, with the same type handling as getAllDataFromStore. The array
        // is parsed again for every stored entry, so invalid JSON in args ends the loop at the
        // first entry and "{}" is returned. Requested keys that are not stored are left out, and
        // an empty store returns "{}" without parsing args.
        SharedPreferences sp = UserAppHelper.curApp().getSharedPreferences(filename, Context.MODE_PRIVATE);
        JSONObject jsonWithCategories = new JSONObject();
        try {
            Map<String, ?> allEntries = sp.getAll();
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                JSONArray categories = new JSONArray(args);
                int numCategories = categories.length();
                for (int i = 0; i < numCategories; i++) {
                    if (Objects.equals(key, categories.getString(i))) {
                        if (value instanceof String) {
                            jsonWithCategories.put(key, (String) value);
                        } else if (value instanceof Integer) {
                            jsonWithCategories.put(key, (Integer) value);
                        } else if (value instanceof Boolean) {
                            jsonWithCategories.put(key, (Boolean) value);
                        } else if (value instanceof Float) {
                            jsonWithCategories.put(key, ((Float) value).doubleValue());
                        } else if (value instanceof Long) {
                            jsonWithCategories.put(key, (Long) value);
                        } else {
                            Logger2.LogD(TAG, "[getDataFromStore]不支持的类型，键：" + key + "，值：" + value);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.LogD(TAG, "[getDataFromStore] JSONException: " + e.getMessage());
        }
        return jsonWithCategories.toString();
    }

    /**
     * 获取liveTime时长
     */
    public static int getDurationTimeStatic() {
        Logger2.LogD(TAG, "getDurationTimeStatic");
        int isChangeCheckTime = 0;
        // Reads the liveTime preference string from the main activity's preferences and parses it;
        // 0 when it is missing or not a number.
        String setChangeAccountTime = UserApp.getSharePrefParamValue(UserAppHelper.getInstance().getMainAct(), "liveTime", "0");
        isChangeCheckTime = ObjectConverter.ObjectToIntDef(setChangeAccountTime, 0);
        return isChangeCheckTime;
    }

    /**
     * 获取外部缓存目录路径，不可用时返回内部缓存目录路径
     */
    public static String getExternalCacheDirPathStatic() {
        Logger2.LogD(TAG, "getExternalCacheDirPathStatic");
        Context appContext = UserAppHelper.getInstance().getMainAct().getApplicationContext();
        String cachePath;
        // Uses the external cache unless external storage is both unmounted and removable, or the
        // external cache directory is null; && binds tighter than ||. Both results end with a path
        // separator, so the game can append a file name directly.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()
                || appContext.getExternalCacheDir() == null) {
            cachePath = "";
        } else {
            cachePath = appContext.getExternalCacheDir().getAbsolutePath() + File.separatorChar;
        }
        return TextUtils.isEmpty(cachePath) ? appContext.getCacheDir().getAbsolutePath() + File.separatorChar : cachePath;
    }

    /**
     * 获取外部购买结果
     */
    public static void getExternalPurchaseResultStatic() {
        Logger2.LogD(TAG, "getExternalPurchaseResultStatic");
        // Only success is forwarded: order id and JSON go through
        // onExternalPurchaseSuccessCallBack.
        PayManagerTemplate.getExternalPurchaseResultStatic(new ExternalPurchaseCallback() {
            @Override
            public void onExternalPurchaseSuccessCallBack(String orderId, String json) {
                Logger2.LogD(GameActHelper.TAG, "onExternalPurchaseSuccessCallBack orderId = " + orderId + " json = " + json);
                GameCallbackBridge.onExternalPurchaseSuccessCallBack(orderId, json);
            }
        });
    }

    public static void getFailedOrdersByPlatStatic() {
        // The failed orders reach the game through the payment template's own callbacks, not
        // through a return value.
        Logger2.LogD(TAG, "getFailedOrdersByPlatStatic");
        PayManagerTemplate.getFailedOrdersByPlatStatic();
    }

    @JavascriptInterface
    public static long getFirstInstallTime() {
        Logger2.LogD(TAG, "getFirstInstallTime");
        // Install time as UserApp reports it.
        return UserApp.getFirstInstallTime();
    }

    public static void getFixOrdersByPlatStatic() {
        // Like getFailedOrdersByPlatStatic, the result comes back through payment callbacks.
        Logger2.LogD(TAG, "getFixOrdersByPlatStatic");
        PayManagerTemplate.getFixOrdersByPlatStatic();
    }

    /**
     * 是否显示版号信息按钮：0显示，1不显示
     */
    public static int getGameBanHaoType() {
        UserApp.LogD(TAG, "getGameBanHaoType,游戏调用，获取是否显示“版号信息”文字按钮");
        // Returns 0 (show) only when the channel locale contains "cn", AppLocation is not 1, and
        // the online ShowBanhaoInGame is exactly "0". Every other case, a missing online value
        // included, returns 1 (hide).
        if (!UserApp.curApp().getChannelLocal().contains("cn")) {
            UserApp.LogD(TAG, "getGameBanHaoType,非简体中文");
            return 1;
        }
        if (getAppLocal() == 1) {
            UserApp.LogD(TAG, "getGameBanHaoType,非国内应用");
            return 1;
        }
        String configParams = OnlineConfigManager.getConfigParams("ShowBanhaoInGame");
        UserApp.LogD(TAG, "getGameBanHaoType,在线参数ShowBanhaoInGame：" + configParams);
        if (!TextUtils.isEmpty(configParams) && "0".equals(configParams)) {
            UserApp.LogD(TAG, "getGameBanHaoType,在线参数ShowBanhaoInGame==0,显示");
            return 0;
        }
        return 1;
    }

    public static String getGameBizDomainStatic(String gameName, String businessName) {
        Logger2.LogD(TAG, "getGameBizDomainStatic---gameName:" + gameName + ",businessName:" + businessName);
        // An empty businessName is replaced by "default"; businessName must not be null. The Info
        // and Ip variants below follow the same rule.
        String bizName = businessName.isEmpty() ? "default" : businessName;
        String gameBizDomain = OnlineParams.getInstance().getGameBizDomain(gameName, bizName);
        Logger2.LogD(TAG, "getGameBizDomainStatic---result:" + gameBizDomain);
        return gameBizDomain;
    }

    public static String getGameBizInfoStatic(String gameName, String businessName) {
        Logger2.LogD(TAG, "getGameBizInfoStatic---gameName:" + gameName + ",businessName:" + businessName);
        // Same "default" substitution as the domain lookup.
        String bizName = businessName.isEmpty() ? "default" : businessName;
        String gameBizInfo = OnlineParams.getInstance().getGameBizInfo(gameName, bizName);
        Logger2.LogD(TAG, "getGameBizInfoStatic---result:" + gameBizInfo);
        return gameBizInfo;
    }

    public static String getGameBizIpStatic(String gameName, String businessName) {
        Logger2.LogD(TAG, "getGameBizIpStatic---gameName:" + gameName + ",businessName:" + businessName);
        // Same "default" substitution as the domain lookup.
        String bizName = businessName.isEmpty() ? "default" : businessName;
        String gameBizIp = OnlineParams.getInstance().getGameBizIp(gameName, bizName);
        Logger2.LogD(TAG, "getGameBizIpStatic---result:" + gameBizIp);
        return gameBizIp;
    }

    /**
     * 获取CDN域名，为空时使用默认CDN域名
     */
    public static String getGameCDNDomainStatic(String key) {
        Logger2.LogD(TAG, "getGameCDNDomainStatic---key:" + key);
        // An empty key-specific domain falls back to the default CDN domain, which may itself be
        // empty.
        String gameCDNDomain = OnlineParams.getInstance().getGameCDNDomain(key);
        if (TextUtils.isEmpty(gameCDNDomain)) {
            gameCDNDomain = OnlineParams.getInstance().getDefaultGameCDNDomain();
            Logger2.LogD(TAG, "getDefaultGameCDNDomain---result:" + gameCDNDomain);
        }
        Logger2.LogD(TAG, "getGameCDNDomainStatic---result:" + gameCDNDomain);
        return gameCDNDomain;
    }

    public static String getGameNetGroup() {
        Logger2.LogD(TAG, "getGameNetGroup");
        // Network group string from the online parameters.
        String netGroup = OnlineParams.getInstance().getNetGroup();
        Logger2.LogD(TAG, "getGameNetGroup---result:" + netGroup);
        return netGroup;
    }

    /**
     * 获取游戏资源目录，不存在时创建
     */
    public static String getGameSourcePath() {
        Logger2.LogD(TAG, "getGameSourcePath");
        try {
            File file;
            // Uses the GAME folder under the external files directory when storage is mounted,
            // even read-only, as isAvailable allows; otherwise the GAME folder under internal
            // files. mkdir creates only the last level. A null external files directory throws
            // inside the try, and "" is returned.
            if (isAvailable()) {
                file = new File(UserApp.curApp().getExternalFilesDir("GAME").getPath());
            } else {
                file = new File(UserApp.curApp().getFilesDir().getPath() + "/GAME");
            }
            if (!file.exists()) {
                file.mkdir();
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean getGameUserDefalutBooleanValue(Context context, final String key, final boolean defaultKeyBooleanValue) {
        Logger2.LogD(TAG, "getGameUserDefalutBooleanValue");
        // GameUserDefaults is the store behind the game's user-default keys such as TagMusic and
        // TagSound. The parameter named defaultKeyBooleanValue is the default value in all three
        // typed getters.
        return GameUserDefaults.getInstance(context).getBooleanValue(key, defaultKeyBooleanValue);
    }

    public static int getGameUserDefalutIntValue(Context context, final String key, final int defaultKeyBooleanValue) {
        Logger2.LogD(TAG, "getGameUserDefalutIntValue");
        return GameUserDefaults.getInstance(context).getIntValue(key, defaultKeyBooleanValue);
    }

    public static String getGameUserDefalutStringValue(Context context, final String key, final String defaultKeyBooleanValue) {
        Logger2.LogD(TAG, "getGameUserDefalutStringValue");
        return GameUserDefaults.getInstance(context).getStringValue(key, defaultKeyBooleanValue);
    }

    public static String getGlobeIntent() {
        UserApp.LogD(TAG, "getGlobeIntent");
        // Returns the globe intent stored by setGlobeIntent, as kept by OnlineConfig.
        return OnlineConfig.getGlobeIntent();
    }

    public static long getGoogleAssetDownloadSize(String moduleName) {
        // Size in bytes as the facade reports it; logged together with the module name.
        long downLoadSize = GoogleAssetFacade.getGoogleAssetDownloadSize(moduleName);
        UserApp.LogD(TAG, "getGoogleAssetDownloadSize---moduleName:" + moduleName + "---downLoadSize:" + downLoadSize);
        return downLoadSize;
    }

    public static String getGoogleAssetPath(String moduleName) {
        UserApp.LogD(TAG, "getGoogleAssetPath---moduleName:" + moduleName);
        // Local path of the downloaded module, or whatever the facade returns when it is absent.
        String googleAssetPath = GoogleAssetFacade.getGoogleAssetPath(moduleName);
        UserApp.LogD(TAG, "getGoogleAssetPath---moduleName:" + moduleName + "---path:" + googleAssetPath);
        return googleAssetPath;
    }

    public static long getGoogleAssetTotalSize(String moduleName) {
        long totalSize = GoogleAssetFacade.getGoogleAssetTotalSize(moduleName);
        UserApp.LogD(TAG, "getGoogleAssetTotalSize---moduleName:" + moduleName + "---totalSize:" + totalSize);
        return totalSize;
    }

    public static int getHuTuiEnableStatic() {
        Logger2.LogD(TAG, "getHuTuiEnableStatic");
        // 1 only for channels containing the lowercase marker checked below, with supportHuTui
        // true. An empty channel and every other channel give 0.
        String channel = UserApp.getAppChannelStatic();
        if (TextUtils.isEmpty(channel))
            return 0;
        if (channel.contains("oppo")) {
            boolean isHuTuiEnable = AdsConfig.getAdsContantValueBool("supportHuTui", false);
            return (isHuTuiEnable) ? 1 : 0;
        }
        return 0;
    }

    @JavascriptInterface
    public static String getIMEI() {
        Logger2.LogD(TAG, "getIMEI");
        return UserApp.getIMEI();
    }

    @JavascriptInterface
    public static String getIMSI() {
        Logger2.LogD(TAG, "getIMSI");
        return UserApp.getIMSI();
    }

    @JavascriptInterface
    public static String getInstallVersion() {
        Logger2.LogD(TAG, "getInstallVersion");
        // Falls back to the current version when nothing was saved, so before
        // checkAndSaveFirstInstallVersion runs, every user looks like a fresh install to
        // isInstallVersion.
        String installVersion = UserApp.getSharePrefParamValue(UserApp.curApp(), SP_KEY_INSTALL_VERSION_NAME, "");
        if (TextUtils.isEmpty(installVersion)) {
            installVersion = getVersionName();
        }
        return installVersion;
    }

    public static int getKeyboardHeightStatic() {
        Logger2.LogD(TAG, "getKeyboardHeightStatic");
        // The value saved by setKeyBoardHeight; 0 until it is set.
        return UserApp.curApp().getSharePrefParamIntValue("KeyboardHeight", 0);
    }

    public static int getLastGoBackDuStatic() {
        UserApp.LogD("游戏调用获取最近一次应用在后台的时长");
        // Returns the length of the last background period as tracked by the app object.
        return UserApp.curApp().getLastGoBackDu();
    }

    public static int getLikeType() {
        Logger2.LogD(TAG, "getLikeType");
        // GooglePlayLikeType local constant, 0 when unset.
        return AdsConfig.getAdsContantValueInt("GooglePlayLikeType", 0);
    }

    public static String getLocalIpAddress() {
        Logger2.LogD(TAG, "getLocalIpAddress");
        return ScreenUtils.getLocalIpAddress();
    }

    @JavascriptInterface
    public static String getLocalMacAddress() {
        Logger2.LogD(TAG, "getLocalMacAddress");
        return UserApp.getLocalMacAddress(UserApp.curApp());
    }

    @JavascriptInterface
    public static int getLocaleCountryCode() {
        Logger2.LogD(TAG, "getLocaleCountryCode");
        // The numeric country and language codes below come from LocaleUtils.
        return LocaleUtils.getInstance().getCountryCode(UserApp.curApp());
    }

    @JavascriptInterface
    public static int getLocaleLanguageCode() {
        Logger2.LogD(TAG, "getLocaleLanguageCode");
        return LocaleUtils.getInstance().getLanguageCode(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getLocaleLanguageString() {
        Logger2.LogD(TAG, "getLocaleLanguageString");
        return LocaleUtils.getInstance().getLocaleLanguageString(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getLocaleOnlyLanguage() {
        Logger2.LogD(TAG, "getLocaleOnlyLanguage");
        return LocaleUtils.getInstance().getLocaleOnlyLanguage(UserApp.curApp());
    }

    public static void getLocationByIpStatic() {
        Logger2.LogD(TAG, "getLocationByIpStatic");
        // Both outcomes reach the game as strings: "1" with the location text on success, "0" with
        // the error message on failure.
        LocalConfigUtil.requestLocation(new LocalConfigUtil.LocationCallback() {
            @Override
            public void onFail(String msg) {
                Logger2.LogD(TAG, "onFail---msg:" + msg);
                GameCallbackBridge.locationByIpCallback("0", msg);
            }

            @Override
            public void onSuccess(String info) {
                Logger2.LogD(TAG, "onSuccess---location:" + info);
                GameCallbackBridge.locationByIpCallback("1", info);
            }
        });
    }

    @Deprecated
    public static void getLocationStatic() {
        // Revoked: replies -1, empty strings and zeros through locationCallback.
        Logger2.LogE(TAG, "getLocationStatic---:" + "This method has been revoked");
        GameCallbackBridge.locationCallback(-1, "", "", "", "", 0, 0);
    }

    public static String getMacAdress() {
        Logger2.LogD(TAG, "getMacAdress");
        // Same as getLocalMacAddress but with the main activity as context.
        return UserApp.getLocalMacAddress(UserAppHelper.getInstance().getMainAct());
    }

    public static String getMarketShareUrl() {
        // Picks the share URL in this order: the online ShareUrl, then the local ShareUrl, then a
        // store page built from a base64-encoded prefix plus the package name. The prefix depends
        // on whether the channel matches the two markers below. If decoding fails, the prefix
        // stays "", and the result is just the package name. getShareUrl repeats this logic.
        Logger2.LogD(TAG, "getMarketShareUrl");
        UserApp userApp = UserApp.curApp();
        // Returns "" when the app object does not exist yet.
        if (userApp == null)
            return "";

        String shareUrl = OnlineConfigManager.getConfigParams("ShareUrl");

        if (TextUtils.isEmpty(shareUrl))
            shareUrl = AdsConfig.getAdsContantValueString("ShareUrl", null);

        if (TextUtils.isEmpty(shareUrl)) {
            String googleUrl = "";
            String yingDiUrl = "";
            if (UserApp.curApp().getAppChannel().contains("google") || UserApp.getAppChannelStatic().contains("oppo_foreign")) {
                try {
                    googleUrl = new String(AesUtils.base64Decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareUrl = googleUrl + UserApp.curApp().getPackageName();
            } else {
                try {
                    yingDiUrl = new String(AesUtils.base64Decode("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareUrl = yingDiUrl + UserApp.curApp().getPackageName();
            }
        }
        UserApp.LogD(TAG, "游戏调用获取分享URL" + shareUrl);
        return shareUrl;
    }

    public static byte[] getMessageStatic(int length) {
        Logger2.LogD(TAG, "getMessageStatic length = " + length);
        // Returns the facade's bytes for the requested length unchanged.
        return BluetoothFacade.getMessage(length);
    }

    public static int getMicSupportStatus() {
        // Microphone support status from VoiceControlHelper, logged and returned.
        int status = VoiceControlHelper.getMicSupportStatus();
        Logger2.LogD(TAG, "getMicSupportStatus: " + status);
        return status;
    }

    public static String getMode() {
        UserApp.LogD(TAG, "getMode");
        return UserApp.getMode();
    }

    @JavascriptInterface
    public static String getNetworkTypeStatic() {
        Logger2.LogD(TAG, "getNetworkTypeStatic");
        // The type string comes from NetworkInfo2, and the main activity must be an Activity.
        return NetworkInfo2.checkNetworkType((Activity) UserAppHelper.getInstance().getMainAct());
    }

    public static int getNetworkingStateStatic() {
        Logger2.LogD(TAG, "getNetworkingStateStatic");
        // 1 when connected and 0 otherwise; isNetworkConnectStatic gives the same answer as a
        // boolean.
        int netValue = 1;
        if (!NetworkInfo2.isConnect(UserAppHelper.getInstance().getMainAct())) {
            netValue = 0;
        }
        return netValue;
    }

    public static int getNotchHeightStatic() {
        // When StatusBarStatus is 1, a positive notch height is raised to the status bar height if
        // that is larger; a device without a notch keeps 0. Example: notch 80 and status bar 96
        // give 96; notch 0 gives 0 whatever the status bar.
        int height = 0;
        UserApp.LogD(TAG, "getNotchHeightStatic");
        NotchScreenHelper notchHelper = NotchScreenHelper.getInstance(UserAppHelper.getInstance().getMainAct());
        height = notchHelper.getNotchHeight();
        UserApp.LogD(TAG, "游戏调用，获取刘海屏高度:" + height);

        int statusBarStatus = AdsConfig.getAdsContantValueInt("StatusBarStatus", 0);
        if (statusBarStatus == 1) {
            UserApp.LogD(TAG, "statusBarStatus:" + statusBarStatus);
            int statusBarHeight = OnlineConfig.getStatusBarHeight(UserAppHelper.getInstance().getMainAct());
            UserApp.LogD(TAG, "statusBarHeight:" + statusBarHeight);
            if (height > 0)
                height = Math.max(statusBarHeight, height);
        }
        UserApp.LogD(TAG, "游戏调用，获取最终刘海屏高度:" + height);
        return height;
    }

    public static String getNotchInfoStatic() {
        Logger2.LogD(TAG, "getNotchInfoStatic");
        // The notch description string comes straight from NotchScreenHelper.
        NotchScreenHelper notchHelper = NotchScreenHelper.getInstance(UserAppHelper.getInstance().getMainAct());
        String result = "";
        result = notchHelper.getNotchInfo();
        Logger2.LogD(TAG, "getNotchInfoStatic---result:" + result);
        return result;
    }

    /**
     * Declares a static with the same signature as the inherited OnlineConfig method, which hides
     * it for callers using GameActHelper; the body calls the OnlineConfig one by name. The log
     * line is written only when logging is on.
     */
    public static String getOnlineConfigParams(String param) {
        if (Logger2.showLog) {
            Logger2.LogD(TAG, "getOnlineConfigParams param = " + param);
        }
        return OnlineConfig.getOnlineConfigParams(param);
    }

    public static String getOnlineConfigParamsByAppVer(String param) {
        // Looks up the parameter scoped to the app version through OnlineConfig.
        Logger2.LogD(TAG, "getOnlineConfigParamsByAppVer param = " + param);
        return OnlineConfig.getOnlineConfigParamsByAppVer(param);
    }

    public static void getOnlineOsCountryCode() {
        Logger2.LogD(TAG, "getOnlineOsCountryCode");
        String TAG_METHOD = "getOnlineOsCountryCode";
        // A lookup starts only when none is pending. The flag is set to true after the branch, so
        // it is set even for skipped calls, and the result callback clears it.
        if (!getOnlineOsCountryCodeIng) {
            DevicesUtils.getOnlineOsCountryCode(new DevicesUtils.IsoCountryCodeCallback() {
                @Override
                public void onIsoCountryCodeResult(String result) {
                    Logger2.LogD(TAG, TAG_METHOD + "---onIsoCountryCodeResult---result:" + result);
                    GameCallbackBridge.OnlineIsoCountryCodeCallback(result);
                    getOnlineOsCountryCodeIng = false;
                }
            });
        }
        getOnlineOsCountryCodeIng = true;
    }

    public static String getOnlineParamHashCode() {
        // Hash of the current online parameters, which lets the game notice that they changed.
        String code = OnlineConfigManager.getOnlineParamHashCode();
        Logger2.LogD(TAG, "getOnlineParamHashCode = " + code);
        return code;
    }


    public static String getOpenAppUserInfoStatic() {
        Logger2.LogD(TAG, "getOpenAppUserInfoStatic---call");
        // Consumes the open-app info. When it exists it is returned once under OpenAppInfo with an
        // android_ prefix and then cleared, so a second call returns "{}". Example: data abc gives
        // {"OpenAppInfo":"android_abc"}.
        JSONObject jsonObject = new JSONObject();
        String data = OpenSourceParser.getOpenAppUserInfo();
        if (!TextUtils.isEmpty(data)) {
            try {
                jsonObject.put("OpenAppInfo", "android_" + data);
            } catch (JSONException e) {
                Logger2.LogD(TAG, "getOpenAppUserInfoStatic---error:" + e);
            }
            OpenSourceParser.clearOpenAppUserInfo();
        }
        return jsonObject.toString();
    }

    @JavascriptInterface
    public static String getOsCountryCode() {
        Logger2.LogD(TAG, "getOsCountryCode");
        // The OS country code as UserApp reads it from the app context.
        return UserApp.getOsCountryCode(UserApp.curApp());
    }

    @JavascriptInterface
    @Deprecated
    public static String getOsLanguage() {
        Logger2.LogD(TAG, "getOsLanguage");
        return UserApp.getOsLanguage(UserApp.curApp());
    }

    public static String getOsVersion() {
        UserApp.LogD(TAG, "getOsVersion");
        return UserApp.getOsVersion();
    }

    @JavascriptInterface
    public static String getPackageName() {
        Logger2.LogD(TAG, "getPackageName");
        // The package name of the running app.
        return UserApp.curApp().getPackageName();
    }

    public static int getPayStatusStatic() {
        Logger2.LogD(TAG, "getPayStatusStatic");
        // Pay status int as the payment template holds it.
        return PayManagerTemplate.getPayStatusStatic();
    }

    public static String getPayVarStatic() {
        Logger2.LogD(TAG, "getPayVarStatic");
        // The payment variant string as the payment template holds it.
        String payVar = PayManagerTemplate.getPayVarStatic();
        return payVar;
    }

    @JavascriptInterface
    public static String getPhoneInfo() {
        Logger2.LogD(TAG, "getPhoneInfo");
        return UserApp.getPhoneInfo();
    }

    public static int getPhotoCameraAuthorizationStateStatic(int type) {
        // type is only logged. The result is 1 when the album permission check passes on the game
        // activity and 0 otherwise.
        Logger2.LogD(TAG, "getPhotoCameraAuthorizationStateStatic---type" + type);
        int result = 0;
        if (PermissionUtil.checkAlbumPermission(GameActManager.getInstance().getGameTemplate().getAct())) {
            result = 1;
        }
        Logger2.LogD(TAG, "getPhotoCameraAuthorizationStateStatic---result:" + result);
        return result;
    }

    public static String getPlatKeyStatic() {
        Logger2.LogD(TAG, "getPlatKeyStatic");
        // Platform key from the payment template.
        return PayManagerTemplate.getPlatKeyStatic();
    }

    public static String getPolicyUrl(Context context) {
        Logger2.LogD(TAG, "getPolicyUrl");
        // Uses the online PolicyUrl when it is set. Otherwise it picks a fixed Chinese page for
        // app language zh_CN and a fixed English page for every other language.
        String policyUrl = OnlineConfig.getOnlineConfigParams(context, "PolicyUrl");
        if (TextUtils.isEmpty(policyUrl)) {
            String lang = UserApp.getAppLanguage(context);


            if ("zh_CN".equals(lang)) {
                policyUrl = "https://policy.example:8612/app/xieyi/common/index_cn.html";
            } else
                policyUrl = "https://policy.example:8612/app/xieyi/common/index_en.html";
        }
        return policyUrl;
    }

    public static String getPreviousVersion() {//获取上一个版本
        // Tracks upgrades with two preferences: lastVerSp (the version seen last time) and
        // previVerSp (the one before it). The first run stores the current version and returns "".
        // When the current version differs from lastVerSp, the old value moves into previVerSp and
        // the current one becomes lastVerSp. Example: stored 1.0 and running 1.1 returns 1.0 and
        // stores last = 1.1; later calls on 1.1 keep returning 1.0.
        Logger2.LogD(TAG, "getPreviousVersion");
        String ver = UserApp.getVersionName(UserApp.curApp());
        String previousVersion = UserApp.curApp().getSharePrefParamValue("previVerSp", "");
        String lastVer = UserApp.curApp().getSharePrefParamValue("lastVerSp", "");

        if (TextUtils.isEmpty(lastVer)) {
            lastVer = ver;
            UserApp.curApp().setSharePrefParamValue("lastVerSp", lastVer);
        }

        if (!lastVer.equals(ver)) {//如果不一样，代表上次安装版本不一致
            previousVersion = lastVer;
            UserApp.curApp().setSharePrefParamValue("previVerSp", previousVersion);
            UserApp.curApp().setSharePrefParamValue("lastVerSp", ver);
        }
        UserApp.LogD("获取上一版本号getPreviousVersion:" + previousVersion);
        return previousVersion;
    }

    @Deprecated
    public static String getPrivacyPolicyUrlStatic() {
        Logger2.LogD(TAG, "getPrivacyPolicyUrlStatic");
        String result = "";

        // Channels containing google read the local PrivacyPolicyUrl; all others get the bundled
        // privacy.html asset page.
        if (UserApp.getAppChannelStatic().contains("google")) {
            result = AdsConfig.getAdsContantValueString("PrivacyPolicyUrl", "");
        } else {
            UserApp.LogD("PrivacyPolicyUrl");
            result = "file:///android_asset/privacy.html";
        }
        return result;
    }

    public static String getProductInfoStatic(String sku) {
        Logger2.LogD(TAG, "getProductInfoStatic---sku:" + sku);
        // Product info string from the payment template for the given sku.
        return PayManagerTemplate.getProductInfoStatic(sku);
    }

    public static String getProductNameStatic(String productID) {
        Logger2.LogD(TAG, "getProductNameStatic---productID:" + productID);
        // Product name from the payment template.
        return PayManagerTemplate.getProductNameStatic(productID);
    }

    @JavascriptInterface
    public static int getPublishCountryCode() {
        // The same value as getAppLocal, exposed to JS.
        Logger2.LogD(TAG, "getPublishCountryCode");
        return getAppLocal();
    }

    public static void getQryGivenGiftStatic() {
        Logger2.LogD(TAG, "getQryGivenGiftStatic");
        // The gift list reaches the game unchanged as a list of string maps.
        GivenGiftBridge.getQryGivenGift(new GetGivenGiftCallback() {

            @Override
            public void onGivenGiftCallback(List<Map<String, String>> giftsList) {
                Logger2.LogD(TAG, "getQryGivenGift result = " + giftsList);
                GameCallbackBridge.getQryGivenGiftCallback(giftsList);
            }
        });
    }

    public static void getRefundProductStatic() {
        Logger2.LogD(TAG, "getRefundProductStatic");
        // Refund info reaches the game through the payment template's callbacks.
        PayManagerTemplate.getRefundProductStatic();
    }

    public static int getRemoveAdsState() {
        Logger2.LogD(TAG, "getRemoveAdsState");
        // Remove-ads state int from the ads helper.
        return AdsManagerHelper.getInstance().getRemoveAdsState();
    }

    public static int getRemoveVideoAdsState() {
        UserApp.LogD(TAG, "getRemoveVideoAdsState");
        // Remove-video-ads state int from the ads helper.
        return AdsManagerHelper.getInstance().getRemoveVideoAds();
    }

    public static int getSDAvailableSizeStatic() {
        Logger2.LogD(TAG, "getSDAvailableSizeStatic");
        // Measures the app's external files directory when storage is available, otherwise the
        // data partition. Returns 0 when the external directory is null.
        if (isAvailable()) {
            File f = UserApp.curApp().getExternalFilesDir(null);
            if (null != f)
                return getAvailableSize(f.getPath());
        } else {
            return getAvailableSize(Environment.getDataDirectory().getPath());
        }
        return 0;
    }

    public static int getScreenBrightness() {
        Logger2.LogD(TAG, "getScreenBrightness");
        // 50 is the fallback when there is no main activity.
        if (UserAppHelper.getInstance().getMainAct() == null)
            return 50;
        return BaseAdController.getScreenBrightness((Activity) UserAppHelper.getInstance().getMainAct());
    }

    /**
     * Starts from the height of the whole activity. Only when the main activity is the game
     * activity is it replaced by a side of the engine view: the GLSurfaceView for C-engine apps or
     * the Unity frame for U3D apps. Before layout, when width or height is 0, the activity value
     * is kept.
     */
    public static int getScreenHeight() {
        Logger2.LogD(TAG, "getScreenHeight");
        int height = 0;
        Activity mAct = (Activity) UserAppHelper.getInstance().getMainAct();
        height = OnlineConfig.getScreenHeight(mAct);
        // The cast to MainGameAct runs before the activity comparison, so the game template must
        // be a MainGameAct even when it is not the main activity.
        MainGameAct act = (MainGameAct) GameActManager.getInstance().getGameTemplate();
        if (mAct == GameActManager.getInstance().getGameTemplate().getAct()) {
            if (AppType.C_GAME_APP.name.equals(UserApp.getAppType())) {
                //获取c2dx游戏宽度
                int width = act.getGameGLSurfaceView().getWidth();
                int hei = act.getGameGLSurfaceView().getHeight();

                // Takes the shorter side in landscape and the longer side otherwise, using the
                // static orientation and not the live configuration: min(width, height) in
                // landscape, max otherwise. Example: landscape with a 2400×1080 view gives 1080;
                // portrait with 1080×2400 gives 2400; landscape flag with a tall 1080×2400 view
                // gives 1080.
                if (!(width == 0 || hei == 0)) {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE && hei < width) {
                        height = hei;
                    } else if (orientation != Configuration.ORIENTATION_LANDSCAPE && hei > width) {
                        height = hei;
                    } else {
                        height = width;
                    }
                }
                UserApp.LogD("GameActHelper getC2dxGameWidth:" + height);
            } else if (AppType.U3D_GAME_APP.name.equals(UserApp.getAppType())) {
                //获取U3d游戏
                int width = act.getU3dFrameLayout().getWidth();
                int hei = act.getU3dFrameLayout().getHeight();

                // Same min/max choice as the C-engine branch, applied to the Unity frame.
                if (!(width == 0 || hei == 0)) {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE && hei < width) {
                        height = hei;
                    } else if (orientation != Configuration.ORIENTATION_LANDSCAPE && hei > width) {
                        height = hei;
                    } else {
                        height = width;
                    }
                }
                UserApp.LogD("GameActHelper getU3dGameWidth:" + height);
            }
        }

        return height;
    }

    /**
     * Mirror of getScreenHeight. The swap makes the width the longer side in landscape and the
     * shorter side otherwise. Example: landscape flag with a view measured 1080×2400 swaps to
     * 2400×1080 and returns 2400; portrait with 2400×1080 returns 1080.
     */
    public static int getScreenWidth() {
        Logger2.LogD(TAG, "getScreenWidth");

        Activity context = (Activity) UserAppHelper.getInstance().getMainAct();

        int _result = OnlineConfig.getScreenWidth(context);

        MainGameAct _gameActCocos2dx = (MainGameAct) GameActManager.getInstance().getGameTemplate();
        if (context == GameActManager.getInstance().getGameTemplate().getAct()) {
            if (AppType.C_GAME_APP.name.equals(UserApp.getAppType())) { // Cocos2d-x游戏，获取 GLSurfaceView尺寸
                int _cur_width = _gameActCocos2dx.getGameGLSurfaceView().getWidth();
                int _cur_height = _gameActCocos2dx.getGameGLSurfaceView().getHeight();
                if (_cur_width != 0 && _cur_height != 0) {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE ? _cur_width < _cur_height : _cur_width > _cur_height) {
                        int _tmp = _cur_width;
                        _cur_width = _cur_height;
                        _cur_height = _tmp;
                    }

                    _result = _cur_width;
                }

                UserApp.LogD("GameActHelper getC2dxGameWidth:" + _result);
            } else if (AppType.U3D_GAME_APP.name.equals(UserApp.getAppType())) { // Unity3D游戏，获取US3D容器尺寸
                int _cur_width = _gameActCocos2dx.getU3dFrameLayout().getWidth();
                int _cur_height = _gameActCocos2dx.getU3dFrameLayout().getHeight();
                if (_cur_width != 0 && _cur_height != 0) {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE ? _cur_width < _cur_height : _cur_width > _cur_height) {
                        int _tmp = _cur_width;
                        _cur_width = _cur_height;
                        _cur_height = _tmp;
                    }

                    _result = _cur_width;
                }

                UserApp.LogD("GameActHelper getU3dGameWidth:" + _result);
            }
        }

        return _result;
    }

    public static int getServerStatusStatic(String orderID) {
        Logger2.LogD(TAG, "getServerStatusStatic---orderID:" + orderID);
        // Server status int of the order, as the payment template reports it.
        int serverStatusStatic = PayManagerTemplate.getServerStatusStatic(orderID);
        return serverStatusStatic;
    }

    /**
     * Shifts the server time by the server's zone offset, taken from the first ±HH:MM in the zone
     * string. The time is used only when a zone string and a non-zero time exist and the pattern
     * matches. Otherwise the result stays 0 and is shifted by +00:00, so the game gets 0. Example:
     * time 1 000 000 ms with zone GMT+08:30 gives 8.5 h, which adds 30 600 000, for a result of 31
     * 600 000.
     */
    public static long getServerTimeByServerTimeZoneStatic() {
        long _serverTime = OnlineConfigManager.getDynamicServerTime();
        String _serverTimeZone = OnlineConfigManager.getExactServerTimeZone();
        UserApp.LogD(TAG, "serverTime:" + _serverTime + ",serverTimeZone:" + _serverTimeZone);

        String _symbol = "";
        String _hourStr = "";
        String _minuteStr = "";
        float _gapTimeZone = 0;
        String _uttcTime = "+00:00";
        long _result = 0;

        if (_serverTimeZone != null && _serverTime != 0) {
            Pattern p = Pattern.compile("(\\+|-)\\d{2}:\\d{2}");
            Matcher m = p.matcher(_serverTimeZone);
            if (m.find() == true) {
                _uttcTime = m.group();
                UserApp.LogD(TAG, "serverTimeZone:" + _uttcTime);

                _result = _serverTime;
            }
        }

        // After the fallback, _uttcTime always has the shape sign, two digits, colon, two digits,
        // so these fixed substring positions are in range: sign at 0, hours 1 to 3, minutes from
        // 4.
        _symbol = _uttcTime.substring(0, 1);
        _hourStr = _uttcTime.substring(1, 3);
        _minuteStr = _uttcTime.substring(4);
        _gapTimeZone = ObjectConverter.ObjectToIntDef(_hourStr, 0) + ObjectConverter.ObjectToIntDef(_minuteStr, 0) / 60f;
        UserApp.LogD(TAG, "serverTimeZone:" + _uttcTime + ",gapHour:" + _gapTimeZone);
        if ("+".equals(_symbol)) {
            _result += (long) (_gapTimeZone * 60f * 60f * 1000f);
        } else if ("-".equals(_symbol)) {
            _result -= (long) (_gapTimeZone * 60f * 60f * 1000f);
        }
        Logger2.LogD( TAG,"getServerTimeByServerTimeZoneStatic---serverTime:" + _result);
        return _result;
    }

    public static long getServerTimeStatic() {
        Logger2.LogD(TAG, "getServerTimeStatic");

        long serverTime = ScreenUtils.getServerTime();

        return serverTime;
    }

    /**
     * Same parsing as above, returning signed hours; a null zone or no match gives 0. Example:
     * "-03:30" gives -3.5 and "+05:45" gives 5.75.
     */
    public static float getServerTimeZoneFloatStatic() {
        String _symbol = "";
        String _hourStr = "";
        String _minuteStr = "";
        float _gapTimeZone = 0;
        String _uttcTime = "+00:00";
        String _serverTimeZone = OnlineConfigManager.getExactServerTimeZone();
        UserApp.LogD(TAG, "getServerTimeZoneFloatStatic---serverTimeZone:" + _serverTimeZone);
        if (_serverTimeZone != null) {
            Pattern p = Pattern.compile("(\\+|-)\\d{2}:\\d{2}");
            Matcher m = p.matcher(_serverTimeZone);
            if (m.find() == true) {
                _uttcTime = m.group();
                UserApp.LogD(TAG, "serverTimeZone:" + _uttcTime);
            }
        }

        _symbol = _uttcTime.substring(0, 1);
        _hourStr = _uttcTime.substring(1, 3);
        _minuteStr = _uttcTime.substring(4);
        _gapTimeZone = ObjectConverter.ObjectToIntDef(_hourStr, 0) + ObjectConverter.ObjectToIntDef(_minuteStr, 0) / 60f;
        if ("-".equals(_symbol)) {
            _gapTimeZone = -1f * _gapTimeZone;
        }

        UserApp.LogD(TAG, "getServerTimeZoneFloatStatic---gapHour:" + _gapTimeZone);
        return _gapTimeZone;
    }

    public static int getServerTimeZoneStatic() {
        Logger2.LogD(TAG, "getServerTimeZoneStatic");

        // 99 is the sentinel for "unknown". '+' is stripped and the rest is parsed, so an empty
        // value, or one the converter cannot parse, gives 99.
        int _result = 99;

        String serverTimeZone = ScreenUtils.getServerTimeZone();
        if (!TextUtils.isEmpty(serverTimeZone)) {
            serverTimeZone = serverTimeZone.replace("+", "");

            _result = ObjectConverter.ObjectToIntDef(serverTimeZone, 99);
        }

        return _result;
    }

    public static int getShareMode() {
        Logger2.LogD(TAG, "getShareMode");

        // 0 is not an accepted mode and is turned into 2, the same as the default.
        int _result = AdsConfig.getAdsContantValueInt("ShareMode", 2);
        if (_result == 0) {
            _result = 2;
        }

        return _result;
    }

    @JavascriptInterface
    public static String getShareUrl() {
        Logger2.LogD(TAG, "getShareUrl");

        if (UserApp.curApp() == null) {
            return "";
        }

        String _result = OnlineConfigManager.getConfigParams("ShareUrl");
        if (TextUtils.isEmpty(_result)) {
            _result = AdsConfig.getAdsContantValueString("ShareUrl", null);
        }

        String baseUrl = "aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ==";
        if (TextUtils.isEmpty(_result)) {
            if (UserApp.curApp().getAppChannel().contains("google")
                    || UserApp.getAppChannelStatic().contains("oppo_foreign")) {
                try {
                    baseUrl = new String(AesUtils.base64Decode(baseUrl));
                } catch (Exception e) {
                    e.printStackTrace();
                    baseUrl = "";
                }
                _result = baseUrl + UserApp.curApp().getPackageName();
            } else {
                baseUrl = "aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9";
                try {
                    baseUrl = new String(AesUtils.base64Decode(baseUrl));
                } catch (Exception e) {
                    e.printStackTrace();
                    baseUrl = "";
                }
                _result = baseUrl + UserApp.curApp().getPackageName();
            }
        }
        return _result;
    }

    /**
     * Builds the age-rating hint text. When the under-age icon is not shown, the shilingtishi
     * string is loaded and _age_ is replaced by the limit level; a level of 0, or a string without
     * _age_, blanks it. When the icon is shown, the text stays "". Type 1 removes newlines.
     * Example: "Ages _age_+\n" with level 12 and type 1 gives "Ages 12+".
     */
    public static String getShilingtishi(int type) {
        Logger2.LogD( TAG, "getShilingtishi");

        String shilingtishi1 = "";
        if (!isShowUnderAgeIconStatic()) {
            // getIdentifier returns 0 for a missing string, and getString(0) then throws, so the
            // resource must exist.
            shilingtishi1 = UserApp.curApp()
                    .getResources()
                    .getString(
                            UserApp.curApp().getResources()
                                    .getIdentifier("shilingtishi", "string", UserApp.curApp().getPackageName()));
            int level = EligibleAgeBridge.getUnderAgeLimitLevelStatic();
            UserApp.LogD("获取适龄提示, defalutDhilingtishi" + shilingtishi1+",underAgeLimitLevel:"+level);
            if (level != 0 && !TextUtils.isEmpty(shilingtishi1) && shilingtishi1.contains("_age_")) {
                shilingtishi1 = shilingtishi1.replace("_age_", String.valueOf(level));
            } else {
                shilingtishi1 = "";
            }
        }
        if (type == 1 && !TextUtils.isEmpty(shilingtishi1)) {
            shilingtishi1 = shilingtishi1.replaceAll("\n", "");
        }
        UserApp.LogD("获取适龄提示：" + shilingtishi1);
        return shilingtishi1;
    }

    @JavascriptInterface
    public static int getStartNum() {
        Logger2.LogD( TAG,"getStartNum");
        // The number of launches as counted by LauncherDayTracker.
        int count = LauncherDayTracker.getInstance().getUserLauncherCount();
        Logger2.LogD( TAG,"getStartNum---count:" + count);
        return count;
    }

    public static int getStatusBarHeight(Context context) {
        Logger2.LogD( TAG,"getStatusBarHeight");
        // Status bar height from the inherited OnlineConfig helper.
        return OnlineConfig.getStatusBarHeight(context);
    }

    public static void getSubscriptionResultStatic(String pProductID, String pProductKey) {
        Logger2.LogD( TAG,"getSubscriptionResultStatic---pProductID:" + pProductID + ",pProductKey:" + pProductKey);
        // Both ids are passed unchanged; the result comes back through payment callbacks.
        PayManagerTemplate.getSubscriptionResultStatic(pProductID, pProductKey);
    }

    @JavascriptInterface
    @Deprecated
    public static int getSystemLanguage() {

        // Maps the OS language to an index into SYS_LANGUAGE. Chinese: a tag containing CN gives
        // 1, other Chinese gives 2. Spanish: MX gives 7, otherwise 6. Norwegian variants give 15.
        // IN_ID, the older code for Indonesian, gives 22. Any other language matches an entry
        // exactly or as a prefix followed by '_'. No match gives 0 (EN). Example: fr_CA becomes
        // FR_CA and gives 3.
        String sysLanguage = getOsLanguage();
        Logger2.LogD(TAG, "getSystemLanguage:" + sysLanguage);
        sysLanguage = sysLanguage.toUpperCase(Locale.ENGLISH);
        if (TextUtils.isEmpty(sysLanguage)) {
            return 0;
        } else if (sysLanguage.contains("ZH_") || sysLanguage.equals("ZH")) {
            if (sysLanguage.contains("CN")) {
                return 1;
            } else {
                return 2;
            }
        } else if (sysLanguage.contains("ES_") || sysLanguage.equals("ES")) {
            if (sysLanguage.contains("MX")) {
                return 7;
            } else {
                return 6;
            }
        } else if (sysLanguage.equals("NB_NO") || sysLanguage.equals("NN_NO") || sysLanguage.equals("NO")) {
            return 15;
        } else if (sysLanguage.equals("IN_ID")) {
            return 22;
        } else {
            // contains is used, not startsWith, and entries are checked in array order, so the
            // earliest matching entry wins.
            for (int i = 0; i < SYS_LANGUAGE.length; i++) {
                if (sysLanguage.equals(SYS_LANGUAGE[i])) {
                    return i;
                } else if (sysLanguage.contains(SYS_LANGUAGE[i] + "_")) {
                    return i;
                }
            }

            return 0;
        }
    }

    @Deprecated
    public static String getTermsServiceUrlStatic() {
        Logger2.LogD(TAG, "getTermsServiceUrlStatic");
        String _result = "";
        String appChannel = UserApp.getAppChannelStatic();
        // Channels containing google read the local TermsServiceUrl; all others get the bundled
        // agreement.html asset page.
        if (appChannel.contains("google")) {
            _result = AdsConfig.getAdsContantValueString("TermsServiceUrl", "");
        } else {
            _result = "file:///android_asset/agreement.html";
        }
        return _result;
    }

    @JavascriptInterface
    public static String getUUID() {
        Logger2.LogD(TAG, "getUUID");

        // UUID as UserApp keeps it, which is separate from the one getDeviceUUID stores.
        return UserApp.getUUID();
    }

    public static String getUatt() {
        Logger2.LogD(TAG, "getUatt---call");
        // Uatt string from UattConfigFacade.
        return UattConfigFacade.getUatt();
    }

    public static String getUmengAppKey() {
        Logger2.LogD(TAG, "getUmengAppKey ");
        // App key read through UserAppHelper.
        return UserAppHelper.getUmengAppKey();
    }

    public static int getUnderAgeLimitLevelStatic() {
        int level = 0;
        // Returns the level only when isShowUnderAgeIconStatic is true, which is the opposite
        // condition from getShilingtishi; that one builds its text only when the icon is hidden.
        if (isShowUnderAgeIconStatic()) {
            level = EligibleAgeBridge.getUnderAgeLimitLevelStatic();
        }
        Logger2.LogD( TAG,"getUnderAgeLimitLevelStatic---level:" + level);
        return level;
    }

    public static int getUserLauncherCount() {
        Logger2.LogD( TAG,"getUserLauncherCount");
        // Launch count from the inherited OnlineConfig.
        return OnlineConfig.getUserLauncherCount();
    }

    @JavascriptInterface
    public static int getVersionCode() {
        Logger2.LogD( TAG,"getVersionCode");

        // Version code of the running app.
        int versionCode = UserApp.getVersionCode(UserApp.curApp());

        return versionCode;
    }

    @JavascriptInterface
    public static String getVersionName() {
        Logger2.LogD( TAG,"getVersionName");

        // Version name of the running app; checkAndSaveFirstInstallVersion and getInstallVersion
        // store and compare it.
        String versionName = UserApp.getVersionName(UserApp.curApp());

        return versionName;
    }

    public static int getVideoFillInfoStatic() {
        Logger2.LogD( TAG,"getVideoFillInfoStatic");

        // VideoFillInfo local constant, 0 when unset.
        int _result = AdsConfig.getAdsContantValueInt("VideoFillInfo", 0);

        return _result;
    }

    @JavascriptInterface
    public static int getVideoStatus() {
        Logger2.LogD( TAG,"getVideoStatus");

        // 0 when video is not allowed, 1 when it is allowed but not loaded, 2 when it is allowed
        // and ready.
        int _result = 0;

        if (AdsManagerHelper.getInstance().isAllowShowVideo() && AdsManagerHelper.getInstance().isVideoReady()) {
            _result = 2;
        } else if (AdsManagerHelper.getInstance().isAllowShowVideo() && !AdsManagerHelper.getInstance().isVideoReady()) {
            _result = 1;
        }

        return _result;
    }

    public static int getZhifuCheckIntervalStatic() {
        Logger2.LogD( TAG,"getZhifuCheckIntervalStatic");

        // Parses the online key ZhifuCheckInerval (the key is spelled this way). It defaults to 30
        // when the value is missing or not a number, including null, and anything at or below 5 is
        // raised to 5. Example: "3" gives 5, "60" gives 60, a missing value gives 30.
        int _result = 30;

        String _serverTime = OnlineConfigManager.getConfigParams("ZhifuCheckInerval");
        try {
            _result = Integer.valueOf(_serverTime);
        } catch (Exception e) {
            UserApp.LogE("获取在线参数ZhifuCheckInerval 转int 异常 ：" + _serverTime);
        }

        if (_result <= 5) {
            _result = 5;
        }

        return _result;
    }

    public static String getZipDownLoadUrlStatic() {
        Logger2.LogD( TAG,"getZipDownLoadUrlStatic");
        Context context = UserAppHelper.getInstance().getMainAct();
        // ZipDownloader decides the url from the main activity context.
        String downloadUrl = ZipDownloader.getInstance().getDownloadUrl(context);


        return downloadUrl;
    }

    public static void gotoAppStore(String appPackage) {
        Logger2.LogD( TAG,"gotoAppStore");
        // Delegates to the two-argument overload with a null path; that overload handles failures
        // and shows the no-market toast.
        gotoAppStore(appPackage, null);
    }

    @JavascriptInterface
    public static void gotoPrivacyPolicyStatic() {
        Logger2.LogD( TAG,"gotoPrivacyPolicyStatic");
        // The policy page opens from the main activity, which PrivacyPolicy receives as an
        // Activity.
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();

        PrivacyPolicy.gotoPrivacyPolicyStatic(activity);
    }

    @JavascriptInterface
    public static void gotoTermsServiceStatic() {
        Logger2.LogD( TAG,"gotoTermsServiceStatic");
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();

        PrivacyPolicy.gotoTermsServiceStatic(activity);
    }

    public static boolean hasUnFinishOrderStatic(String type) {
        Logger2.LogD( TAG,"hasUnFinishOrderStatic");
        // type is passed unchanged to the payment template's check for unfinished orders.
        boolean status = PayManagerTemplate.hasUnFinishOrderStatic(type);
        return status;
    }

    public static void hideBannerStatic() {
        Logger2.LogD( TAG,"hideBannerStatic");
        // Hides the banner through the ads helper; showBannerStatic shows it again.
        AdsManagerHelper.getInstance().hideBanner();
    }

    public static void hideNatGameAd() {
        Logger2.LogD( TAG," 游戏调用 hideNatGameAd ");
        // Hides the native game ad placed by showNatGameAd.
        AdsManagerHelper.getInstance().hideNatGameAd();
    }

    public static void inAppReviewStatic() {
        UserApp.LogD("游戏调用inAppReviewStatic应用内评价");
        // Does nothing when the activity is missing or finishing.
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Prefers the store's own comment page when the payment template allows it.
                // Otherwise InAppReview.reviewToGooglePlay is called by reflection, so a build
                // without that method only logs the failure; the method is static, hence
                // invoke(null).
                boolean canJumpStoreComment = PayManagerTemplate.getInstance().canJumpStoreComment();
                UserApp.LogD("canJumpStoreComment:" + canJumpStoreComment);
                if (canJumpStoreComment) {
                    PayManagerTemplate.getInstance().jumpStoreComment();
                } else {
                    try {
                        Method method = InAppReview.class.getMethod("reviewToGooglePlay");
                        method.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        UserApp.LogD("游戏调用inAppReviewStatic应用内评价报错：" + e.getMessage());
                    }
                }
            }
        });
    }

    public static void initDefUserProps() {
        Logger2.LogD( TAG,"initDefUserProps");
        // Sets the default user properties through UserApp.
        UserApp.initDefUserProps();
    }

    public static void initFeedAdsStatic(int startSceneCount, int overSceneCount) {
        Logger2.LogD( TAG,"initFeedAdsStatic  startSceneCount = " + startSceneCount + ", overSceneCount = " + overSceneCount);
        // Both scene counts go to FeedAdsGameHelper unchanged.
        FeedAdsGameHelper.initFeedAdsStatic(startSceneCount, overSceneCount);
    }

    public static void initGameOverBigAdsStatic() {
        Logger2.LogD( TAG,"initGameOverBigAdsStatic ");
        FeedAdsGameHelper.initGameOverBigAdsStatic();
    }

    public static void initGlobalParams() {
        Logger2.LogD( TAG,"initGlobalParams");

        // Global parameters are set up by UserApp.
        UserApp.initGlobalParams();
    }

    public static void initOrientation() {
        Logger2.LogD( TAG,"initOrientation");

        // Seeds the static orientation from the current configuration (1 portrait, 2 landscape).
        // The main activity must exist, since it is used without a null check.
        Context activity = UserAppHelper.getInstance().getMainAct();
        GameActHelper.orientation = activity.getResources().getConfiguration().orientation;
    }

    public static boolean interstitialIsReadyStatic() {
        Logger2.LogD( TAG,"interstitialIsReadyStatic");

        // Uses the empty game name and type "0".
        return isInterstitialReadyStatic("", "0");
    }

    public static boolean isAdAZTestStatic() {
        Logger2.LogD( TAG,"isAdAZTestStatic");
        return AdsManagerHelper.getInstance().isAdAZTestStatic();
    }

    public static boolean isAppInstalled(int appID) {
        Logger2.LogD( TAG,"isAppInstalled");

        // Uses getAppPackage, so an unknown id checks the empty package name.
        Context activity = UserAppHelper.getInstance().getMainAct();
        String packName = getAppPackage(appID);
        boolean result = UserApp.checkInstallPkg(activity, packName);

        return result;
    }

    public static boolean isAvailable() {
        Logger2.LogD( TAG,"isAvailable");

        // Read-only media counts as available, so the paths chosen from this may not be writable.
        String state = Environment.getExternalStorageState();

        Logger2.LogD( TAG,"isAvailable---state:" + state);

        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    public static boolean isControlInsterAndBidAds() {
        Logger2.LogD( TAG,"isControlInsterAndBidAds");

        // true only when the local controlGameOverBigAds flag is on and the online value is 0 or
        // missing (parsed with default 0). Any non-zero online value turns control off.
        boolean controlBigAdsCfg = AdsConfig.getAdsContantValueBool("controlGameOverBigAds", false);
        String controlGameOverBigAdsOnline = OnlineConfig.getOnlineConfigParams("controlGameOverBigAds");
        int controlBigAdsOlnine = ObjectConverter.ObjectToIntDef(controlGameOverBigAdsOnline, 0);
        return controlBigAdsCfg && controlBigAdsOlnine == 0;
    }

    public static boolean isCurrentVersionOnlineParam() {
        Logger2.LogD( TAG,"call isCurrentVersionOnlineParam");

        // Compares the version the online parameters were requested for with the app's version
        // name; equal means the parameters belong to this build.
        String _currentVersion_Online = OnlineConfigManager.getConfigParams("_cur_req_ver");
        String _currentVersion = VersionProvider.getInstance().getVersionName(UserApp.curApp());
        if (Logger2.isShowLog()) {
            Logger2.LogD( TAG,"Current request online version = " + _currentVersion_Online);
            Logger2.LogD( TAG,"Current version = " + _currentVersion);
        }

        return _currentVersion_Online.equals(_currentVersion);
    }

    public static boolean isCustomVideoReadyStatic(int videoID) {
        Logger2.LogD( TAG,"isCustomVideoReadyStatic" + videoID);

        // Readiness of one specific video id, unlike isVideoReadyStatic, which checks video in
        // general.
        return AdsManagerHelper.getInstance().isVideoReady(videoID);
    }

    public static boolean isDebugVersion() {
        Logger2.LogD( TAG,"isDebugVersion");
        // Debug flag as UserApp reports it.
        boolean trigger= UserApp.isDebugVersion();

        return trigger;
    }

    public static boolean isDevVersion() {
        Logger2.LogD( TAG,"isDevVersion");
        // Dev flag as UserApp reports it.
        boolean trigger= UserApp.isDevVersion();

        return trigger;
    }

    @JavascriptInterface
    public static boolean isFirstStartVer() {
        Logger2.LogD( TAG,"isFirstStartVer");

        // First launch ever, as tracked by LauncherDayTracker.
        boolean result = LauncherDayTracker.getInstance().isFirstLuncherInLife();

        Logger2.LogD( TAG,"isFirstStartVer---result:" + result);

        return result;
    }

    public static boolean isFolderScreenDevice() {
        // Folding-screen detection from FolderScreenHelper.
        boolean folderScreen = FolderScreenHelper.isFolderScreen(UserAppHelper.curApp());
        Logger2.LogD( TAG,"isFolderScreenDevice:" + folderScreen);
        return folderScreen;
    }

    public static boolean isGameFirstScenceLoadEnd() {
        Logger2.LogD( TAG,"isGameFirstScenceLoadEnd");

        // Reads the one-time flag set by gameFirstSenceLoadEnd, u3DGameStart or
        // startGameForH5Static.
        return isFirstSenceLoadEnd;
    }

    public static boolean isHWPPS() {
        Logger2.LogD( TAG,"isHWPPS");

        // HWPPS flag from UserAppHelper; realTimeShowBigAds and delayShowBigAdsStatic depend on
        // it.
        boolean isHwppsEnabled = UserAppHelper.isHWPPS();

        return isHwppsEnabled;
    }

    @JavascriptInterface
    public static boolean isInstallVersion() {
        Logger2.LogD( TAG,"isInstallVersion");

        // true when the stored first-install version equals the current version name, meaning the
        // user has not upgraded from an older build. With nothing stored, getInstallVersion
        // returns the current version, so the result is true.
        String installVersion = getInstallVersion();
        String apkVersion = getVersionName();

        return installVersion != null && installVersion.length() > 0 && installVersion.equals(apkVersion);
    }

    public static boolean isInterstitialReadyStatic(String game) {
        UserApp.LogD(TAG,"isInterstitialReadyStatic---game:" + game);

        // Adds the default type "0" for the caller.
        return isInterstitialReadyStatic(game, "0");
    }

    public static boolean isNeedResotreStatic() {
        Logger2.LogD( TAG,"isNeedResotreStatic");
        // Restore-needed flag from the payment template.
        boolean needResotreStatic = PayManagerTemplate.isNeedResotreStatic();

        return needResotreStatic;
    }

    public static boolean isNetworkConnectStatic() {
        Logger2.LogD(TAG, "isNetworkConnectStatic");
        // The same check as getNetworkingStateStatic, returned as a boolean.
        return NetworkInfo2.isConnect(UserAppHelper.getInstance().getMainAct());
    }

    public static boolean isNoInterstitial() {
        Logger2.LogD(TAG, "isNoInterstitial ");
        // Whether the ads helper has no interstitial configured.
        return AdsManagerHelper.getInstance().isNoInterstitial();
    }

    public static boolean isOnlineParamReady() {
        Logger2.LogD(TAG, "isOnlineParamReady---call");
        // true once fresh online parameters have been fetched during this launch.
        return OnlineConfigManager.getHasFetchedNewConfigAtLaunch();
    }

    public static boolean isOpenRemoveAds() {
        Logger2.LogD(TAG, "isOpenRemoveAds");
        // Whether the remove-ads feature is switched on.
        return AdsManagerHelper.getInstance().isOpenRemoveAds();
    }

    public static boolean isOpenRemoveVideoAds() {
        UserApp.LogD(TAG, "游戏调用，isOpenRemoveVideoAds");
        // Whether the remove-video-ads feature is switched on.
        return AdsManagerHelper.getInstance().isOpenRemoveVideosAds();
    }

    public static boolean isRequestLocationInEeaOrUnknownStatic() {
        Logger2.LogD(TAG, "isRequestLocationInEeaOrUnknownStatic");
        // Both EEA checks ask ConsentHelper the same question and return the same value.
        return ConsentHelper.locationInEeaOrUnknown();
    }

    public static boolean isRequestLocationInEeaOrUnknownStaticForNewGDPR() {
        Logger2.LogD(TAG, "isRequestLocationInEeaOrUnknownStaticForNewGDPR");
        return ConsentHelper.locationInEeaOrUnknown();
    }

    @JavascriptInterface
    public static boolean isRootSystem() {
        Logger2.LogD(TAG, "isRootSystem");
        // Root detection as UserApp reports it.
        return UserApp.isRootSystem();
    }

    public static boolean isSatisfiedGDPREngagementStatic() {
        Logger2.LogD(TAG, "isSatisfiedGDPREngagementStatic");
        // Engagement result from ConsentHelper, logged and returned.
        boolean result = ConsentHelper.isSatisfiedGDPREngagement();
        Logger2.LogD(TAG, "isSatisfiedGDPREngagementStatic---result:" + result);
        return result;
    }

    public static boolean isShowAdsBuyItems() {
        Logger2.LogD(TAG, "isShowAdsBuyItems");
        // Even with ShowAdsBuyItems on, returns false when all four ad kinds (banner,
        // interstitial, splash, video) are off locally.
        boolean adsBuy = AdsConfig.getAdsContantValueBool("ShowAdsBuyItems", false);
        if (adsBuy) {
            boolean banner = AdsConfig.getAdsContantValueBool("ShowBannerAd", false);
            boolean interstitial = AdsConfig.getAdsContantValueBool("ShowInterstitialAd", false);
            boolean splash = AdsConfig.getAdsContantValueBool("ShowSplashAd", false);
            boolean video = AdsConfig.getAdsContantValueBool("ShowVideoAd", false);
            if (!banner && !interstitial && !splash && !video) {
                return false;
            }
        }
        return adsBuy;
    }

    public static boolean isShowBuyPriceMoreThen30Static() {
        Logger2.LogD(TAG, "isShowBuyPriceMoreThen30Static");
        // The price check is done by the payment template.
        return PayManagerTemplate.isShowBuyPriceMoreThen30Static();
    }

    public static boolean isShowContactInformation() {
        Logger2.LogD(TAG, "isShowContactInformation");
        // Local constant, true when unset.
        return AdsConfig.getAdsContantValueBool("ShowContactInformation", true);
    }

    @JavascriptInterface
    public static boolean isShowEvaluate() {
        Logger2.LogD(TAG, "isShowEvaluate");
        // A version type containing HIDDEN_COMMENT0 hides the entry regardless of the
        // isShowComment constant.
        if (UserApp.getAppVerType().contains("HIDDEN_COMMENT0")) {
            return false;
        }
        return AdsConfig.getAdsContantValueBool("isShowComment", true);
    }

    public static boolean isShowExternWidgetStatic() {
        Logger2.LogD(TAG, "isShowExternWidgetStatic");
        // false without a main activity; otherwise AppWidgetFacade decides.
        Context ctx = UserAppHelper.getInstance().getMainAct();
        if (ctx != null) {
            return AppWidgetFacade.isShowExternWidget(ctx);
        }
        return false;
    }

    public static boolean isShowFeedback() {
        Logger2.LogD(TAG, "isShowFeedback");
        // FeedbackBridge decides whether feedback is offered.
        return FeedbackBridge.isShowFeedback();
    }

    public static boolean isShowGameAdsBtnStatic() {
        Logger2.LogD(TAG, "isShowGameAdsBtnStatic");
        // Whether the game ads button is shown, from the ads helper.
        return AdsManagerHelper.getInstance().isShowGameAdsBtn();
    }

    public static boolean isShowMoreSettingStatic() {
        Logger2.LogD(TAG, "游戏调用是否显示更多设置：isShowMoreSettingStatic");
        String showMoreSetting = OnlineConfigManager.getConfigParams("show_more_setting");
        Logger2.LogD(TAG, "在线参数：show_more_setting: " + showMoreSetting);

        boolean localConfigInChina = LocalConfigUtil.isLocalConfigInChina();
        Logger2.LogD(TAG, "当前地区：" + (localConfigInChina ? "国内" : "国外"));

        // Shown only in the domestic local config, and only when show_more_setting is not exactly
        // "0"; a missing value counts as shown.
        boolean result = localConfigInChina && !TextUtils.equals("0", showMoreSetting);
        Logger2.LogD(TAG, "返回游戏是否显示更多设置：" + (result ? "显示" : "不显示"));
        return result;
    }

    public static boolean isShowOneEntraceForMoreGameStatic() {
        Logger2.LogD(TAG, "isShowOneEntraceForMoreGameStatic");
        // For fresh installs with the flag on, returns true while less than 259200 s (3 days) have
        // passed since the build time, then false. The build time is treated as seconds, since it
        // is compared with currentTimeMillis / 1000. Upgraded users, and the flag off, give false.
        boolean oem = AdsConfig.getAdsContantValueBool("isShowOneEntraceForMoreGame", false);
        if (oem && OnlineConfig.isInstallVersion(UserAppHelper.getInstance().getMainAct())) {
            long pkgTime = ScreenUtils.getBuildTime(UserApp.curApp());
            long curTime = System.currentTimeMillis() / 1000;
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
        // PrivacyPolicy decides from the main activity.
        return PrivacyPolicy.isShowPrivacy(UserAppHelper.getInstance().getMainAct());
    }

    public static boolean isShowRealNameRegistration() {
        Logger2.LogD(TAG, "isShowRealNameRegistration");
        // Local constant, true when unset.
        return AdsConfig.getAdsContantValueBool("ShowRealNameRegistration", true);
    }

    public static boolean isShowShare() {
        Logger2.LogD(TAG, "isShowShare");
        // Reduces to the ShowShare constant, true when unset.
        if (AdsConfig.getAdsContantValueBool("ShowShare", true)) {
            return true;
        }
        return false;
    }

    public static boolean isShowUnderAgeIconStatic() {
        boolean isShowUnderAgeIcon = false;
        // Requires AppLocation 0 and a current language of "cn", compared case-insensitively; then
        // the ShowUnderAgeIcon constant, true when unset, decides.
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
        // Local constant, true when unset.
        return AdsConfig.getAdsContantValueBool("isShowUserProtocol", true);
    }

    public static boolean isShowVideoStatic() {
        Logger2.LogD(TAG, "isShowVideoStatic");
        // Video visibility from the ads helper.
        return AdsManagerHelper.getInstance().isShowVideo();
    }

    public static boolean isSpliteChannelMode() {
        Logger2.LogD(TAG, "isSpliteChannelMode");
        // Split-channel mode as ChannelUtil reports it.
        return ChannelUtil.instance().isSpliteChannelMode();
    }

    public static boolean isSupportCollectGameLog() {
        Logger2.LogD(TAG, "isSupportCollectGameLog---call");
        // Local constant, false when unset.
        return AdsConfig.getAdsContantValueBool("isOpenGameLogCollect", false);
    }

    public static boolean isSupportLogStatic() {
        Logger2.LogD(TAG, "isSupportLogStatic");
        // Mirrors whether Logger2 is currently logging.
        boolean result = Logger2.isShowLog();
        Logger2.LogD(TAG, "isSupportLogStatic---result:" + result);
        return result;
    }

    public static boolean isSupportOfferWallAdsStatic() {
        UserApp.LogD(TAG, "isSupportOfferWallAdsStatic");
        // Offer-wall support from the ads helper.
        return AdsManagerHelper.getInstance().isSupportOfferWallAds();
    }

    public static boolean isSupportPayStatic() {
        Logger2.LogD(TAG, "isSupportPayStatic");
        // Pay support from the payment template.
        return PayManagerTemplate.isSupportPayStatic();
    }

    public static boolean isSupportQuickAdd() {
        Logger2.LogD(TAG, "isSupportQuickAdd");
        // false without a main activity; otherwise AppWidgetFacade decides.
        Context ctx = UserAppHelper.getInstance().getMainAct();
        if (ctx != null) {
            return AppWidgetFacade.isSupportQuickAdd(ctx);
        }
        return false;
    }

    public static boolean isTabletDevice(Context context) {
        Logger2.LogD(TAG, "isTabletDevice");
        // Masks screenLayout with 15 (SCREENLAYOUT_SIZE_MASK) and treats LARGE (3) and XLARGE (4)
        // as tablets.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static boolean isVideoReadyStatic() {
        Logger2.LogD(TAG, "isVideoReadyStatic");
        // General video readiness from the ads helper.
        return AdsManagerHelper.getInstance().isVideoReady();
    }

    @JavascriptInterface
    public static boolean isWifi() {
        Logger2.LogD(TAG, "isWifi");
        // Reports whether Wi-Fi is switched on, not whether the device is connected through it.
        return ((WifiManager) UserApp.curApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    public static void jumpGameRecommendStatic() {
        Logger2.LogD(TAG, "jumpGameRecommendStatic");
        // The jump is done by the payment template.
        PayManagerTemplate.jumpGameRecommendStatic();
    }

    public static void jumpToAppSetting() {
        UserApp.LogD(TAG, "jumpToAppSetting");
        // The jump to the app's settings page is done by ScreenUtils.
        ScreenUtils.jumpToAppSetting();
    }

    public static void jumpToGPSSettingStatic() {
        Logger2.LogD(TAG, "jumpToGPSSettingStatic");
        // Opens the location settings screen from the UI thread; the main activity is looked up
        // again inside the runnable.
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    safeContextStartActivity(UserAppHelper.getInstance().getMainAct(), intent);
                }

                // Logs a marker line before each start; a null intent is ignored.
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

    public static void jumpToPermissionSettingStatic() {
        Logger2.LogD(TAG, "jumpToPermissionSettingStatic");
        // Acts only when the device manufacturer equals the checked brand, ignoring case. It tries
        // the vendor permission editor first, then an alternative editor activity, then the
        // standard app-details screen; each ActivityNotFoundException moves to the next. Other
        // manufacturers get no screen at all.
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String device = Build.MANUFACTURER;
                    Logger2.LogD(GameActHelper.TAG, "jumpToPermissionSettingStatic: device:" + device);
                    if ("Xiaomi".equalsIgnoreCase(device)) {
                        try {
                            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                            localIntent.putExtra("extra_pkgname", GameActHelper.getPackageName());
                            safeActivityStartActivity(activity, localIntent);
                        } catch (Exception e) {
                            try {
                                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                                localIntent.putExtra("extra_pkgname", GameActHelper.getPackageName());
                                safeActivityStartActivity(activity, localIntent);
                            } catch (Exception e1) {
                                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                localIntent.setData(Uri.fromParts("package", GameActHelper.getPackageName(), null));
                                safeActivityStartActivity(activity, localIntent);
                            }
                        }
                    }
                }

                // Same guard as the context helper in jumpToGPSSettingStatic, but on the captured
                // activity.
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
        // Opens this app's details page in system settings through a package: URI; it runs on the
        // caller's thread, not the UI thread.
        Logger2.LogD(TAG, "jumpToSetAccessRightStatic");
        //应用详情权限页面
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", UserAppHelper.getInstance().getMainAct().getPackageName(), null);
        intent.setData(uri);
        startActivityFromContext(UserAppHelper.getInstance().getMainAct(), intent);
    }

    public static void jumpToSettingStatic() {
        Logger2.LogD(TAG, "jumpToSettingStatic");
        // Opens the general settings screen from the UI thread, with the same guard as the GPS
        // jump.
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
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
        // Ends the process through UserApp.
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
        // The payment template decides whether the app was launched from the game center.
        return PayManagerTemplate.getInstance().launcherByGameCenter();
    }

    public static void launcherMiniGame(String gameID) {
        // Reports -1 with the message on error and 0 once the game has launched. The download step
        // is only logged, so the game hears nothing until launch or error.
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
        // false without a main activity; otherwise ScreenUtils decides.
        Context context = UserAppHelper.getInstance().getMainAct();
        if (context == null) {
            Logger2.LogD(TAG, "linkToMailMessageInfo ctx null.");
            return false;
        }
        return ScreenUtils.linkToMailMessageInfo(context, mail);
    }

    public static boolean linkToWeiboProfileInfo(String url) {
        Logger2.LogD(TAG, "linkToWeiboProfileInfo---call");
        // Opens the url only when the target app is installed. Either way an
        // app_deep_link_analytics event records the action, the url and success or fail.
        Context ctx = UserAppHelper.getInstance().getMainAct();
        boolean success = false;
        if (ctx != null) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addCategory("android.intent.category.BROWSABLE");
            if (AppInstallInfo.getInstance().isWbPackageInstalled(ctx)) {
                intent.setData(Uri.parse(url));
                startActivityFromContext(ctx, intent);
                success = true;
            }
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("action", "linkToWeiboProfileInfo");
        map.put("content", url);
        map.put("result", success ? "success" : "fail");
        AnalyticsFacade.onNewEvent("app_deep_link_analytics", map);
        return success;
    }

    public static int loadAdsNew(int row, int column, int flags) {
        // The log labels the three ints as index, scene and id; C2dxAdsViewHelper receives them in
        // the same order.
        UserApp.LogD(TAG, "loadAdsNew index = " + row + ", scene = " + column + ", id = " + flags);
        return C2dxAdsViewHelper.loadAdsNew(row, column, flags);
    }

    public static int loadAndShowNewIconAndStreamerAdsStatic(String keyIndex, int itemType, int posX, int posY, int width, int height) {
        UserApp.LogD(TAG, "showNewIconAndStreamerAdsStatic,展示广告adKey：" + keyIndex + " type:" + itemType + " x:" + posX + " y:" + posY + " width:" + width + " height:" + height);
        // All six values reach FeedNativeManager unchanged, and its int result is returned.
        return FeedNativeManager.getInstance().loadAndShowNewIconAndStreamerAdsStatic(keyIndex, itemType, posX, posY, width,
                height);
    }

    public static void loadProductInfoStatic(String skus) {
        Logger2.LogD(TAG, "loadProductInfoStatic skus = " + skus);
        // skus is passed as one string; the payment template parses it.
        PayManagerTemplate.loadProductInfoStatic(skus);
    }

    public static void loginAppServerStatic() {
        UserApp.LogD("GameActHelper-游戏调用loginAppServerStatic ");
        // Login with the server's changed account, done by AccountLoginBridge.
        AccountLoginBridge.serverChangeLoginAccountStatic();
    }

    public static void loginComStatic(final int inOrOut) {
        // Login type 2 goes through the third-party SDK path; other types use the common login
        // with inOrOut. Either way the game gets 1 with the user info string or 0 with the
        // message. Runs on the game activity's UI thread.
        Logger2.LogD(TAG, "loginComStatic---inOrOut:" + inOrOut);
        ((MainGameAct) GameActManager.getInstance().getGameTemplate()).getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final LoginCallback call = new LoginCallback() {
                    @Override
                    public void onLoginFailed(int arg0, String arg1) {
                        UserApp.LogD("COM-Login", "登入失败， code = " + arg0 + ", msg = " + arg1);
                        GameCallbackBridge.loginCallback(0, arg1);
                    }

                    @Override
                    public void onLoginSuccess(UserInfo info) {
                        UserApp.LogD("COM-Login", "登入成功:" + info.userId);
                        GameCallbackBridge.loginCallback(1, info.toString(UserAppHelper.getInstance().getMainAct()));
                    }
                };
                String loginType = String.valueOf(LoginManager.getAppLoginType(UserAppHelper.getInstance().getMainAct()));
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
        // Posts FacebookLoginTask to the main activity's UI thread.
        UserAppHelper.getInstance().getMainAct();
        ((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new FacebookLoginTask());
    }

    public static void loginGetCurrentUserInfo() {
        Logger2.LogD(TAG, "loginGetCurrentUserInfo");
        Activity mainGameAct = (Activity) UserAppHelper.getInstance().getMainAct();
        // Passes false to serverLoginGetUserInfoStatic, while serverLoginGetUserInfoStatic in this
        // class passes true. Empty or null info becomes "" before the callback.
        Activity curMainAct = (Activity) UserAppHelper.getInstance().getMainAct();
        if (curMainAct != null && !curMainAct.isFinishing()) {
            curMainAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String userInfsStr = AccountLoginBridge.serverLoginGetUserInfoStatic(false);
                    Logger2.LogD(GameActHelper.TAG, "loginGetCurrentUserInfo---userInfoStr:" + userInfsStr);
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
        // Uses the 1_5 variant of the get-data call.
        AccountLoginBridge.serverLoginGetDataStatic1_5(keyInfo);
    }

    public static int loginServerStateStatic() {
        // Login state int from AccountLoginBridge, logged and returned.
        int loginState = AccountLoginBridge.serverLoginStateStatic();
        UserApp.LogD("GameActHelper-游戏调用loginServerStateStatic 返回loginState:" + loginState);
        return loginState;
    }

    public static void loginUploadUserDataStatic(String keyInfo, String valueInfo) {
        UserApp.LogD("GameActHelper-游戏调用loginUploadUserDataStatic  keyInfo:" + keyInfo + " valueInfo:" + valueInfo);
        // Uses the 1_5 variant of the upload call.
        AccountLoginBridge.serverLoginUploadDataStatic1_5(keyInfo, valueInfo);
    }

    public static void manageAllSubscriptionStatic() {
        Logger2.LogD(TAG, "manageAllSubscriptionStatic");
        // The subscription screens are opened by the payment template.
        PayManagerTemplate.manageAllSubscriptionStatic();
    }

    public static void manageSubscriptionStatic(String sku) {
        Logger2.LogD(TAG, "manageSubscriptionStatic---sku:" + sku);
        // Opens management for one sku through the payment template.
        PayManagerTemplate.manageSubscriptionStatic(sku);
    }

    public static boolean needInitShareSDK() {
        Logger2.LogD(TAG, "needInitShareSDK");
        // true when sharing is shown and the channel does not contain google.
        boolean showShare = AdsConfig.getAdsContantValueBool("ShowShare", true);
        String str = UserApp.getAppChannelStatic();
        UserApp.LogD(TAG, "判断ShareSDK初始化，showShare:" + showShare + ", channel:" + str);
        return showShare && !str.contains("google");
    }

    public static void newOrderInfoByGameStatic(String sku, String paramObj) {
        Logger2.LogD(TAG, "newOrderInfoByGameStatic");
        // Both strings go to the payment template unchanged.
        PayManagerTemplate.newOrderInfoByGameStatic(sku, paramObj);
    }

    public static void newOrderInfoByStrongNetGameStatic(String sku, String paramObj) {
        Logger2.LogD(TAG, "newOrderInfoByStrongNetGameStatic");
        // Both strings go to the payment template's strong-network variant unchanged.
        PayManagerTemplate.newOrderInfoByStrongNetGameStatic(sku, paramObj);
    }

    public static boolean offWallAdsIsReadyStatic(String adsCode) {
        UserApp.LogD(TAG, "offWallAdsIsReadyStatic adsCode = " + adsCode);
        // Readiness of the offer wall for one ads code.
        return AdsManagerHelper.getInstance().offWallAdsIsReady(adsCode);
    }

    public static void onBuyItem(String item_id, int number, double price) {
        Logger2.LogD(TAG, "onBuyItem item_id = " + item_id + ", number = " + number + ", price = " + price);
        // Item id, count and price go to OnlineConfig unchanged.
        OnlineConfig.onBuyItem(item_id, number, price);
    }

    @JavascriptInterface
    public static void onEvent(String event_id, String label, int value) {
        // Uses the app object as context for the three-argument event.
        OnlineConfig.onEvent(UserApp.curApp(), event_id, label, value);
    }

    public static void onEventDuration(String key, int ms) {
        if (Logger2.showLog) {
            Logger2.LogD(TAG, "onEventDuration event_id = " + key + ",ms = " + ms);
        }
        // Logs only when logging is on.
        OnlineConfig.onEventDuration(key, ms);
    }

    public static void onEventFirebaseEarnVirtualCurrency(String virtual_currency_name, int value) {
        Logger2.LogD(TAG, "onEventFirebaseEarnVirtualCurrency virtual_currency_name = " + virtual_currency_name + ", value = " + value);
        // Virtual-currency earn event forwarded unchanged.
        OnlineConfig.onEventFirebaseEarnVirtualCurrency(virtual_currency_name, value);
    }

    public static void onEventFirebasePostScore(String character, String level, String score) {
        Logger2.LogD(TAG, "onEventFirebasePostScore character = " + character + ", level = " + level + ", score = " + score);
        // Score event forwarded unchanged; all three values are strings.
        OnlineConfig.onEventFirebasePostScore(character, level, score);
    }

    public static void onEventFirebaseSelectContent(String content_type, String item_id) {
        Logger2.LogD(TAG, "onEventFirebaseSelectContent content_type = " + content_type + ", item_id = " + item_id);
        // Select-content event forwarded unchanged.
        OnlineConfig.onEventFirebaseSelectContent(content_type, item_id);
    }

    public static void onEventFirebaseShare(String content_type, String item_id) {
        Logger2.LogD(TAG, "onEventFirebaseShare content_type = " + content_type + ", item_id = " + item_id);
        // Share event forwarded unchanged.
        OnlineConfig.onEventFirebaseShare(content_type, item_id);
    }

    public static void onEventFirebaseSpendVirtualCurrency(String virtual_currency_name, int value) {
        Logger2.LogD(TAG, "onEventFirebaseSpendVirtualCurrency virtual_currency_name = " + virtual_currency_name + ", value = " + value);
        // Virtual-currency spend event forwarded unchanged.
        OnlineConfig.onEventFirebaseSpendVirtualCurrency(virtual_currency_name, value);
    }

    public static void onEventFirebaseTutorialBegin(String game) {
        Logger2.LogD(TAG, "onEventFirebaseTutorialBegin game = " + game);
        // Tutorial-begin event forwarded unchanged.
        OnlineConfig.onEventFirebaseTutorialBegin(game);
    }

    public static void onEventFirebaseTutorialComplete(String game) {
        Logger2.LogD(TAG, "onEventFirebaseTutorialComplete game = " + game);
        // Tutorial-complete event forwarded unchanged.
        OnlineConfig.onEventFirebaseTutorialComplete(game);
    }

    public static void onEventFirebaseUnlockAchievement(String achievement_id) {
        Logger2.LogD(TAG, "onEventFirebaseUnlockAchievement achievement_id = " + achievement_id);
        // Achievement-unlock event forwarded unchanged.
        OnlineConfig.onEventFirebaseUnlockAchievement(achievement_id);
    }

    public static void onEventHomeApp() {
        // Stops two startup traces, then logs an app event whose key encodes the launch history:
        // app_home, or app_home_life_first on the first launch ever, plus _day_first on the first
        // launch of the day. Example: the very first launch gives app_home_life_first_day_first.
        // It then sends an app_home event with the count, both flags and, when the game_act timer
        // exists, the milliseconds since that mark.
        TraceUtil.stopTrace(TraceUtil.ninthTraceName);
        TraceUtil.stopTrace(TraceUtil.tenthTraceName);
        boolean firstInLife = OnlineConfig.isFirstLuncherInLife();
        boolean isFirstLuncherEveryDay = OnlineConfig.isFirstLuncherEveryDay();
        String key = "app_home";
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
        Long duration = TrackTimer.getInstance().getNowTimeDiffFromEvent("game_act");
        if (duration != null) {
            paramMap.put("_duration_ms", duration);
        }
        // Posting to the main looper means the event fires after this call returns, even when it
        // is called from the main thread.
        new Handler(Looper.getMainLooper()).post(() -> onEventHomeAppLambda(paramMap));
    }

    public static void onEventOnlyOnce(String key, String label) {
        if (Logger2.showLog) {
            Logger2.LogD(TAG, "onEventOnlyOnce event_id = " + key + ",label = " + label);
        }
        // Logs only when logging is on.
        OnlineConfig.onEventOnlyOnce(key, label);
    }

    public static void onEventOrder(String event_id, String key) {
        Logger2.LogD(TAG, "onEventOrder event_id = " + event_id + ", label = " + key);
        // Order event with its key, forwarded unchanged.
        OnlineConfig.onEventOrder(event_id, key);
    }

    public static void onLevelFail(String level_id) {
        Logger2.LogD(TAG, "onLevelFail level_id = " + level_id);
        // Level-fail event forwarded unchanged.
        OnlineConfig.onLevelFail(level_id);
    }

    public static void onLevelFinish(String level_id) {
        Logger2.LogD(TAG, "onLevelFinish level_id = " + level_id);
        // Level-finish event forwarded unchanged.
        OnlineConfig.onLevelFinish(level_id);
    }

    public static void onLevelStart(String level_id) {
        Logger2.LogD(TAG, "onLevelStart level_id = " + level_id);
        // Level-start event forwarded unchanged.
        OnlineConfig.onLevelStart(level_id);
    }

    public static void onLoadNativeLibraries(Context context) {
        UserApp.LogD(TAG, "onLoadNativeLibraries");
        // Reads the library name from the android.app.lib_name meta-data (flag 128 is
        // GET_META_DATA) and loads it; an unknown package shows a toast. A null context does
        // nothing.
        if (context != null) {
            try {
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
        // Logs only when logging is on.
        OnlineConfig.onNewEvent(key);
    }

    public static void onNewEventDurationStart(String key) {
        Logger2.LogD(TAG, "onNewEventDurationStart eventId = " + key);
        // Starts a duration event for the key.
        OnlineConfig.onNewEventDurationStart(key);
    }

    public static void onNewEventOnlyOnce(String key) {
        Logger2.LogD(TAG, "onNewEventOnlyOnce event_id = " + key);
        // One-time event keyed by name.
        OnlineConfig.onNewEventOnlyOnce(key);
    }

    public static void onNewEventToAppsFlyer(String event_id, String data) {
        Logger2.LogD(TAG, "onNewEventToAppsFlyer event_id = " + event_id + ",jsonProperties = " + data);
        // Copies each top-level key of the JSON object into a map; nested objects stay JSONObject
        // values. Invalid JSON is printed and nothing is sent.
        try {
            HashMap<String, Object> params = new HashMap<>();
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
        // Same conversion as the AppsFlyer variant, sent to TraceRecorder; on failure only an
        // error log is written.
        try {
            HashMap<String, Object> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject(value);
            Iterator keysToCopyIterator = jsonObject.keys();
            while (keysToCopyIterator.hasNext()) {
                String key = (String) keysToCopyIterator.next();
                params.put(key, jsonObject.get(key));
            }
            TraceRecorder.onEventMap(event_id, params);
        } catch (Exception e) {
            Logger2.LogE(TAG, "onNewEventToFirebase exception: event_id = " + event_id + ",jsonProperties = " + value);
        }
    }

    public static void onPageEnd(String key) {
        Logger2.LogD(TAG, "onPageEnd page_id = " + key);
        // Page end as recorded by OnlineConfig.
        OnlineConfig.onPageEnd(key);
    }

    public static void onPageStart(String key) {
        Logger2.LogD(TAG, "onPageStart page_id = " + key);
        // Page start as recorded by OnlineConfig.
        OnlineConfig.onPageStart(key);
    }

    public static boolean onlineResStatic() {
        Logger2.LogD(TAG, "onlineResStatic");
        // Local onlineRes constant, false when unset.
        boolean needLoad = AdsConfig.getAdsContantValueBool("onlineRes", false);
        UserApp.LogD(TAG, "游戏调用，判断是否需要下载资源：" + needLoad);
        return needLoad;
    }

    public static void openApp(int appIndex) {
        Logger2.LogD(TAG, "openApp");
        // The package comes from getAppPackage; an unknown id passes "".
        UserApp.curApp().openApp(getAppPackage(appIndex));
    }

    public static boolean openAppScheme(String packageName, String schemeUrl) {
        Logger2.LogD(TAG, "openAppScheme");
        Context mainAct = UserAppHelper.getInstance().getMainAct();
        // Opens the scheme only when the package is installed and enabled; a disabled or missing
        // package gives false.
        PackageManager pm = mainAct.getPackageManager();
        try {
            if (pm.getApplicationInfo(packageName, 0).enabled) {
                Uri uri = Uri.parse(schemeUrl);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivityFromContext(mainAct, intent);
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            UserApp.LogD(TAG, String.format(Locale.ENGLISH, "通过Scheme打开App失败,包名:%s, scheme url:%s", packageName, schemeUrl));
        }
        return false;
    }

    public static void openOppoGameCenterStatic() {
        UserApp.LogD(TAG, "游戏调用，打开Oppo超休闲游戏中心");
        // Interstitial display is switched off through UserApp before the jump; the jump itself
        // runs on the UI thread.
        Activity curAct = (Activity) UserAppHelper.getInstance().getMainAct();
        if (curAct == null || curAct.isFinishing()) {
            UserApp.LogD(TAG, "Activity为空");
            return;
        }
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
        // Delegates to openUrl(String).
        openUrl(url);
    }

    public static void openVivoGameCenterStatic() {
        UserApp.LogD(TAG, "游戏调用，打开Vivo超休闲游戏中心");
        // Same guard and interstitial switch-off as the other game-center jump.
        Activity curAct = (Activity) UserAppHelper.getInstance().getMainAct();
        if (curAct == null || curAct.isFinishing()) {
            UserApp.LogD(TAG, "Activity为空");
            return;
        }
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
        // The sound player from initGame pauses every effect.
        sC2dSound.pauseAllEffects();
    }

    public static void pauseEffect(int handle) {
        Logger2.LogD(TAG, "pauseEffect");
        // handle identifies the effect to pause, as returned by playEffect.
        sC2dSound.pauseEffect(handle);
    }

    public static void payClickEventStatic(String sku) {
        Logger2.LogD(TAG, "payClickEventStatic---sku:" + sku);
        // sku is passed to the payment template's click event.
        PayManagerTemplate.payClickEventStatic(sku);
    }

    public static void payFailEventStatic(String sku) {
        Logger2.LogD(TAG, "payFailEventStatic---sku:" + sku);
        // sku is passed to the payment template's fail event.
        PayManagerTemplate.payFailEventStatic(sku);
    }

    public static void payShowEventStatic(String sku) {
        Logger2.LogD(TAG, "payShowEventStatic---sku:" + sku);
        // sku is passed to the payment template's show event.
        PayManagerTemplate.payShowEventStatic(sku);
    }

    public static int playEffect(String effectFilePath, boolean loop) {
        Logger2.LogD(TAG, "playEffect");
        // Defaults passed to the five-argument overload: volume 1.0, pitch 0.0, pan 1.0.
        return playEffect(effectFilePath, loop, 1.0f, 0.0f, 1.0f);
    }

    public static boolean playVideoStatic(boolean req, String game) {
        Logger2.LogD(TAG, "playVideoStatic showInterstital = " + req + ", game = " + game);
        // req and game go to the ads helper unchanged, and its result is returned.
        return AdsManagerHelper.getInstance().playVideoStatic(req, game);
    }

    public static void preloadEffect(String filePath) {
        Logger2.LogD(TAG, "preloadEffect");
        // Accepts one path or a comma-separated list; empty items are skipped. Example:
        // "a.ogg,,b.ogg" preloads a.ogg and b.ogg. An empty or null input does nothing.
        if (!TextUtils.isEmpty(filePath)) {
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
        // Single-argument LogD, with no class tag.
        return PayManagerTemplate.quaryUnFinishOrderFromServerStatic();
    }

    public static void queryOrderfromServerStatic(String orderID, int status) {
        Logger2.LogD(TAG, "queryOrderfromServerStatic orderID = " + orderID + ", status = " + status);
        // Order id and status go to the payment template unchanged.
        PayManagerTemplate.queryOrderfromServerStatic(orderID, status);
    }

    public static void querySendFileToWatchProgress(String desFile) {
        // The long result of a synchronous query is sent through a callback instead of being
        // returned.
        long sendStatus = WatchFacade.getInstance().querySendFileToWatchProgress(desFile);
        GameCallbackBridge.querySendFileToWatchProgress(sendStatus);
    }

    public static String querySqliteDataByKey(String key) {
        // An empty or null key returns null without touching the database.
        if (TextUtils.isEmpty(key)) {
            Logger2.LogD(TAG, "getItemValue，无效的key，key = " + key);
            return null;
        }
        String value = SqliteHelper.getItemValue(UserAppHelper.curApp(), key);
        Logger2.LogD(TAG, "querySqliteDataByKey,key = " + key + ",value = " + value);
        return value;
    }

    public static String querySqliteDataByKeys(String[] keyArray) {
        // A null or empty array returns null; otherwise the helper's combined result for all the
        // keys.
        if (keyArray == null || keyArray.length == 0) {
            Logger2.LogD(TAG, "getItemValueArray，传参有误，keyArray为空");
            return null;
        }
        String value = SqliteHelper.getItemValueArray(UserAppHelper.curApp(), keyArray);
        Logger2.LogD(TAG, "querySqliteDataByKeys,key = " + Arrays.toString(keyArray) + ",value = " + value);
        return value;
    }
	
	
	public static void ranklistAddRankData(final String rankProp, 
			final String userId, final String rankPropertyName, final String customName, final int timeSection) {
		Logger2.LogD(TAG, "ranklistAddRankData---rankProp:" + rankProp + ",userId:" + userId 
				+ ",rankPropertyName:" + rankPropertyName + ",customName:" + customName + ",timeSection:" + timeSection);
		// The game id and zone (the OS country code) are read on the caller's thread; the request
		// starts on the UI thread. Success reports 0 with the response. Failure parses the string
		// code and falls back to -1 when it is not an integer; for example "1003" gives 1003 and
		// "timeout" gives -1. Nothing is sent when the activity is missing or finishing.
		final String gameId = UserApp.getGameId();
		final String zoneName = getOsCountryCode();
		final Activity act = (Activity)UserAppHelper.getInstance().getMainAct();
		if(act != null && !act.isFinishing()) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					RankListFacade.addRankData(gameId, rankProp, userId, zoneName, rankPropertyName, customName, timeSection, new IRanklistCallback() {
						
						@Override
						public void onSuccess(String response) {
							Logger2.LogD(TAG, "ranklistAddRankData---onSuccess:" + response);
							GameCallbackBridge.ranklistAddRankDataCallback(0, response);
						}
						
						@Override
						public void onFail(String code, String msg) {
							Logger2.LogD(TAG, "ranklistAddRankData-onFail code:" + code + ",msg:" + msg);
							int codeInt = -1;
							try {
								codeInt = Integer.valueOf(code);
							}catch(Exception e) {
								e.printStackTrace();
							}
							GameCallbackBridge.ranklistAddRankDataCallback(codeInt, msg);
						}
					});
				}
			});
		}
	}
	
	public static void ranklistQueryRank() {
		Logger2.LogD(TAG, "ranklistQueryRank");
		// Same pattern as ranklistAddRankData, for queryRank.
		final String gameId = UserApp.getGameId();
		final String zoneName = getOsCountryCode();
		final Activity act = (Activity)UserAppHelper.getInstance().getMainAct();
		if(act != null && !act.isFinishing()) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					RankListFacade.queryRank(gameId, zoneName, new IRanklistCallback() {
						@Override
						public void onSuccess(String response) {
							Logger2.LogD(TAG, "ranklistQueryRank---onSuccess:" + response);
							GameCallbackBridge.ranklistQueryRankCallback(0, response);
						}
						
						@Override
						public void onFail(String code, String msg) {
							Logger2.LogD(TAG, "ranklistQueryRank-onFail code:" + code + ",msg:" + msg);
							int codeInt = -1;
							try {
								codeInt = Integer.valueOf(code);
							}catch(Exception e) {
								e.printStackTrace();
							}
							GameCallbackBridge.ranklistQueryRankCallback(codeInt, msg);
						}
					});
				}
			});
		}
	}
	
	public static void ranklistQueryRankList(final String userId, final String customName, 
			final int rank, final int size, final int timeSection, final String rankPropertyName) {
		Logger2.LogD(TAG, "ranklistQueryRankList---userId:" + userId + ",customName:" + customName 
				+ ",rank:" + rank + ",size:" + size + ",timeSection:" + timeSection + ",rankPropertyName:" + rankPropertyName);
		// Same pattern as ranklistAddRankData; rank and size are passed to queryRankList
		// unchanged.
		final String gameId = UserApp.getGameId();
		final String zoneName = getOsCountryCode();
		final Activity act = (Activity)UserAppHelper.getInstance().getMainAct();
		if(act != null && !act.isFinishing()) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					RankListFacade.queryRankList(gameId, userId, customName, rank, size, 
							timeSection, rankPropertyName, zoneName, new IRanklistCallback() {
						
						@Override
						public void onSuccess(String response) {
							Logger2.LogD(TAG, "ranklistQueryRankList---onSuccess:" + response);
							GameCallbackBridge.ranklistQueryRankListCallback(0, response);
						}
						
						@Override
						public void onFail(String code, String msg) {
							Logger2.LogD(TAG, "ranklistQueryRankList-onFail code:" + code + ",msg:" + msg);
							int codeInt = -1;
							try {
								codeInt = Integer.valueOf(code);
							}catch(Exception e) {
								e.printStackTrace();
							}
							GameCallbackBridge.ranklistQueryRankListCallback(codeInt, msg);
						}
					});
				}
			});
		}
	}
	
	public static void ranklistQueryUserRankList(final String userId, final String customName, 
			final int timeSection, final String rankPropertyName) {
		Logger2.LogD(TAG, "ranklistQueryUserRankList---userId:" + userId + ",customName:" + customName 
				 + ",timeSection:" + timeSection + ",rankPropertyName:" + rankPropertyName);
		// Same pattern as ranklistAddRankData, for queryUserRankList.
		final String gameId = UserApp.getGameId();
		final String zoneName = getOsCountryCode();
		final Activity act = (Activity)UserAppHelper.getInstance().getMainAct();
		if(act != null && !act.isFinishing()) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					RankListFacade.queryUserRankList(gameId, userId, customName, timeSection, 
							rankPropertyName, zoneName, new IRanklistCallback() {
						@Override
						public void onSuccess(String response) {
							Logger2.LogD(TAG, "ranklistQueryUserRankList---onSuccess:" + response);
							GameCallbackBridge.ranklistQueryUserRankListCallback(0, response);
						}
						
						@Override
						public void onFail(String code, String msg) {
							Logger2.LogD(TAG, "ranklistQueryUserRankList-onFail code:" + code + ",msg:" + msg);
							int codeInt = -1;
							try {
								codeInt = Integer.valueOf(code);
							}catch(Exception e) {
								e.printStackTrace();
							}
							GameCallbackBridge.ranklistQueryUserRankListCallback(codeInt, msg);
						}
					});
				}
			});
		}
	}
	
	// 是否实时请求实时展示大图广告
	public static boolean realTimeShowBigAds() {
		String tag = TAG;
		Logger2.LogD(tag, "realTimeShowBigAds");
		// Requires both the HWPPS flag and the local RealTimeShowBigAds constant.
		boolean isHWPPS = isHWPPS();
		boolean isRealTimeShowBigAds = AdsConfig.getAdsContantValueBool("RealTimeShowBigAds",false);
        if(isHWPPS && isRealTimeShowBigAds){
        	UserApp.LogD(tag, "规则判断，当前信息流大图需要：实时请求，实时展示");
        	return true;
		}
		return false;
	}
	
	public static void redeemGetAllInfoStatic() {
		Logger2.LogD(TAG, "redeemGetAllInfoStatic");
		// The redeem calls report "1" with the data on success and pass the facade's own code
		// string through on failure. They require the game activity, which must be a MainGameAct.
		final MainGameAct act = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		act.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RedeemApi.redeemGetAllInfo(new RedeemCallback() {
					@Override
					public void onSuccess(String data) {
						Logger2.LogD(TAG, "redeemGetAllInfoStatic---onSuccess---data:" + data);
						GameCallbackBridge.redeemGetAllInfoCallback("1",data);
					}
					
					@Override
					public void onFail(String code, String msg) {
						Logger2.LogD(TAG, "redeemGetAllInfoStatic---onFail---code:" + code + ",msg:" + msg);
						GameCallbackBridge.redeemGetAllInfoCallback(code,msg);
					}
				});
				
			}
		});
	}
	
	public static void redeemGetCodeStatic(final String code) {
		Logger2.LogD(TAG, "redeemGetCodeStatic");
		// Same success and failure mapping as redeemGetAllInfoStatic.
		final MainGameAct act = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		act.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RedeemApi.redeemGetCode(code, new RedeemCallback() {
					@Override
					public void onSuccess(String data) {
						Logger2.LogD(TAG, "redeemGetCodeStatic---onSuccess---data:" + data);
						GameCallbackBridge.redeemGetCodeCallback("1",data);
					}
					
					@Override
					public void onFail(String code, String msg) {
						Logger2.LogD(TAG, "redeemGetCodeStatic---onFail---code:" + code + ",msg:" + msg);
						GameCallbackBridge.redeemGetCodeCallback(code,msg);
					}
				});
				
			}
		});
	}
	
	public static void redeemOffCodeStatic(final String gameId,final String code) {
		Logger2.LogD(TAG, "redeemOffCodeStatic---code:" + code);
		// The argument order changes here: the facade takes code before gameId.
		final MainGameAct act = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		act.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RedeemApi.redeemOffCode(code, gameId, new RedeemCallback() {
					@Override
					public void onSuccess(String data) {
						Logger2.LogD(TAG, "redeemOffCodeStatic---onSuccess---data:" + data);
						GameCallbackBridge.redeemOffCodeCallback("1",data);
					}
					
					@Override
					public void onFail(String code, String msg) {
						Logger2.LogD(TAG, "redeemOffCodeStatic---onFail---code:" + code + ",msg:" + msg);
						GameCallbackBridge.redeemOffCodeCallback(code,msg);
					}
				});
				
			}
		});
	}
	
	public static void redeemVerifyCodeStatic(final String code) {
		Logger2.LogD(TAG, "redeemVerifyCodeStatic---code:" + code);
		// Same success and failure mapping as redeemGetAllInfoStatic.
		final MainGameAct act = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		act.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RedeemApi.redeemVerifyCode(code,new RedeemCallback() {
					@Override
					public void onSuccess(String data) {
						Logger2.LogD(TAG, "redeemVerifyCodeStatic---onSuccess---data:" + data);
						GameCallbackBridge.redeemVerifyCodeCallback("1",data);
					}
					
					@Override
					public void onFail(String code, String msg) {
						Logger2.LogD(TAG, "redeemVerifyCodeStatic---onFail---code:" + code + ",msg:" + msg);
						GameCallbackBridge.redeemVerifyCodeCallback(code,msg);
					}
				});
				
			}
		});
	}
	
	public static void refundProductFinishStatic(String orderNO) {
		Logger2.LogD(TAG, "refundProductFinishStatic---orderNO:" + orderNO);
		// Marks the refund of the order as finished in the payment template.
		PayManagerTemplate.refundProductFinishStatic(orderNO);
	}
	
	public static void removeAdsWidget(int index) {
		UserApp.LogD(TAG, "showAds index = " + index);
		// Removes the widget at index through C2dxAdsViewHelper.
		C2dxAdsViewHelper.removeAdsWidget(index);
	}
	
	public static void removeAdsWidgetStatic(int index) {
		Logger2.LogD(TAG, "removeAdsWidgetStatic index = " + index);
		// Static variant of the widget removal in C2dxAdsViewHelper.
		C2dxAdsViewHelper.removeAdsWidgetStatic(index);
	}
	
	public static void removeNewIconAndStreamerAdsStatic(String broadcastName,int  type){
		UserApp.LogD(TAG, "removeNewIconAndStreamerAdsStatic,移除广告 adKey:"+broadcastName + " index："+ type);
		// Key and type identify which icon or streamer ad FeedNativeManager removes.
		FeedNativeManager.getInstance().removeNewIconAndStreamerAdsStatic(broadcastName,type);
	}
	
	public static void reportException(int level, String type, String error, String info, boolean save) {
		Logger2.LogD(TAG, "reportException---call");
		// All five values go to BuglyUtils unchanged.
		BuglyUtils.reportException(level, type, error, info, save);
	}
	
	public static void requestAlbumPermissionStatic() {
		Logger2.LogD(TAG, "requestAlbumPermissionStatic");
		// Posts the check to the UI thread. requestCameraPermissionStatic runs the same check on
		// the calling thread and reports through the same callback, so the game cannot tell which
		// request the answer belongs to.
		final MainGameAct act = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		act.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				act.checkCameraAlbumPermission(new PermissionResultCallback() {
					@Override
					public void onPermissionResult(boolean hasPermission) {
						UserApp.LogD(TAG, "相册权限检查:" + hasPermission);
						GameCallbackBridge.cameraAlbumPermissionCallback(hasPermission);
					}
				});
			}
		});
	}
	
	public static void requestCameraPermissionStatic() {
		Logger2.LogD(TAG, "requestCameraPermissionStatic");
		// Unlike the album request, this calls the check directly, without runOnUiThread.
		final MainGameAct act = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		act.checkCameraAlbumPermission(new PermissionResultCallback() {
			@Override
			public void onPermissionResult(boolean hasPermission) {
				UserApp.LogD(TAG, "拍照权限检查:" + hasPermission);
				GameCallbackBridge.cameraAlbumPermissionCallback(hasPermission);
			}
		});
	}
	
	public static void requestGameOverBigAdsStatic() {
		Logger2.LogD(TAG, "requestGameOverBigAdsStatic ");
		// The request is made by FeedAdsGameHelper.
		FeedAdsGameHelper.requestGameOverBigAdsStatic();
	}
	
	public static void requestNoticificationPermission() {
		Logger2.LogD(TAG, "requestNoticificationPermission");
		// Unlike the Activity overload, this always requests, whatever the local and online
		// switches say.
		final Activity act = (Activity)UserAppHelper.getInstance().getMainAct();
		if(act != null) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					NotificationHelper.callNotificationPermission(act);
				}
			});
		}
	}
	
	public static void requestOfferWallAdsStatic(final String adsCode) {
		UserApp.LogD(TAG, "requestOfferWallAdsStatic adsCode = " + adsCode);
		// The request for the ads code goes to the ads helper.
		AdsManagerHelper.getInstance().requestOfferWallAds(adsCode);
	}
	
	public static void requestRecordAudioPermission(){
		Logger2.LogD(TAG, "requestAudioPermission");
		// The permission request is made by VoiceControlHelper.
		VoiceControlHelper.requestRecordAudioPermission();
	}
	
	public static void requestVideoAdsStatic() {
		Logger2.LogD(TAG, "requestVideoAdsStatic");
		// Requests video ads through the ads helper.
		AdsManagerHelper.getInstance().requestVideoAds();
	}
	
	public static void requestVideoStatic(int type) {
		Logger2.LogD(TAG, "requestVideoAdsStatic");
		// type is passed unchanged to the ads helper.
		AdsManagerHelper.getInstance().requestVideo(type);
	}

	public static void requsetAlbumStatic() {
		UserApp.LogD(TAG, "requsetAlbumStatic");
		// The callback defines only a success handler, so the game hears back only when an image
		// has been picked.
		final MainGameAct act = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		if(act.getAct() == null)return;
		act.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PhotoPickHelper.pickPicFromAlbumWithCompress(act.getAct(), new PhotoPickCallBack() {
					@Override
					public void onImagePickSuccess(String imgPath) {
						UserApp.LogD(TAG, "图片获取成功:" + imgPath);
						GameCallbackBridge.imagePickCallback(imgPath);
					}
				});
			}
		});
	}
	
	public static void requsetCameraStatic() {
		Logger2.LogD(TAG, "requsetCameraStatic");
		// Same as the album pick, using the camera.
		final MainGameAct act = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		if(act.getAct() == null)return;
		act.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PhotoPickHelper.pickPicFromCameraWithCompress(act.getAct(), new PhotoPickCallBack() {
					@Override
					public void onImagePickSuccess(String imgPath) {
						UserApp.LogD(TAG, "图片获取成功:" + imgPath);
						GameCallbackBridge.imagePickCallback(imgPath);
					}
				});
			}
		});
	}
	
	/**
	 * 重启app
	 */
	public static void restartAppStatic(){
		Logger2.LogD(TAG, "restartAppStatic---call");
		// Schedules the launcher intent 1 s ahead with AlarmManager on the wall clock (RTC) and
		// then exits, so the alarm brings the app back after the process ends. FLAG_IMMUTABLE is
		// required for PendingIntents on recent Android versions. Without a main activity it only
		// exits.
		Context context = UserAppHelper.getInstance().getMainAct();
		if(context != null ) {
		    Intent intent = context .getPackageManager()
		      .getLaunchIntentForPackage(context .getPackageName());
		    PendingIntent restartIntent = PendingIntent.getActivity(context,
		    		0, intent, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
		    AlarmManager mgr = (AlarmManager)context .getSystemService(Context.ALARM_SERVICE);
		    mgr.set(AlarmManager.RTC,
		            System.currentTimeMillis() + 1000,restartIntent); // 1秒钟后重启应用
		}
		UserAppHelper.getInstance().doAppExit();
	}
	
	public static String restoreProductStatic(String productID) {
		Logger2.LogD("restoreProductStatic---productID:" + productID);
		// Single-argument LogD, with no class tag.
		return PayManagerTemplate.restoreProductStatic(productID);
	}
	
	public static void resumeAllEffects() {
		Logger2.LogD(TAG, "resumeAllEffects");
		// Resumes all paused effects on the sound player.
		sC2dSound.resumeAllEffects();
	}
	
	public static void resumeEffect(int i ) {
		Logger2.LogD(TAG, "resumeEffect");
		// i is the effect handle.
		sC2dSound.resumeEffect(i);
	}
	
	/**
	 * 记录启动次数
	 * @param context
	 */
	public static void saveStartNum(Context context) {
		Logger2.LogD(TAG, "saveStartNum");
		// The count is stored as text; Integer.valueOf throws on a non-numeric stored value.
		// Example: "4" becomes "5".
		int startCount = Integer.valueOf(UserApp.getSharePrefParamValue(context, SP_KEY_START_COUNT, "0"));
		startCount += 1;
		UserApp.setSharePrefParamValue(context, SP_KEY_START_COUNT, startCount +"");
	}
	
	public static void scanDevicesCancleStatic() {
		Logger2.LogD(TAG, "scanDevicesCancleStatic");
		// Cancels the scan started by scanDevicesStatic.
		BluetoothFacade.scanDevicesCancle();
	}
	
	public static void scanDevicesStatic() {
		Logger2.LogD(TAG, "scanDevicesStatic");
		// Starts the Bluetooth device scan.
		BluetoothFacade.scanDevices();
	}
	
	
	public static boolean sendMessageStatic(byte[] message) {
		Logger2.LogD(TAG, "sendMessage ");
		// Returns whether the facade accepted the bytes.
		return BluetoothFacade.sendMessage(message);
	}

	
	public static void serverLoginAppOtherTypeStatic(int otherLoginType) {
		// Passes the fixed key from OtherLoginConfig. The matching Callback methods near the end
		// of the file answer the game with result 2.
		Logger2.LogD(TAG, "serverLoginAppOtherTypeStatic type = " + otherLoginType);
		AccountLoginBridge.serverLoginAppOtherTypeStatic(otherLoginType, 
				OtherLoginConfig.key);
	}
	
	public static void serverLoginAppStatic() {
		Logger2.LogD(TAG, "serverLoginAppStatic");
		// Passes the fixed LoginConfig key.
		AccountLoginBridge.serverLoginAppStatic(LoginConfig.key);
	}
	
	public static void serverLoginClearInfoStatic() {
		Logger2.LogD(TAG, "游戏调用 serverLoginClearInfoStatic 清空本地用户信息");
		// Clears the locally stored user info.
		AccountLoginBridge.serverLoginClearInfoStatic();
	}
	
	public static void serverLoginExitStatic() {
		Logger2.LogD(TAG, "游戏调用 serverNoUiLoginExitStatic 登录 ");
		// The log names the no-UI exit, but this calls the standard serverLoginExitStatic.
		AccountLoginBridge.serverLoginExitStatic();
	}
	
	public static void serverLoginGetDataStatic(String key) {
		Logger2.LogD(TAG, "serverLoginGetDataStatic key = " + key);
		// key is passed to AccountLoginBridge, and the data comes back through its callbacks.
		AccountLoginBridge.serverLoginGetDataStatic(key);
	}
	
	// 获取验证码
	public static void serverLoginGetUnionCodeStatic(String account, String password) {
		Logger2.LogD(TAG, "游戏调用 serverLoginGetUnionCodeStatic 获取验证码 ");
		// Requests a verification code for the account.
		AccountLoginBridge.serverLoginGetUnionCodeStatic(account, password);
	}
	// 获取用户信息
	public static String serverLoginGetUserInfoStatic() {
		Logger2.LogD(TAG, "serverLoginGetUserInfoStatic ");
		// Passes true, whereas loginGetCurrentUserInfo passes false.
		String userInfo = AccountLoginBridge.serverLoginGetUserInfoStatic(true);
		return userInfo;
	}
	
	@Deprecated
	public static String serverLoginNoUiGetUserInfoStatic() {
		Logger2.LogD(TAG, "serverLoginNoUiGetUserInfoStatic ");
		// Same call and argument as serverLoginGetUserInfoStatic.
		String userInfo = AccountLoginBridge.serverLoginGetUserInfoStatic(true);
		return userInfo;
	}
	
	// 显示个人中心
	public static void serverLoginShowUserCenterStatic() {
		Logger2.LogD(TAG, "serverLoginShowUserCenterStatic ");
		// Opens the user center through AccountLoginBridge.
		AccountLoginBridge.serverLoginShowUserCenterStatic();
	}
	
	public static int serverLoginStateStatic() {
		Logger2.LogD(TAG, "serverLoginStateStatic");
		// Same state query as loginServerStateStatic, without its logging of the value.
		return AccountLoginBridge.serverLoginStateStatic();
	}
	
	public static void serverLoginSwitchAccount() {
		Logger2.LogD(TAG, "serverLoginSwitchAccount");
		// Passes the fixed SwitchAccountConfig key.
		AccountLoginBridge.serverSwitchAccountAppStatic(SwitchAccountConfig.key);
	}
	
	public static void serverLoginUploadDataStatic(String key, String value) {
		Logger2.LogD(TAG, "serverLoginUploadDataStatic key = " + key + ", value = " + value);
		// Key and value are uploaded unchanged.
		AccountLoginBridge.serverLoginUploadDataStatic(key, value);
	}
	
	public static void serverNoUiClearUserDateStatic() {
		Logger2.LogD(TAG, "serverNoUiClearUserDateStatic ");
		// Clears user data through AccountLoginBridge.
		AccountLoginBridge.serverClearUserDataStatic();
	}

	public static void setAppParams(SharedPreferences preferences)
	{
		Logger2.LogD(TAG, "setAppParams");
		// Hands the preferences to UserApp, which reads its parameters from them.
		UserApp.setAppParams(preferences);
	}

	public static void setOrientation(int _orientation)
	{
		// Only updates the stored value used by the screen-size getters and does not rotate
		// anything; changeOrientation both stores the value and rotates the activity.
		Logger2.LogD(TAG, "setOrientation");
		orientation = _orientation;
	}

	@JavascriptInterface
	public static void setAppChannelId(int _appChannelId)
	{
		Logger2.LogD(TAG, "setAppChannelId");
		// Overrides the channel id that delayPlayInterstital compares against.
		UserApp.setAppChannelIdStatic(_appChannelId);
	}

	//延迟初始化三十方sdk
	public static void setDelayInitThirtySDK()
	{
		// Only sets the flag; delayInitThirtySDK later clears it and runs the deferred init.
		Logger2.LogD(TAG, "setDelayInitThirtySDK");
		delayelayInitThirtySDK = true;
	}

	public static void setRemoveAdsStatic()
	{
		Logger2.LogD(TAG, "setRemoveAdsStatic");
		// Turns on ad removal through the ads helper.
		AdsManagerHelper.getInstance().setRemoveAds();
	}

	public static void setRestoreAds()
	{
		Logger2.LogD(TAG, "setRestoreAds");
		// setRestoreAds and setRestoreAdsStatic make the same call.
		AdsManagerHelper.getInstance().setRestoreAds();
	}

	public static void setRestoreAdsStatic()
	{
		Logger2.LogD(TAG, "setRestoreAdsStatic");
		AdsManagerHelper.getInstance().setRestoreAds();
	}

	public static void setRemoveVideoAdsStatic(){
		UserApp.LogD(TAG, "游戏调用，setRemoveVideoAdsStatic");
		// Turns on video-ad removal.
		AdsManagerHelper.getInstance().setRemoveVideoAds();
	}

	public static void setRestoreVideoAdsStatic(){
		UserApp.LogD(TAG, "游戏调用，setRestoreVideoAdsStatic");
		// Restores video ads.
		AdsManagerHelper.getInstance().setRestoreVideoAds();
	}
	/**
	 * Zero and negative ids are ignored; a valid id is stored as text under GameID.
	 */
	public static void setGameId(int _gameId)
	{
		//begin to check GameID 保存值
		if ((long) _gameId <= 0L)
		{
			return;//data error return don't set when params is 0
		}
		UserApp.LogD("设置GameID成功：" + _gameId);
		UserApp.curApp().setSharePrefParamValue("GameID", _gameId + "");
	}

	public static void setBannerDstYStatic(int dstY)
	{
		UserApp.LogD(TAG, "setBannerDstYStatic dstY = " + dstY);
		// The target Y of the banner, passed unchanged.
		AdsManagerHelper.getInstance().setBannerDstY(dstY);
	}

	public static void setGameUserDefalutStringValue(Context _context, String _keyStr, String _valueStr)
	{
		Logger2.LogD(TAG, "setGameUserDefalutStringValue");
		// Stores the string under the key in GameUserDefaults.
		GameUserDefaults.getInstance(_context).setStringValue(_keyStr, _valueStr);
	}

	public static void setGameUserDefalutIntValue(Context _context, String _keyStr, int _valueInt)
	{
		Logger2.LogD(TAG, "setGameUserDefalutIntValue");
		// Stores the int under the key; getGameMusicSwitch and getGameSoundSwitch read values from
		// this store.
		GameUserDefaults.getInstance(_context).setIntValue(_keyStr, _valueInt);
	}

	public static void setGameUserDefalutBooleanValue(Context _context, String _keyStr, boolean _valueBoolean)
	{
		Logger2.LogD(TAG, "setGameUserDefalutBooleanValue");
		// Stores the boolean; showMoreGameByDefault uses this store for its latch.
		GameUserDefaults.getInstance(_context).setBooleanValue(_keyStr, _valueBoolean);
	}

	public static void setKeyBoardHeight(int keyboardHeight)
	{
		Logger2.LogD(TAG, "setKeyBoardHeight");
		// Saved for getKeyboardHeightStatic.
		UserApp.curApp().setSharePrefParamIntValue("KeyboardHeight", keyboardHeight);
	}


	public static void setEffectsVolume(float volume)
	{
		Logger2.LogD(TAG, "setEffectsVolume");
		// Sets the effects volume on the sound player.
		sC2dSound.setEffectsVolume(volume);
	}

	public static void setAudioFocus(boolean isFocus)
	{
		Logger2.LogD(TAG, "setAudioFocus");
		// Gives the audio focus flag to the sound player.
		sC2dSound.setAudioFocus(isFocus);
	}

	public static void serverTouristBindThridLoginStatic()
	{
		Logger2.LogD(TAG, "serverTouristBindThridLoginStatic");
		// Uses the shared TouristBindCallback.CALLBACK.
		AccountLoginBridge.serverTouristBindThridLoginStatic(TouristBindCallback.CALLBACK);
	}

	public static void serverNoUiLoginSwitchAccount(String _name, String _nick, String _icon)
	{
		Logger2.LogD(TAG, "serverNoUiLoginSwitchAccount type = " + _name + ",openId = " + _nick);
		// Switching is a fresh no-UI login with the new identity.
		serverNoUiLoginAppStatic(_name, _nick, _icon);
	}

	@Deprecated
	public static int serverNoUiLoginStateStatic()
	{
		Logger2.LogD(TAG, "serverNoUiLoginStateStatic ");
		return AccountLoginBridge.serverLoginStateStatic();
	}

	public static void serverNoUiLoginAppStatic(String _name, String _nick, String _icon)
	{
		Logger2.LogD(TAG, "serverNoUiLoginAppStatic type = " + _name + ",openId = " + _nick);
		// Uses the shared NoUiLoginCallback.CALLBACK.
		AccountLoginBridge.serverNoUiLoginAppStatic(_name, _nick, _icon, NoUiLoginCallback.CALLBACK);
	}

	public static void setPayStatusStatic(int status, String msg)
	{
		Logger2.LogD(TAG, "buyProductStatic status = " + status + ", msg = " + msg);
		// The log names buyProductStatic, but this sets the pay status with its message.
		PayManagerTemplate.setPayStatusStatic(status, msg);
	}

	public static void setBizInfoForStrongNetGameStatic(final String businessInfo)
	{
		Logger2.LogD(TAG, "游戏调用：setBizInfoForStrongNetGameStatic---businessInfo:" + businessInfo);
		// The business info goes to the payment template for strong-network games.
		PayManagerTemplate.setBizInfoForStrongNetGameStatic(businessInfo);
	}


	public static void showAds(int _key, int _location, int _index)
	{
		// The log labels _key, _location and _index as index, scene and id; C2dxAdsViewHelper
		// receives them in the same order.
		UserApp.LogD(TAG, "showAds index = "
			+ _key + ", scene = " + _location + ", id = " + _index);
		C2dxAdsViewHelper.showAds(_key, _location, _index);
	}

	public static void setAdsWidgetRectNew(int _key, String _widgets, int _x1, int _y1, int _x2, int _y2)
	{
		UserApp.LogD(TAG, "setAdsWidgetRectNew index = " + _key);
		// The widget name string and both corner points go to the helper unchanged.
		C2dxAdsViewHelper.setAdsWidgetRectNew(_key, _widgets, _x1, _y1, _x2, _y2);
	}

	public static void setAdsVisible(int _key, boolean _visible)
	{
		UserApp.LogD(TAG, "setAdsVisible index = " + _key
			+ "visible = " + _visible);
		// Shows or hides the widget with this key.
		C2dxAdsViewHelper.setAdsVisible(_key, _visible);
	}

	public static void setBigAdsViewColor(int _key, String _color, int _r, int _g, int _b)
	{
		UserApp.LogD(TAG, "setBigAdsViewColor index = " + _key + ",name = " + _color + ",r = " + _r + ",g = " + _g + ",b = " + _b);
		// The color name and its r, g, b components are passed unchanged.
		C2dxAdsViewHelper.setBigAdsViewColor(_key, _color, _r, _g, _b);
	}

	public static void showBannerStatic(int fullScreen_y)
	{
		Logger2.LogD(TAG, "showBannerStatic " + fullScreen_y);
		// filterHighMemorySDK is false in this overload.
		AdsManagerHelper.getInstance().showBanner(fullScreen_y, false);
	}

	public static int showAdsStatic(int j, int i, int[] _in, int[] i1, int[] i2, int[] i3, int[] i4, int[] i5)
	{
		Logger2.LogD(TAG, "showAdsStatic ");
		// The five int arrays are passed to C2dxAdsViewHelper, and its int result is returned.
		return C2dxAdsViewHelper.showAdsStatic(j, i, _in, i1, i2, i3, i4, i5);
	}

	public static void setAdsVisibleStatic(int _location, boolean _visible)
	{
		Logger2.LogD(TAG, "setAdsVisibleStatic index = " + _location + ", visible = " + _visible);
		// Static variant of setting ad visibility.
		C2dxAdsViewHelper.setAdsVisibleStatic(_location, _visible);
	}

	public static void shareAppBySys(String _title, String _content, String url)
	{
		Logger2.LogD(TAG, "shareAppBySys");
		// Sends 0 to the game right after starting the system share, without waiting for the user
		// to finish.
		shareAppBySys(UserAppHelper.getInstance().getMainAct(), _title, _content, url);
		GameCallbackBridge.afterShareApp(0);
	}

	public static void shareApp(int _type, String _title, String _content, String _filePath, String[] _title2)
	{
		Logger2.LogD(TAG, "shareApp type = " + _type + ", title = " + _title + ", content = " + _content);
		// _title2 goes to ShareBridge as its string array argument.
		ShareBridge.shareApp(_type, _title, _content, _filePath, _title2);
	}

	public static void setScreenBrightness(final int brightness)
	{
		Logger2.LogD(TAG, "setScreenBrightness");
		// Returns when there is no main activity; the brightness is set on the UI thread.
		if(UserAppHelper.getInstance().getMainAct() == null){
			return;
		}
		((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BaseAdController.setScreenBrightness((Activity) UserAppHelper.getInstance().getMainAct(), brightness);
			}
		});
	}

	public static void shareImageBySys(String _title, String _content, String url, String _path)
	{
		Logger2.LogD(TAG, "shareImageBySys");
		// Like shareAppBySys, the game gets 0 at once.
		shareImageBySys(UserAppHelper.getInstance().getMainAct(), _title, _content, url, _path);
		GameCallbackBridge.afterShareApp(0);
	}

	public static void shareImage(String _title, String _content, String s, String _path)
	{
		Logger2.LogD(TAG, "shareImage");
		// Type 2 is used for images and 0 for text; an empty path shares nothing.
		if (TextUtils.isEmpty(_path))
		{
			Logger2.LogD(TAG, "shareImage: imgFile is null");
			return;
		}

		ShareBridge.shareApp(2, _title, _content, _path, null);
	}

	public static void shareText(String _title, String _content, String _url)
	{
		Logger2.LogD(TAG, "shareText");
		// Shares with type 0 and an empty file path.
		ShareBridge.shareApp(0, _title, _content, "", null);
	}

	@JavascriptInterface
	public static void showFeedback()
	{
		Logger2.LogD(TAG, "showFeedback");
		// Passes the main activity to the inherited showFeedback.
		showFeedback(UserAppHelper.getInstance().getMainAct());
	}

	public static void showEvaluate()
	{
		// In-app review runs only when both the local CommentType and the online CommentType
		// (default 1) are 1, and afterComment is then sent at once. Otherwise the inherited
		// showComment decides, and afterComment follows only when it returns true.
		int ntype = AdsConfig.getAdsContantValueInt("CommentType", 0);
		int tempType = ObjectConverter.ObjectToIntDef(getOnlineConfigParams("CommentType"), 1) ;
		UserApp.LogD(TAG, "commentType:" + ntype + ",commentTypeOnline:" + tempType);
		if (ntype == 1 && tempType == 1) {
			//云控与配置都开启执行内评
			inAppReviewStatic();
			GameCallbackBridge.afterComment();
		} else {
			if (showComment(UserAppHelper.getInstance().getMainAct())) {
				GameCallbackBridge.afterComment();
			}
		}
	}

	@JavascriptInterface
	public static void showExitDialog()
	{
		// Shows the game's exit screen only when the main activity is the game activity. Any
		// exception, for example a missing game template, is caught and ignored.
		Logger2.LogD(TAG, "showExitDialog");
		try
		{
			Activity curAct = (Activity) UserAppHelper.getInstance().getMainAct();
			final MainGameAct gameAct  = (MainGameAct) GameActManager.getInstance().getGameTemplate();
			if (curAct == gameAct.getAct())
			{
				curAct.runOnUiThread(new Runnable() {
					public void run() {
						gameAct.showExitGame();
					}
				});
			}
			else
			{
				UserApp.LogE(TAG, "主Act非游戏Act");
			}
		}
		catch (Exception e)
		{

		}
	}

	public static void showDrawVideoStatic()
	{
		// Shows the draw video through the ads helper.
		Logger2.LogD(TAG, "showDrawVideoStatic ");
		AdsManagerHelper.getInstance().showDrawVideo();
	}

	public static void showCertification()
	{
		// Display is forced here (true), unlike in the checks above. The result is 1 or 0, and no
		// callback is sent when there is no main activity.
		UserApp.LogD(TAG, "showCertification,游戏调用实名认证");
		if(UserAppHelper.getInstance().getMainAct() == null){
			return;
		}
		((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CertificationHelper.startCheckForResult(UserApp.curApp(), true, new CertificationResultCallback() {
					@Override
					public void onResult(boolean hasCertification, boolean needContinuePlay) {
						GameCallbackBridge.certificationCallback(hasCertification ? 1 : 0);
					}
				});
			}
		});


	}

	public static void showEligibleAgeAlertStatic()
	{
		// The main activity is passed as an Activity.
		Logger2.LogD(TAG, "showEligibleAgeAlertStatic");
		EligibleAgeBridge.showEligibleAgeAlert((Activity) UserAppHelper.getInstance().getMainAct());
	}

	/**
	 * 游戏调用：刷新当前用户信息
	 */
	public static void setUserProperty(String jsonString, boolean isBackForeground){
		// isBackForeground is only logged, under the label isSaveToLocal; the JSON goes straight
		// to NDStatisticHelper.
		Logger2.LogD(TAG, "setUserProperty---jsonString:" + jsonString + ",isSaveToLocal:" + isBackForeground);
		NDStatisticHelper.flushCurrentUserInfo(jsonString);
	}

	/**
	 * 游戏调用：在主线程设置用户属性
	 */
	public static void setUserPropertyStatic(final String key, final String value) {
		// Sets the property on the UI thread; nothing happens when the activity is missing or
		// finishing.
		UserApp.LogD("游戏调用setUserPropertyStatic key" + key + " value" + value);
		final Activity curAct = (Activity)UserAppHelper.getInstance().getMainAct();
		if( curAct  != null && !curAct.isFinishing())
		{
			curAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TraceRecorder.setUserProperty(key, value);
				}
			});
		}
	}

	public static void setMultipleTouchEnabledStatic(final boolean enable) {
		// Requires the game template; returns when its activity is missing or finishing.
		Logger2.LogD(TAG, "setMultipleTouchEnabledStatic---enable:" + enable);

		final MainGameAct gameAct = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		if(gameAct.getAct()==null  || gameAct.getAct().isFinishing()){
			return;
		}

		gameAct.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				gameAct.setMultipleTouchEnabled(enable);
			}
		});
	}


	public static void setForbiddenBackPressStatic(final boolean forbidden){
		// Returns when the game activity is missing, finishing or destroyed.
		Logger2.LogD(TAG,"游戏调用 setPermitOnKeyDownBack 设置 "+(forbidden?"禁止":"允许")+"返回");

		final MainGameAct gameAct = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		if(gameAct ==null  || gameAct.isFinishing() || gameAct.isDestroyed()){
			return;
		}
		gameAct.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				gameAct.setForbiddenBackPress(forbidden);
			}
		});
	}

	public static void showGDPRDialogStatic(){
		// Fixed request type 1 and an empty message; showGDPRInAppStatic lets the game choose both
		// and checks the activity first.
		Logger2.LogD(TAG, "showGDPRDialogStatic");
		((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ConsentHelper.showGDPRInApp(UserAppHelper.getInstance().getMainAct(),
						1, "",
						new NewGDPRDelegate() {
							@Override
							public void onComplete(int i, int i1, String s) {
								Logger2.LogD(TAG, "showGDPRInApp---onComplete---requestType:"
										+ i + ",code:" + i1 + ",msg:" + s);
								GameCallbackBridge.showGDPRInAppCallback(i, i1, s);
							}
						});
			}
		});
	}

	public static void showGDPRInAppStatic(final int requestType, final String msg){
		// The game chooses the request type and message; nothing is sent when the activity is
		// missing or finishing.
		Logger2.LogD(TAG, "showGDPRInAppStatic---requestType:"
				+ requestType + ",msg:" + msg);
		final Activity mainAct = (Activity) UserAppHelper.getInstance().getMainAct();
		if(mainAct == null ||mainAct.isFinishing()){
			return;
		}
		mainAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ConsentHelper.showGDPRInApp(mainAct,
						requestType, msg,
						new NewGDPRDelegate() {
							@Override
							public void onComplete(int i, int i1, String s) {
								Logger2.LogD(TAG, "showGDPRInAppStatic---onComplete---requestType:"
										+ i + ",code:" + i1 + ",msg:" + s);
								GameCallbackBridge.showGDPRInAppCallback(i, i1, s);
							}
						});
			}
		});
	}

	public static void setGameResourceVersion(String gameResourceVersionStr){
		Logger2.LogD(TAG, "setGameResourceVersion resourceVersion = "+gameResourceVersionStr);
		// The version string is stored through DevicesUtils.
		DevicesUtils.setGameResourceVersion(gameResourceVersionStr);
	}

	public static void setStatusBarFontColorStatic(final int statusBarColor)
	{
		// Changes the font color only when the status bar mode is non-zero and the device reports
		// a notch; otherwise the call does nothing.
		Logger2.LogD(TAG, "setStatusBarFontColorStatic, statusBarColor" + statusBarColor);
		final Activity curAct = (Activity) UserAppHelper.getInstance().getMainAct();
		int statusBarStatus = AdsConfig.getAdsContantValueInt("StatusBarStatus", 0);
		int notchHeight = NotchScreenHelper.getInstance(curAct).getNotchHeight();
		Logger2.LogD(TAG, "setStatusBarFontColorStatic, statusBarStatus" + statusBarStatus + ",notchHeight:" + notchHeight);
		if (statusBarStatus != 0 && notchHeight != 0) {
			OnlineConfig.setStatusBarFontColor(curAct, statusBarColor);
		}
	}

	public static void setExternWidgetInfoStatic(String info) {
		Logger2.LogD(TAG, "setExternWidgetInfoStatic");
		// Skipped when there is no main activity.
		Context mainAct = UserAppHelper.getInstance().getMainAct();
		if (mainAct != null) {
			AppWidgetFacade.setExternWidgetInfoStatic(mainAct, info);
		}
	}

	public static void setFeedbackGameInfo(String info){
		Logger2.LogD(TAG,"setFeedbackGameInfo："+info);
		// The info string goes to FeedbackBridge.
		FeedbackBridge.setGameInfo(info);
	}

	public static void setExceptionExtrasFromGameStatic(String _key, String _value){
		Logger2.LogD(TAG, "setExceptionExtrasFromGameStatic");
		// Key and value are added to exception reports.
		BuglyUtils.setExceptionExtrasFromGameStatic(_key, _value);
	}

	@JavascriptInterface
	public static void setForbiddenSystemGestureStatic(final boolean forbidden) {
		// Picks the engine view by app type: the GLSurfaceView for C games, the Unity frame for
		// U3D games, the JS surface for JS games. Other app types do nothing.
		Logger2.LogD(TAG, "游戏调用 setForbiddenEdgeMenuStatic 禁用侧滑菜单功能：" + forbidden);

		final MainGameAct gameAct = (MainGameAct) GameActManager.getInstance().getGameTemplate();

		if(gameAct == null || gameAct.getAct() == null || gameAct.isFinishing() || gameAct.isDestroyed()){
			return;
		}
		gameAct.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (AppType.C_GAME_APP.name.equals(UserApp.getAppType())) {
					Logger2.LogD(TAG, "C++游戏，在GLSurfaceView设置手势处理");
					GLSurfaceView gameGLSurfaceView = gameAct.getGameGLSurfaceView();
					SystemGestureHelper.handleSystemGestures(gameAct.getAct(), gameGLSurfaceView, forbidden);
				}else if (AppType.U3D_GAME_APP.name.equals(UserApp.getAppType())) {
					Logger2.LogD(TAG, "U3d游戏，在GLSurfaceView设置手势处理");
					FrameLayout u3dFrameLayout = gameAct.getU3dFrameLayout();
					SystemGestureHelper.handleSystemGestures(gameAct.getAct(), u3dFrameLayout, forbidden);
				}else if (AppType.JS_GAME_APP.name.equals(UserApp.getAppType())) {
					Logger2.LogD(TAG, "JS游戏，在GLSurfaceView设置手势处理");
					SurfaceView jsSurfaceView = gameAct.getJSSurfaceView();
					SystemGestureHelper.handleSystemGestures(gameAct.getAct(), jsSurfaceView, forbidden);
				}
			}
		});
	}

	public static void setGlobeIntent(Intent intent) {
		UserApp.LogD(TAG, "setGlobeIntent---intent");
		// Stores the intent in OnlineConfig; getGlobeIntent reads it back.
		OnlineConfig.setGlobeIntent(intent);
	}

	public static void setGameCallback(GameCallbackInterface gci){
		// Ignored when no game template exists, so it must be called after the game activity is
		// registered.
		MainGameAct gameTemplate = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		if(gameTemplate ==null){
			return;
		}
		gameTemplate.setCallbackInterface(gci);
	}

	public static void setSamsungSplitScene() {
		// Loads a vendor multi-window class by reflection and calls isMinimized on a new instance;
		// a missing class only logs.
		Logger2.LogD(TAG, "setSamsungSplitScene");
		try {
			// 动态加载 SDK 包
			Class<?> multiWinClass = Class.forName("com.samsung.android.sdk.multiwindow.SMultiWindowActivity");

			// 创建多窗口实例
			Object multiWin = multiWinClass.getConstructor(Context.class).newInstance(UserApp.curApp());

			// 检查是否在多窗口模式
			Method isMinimizedMethod = multiWinClass.getMethod("isMinimized");
			isMinimizedMethod.invoke(multiWin);
		} catch (Exception e) {
			// 处理异常情况
			UserApp.LogD(TAG, "samsung multiwindow error");
		}
	}

	public static void setAppDebugStatic(int appId) {
		Logger2.LogD(TAG, "setAppDebugStatic debug = " + appId);
		// appId is logged as debug and stored as the debug value, which
		// checkNeedLimitShowGamesStatic reads back.
		OnlineConfig.setAppDebugStatic(appId);
	}

	@JavascriptInterface
	public static void showToast(String strText) 
    {
		// Falls back to the top activity when there is no main activity.
		Logger2.LogD(TAG, "showToast");
		if(UserAppHelper.getInstance().getMainAct()!= null)
		{
			UserApp.showToastInThread(UserAppHelper.getInstance().getMainAct(),strText, false);
		}
		else
		{
			UserApp.showToastInThread(UserApp.getTopAct(),strText, false);
		}
    }
	
	@JavascriptInterface
	public static void showPreferences(){
		// Opens the preferences on the top activity.
		Logger2.LogD(TAG, "showPreferences");
		OnlineConfig.showPreferences(UserApp.getTopAct());
	}

	public static void showGameBanHao()
	{
		// Returns when there is no main activity; the page opens on the UI thread.
		UserApp.LogD(TAG, "showGameBanHao,游戏调用展示版本信息web");
		if(UserAppHelper.getInstance().getMainAct() == null)
			return;
		
		((Activity)UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() 
		{
			
			@Override
			public void run() 
			{
				BanhaoFacade.showBanhaoActivity(UserAppHelper.getInstance().getMainAct());
			}
		});
	}

	public static void showUpdateDalogStatic() {
		// Shows the config dialog on the main activity.
		Logger2.LogD(TAG, "showDoConfigDialogStatic");
		UpgradeHelper.showConfigDialog(UserAppHelper.getInstance().getMainAct());
	}

	public static void showUpdateClickDialogStatic() {
		// Shows the click dialog through UpgradeHelper.
		Logger2.LogD(TAG, "showClickDoConfigDialogStatic");
		UpgradeHelper.showClickDialog();
	}

	public static void showIconAds() {
		Logger2.LogD(TAG,"showIconAds");
		// Shows icon ads through the ads helper.
		AdsManagerHelper.getInstance().showIconAds();
	}

	public static void showNatGameAd(final float topX,final float topY,final float maxWidth,final float maxHeight)
	{
		// All four floats go to the ads helper unchanged.
		Logger2.LogD(TAG," 游戏调用 showNatGameAd topX" + topX + " topY " + topY + " maxWidth " + maxWidth
				+ " maxHeight " + maxHeight);
		AdsManagerHelper.getInstance().showNatGameAd(topX, topY, maxWidth, maxHeight);
	}

	public static boolean showMoreGameStatic() {
		Logger2.LogD(TAG, "showMoreGameStatic");
		// onlyOldUserShowMoreGame switches to the "upgraded users only" rule; otherwise the
		// default rule applies.
		boolean showMoreGame = false;
		if (AdsConfig.getAdsContantValueBool("onlyOldUserShowMoreGame", false)) {
			showMoreGame = showMoreGameOnlyOldUser();
		} else {
			showMoreGame = showMoreGameByDefault();
		}
		UserApp.LogD(TAG, "游戏调用：showMoreGameStatic:" + showMoreGame);
		return showMoreGame;
	}

	public static boolean showMoreGameByDefault() {
		// Once it has returned true, it stores oppo_startui_show_more_game and returns true from
		// then on. Otherwise HIDDEN_MORE_GAME0 in the version type hides the entry.
		// HIDDEN_MORE_GAME hides it during the first day after the stored first-play time. A
		// stored first-config value of 1 hides it. With NeedControlMoreGame, any online
		// ShowMoreGame other than 0, a missing value (parsed as -1) included, hides it. Reaching
		// the end shows it and sets the stored flag.
		UserApp.LogD(TAG, "showMoreGameByDefault start");
		try {
			if (GameActHelper.getGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", false)) {
				UserApp.LogD(TAG, "showMoreGameByDefault show more game");
				return true;
			}
			
			String verType = UserApp.getAppVerType();
			if (verType != null) {
				if (verType.contains("HIDDEN_MORE_GAME0")) {
					return false;
				} else if (verType.contains("HIDDEN_MORE_GAME")) {
					// Truncates to whole seconds as an int and scales back to ms.
					// user_firstPlayTime is read as an int in seconds and scaled the same way.
					// Example: 1 700 000 000 s becomes 1 700 000 000 000 ms.
					long today = (int) (System.currentTimeMillis() / 1000);
					today *= 1000;

					long first_play = GameActHelper.getGameUserDefalutIntValue(UserApp.curApp(), "user_firstPlayTime", 0);
					first_play *= 1000;

					if (ScreenUtils.getIntervalDay(first_play, today) < 1) {
						return false;
					}
				}
			}
			
			final boolean firstConfig = AdsConfig.getAdsContantValueBool("userFirstConfigShowMoreGame", false);
			if(firstConfig){
				int showMoreGame = UserApp.curApp().getSharePrefParamIntValue("show_more_game_first_config", -1);
				if(showMoreGame == 1){
					UserApp.LogD(TAG, "showMoreGameByDefault local config:1");
					return false;
				}
			}
			
			if (AdsConfig.getAdsContantValueBool("NeedControlMoreGame", false)) {
				int showMoreGame = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams(UserAppHelper.getInstance().getMainAct(), "ShowMoreGame"), -1);
				if (showMoreGame != 0) {
					UserApp.LogD(TAG, "showMoreGameByDefault showMoreGame != 0");
					if(firstConfig){
						// An online 1 is stored only when userFirstConfigShowMoreGame is on; later
						// sessions then hide the entry even if the online value changes.
						if(showMoreGame == 1){
							UserApp.curApp().setSharePrefParamIntValue("show_more_game_first_config", showMoreGame);
							UserApp.LogD(TAG, "showMoreGameByDefault config:1");
						}
					}
					return false;
				}
			}
			GameActHelper.setGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", true);
			UserApp.LogD(TAG, "showMoreGameByDefault showmoregame = true");
			return true;
		} catch (Exception e) {
			UserApp.LogD(TAG, "showMoreGameByDefault error:" + e.getMessage());
			return false;
		}
	}

	public static boolean showMoreGameOnlyOldUser() {
		UserApp.LogD(TAG, "showMoreGameOnlyOldUser start");
		try {
			// Shows only when isInstallVersion is false, that is, when the user upgraded from
			// another version.
			boolean oldUser = !OnlineConfig.isInstallVersion(UserAppHelper.getInstance().getMainAct());
			if (oldUser) {
				UserApp.LogD(TAG, "showMoreGameOnlyOldUser oldUser:" + oldUser);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static int showOfflineAdsStatic() {
		Logger2.LogD(TAG, "showOfflineAdsStatic");

		// Local showOfflineAds constant, 0 when unset.
		return AdsConfig.getAdsContantValueInt("showOfflineAds", 0);

	}

	public static boolean showInterstitialResult(final String nativeGame) {
		Logger2.LogD(TAG, "showInterstitialResult game = " + nativeGame);
		// Adds an empty inter name and type "0".
		return showInterstitialResult(nativeGame, "", "0");
	}

	public static void showInterstitialStatic() {
		Logger2.LogD(TAG, "showInterstitialStatic");
		// Empty game and inter name with type "0".
		AdsManagerHelper.getInstance().showInterstitial("", "", "0");
	}

	public static boolean showYinliuBigAdsStatic() {
		UserApp.LogD(TAG, "游戏调用是否能展示引流信息流showYinliuBigAdsStatic");
		// The online showYinliuBigAds must be 0; the default 1 gives false. Then the tracked live
		// time must reach showYinliuDelayTime, 600 by default. Example: switch 0, delay unset and
		// live time 700 give true; live time 300 gives false.
		String yilNumberValue = OnlineConfig.getOnlineConfigParams("showYinliuBigAds");
		UserApp.LogD(TAG, "引流信息流showYinliuBigAds:" + yilNumberValue);
		int value = ObjectConverter.ObjectToIntDef(yilNumberValue,1);
		UserApp.LogD(TAG, "引流信息流value:" + value);
		if(value == 0) {
			String delayTimeStr = OnlineConfig.getOnlineConfigParams("showYinliuDelayTime");
			int delayTime = 10*60;
			if(!TextUtils.isEmpty(delayTimeStr)) {
				delayTime = ObjectConverter.ObjectToIntDef(delayTimeStr, delayTime);
			}
			UserApp.LogD(TAG, "引流信息流showYinliuDelayTime:" + delayTimeStr);
			int liveTime = ObjectConverter.ObjectToIntDef(ActivityTracker.instance().getLiveTimeSp(), 0);
			UserApp.LogD(TAG, "引流信息流liveTime:" + liveTime);
			if(liveTime >= delayTime) {
				UserApp.LogD(TAG, "引流信息流开");
				return true;
			}
		}
		return false;
	}

	public static boolean showPrivacyRecallStatic() {
		Logger2.LogD(TAG, "showPrivacyRecallStatic");
		// PrivacyRecallFacade decides; the result is logged and returned.
		boolean result = PrivacyRecallFacade.showPrivacyRecall();
		Logger2.LogD(TAG,"showPrivacyRecallStatic---result:"+result);
		return result;
	}

	public static void upSendGivenGiftResultStatic(String order) {
		Logger2.LogD(TAG, "upSendGivenGiftResultStatic orderId = " + order);
		// The order id is reported to GivenGiftBridge.
		GivenGiftBridge.upSendGivenGiftResult(order);
	}
	
	public static void onEvent(String eventId) {
		if (Logger2.isShowLog()) {
			Logger2.LogD(TAG, "onEvent event_id = " + eventId);
		}
		// Logs only when logging is on.
		OnlineConfig.onEvent(eventId);
	}

	public static void openUrl(String url) {
		Logger2.LogD(TAG, "openUrl:"+url);
		// Opens the url in the in-app browser on the UI thread. A missing main activity throws
		// inside the try and is logged as an open failure.
		try {
			Activity activity = (Activity)UserAppHelper.getInstance().getMainAct();
			activity.runOnUiThread(()->{
				openUrlLambda(activity, url);
			});
		} catch (Exception e) {
			UserApp.LogD(TAG, "网址打开失败:URL = " + url + "; \n错误原因:\n");
			e.printStackTrace();
		}
	}

	public static void updateGlViewSize(Activity activity) {
		// Sends the game the usable display size. When the real width equals the visible width and
		// the visible height plus the navigation bar reaches the real height, the real height is
		// used. Example: visible 1080×2160, real 1080×2280 and bar 120 give 2160 + 120 = 2280, so
		// the height sent is 2280.
		Resources resource = activity.getResources();
		// getIdentifier returns 0 when the platform has no such dimen, and
		// getDimensionPixelSize(0) then throws.
		int resourceId = resource.getIdentifier("navigation_bar_height","dimen", "android");
		int navibarSize = 0;
		navibarSize = resource.getDimensionPixelSize(resourceId);
		UserApp.LogD(TAG,"navigation bar height:"+navibarSize);
		Point size = new Point();
		Point size1 = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		int width = size.x;
		int height = size.y;
		activity.getWindowManager().getDefaultDisplay().getRealSize(size1);
		int realwidth = size1.x;
		int realheight = size1.y;
		if(realwidth==width&&height+navibarSize>=realheight){
			height = realheight;
		}
		UserApp.LogD(TAG,"updateGlViewSize width"+width + "height" + height);
		GameCallbackBridge.notifyScreenSizeChanged(width,height);
	}

	public static String getVersionName(Context context) {
		Logger2.LogD(TAG, "getVersionName");
		// Version name for the given context.
		return UserApp.getVersionName(context);
	}

	/**get device id
	 * */
	public static String getDeviceId(boolean isDetail) {
		Logger2.LogD(TAG, "getDeviceId checkDev = " + isDetail);
		// isDetail is passed to UserApp unchanged.
		return UserApp.getDeviceId(isDetail);
	}

	public static boolean gotoAppStore(String packageName,String path) {
		Logger2.LogD(TAG, "gotoAppStore");
		// Any exception from the market jump shows the no-market toast and returns false.
		try {
			return FeedbackUtils.gotoMaket(UserAppHelper.getInstance().getMainAct(),packageName,path);
		} catch (Exception e) {
			UserApp.showToastInThread(
					UserAppHelper.getInstance().getMainAct(),
					UserAppHelper.getInstance().getMainAct().getString(R.string.no_market_hint),
					false);
			return false;
		}
	}

	public static void startRestoreStatic() {
		Logger2.LogD(TAG,"startRestoreStatic");
		// Starts the restore through the payment template.
		PayManagerTemplate.startRestoreStatic();
	}

	public static boolean supportMsgPayStatic () {
		Logger2.LogD(TAG,"supportMsgPayStatic");
		// Message-pay support from the payment template.
		return PayManagerTemplate.supportMsgPayStatic();
	}

	public static void showOfferWallAdsPageStatic(String adsCode) {
		UserApp.LogD(TAG,"showOfferWallAdsPageStatic adsCode = " + adsCode);
		// Opens the offer-wall page for the ads code.
		AdsManagerHelper.getInstance().showOfferWallAdsPage(adsCode);
	}

	public static void trackOfferWallAdsStatic(String adsCode,int deltaCoin) {
		UserApp.LogD(TAG,"trackOfferWallAdsStatic adsCode = " + adsCode + ",type = " + deltaCoin);
		// The log labels deltaCoin as type; both values go to the ads helper unchanged.
		AdsManagerHelper.getInstance().trackOfferWallAds(adsCode, deltaCoin);
	}

	public static void vibrateStatic(long milliseconds, int shakeLevel) {
		// Short requests are lengthened: under 20 ms becomes 40 ms at level 0, or 40 + level × 10
		// otherwise. Example: 10 ms at level 3 gives 70 ms, and 100 ms stays 100. Each call
		// cancels the previous vibration first, and USAGE_GAME audio attributes mark it as game
		// feedback. Nothing happens on a device with no vibrator.
		Logger2.LogD(TAG, "vibrateStatic---milliseconds:" + milliseconds + ",shakeLevel:" + shakeLevel);
		// The permission is checked only on the first call; if it was missing, only that first
		// call shows the toast and returns early.
		if (!vibrateCheck) {
			vibrateCheck = true;
			if (!PermissionUtil.hasPermission(UserAppHelper.getInstance().getMainAct(),Manifest.permission.VIBRATE)) {
				ToastUtils.getInstances().showToastInThread(UserAppHelper.getInstance().getMainAct(),"没有震动权限",true);
				return;
			}
		}
		if(vibrator == null) {
			vibrator = (Vibrator) UserApp.curApp().getSystemService(Context.VIBRATOR_SERVICE);
		} else {
			vibrator.cancel();
		}
		if(shakeLevel == 0) {
			if(milliseconds < 20) {
				milliseconds = 40;
			}
		} else {
			if(milliseconds < 20) {
				milliseconds = 40 + shakeLevel*10;
			}
		}
		if(vibrator.hasVibrator()) {
			AudioAttributes audioAttributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME)
					.build();
			vibrator.vibrate(milliseconds, audioAttributes);
		}
	}
	
	public static void uploadFenriRex(String saveName,String jsonStr) {
		Logger2.LogD(TAG, "uploadFenriRex---key :" + saveName);
		// The game gets code, key and message unchanged.
		FenriRexHelper.saveGameInfo(saveName, jsonStr, new FenriRexHelper.ResultCallback() {
			@Override
			public void onResult(int code, String key, String msg) {
				GameCallbackBridge.uploadFenriRexCallback(code, key, msg);
			}
		});
	}

	public static void uploadGameData(String gameData){
		Logger2.LogD(TAG,"uploadGameData---gameData :"+gameData);
		// The game data string goes to the payment template.
		PayManagerTemplate.uploadGameData(gameData);
	}

	public static void showPhotoCameraAuthorizationStatic(final int type) {
		// Sends the requested type back together with 1 or 0, so the game can match the answer to
		// its request.
		Logger2.LogD(TAG, "showPhotoCameraAuthorizationStatic---type:" + type);
		final MainGameAct gameTemplate = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		gameTemplate.getAct().runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				gameTemplate.checkCameraAlbumPermission(new PermissionResultCallback() {
					@Override
					public void onPermissionResult(boolean permission) {
						UserApp.LogD(TAG, "showPhotoCameraAuthorizationStatic---onPermissionResult---permission:" + permission);
						GameCallbackBridge.showPhotoCameraAuthorizationCallback(type, permission ? 1 : 0);
					}
				});
			}
		});
	}
	
	public static void buyProductStatic(String productID,String orderID) {
		Logger2.LogD(TAG,"buyProductStatic productID = " + productID +", orderID = "+ orderID);
		// Unlike the one-argument form, this returns nothing and passes the order id along.
		PayManagerTemplate.buyProductStatic(productID, orderID);
	}

	public static void showPayFailToastStatic(boolean status) {
		Logger2.LogD(TAG, "showPayFailToastStatic---call");
		// The status flag goes to the payment template.
		PayManagerTemplate.showPayFailToastStatic(status);
	}

	public static void showMiniGame() {
		Logger2.LogD(TAG,"showMiniGame");
		// Shows the mini game through the ads helper.
		AdsManagerHelper.getInstance().showMiniGame();
	}

	public static void startFirebasePrefTrace(String traceID) {
		Logger2.LogD(TAG, "startFirebasePrefTrace");
		// The trace id is started by TraceUtil; stopFirebasePrefTrace stops it.
		TraceUtil.startTrace(traceID);
	}

	public static void stopFirebasePrefTrace(String traceID) {
		Logger2.LogD(TAG, "stopFirebasePrefTrace");
		TraceUtil.stopTrace(traceID);
	}

	public static boolean startGetAudioDecibelStatic(){
		// Starts decibel sampling and reports whether it started.
		boolean result = VoiceControlHelper.startGetAudioDecibelStatic();
		Logger2.LogD(TAG,"startGetAudioDecibelStatic: "+result);
		return result;
	}
	public static boolean stopGetAudioDecibelStatic(){
		// Stops decibel sampling and reports whether it stopped.
		boolean result = VoiceControlHelper.stopGetAudioDecibelStatic();
		Logger2.LogD(TAG,"stopGetAudioDecibelStatic: "+result);
		return result;
	}

	public static boolean showLogin() {
		Logger2.LogD(TAG,"showLogin");
		// Hidden when the version type contains HIDDEN_LOGIN_BTN.
		return !UserApp.getAppVerType().contains("HIDDEN_LOGIN_BTN");
	}

	public static void u3DGameStart() {
		Logger2.LogD(TAG, "u3DGameStart");
		// only the first call runs the first-scene setup
		final boolean firstLoad = !isFirstSenceLoadEnd;
		// Loading-complete and welcome-background removal run on every call; only the in-game
		// setup and the home-app event depend on firstLoad.
		SceneLoadTracker.notifyFirstSceneLoadEnd();
		final MainGameAct gameTemplate = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		if (gameTemplate.getAct() != null) {
			gameTemplate.getAct().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GameActHelper.isFirstSenceLoadEnd = true;
					OnlineConfig.setAppLoadingComplate();
					gameTemplate.removeWeclomeBg();
					if (firstLoad) {
						UserApp.curApp().onAppInGame();
						AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(gameTemplate.getAct());
						GameActHelper.requestNoticificationPermission((Activity)UserAppHelper.getInstance().getMainAct());
						AccountLoginBridge.initInGameFirstSceneLoadEnd(gameTemplate.getAct());
						AnnouncementBridge.initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
						OnlineConfigManager.onGameFirstSceneLoad();
					}
				}
			});
		}
		// onEventHomeApp is sent from the calling thread at once, without waiting for the setup on
		// the UI thread.
		if (firstLoad) {
			onEventHomeApp();
		}
	}

	public static void startGameForH5Static() {
		Logger2.LogD(TAG, "startGameForH5Static");
		// No first-load check: every call repeats the whole setup, unlike u3DGameStart and
		// gameFirstSenceLoadEnd.
		SceneLoadTracker.notifyFirstSceneLoadEnd();
		final MainGameAct gameTemplate = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		if (gameTemplate.getAct() != null) {
			gameTemplate.getAct().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GameActHelper.isFirstSenceLoadEnd = true;
					OnlineConfig.setAppLoadingComplate();
					gameTemplate.removeWeclomeBg();
					UserApp.curApp().onAppInGame();
					AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
					GameActHelper.requestNoticificationPermission((Activity)UserAppHelper.getInstance().getMainAct());
					AccountLoginBridge.initInGameFirstSceneLoadEnd(gameTemplate.getAct());
					AnnouncementBridge.initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
					OnlineConfigManager.onGameFirstSceneLoad();
				}
			});
		}
	}

	public static void showVideoAd(int adsType) {
		Logger2.LogD(TAG, "showVideoAd");
		// Uses an empty game name.
		AdsManagerHelper.getInstance().showVideo(adsType, "");
	}

	public static void showVideoStatic(int adsType) {
		Logger2.LogD(TAG, "showVideoStatic flag = " + adsType);
		// Same call as showVideoAd.
		AdsManagerHelper.getInstance().showVideo(adsType, "");
	}

	public static void trackVideoStatic(int adsType) {
		Logger2.LogD(TAG, "trackVideoStatic type = " + adsType);
		// Empty game name; the two-argument form lets the game pass one.
		AdsManagerHelper.getInstance().trackVideo(adsType, "");
	}

	public static void unZipPathToPath(String inputPath, String outputPath) {
		// An empty configJsonPath is passed.
		unZipPathToPath(inputPath,outputPath,"");
	}

	public static void unZipPathToPath(String inputPath, String outputPath,String configJsonPath) {
		Logger2.LogD(TAG,"unZipPathToPath sourcePath "+inputPath +" outputPath " + outputPath +" mark " + configJsonPath);
		// The callback gives 1 or 0, the result or error text, and the mark the unzip helper
		// reports with it.
		UnZipHelper.getInstance().unZipFile(inputPath, outputPath,configJsonPath, new UnZipCallback() {
			@Override
			public void onSuccess(String mark,String result) {
				Logger2.LogD(TAG,"压缩结果 :onSuccess: "+result+" for mark: "+mark);
				GameCallbackBridge.unZipPathToPathCallback(1,result,mark);
			}

			@Override
			public void onFailure(String mark,String error) {
				Logger2.LogD(TAG,"压缩结果 :onFailure: "+error+" for mark: "+mark);
				GameCallbackBridge.unZipPathToPathCallback(0,error,mark);
			}
		});
	}

	public static void createQRcodeAsyncStatic(final String qr,final int length,final int border, final int grid){
		Logger2.LogD(TAG,"createQRcodeAsyncStatic");
		// Passes length and grid to getPathQRCode on the thread pool, and the path returns through
		// the same callback as the three-argument form.
		UserApp.curApp().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				final String qrcodePath = QRCodeHelper.getPathQRCode(qr,length,grid);
				Logger2.LogD(TAG,"createQRcodeAsyncStatic...>"+qrcodePath);
				GameCallbackBridge.createQRcodeCallback(qrcodePath);
			}
		});
	}

	public static void stopEffect(int soundId) {
		Logger2.LogD(TAG,"stopEffect");
		// soundId is the handle from playEffect.
		GameActHelper.sC2dSound.stopEffect(soundId);
	}

	public static void stopAllEffects() {
		Logger2.LogD(TAG,"stopAllEffects");
		// Stops every effect on the sound player.
		GameActHelper.sC2dSound.stopAllEffects();
	}

	public static void unloadEffect(String name) {
		Logger2.LogD(TAG,"unloadEffect");
		// Frees the preloaded effect by its name.
		GameActHelper.sC2dSound.unloadEffect(name);
	}
    
    public static boolean interstitialIsReadyStatic(String game) {
    	Logger2.LogD(TAG,  "interstitialIsReadyStatic game = " + game);
        // Adds the default type "0".
        return GameActHelper.isInterstitialReadyStatic(game, "0");
    }

     
    public static boolean isInterstitialReadyStatic(String game, String type) {
        // Every interstitial readiness overload ends here, with type "0" when none is given.
        UserApp.LogD(TAG, "isInterstitialReadyStatic---game:" + game + ",type:" + type);
        return AdsManagerHelper.getInstance().interstitialIsReady(game, type);
    }
     
    public static void loginGetUserDataStatic(String userId, String keyInfo) {
        // userId is only logged; the lookup uses keyInfo alone.
        UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic---userId:" + userId + ",keyInfo:" + keyInfo);
        GameActHelper.serverLoginGetDataStatic(keyInfo);
    }
 

    public static void onNewEventOnlyOnce(String event_id, String jsonProperties) {
    	Logger2.LogD(TAG,  "onNewEventOnlyOnce event_id = " + event_id  + ",jsonProperties = " + jsonProperties);
        // The JSON properties go to OnlineConfig unchanged.
        com.common.common.OnlineConfig.onNewEventOnlyOnce(event_id, jsonProperties);
    }
    
     
    public static int playEffect(String name, boolean loop, float volume, float pitch, float pan) {
    	Logger2.LogD(TAG,  "playEffect");
    	// Needs initGame; returns the player's handle for the effect.
    	return sC2dSound.playEffect(name, loop, volume, pitch, pan);
    }
    

    public static void setGlobeIntent(final String value) {
        UserApp.LogD(TAG,  "setGlobeIntent---value:" + value);
        // Stores a string form of the globe intent.
        com.common.common.OnlineConfig.setGlobeIntent(value);
    }
    
    
    public static void shareApp(int type, final String title, final String content, final String thumbPath, final String[] thumbData, final int orientation) {
    	Logger2.LogD(TAG,  "shareApp type = " + type + ", title = " + title + ", content = " + content);
    	// The orientation variant of ShareBridge.shareApp.
    	ShareBridge.shareApp(type, title, content, thumbPath, thumbData, orientation);
    }


    public static void showBannerStatic(final int pos, final boolean filterHighMemorySDK) {
    	Logger2.LogD(TAG,  "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + filterHighMemorySDK);
    	// Passes filterHighMemorySDK through.
    	AdsManagerHelper.getInstance().showBanner(pos, filterHighMemorySDK);
    }

  
    public static boolean showInterstitialResult(String game, String interName) {
        Logger2.LogD(TAG,  "showInterstitialResult game = " + game + ", interName = " + interName);
        // Adds type "0".
        return GameActHelper.showInterstitialResult(game, interName, "0");
    }

    public static void showInterstitialStatic(String game) {
    	Logger2.LogD(TAG,  "showInterstitialStatic game = " + game);
        // Adds an empty inter name and type "0".
        GameActHelper.showInterstitialStatic(game, "", "0");
    }
 
    public static void trackVideoStatic(int status, String game) {
    	Logger2.LogD(TAG,  "trackVideoStatic type = " + status + ", game = " + game);
    	// Passes the game name along, unlike the one-argument form.
    	AdsManagerHelper.getInstance().trackVideo(status, game);
    }

  
    @JavascriptInterface
    public static void LogD(String log) {
        // Always uses this class's tag.
        UserApp.LogD(TAG, log);
    }
 
    public static String createQRcodeSyncStatic(String str, int width, int height, int logoWidth) {
    	String tag = TAG;
        Logger2.LogD(tag, "createQRcodeSyncStatic");
        // logoWidth becomes the third argument to getPathQRCode; height is not passed.
        String qrcode = QRCodeHelper.getPathQRCode(str, width, logoWidth);
        Logger2.LogD(tag, "createQRcodeSyncStatic...>" + qrcode);
        return qrcode;
    }

    public static String getOnlineConfigParams(String key, int Snotype) {
        if (Logger2.showLog)
            Logger2.LogD(TAG, "getOnlineConfigParams param = " + key + ", platform = " + Snotype);
        // Snotype is passed as the second argument to OnlineConfig.
        return com.common.common.OnlineConfig.getOnlineConfigParams(key, Snotype);
    }

    public static void loginComStatic(int loginType, LoginCallback loginCallback) {
    	Logger2.LogD(TAG,  "loginComStatic");
        // Convenience form that uses the main activity.
        Activity activity = (Activity) (UserAppHelper.getInstance().getMainAct());
        loginComStatic(activity, loginType, loginCallback);
    }
 
    public static void onEventDuration(String event_id, String label, int ms) {
        if (Logger2.showLog)
        	Logger2.LogD(TAG, "onEventDuration event_id = " + event_id + ",label = " + label + ",ms = " + ms);
        // Logs only when logging is on.
        com.common.common.OnlineConfig.onEventDuration(event_id, label, ms);
    }

    public static void onEventOnlyOnce(String event_id, String label, int n) {
        if (Logger2.showLog)
        	Logger2.LogD(TAG, "onEventOnlyOnce event_id = " + event_id  + ",label = " + label + ",n = " + n);
        // Logs only when logging is on.
        com.common.common.OnlineConfig.onEventOnlyOnce(event_id, label, n);
    }
    
   
    public static void onNewEvent(String event_id, String jsonProperties) {
    	if (Logger2.showLog)
    		Logger2.LogD(TAG,  "onNewEvent event_id = " + event_id  + ",jsonProperties = " + jsonProperties);
    	// Logs only when logging is on.
    	com.common.common.OnlineConfig.onNewEvent(event_id, jsonProperties);
    }
    
 
    public static void requestNoticificationPermission(Activity activity) {
		// The online enable_notify_permission_request wins; when it is missing, the local
		// enableNotiPermissionReq decides through the default (1 when on, 0 when off). Only a
		// value of exactly 1 requests. Example: local on with online "0" gives no request.
		boolean enabled_local = AdsConfig.getAdsContantValueBool("enableNotiPermissionReq", false);
		int enabled_online = ObjectConverter.ObjectToIntDef(com.common.common.OnlineConfig.getOnlineConfigParams("enable_notify_permission_request"),
                enabled_local ? 1 : 0);
		boolean final_enabled = enabled_online == 1 ? true : false;

		Logger2.LogD(TAG, "requestNoticificationPermission enabledLocal = " + enabled_local + ", enableOnline = " + final_enabled);

		if (final_enabled) {
			NotificationHelper.callNotificationPermission(activity);
		}
    }
    

    public static boolean interstitialIsReadyStatic(String game, String type) {
    	 Logger2.LogD(TAG,  "interstitialIsReadyStatic game = " + game + ", type = " + type);
         return isInterstitialReadyStatic(game, type);
    }
 
    public static void onEvent(String event_id, int n) {
        if (Logger2.showLog)
        	Logger2.LogD(TAG, "onEvent event_id = " + event_id + ",n = " + n);
        com.common.common.OnlineConfig.onEvent(event_id, n);
    }
    
    public static void showBannerStatic(final int pos, final boolean filterHighMemorySDK, final int iBannerTopY) {
    	 Logger2.LogD(TAG,  "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + filterHighMemorySDK + ", iBannerTopY = " + iBannerTopY) ;
         // iBannerTopY is only logged.
         AdsManagerHelper.getInstance().showBanner(pos, filterHighMemorySDK); 
    }


    public static boolean showInterstitialResult(String game, String interName, String type) {
    	Logger2.LogD(TAG,  "showInterstitialResult game = " + game + ", interName = " + interName + ", type = " + type);
    	// The three-argument form that the shorter overloads end in.
    	return AdsManagerHelper.getInstance().showInterstitialResult(game, interName, type);
    }



    public static void showInterstitialStatic(String game, String interName) {
    	Logger2.LogD(TAG,  "showInterstitialStatic game = " + game + ", interName = " + interName);
        // Adds type "0".
        showInterstitialStatic(game, interName, "0");
    }
    

    public static void loginComStatic(Activity activity, int loginType, LoginCallback loginCallback) {
    	Logger2.LogD(TAG,  "loginComStatic");
        // Same routing as loginComStatic(int), but each result is also relayed to the caller's own
        // callback after the game is told; a null callback is allowed. The activity's login type
        // decides the route, so type 2 goes to the third-party path whatever loginType says.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String domain = String.valueOf(LoginManager.getAppLoginType(activity));
                LoginCallback callback = new LoginCallback() {
                     
                    public void onLoginSuccess(UserInfo userInfo) {
                    	UserApp.LogD("COM-Login", "登入成功:" + userInfo.userId);
                        GameCallbackBridge.loginCallback(1, userInfo.toString(UserAppHelper.getInstance().getMainAct()));
                        if (loginCallback != null) loginCallback.onLoginSuccess(userInfo);
                    }

                    public void onLoginFailed(int code, String msg) {
                    	UserApp.LogD("COM-Login", "登入失败， code = " + code + ", msg = " + msg);
                         GameCallbackBridge.loginCallback(0, msg);
                        if (loginCallback != null) loginCallback.onLoginFailed(code, msg);
                    }
                     
                };

                if (TextUtils.equals("2",domain)){
                    AccountLoginBridge.serverLoginThirdSDKStatic(callback);
                }else{
                    AccountLoginBridge.loginComStatic(loginType, domain, callback);
                }
            }
        });
    }
    

    public static void showInterstitialStatic(String game, String interName, String type) {
    	Logger2.LogD(TAG,  "showInterstitialStatic game = " + game + ", interName = " + interName + ", type = " + type);
    	// The end point of the showInterstitialStatic overloads.
    	AdsManagerHelper.getInstance().showInterstitial(game, interName, type);
    }

    public static void onEvent(String event_id, String label) {
        if (Logger2.showLog)
        	Logger2.LogD(TAG, "onEvent event_id = " + event_id + ",label = " + label);
        // Logs only when logging is on.
        com.common.common.OnlineConfig.onEvent(event_id, label);
    }

    /**
     * Reads the clipboard on a cached worker thread and checks the result every 100 ms, giving up
     * after 5 checks, about 500 ms. A worker that has not finished by then, or an empty clipboard,
     * yields "". The StringBuffer carries the value between the two threads.
     */
    public static String getClipboardMsg() {
        Logger2.LogD(TAG, "getClipboardMsg");
        final StringBuffer ClipbordStr = new StringBuffer("");
        ThreadPools.runCache(new CacheTask("common-GetClipboardMsgThread") {
            @Override
            public void execute() {
                // Prepares a Looper on the worker when it has none, so code called inside has one
                // on this thread; it is quit again below.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                Context ctx = UserAppHelper.getInstance().getMainAct();
                String content = getClipboardMsg(ctx);
                // The value is appended before Looper.loop(), which returns at once because the
                // looper is quit first. If the lookup returns null, append adds the
                // text "null", and the caller receives that.
                ClipbordStr.append(content);
                Looper.myLooper().quit();
                Looper.loop();
            }
        });

        // Wait up to about 500 ms for the clipboard thread to deliver a value
        int count = 0;
        do {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
            ++count;
        } while ("".equals(ClipbordStr.toString()) && count < 5);

        UserApp.LogD(TAG, "ClipbordStr = " + ClipbordStr.toString());
        return ClipbordStr.toString();
    }

    /**
     * Accepts only LANDSCAPE (0), PORTRAIT (1) and SENSOR_LANDSCAPE (6); other values return with
     * no change.
     */
    public static void changeScreenOrientation(int orientation) {
        String ss = TAG;
        Logger2.LogD(ss, "changeScreenOrientation---type:" + orientation);

        Integer[] integerArr = new Integer[]{ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE};
        List<Integer> list = new ArrayList<Integer>(Arrays.asList(integerArr));
        if (!list.contains(orientation)) {
            return;
        }
        Logger2.LogD(ss, "changeScreenOrientation---type1:" + orientation);
        changeOrientation((Activity) (UserAppHelper.getInstance().getMainAct()), orientation);
    }

    @JavascriptInterface
    public static void log(String strMsg) {
    }

    public static void loginDismissDialog() {
        UserApp.LogD("COM-Login", "loginGetCurrentUserInfo");
    }

    @JavascriptInterface
    public static void onDuration(String key, String event, int time) {
        com.common.common.OnlineConfig.onEventDuration(key, event, time);
    }

    public static void createBadgeNumberNotificationInfoStatic(String badge) {}

 	public static void createUserNotificationInfoStatic(String title, String content, String date, int id) {}

	public static void cancelUserNotificationInfoStatic() {}


    @JavascriptInterface
    public static void hideBanner() {
        AdsManagerHelper.getInstance().hideBanner();
    }

    /**
     * Creates the sound player that every effect method uses; calling it again replaces that
     * player.
     */
    public static void initGame(Activity activity) {
        sC2dSound = new GameSoundPlayer(activity);
    }

    public static void initShareSDK(MainGameAct mainGameAct) {}

    public static void initShareSDKInApplication(Context context) {}

    public static int isAllowedUserNotificationStatic() { return 0; }

    @Deprecated
    public static boolean isShowForeignPolicy() { return false; }

    public static boolean isShowWallPaperStatic() { return false; }


    public static void jumpToNotificationSettings() {}

    @JavascriptInterface
    @Deprecated
    public static void gotoPrivacyPolicyForeignStatic() {}

    @JavascriptInterface
    @Deprecated
    public static void gotoTermsServiceForeignStatic() {}


    public static void loginStatic() {}

    @JavascriptInterface
    public static void removeFeedAd() {}

	public static void scheduleInAppMessageStatic() {}

	public static void setGameEventExtraProperties(String extra) {
		// The extra string goes to StatisticFilter.
		StatisticFilter.getInstance().setGameEventExtraProperties(extra);
	}

	public static void setGameLoginAccountId(String userId, String server, String role) { 
		// User, server and role are stored through DevicesUtils.
		DevicesUtils.setGameLoginInfo(userId, server, role);
	}

    public static void showAllowedUserNotificationStatic() {}

    @JavascriptInterface
    public static void showBanner(int pos, boolean filterHighMemorySDK) {
    	// JS form of showing the banner, with no logging.
    	AdsManagerHelper.getInstance().showBanner(pos, filterHighMemorySDK);
    }

    @JavascriptInterface
    public static void showFeedAd() {}
 
    @JavascriptInterface
    public static void showInterstitialExc(String eventId) {
      // eventId is passed as the game name, with an empty inter name and type "0".
      AdsManagerHelper.getInstance().showInterstitial(eventId, "","0");
    }

    @JavascriptInterface
    public static void showReputationDialog() {}

    public static void startSettingStatic(String type) {
    	Logger2.LogD(TAG,  "startSettingStatic");
    }

    public static void goToWallpaperSettingStatic() {}


    public static String getMainGameNameStatic() {
		// Main game name held by StatisticFilter.
		String name = StatisticFilter.getInstance().getMainGameName();
		return name;
	}

    public static int getEvaluateMode() {
    	Logger2.LogD(TAG, "getEvaluateMode");
    	return 0;
    }

	@Deprecated
    public static int getMarketTypeStatic() {
    	Logger2.LogE(TAG, "getMarketTypeStatic deprecated");
		return 0;
	}

	@Deprecated
    public static void startAskAIGCStatic(String prompt, String subprompt, String style, String msgId, String userId, String appId) {
    	Logger2.LogE(TAG,  "startAskAIGCStatic deprecated");
    }



    public static String getFireConfigValue(String key) {
    	return "";
    }

	@Deprecated
	public static void serverLoginNoUiUploadDataStatic(String key, String value) {
		Logger2.LogD(TAG,  "serverLoginNoUiUploadDataStatic key = " + key + ", value = " + value);
	}

	@Deprecated
	public static void serverLoginNoUiGetDataStatic(String key) {
		Logger2.LogD(TAG,  "serverLoginNoUiGetDataStatic key = " + key);
	}

	@Deprecated
	public static void serverNoUiLoginExitStatic() {
		Logger2.LogD(TAG,  "serverNoUiLoginExitStatic ");
	}

	@Deprecated
	public static void serverNoUiLoginOutStatic(String type) {
		Logger2.LogD(TAG,  "serverNoUiLoginOutStatic type = " + type);
	}

	@Deprecated
	public static void serverNoUiBindAccountStatic(String type, String subType, String openId, String unionCode) {
		Logger2.LogD(TAG,  "serverNoUiBindAccountStatic type = " + type +  ", subType = " + subType + ", openId = " + openId + ", unionCode = " + unionCode);
	}

	@Deprecated
	public static void serverNoUiUnBindAccountStatic(String type, String subType, String openId, String unionCode) {
		Logger2.LogD(TAG,  "serverNoUiUnBindAccountStatic type = " + type +   ", subType = " + subType + ", openId = " + openId + ", unionCode = " + unionCode);
	}

	@Deprecated
	public static void serverNoUiLoginUpDateAccountStatic(String type, String openId, String unionCode) {
		Logger2.LogD(TAG,  "serverNoUiLoginUpDateAccountStatic type = " + type + ", openId = " + openId + ", unionCode = " + unionCode);
	}

	@Deprecated
	public static void serverNoUiGetUnionCodeStatic(String form, String type, String openId) {
		Logger2.LogD(TAG,  "serverNoUiGetUnionCodeStatic form = " + form +   ",type = " + type + ", openId = " + openId);
	}

	@Deprecated
	public static String serverLoginNoUiSupportItemInfoStatic() {
		Logger2.LogD(TAG,  "serverLoginNoUiSupportItemInfoStatic ");
	    return "";
	}

	@Deprecated
	public static String gameGetCurDynamicLinks() {
		Logger2.LogE(TAG , "gameGetCurDynamicLinks 已过时");
		return "";
	}

	@Deprecated
	public static void gameShareDynamicLinks(String eventId) {
		Logger2.LogE(TAG , "gameShareDynamicLinks 已过时");
	}

     
    public static String serverLoginSupportItemInfoStatic() {
		// The supported login items come from AccountLoginBridge, with no logging.
		return AccountLoginBridge.serverLoginSupportItemInfoStatic();
    }
    
    public static String serverLoginGetHwUserInfoStatic() {
    	Logger2.LogD(TAG,  "serverLoginGetHwUserInfoStatic");
        return "";
    }


	public static void  initWatchConnect() {
		// The watch calls each wrap WatchFacade with a callback that passes codes or payloads to
		// the game unchanged.
		WatchFacade.getInstance().initWatchConnect(new InitWatchConnectCallback() {
			@Override
			public void onConnected(int state) {
				GameCallbackBridge.initWatchConnect(state);
			}
		});
	}

	public static void receiveMessageFromWatch(){
		// Three separate game callbacks: connection state, text message and received file path.
		WatchFacade.getInstance().receiveMessageFromWatch(new ReceiveDataFromWatchCallBack() {
			@Override
			public void onConnect(int state) {
				GameCallbackBridge.receiveMessageConnectStateCallBack(state);
			}

			@Override
			public void onMessage(String message) {
				GameCallbackBridge.receiveMessageFromWatchCallBack(message);
			}

			@Override
			public void onFile(String filePath) {
				GameCallbackBridge.receiveFileFromWatchCallBack(filePath);
			}
		});
	}

	public static void sendMessageToWatch(String jsonData){
		// The send result code is forwarded unchanged.
		WatchFacade.getInstance().sendMessageToWatch(jsonData, new SendDataToWatchCallback() {
			@Override
			public void onSendResult(int code) {
				GameCallbackBridge.sendMessageToWatchSendResultCallBack(code);
			}
		});
	}

	public static void sendFileToWatch(String filePath){
		// Same as sendMessageToWatch, for files.
		WatchFacade.getInstance().sendFileToWatch(filePath, new SendDataToWatchCallback() {
			@Override
			public void onSendResult(int code) {
				GameCallbackBridge.sendFileToWatchSendResultCallBack(code);
			}
		});
	}

	public static void cancelFileToWatch(String id){
		// id names the transfer to cancel; the result code is forwarded.
		WatchFacade.getInstance().cancelFileToWatch(id, new CancelFileTransferCallback() {
			@Override
			public void onCancelResult(int code) {
				GameCallbackBridge.cancelFileToWatchCancelResultCallBack(code);
			}
		});
	}

	/**
	 * Logs a marker and ignores a null intent before starting. Starting from an Application
	 * context needs FLAG_ACTIVITY_NEW_TASK in the intent, as gameOpenFacebookUrl sets.
	 */
	public static void startActivityFromApplication(Application application, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Application;->startActivity(Landroid/content/Intent;)V");
		if(null == intent) return;
		application.startActivity(intent);
	}

	/**
	 * Same guard as startActivityFromApplication, for any Context.
	 */
	public static void startActivityFromContext(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if(null == intent) return;
		context.startActivity(intent);
	}

	private static void deleteFenriRexLambda(String key, int resultCode, String fileName, String filePath) {
		GameCallbackBridge.deleteFenriRexCallback(resultCode, fileName, key);
	}

	/**
	 * Rethrows any Throwable undeclared: the unchecked cast to T lets a checked exception leave
	 * without a throws clause.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException throwActual(Throwable t) throws T {
	    throw (T) t;
	}

    // Login callback bodies; each reports result 2 back to the game
    private static void serverNoUiLoginAppStaticLambda(int code, String params) {
        GameCallbackBridge.serverNoUiLoginCallBack("2");
    }

    private static void serverLoginAppOtherTypeStaticLambda(int code, String params) {
        GameCallbackBridge.serverLoginResultCallBack(2);
    }

    private static void serverLoginAppStaticLambda(int code, String params) {
        GameCallbackBridge.serverLoginResultCallBack(2);
    }

    private static void serverLoginSwitchAccountLambda(int code, String params) {
        GameCallbackBridge.serverLoginResultCallBack(2);
    }

    private static void serverTouristBindThridLoginStaticLambda(int code, String params) {
        GameCallbackBridge.serverLoginResultCallBack(2);
    }

    public static void serverLoginAppStaticCallback(int code, String params) {
        serverLoginAppStaticLambda(code, params);
    }

    public static void serverLoginSwitchAccountCallback(int code, String params) {
        serverLoginSwitchAccountLambda(code, params);
    }

    public static void serverTouristBindThridLoginStaticCallback(int code, String params) {
        serverTouristBindThridLoginStaticLambda(code, params);
    }

    public static void serverLoginAppOtherTypeStaticCallback(int code, String params) {
        serverLoginAppOtherTypeStaticLambda(code, params);
    }

    public static void serverNoUiLoginAppStaticCallback(int code, String params) {
        serverNoUiLoginAppStaticLambda(code, params);
    }

    /**
     * Type 1, so newlines are removed.
     */
    public static String getShiLingTiShiStatic() {
		return getShilingtishi(1);
    }

    /**
     * Video reward status string from the ads helper.
     */
    public static String getRewardAd() {
		return AdsManagerHelper.getInstance().getVideoRewardStatus();
    }

	private static void openUrlLambda(Activity activity, String url) {
		// Opens the url in the in-app browser on the activity.
		BrowserHelper.showBrowser(activity, url);
	}

	/**
	 * Sends the app_home event with the map built in onEventHomeApp.
	 */
	private static void onEventHomeAppLambda(HashMap map) {
		com.common.common.OnlineConfig.onNewEvent("app_home", map);
	}

    public boolean checkShowComment(int type, int count) {
    	Logger2.LogD(TAG, "checkShowComment");
    	return true;
    }
}
