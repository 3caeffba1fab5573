package com.common.game;

import app.AdsConfig;
import app.AppConfig;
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
import app.util.AppKeyHelper;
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
import app.tracker.ActivityTracker;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

import app.game.GameCallbackBridge;
import app.game.GameSoundPlayer;

/**
 * 游戏act逻辑调用帮助类
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    private static final String GAME_KV_FILE_TAG = "GameActHelper";
    private static GameSoundPlayer sC2dSound;
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    private static boolean isFirstSenceLoadEnd = false;
    public static int orientation = 1;
    private static Vibrator vibrator = null;
    private static boolean vibrateCheck = false;
    private static boolean delayelayInitThirtySDK = false;
    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";
    public static String SP_KEY_START_COUNT = "StartCount";
    private static boolean getOnlineOsCountryCodeIng = false;
    private static final String METHOD_REVOKE_HINT = "This method has been revoked";
    private int m_ReputationReqTimes = -1;
    private int m_ReputationShowTimes = -1;
    private long m_ReputationShowTime = -1L;

    public static boolean IsPocoTestStatic() {
        Logger2.LogD(TAG, "IsPocoTestStatic");
        String appKey = AppKeyHelper.getAppKey(AppConfig.current.name, UserApp.curApp());
        String pocoTestFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator + appKey + "_pocoTest";
        boolean fileResult = new File(pocoTestFilePath).exists();
        // Either the marker file under APP_TOOLS named after the app key or the local IsPocoTest
        // flag is enough to return true.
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
        // An empty tag logs the message without a tag. The tag must not be null, since isEmpty is
        // called on it directly.
        if (tag.isEmpty()) {
            UserApp.LogD(msg);
        } else {
            UserApp.LogD(tag, msg);
        }
    }

    public static boolean ShowGameOverBigAdsStatic() {
        boolean isShow = true;
        // Returns true (show the end-screen big image) unless the control check passes and an
        // interstitial is either ready or already on screen.
        if (isControlInsterAndBidAds()) {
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
        Logger2.LogD(TAG, "adsGameAdStatusCallBack upType = " + upType + ", pid = " + pid + ", revenue = " + revenue);
        AdsManagerHelper.getInstance().adsGameAdStatusCallBack(upType, pid, revenue);
    }

    public static void adsGameAdsApiStatic(String downPackageName, String videoMaterialId, String url) {
        Logger2.LogD(TAG, "adsGameAdsApiStatic downPackageName = " + downPackageName + ", videoMaterialId = " + videoMaterialId + ", url = " + url);
        AdsManagerHelper.getInstance().adsGameAdsApiStatic(downPackageName, videoMaterialId, url);
    }

    public static void buySuccessCallBackFormUserStatic(String orderID) {
        Logger2.LogD(TAG, "buySuccessCallBackFormUserStatic");
        PayManagerTemplate.buySuccessCallBackFormUserStatic(orderID);
    }

    public static String buyProductStatic(String productID) {
        Logger2.LogD(TAG, "buyProductStatic productID = " + productID);
        return PayManagerTemplate.buyProductStatic(productID);
    }

    public static void buyProductEventStatic(String eventName, String eventJson) {
        Logger2.LogD(TAG, "buyProductEventStatic---sku:" + eventName + ", action = " + eventJson);
        PayManagerTemplate.buyProductEventStatic(eventName, eventJson);
    }

    /*
     * 百度统计
     */
    public static void baiduStatisticsOnPause(MainGameAct activity) {
        Logger2.LogD(TAG, "baiduStatisticsOnPause");
        if (!UserApp.getAndroidValueStatic("BDAPPKEY").equals("") &&
                UserApp.getAndroidValueStatic("BDAPPKEY").length() > 0) {
            try {
                // Called through reflection so the build does not need the Baidu stats class. A
                // missing class, missing method or failed invocation is only logged.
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
        if (!UserApp.getAndroidValueStatic("BDAPPKEY").equals("") &&
                UserApp.getAndroidValueStatic("BDAPPKEY").length() > 0) {
            try {
                // Same reflection as onPause. It is skipped entirely when BDAPPKEY is empty.
                Class<?> clazz = Class.forName("com.baidu.mobstat.StatService");
                Method method = clazz.getMethod("onResume", Context.class);
                method.invoke(clazz.newInstance(), activity);
            } catch (Exception e) {
                UserApp.LogD(TAG, "Baidu Stat onResume Failed");
            }
        }
    }

    public static boolean canShowOppoGameCenterStatic() {
        boolean localResult = AdsConfig.getAdsContantValueBool("canShowOppoGameCenter", false);
        // Local config defaults to false and online to true, so only local config can enable the
        // entry. Online config can only switch it off.
        boolean onlineResult = ObjectConverter.ObjectToBooleanDef(OnlineConfig.getOnlineConfigParams("canShowOppoGameCenter"), true);
        boolean result = localResult && onlineResult;
        UserApp.LogD(TAG, "\u6e38\u620f\u8c03\u7528\uff0c\u5224\u65ad\u662f\u5426Oppo\u8d85\u4f11\u95f2\u6e38\u620f\u4e2d\u5fc3{local:" + localResult + ", online:" + onlineResult + "}, return:" + result);
        return result;
    }

    public static boolean canShowVivoGameCenterStatic() {
        boolean localResult = AdsConfig.getAdsContantValueBool("canShowVivoGameCenter", false);
        // Same rule as the Oppo check: the entry is enabled locally, and online config can only
        // veto it.
        boolean onlineResult = ObjectConverter.ObjectToBooleanDef(OnlineConfig.getOnlineConfigParams("canShowVivoGameCenter"), true);
        boolean result = localResult && onlineResult;
        UserApp.LogD(TAG, "\u6e38\u620f\u8c03\u7528\uff0c\u5224\u65ad\u662f\u5426Vivo\u8d85\u4f11\u95f2\u6e38\u620f\u4e2d\u5fc3{local:" + localResult + ", online:" + onlineResult + "}, return:" + result);
        return result;
    }

    public static void checkAndSaveFirstInstallVersion(Context context) {
        Logger2.LogD(TAG, "checkAndSaveFirstInstallVersion");
        // Only the first stored version is kept. Later launches after an upgrade leave it
        // unchanged because the key is no longer empty.
        if (TextUtils.isEmpty(UserApp.getSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_NAME, ""))) {
            UserApp.setSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_NAME, getVersionName());
        }
    }

    public static void clearAppAllDataStatic() {
        Logger2.LogD(TAG, "clearAppAllDataStatic");
        ActivityManager mAm = (ActivityManager) UserAppHelper.curApp().getSystemService(Context.ACTIVITY_SERVICE);
        // This wipes all app data, including preferences, files and databases, and the system ends
        // the process.
        mAm.clearApplicationUserData();
    }

    public static void closeInterstitialStatic() {
        UserApp.LogD(TAG, "closeInterstitialStatic");
        AdsManagerHelper.getInstance().closeInterstitial();
    }

    public static int createAdsWidget() {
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
        // The key identifies the game save to delete. The result is handled asynchronously in the
        // callback.
        FenriRexHelper.deleteGameInfo(key, (code, data1, data2) -> _lambda$deleteFenriRex$8(key, code, data1, data2));
    }

    public static void connectBluetoothStatic(int btSDKType) {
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
        Logger2.LogE(TAG, "ExchangeCodeVerifyStatic---" + ":" + METHOD_REVOKE_HINT);
        // Revoked: it always answers "-1" with empty data, so a game waiting on the callback still
        // receives a reply.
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
        // Revoked: it always answers "-1" with empty data through the confirm callback.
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
        // QR generation runs on the app thread pool, and the resulting path reaches the game only
        // through createQRcodeCallback.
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
        // Generates on the caller's thread and blocks until the image path is ready.
        String imgPath = QRCodeHelper.getPathQRCode(content, width, 0);
        Logger2.LogD(TAG, "createQRcodeSyncStatic...>" + imgPath);
        return imgPath;
    }

    public static boolean checkShowUpdateEntranceStatic() {
        boolean isShow = UpgradeHelper.checkShowUpdateEntrance();
        Logger2.LogD(TAG, "checkShowDoConfigEntranceStatic...>" + isShow);
        return isShow;
    }

    /**
     * 支持的系统语言
     */
    public static String[] SYS_LANGUAGE = {"EN", "ZH_CN", "ZH", "FR", "IT", "DE", "ES", "ES_MX", "AF", "RU", "KO", "JA", "HU", "PT", "AR", "NO", "PL", "TR", "UK", "RO", "BG", "HI", "ID", "VI", "BD", "MS_MY"};

    @Deprecated
    public static void cancelAccount(String param, int callbackId) {
        Logger2.LogE(TAG, "cancelAccount---" + ":" + METHOD_REVOKE_HINT);
        // Revoked: it always reports status -1 with no further data.
        GameCallbackBridge.getCancelAccountStatusCallback(-1, 0, "");
    }

    private Dialog qDialog = null;

    public static void copy2SystemDCIM(String copyFile) {
        Logger2.LogD(TAG, "copy2SystemDCIM---copyFile:" + copyFile);
        Context context = UserAppHelper.getInstance().getMainAct();
        // The copy result code is forwarded unchanged to the game callback.
        CopyFileUtil.getInstance().copy2SystemDCIM(context, copyFile, new CopyFileUtil.CopyFileResultListener() {
            @Override
            public void onCopyFileResult(int resCode) {
                Logger2.LogD(TAG, "copy2SystemDCIM---onCopyFileResult---status:" + resCode);
                GameCallbackBridge.copy2SystemDCIMCallback(resCode);
            }
        });
    }

    public static void checkCertificationed() {
        UserApp.LogD(TAG, "checkCertificationed,游戏调用是否已经实名认证");
        // Without a main activity this returns without invoking checkCertificationedCallback, so
        // the game gets no answer.
        if (UserAppHelper.getInstance().getMainAct() == null) {
            return;
        }
        ((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationHelper.startCheckForResult(UserApp.curApp(), false, new CertificationResultCallback() {
                    @Override
                    public void onResult(final boolean isCertificated, boolean isUseCache) {
                        // 1 means certified, 0 means not certified.
                        GameCallbackBridge.checkCertificationedCallback(isCertificated ? 1 : 0);
                    }
                });
            }
        });
    }

    public static void checkNeedCertification() {
        UserApp.LogD(TAG, "checkCertificationBtb,\u6e38\u620f\u8c03\u7528\u5b9e\u540d\u8ba4\u8bc1\u68c0\u6d4b");
        // Upper-casing with Locale.ENGLISH keeps the OPPO, OVERSEA and FOREIGN matches independent
        // of the device locale. For example, "oppo_oversea" becomes "OPPO_OVERSEA" and is skipped.
        String channel = UserApp.getAppChannelStatic().toUpperCase(Locale.ENGLISH);
        UserApp.LogD(TAG, "\u6e20\u9053\u5927\u5199\uff1a" + channel);
        // 仅国内OPPO渠道需要检测实名认证
        if (channel.contains("OPPO") && !channel.contains("OVERSEA") && !channel.contains("FOREIGN")) {
            UserApp.LogD(TAG, "\u8c03\u7528\u68c0\u6d4b\u8ba4\u8bc1\u7ed3\u679c");
            if (UserAppHelper.getInstance().getMainAct() == null) {
                // Without a main activity the check cannot run, so the game is told no
                // certification is needed rather than left waiting.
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
                            // The value is inverted on purpose: 1 means certification is still
                            // needed (not certified), and 0 means it is not needed.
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
        // The detection result comes back asynchronously through the callback, not as a return
        // value.
        SensitiveWordFacade.checkThirdSensitiveInfo(regionCode, checkInfo, sceneInfo, (str) -> _lambda$checkThirdSensitiveInfoStatic$1(str));
    }

    /**
     * Returns 0 for no limit and 1 for limit. Users that are not on the install version, apps with
     * AppLocation 1, and apps with notLimitShowGame set always get 0 before the online switch is
     * read.
     */
    public static int checkNeedLimitShowGamesStatic() {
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

        // "gameLimitSwitch" defaults to 1. A value of 0 means no limit and 1 means limit until the
        // live time is reached. Any other value falls through and always returns 1.
        int sw = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams("gameLimitSwitch"), 1);
        UserApp.LogD(TAG, "gamelimitstr:" + sw);
        if (sw == 0) {
            return 0;
        } else if (sw == 1) {
            // The threshold is 60 * 60 = 3600, or 60 when the app debug flag is 1. A live time of
            // exactly 3600 already lifts the limit, and a missing live time counts as 0, which
            // keeps the limit.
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
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        // An unspecified requested orientation is flipped based on the current configuration.
        // Explicit portrait/landscape and the sensor variants are swapped with their counterparts,
        // and any other value is only logged. The main activity must not be null.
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
            changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (activity.getRequestedOrientation() ==
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            UserApp.LogD(TAG, "getRequestedOrientation()=" + activity.getRequestedOrientation());
        }
    }

    private static void changeOrientation(Activity activity, int orientation) {
        // Only plain portrait and landscape pass a value to setOrientation (1 and 2). The sensor
        // variants change the requested orientation without it.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            UserApp.LogD(TAG, "LANDSCAPE --> PORTRAIT");
            setOrientation(1);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            UserApp.LogD(TAG, "PORTRAIT --> LANDSCAPE");
            setOrientation(2);
        }
        // The requested orientation is applied after setOrientation, so the stored value is
        // updated before the configuration change starts.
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
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        // Clipboard access is posted to the UI thread because this can be called from a JavaScript
        // or game thread. The main activity must not be null.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OnlineConfig.copyMsgToClipboard(activity, str);
            }
        });
    }

    public static void delayInitThirtySDK() {
        Logger2.LogD(TAG, "delayInitThirtySDK");
        // The flag is cleared before delegating. The current game template must be a MainGameAct
        // or the cast throws.
        delayelayInitThirtySDK = false;
        ((MainGameAct) GameActManager.getInstance().getGameTemplate()).delayInitThirtySDK();
    }

    /**
     * Online "delayShowPlayInter" defaults to 12 and local to 10. Online 11 always delays and
     * online 10 never does. Otherwise the local value decides: 11 delays, 10 does not, and any
     * other value delays only when it equals the channel id. For example, online missing (12) with
     * local 11 gives true, while online 10 with local 11 gives false.
     */
    public static boolean delayPlayInterstital() {
        Logger2.LogD(TAG, "delayPlayInterstital");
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
        // The channel match is case-sensitive and only "huawei" in lowercase counts. Other
        // channels use online "delayShowBigAds", which defaults to false.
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
}
