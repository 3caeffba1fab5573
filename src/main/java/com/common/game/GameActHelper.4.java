package com.common.game;

import app.AdsConfig;
import app.UserAppHelper;
import app.bridge.BluetoothFacade;
import app.bridge.GivenGiftBridge;
import app.bridge.GoogleAssetFacade;
import app.bridge.VoiceControlHelper;
import app.gameconfig.NetworkInfo2;
import app.permission.PermissionUtil;
import app.util.AesUtils;
import app.util.BrightnessUtil;
import app.util.GameUserDefaults;
import util.Logger2;
import app.util.NotchScreenHelper;
import app.util.OpenSourceParser;
import app.util.ScreenUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.route.givengift.callback.GetGivenGiftCallback;

import miteVio.GameActManager;

import onlineconfig.OnlineConfigManager;

import java.io.File;
import java.util.List;
import java.util.Map;

import gamecallback.GameCallbackBridge;
import org.json.JSONException;
import org.json.JSONObject;
import location.LocationRequester;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    /**
     * Read by getScreenHeight to choose which side of the game view counts as the height. Starts
     * as portrait.
     */
    public static int orientation = Configuration.ORIENTATION_PORTRAIT;

    public static boolean getGameUserDefalutBooleanValue(Context context, final String key, final boolean defaultKeyBooleanValue) {
        Logger2.LogD(TAG, "getGameUserDefalutBooleanValue");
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
        return OnlineConfig.getGlobeIntent();
    }

    public static long getGoogleAssetDownloadSize(String moduleName) {
        long downLoadSize = GoogleAssetFacade.getGoogleAssetDownloadSize(moduleName);
        UserApp.LogD(TAG, "getGoogleAssetDownloadSize---moduleName:" + moduleName + "---downLoadSize:" + downLoadSize);
        return downLoadSize;
    }

    public static String getGoogleAssetPath(String moduleName) {
        UserApp.LogD(TAG, "getGoogleAssetPath---moduleName:" + moduleName);
        String googleAssetPath = GoogleAssetFacade.getGoogleAssetPath(moduleName);
        UserApp.LogD(TAG, "getGoogleAssetPath---moduleName:" + moduleName + "---path:" + googleAssetPath);
        return googleAssetPath;
    }

    public static long getGoogleAssetTotalSize(String moduleName) {
        long totalSize = GoogleAssetFacade.getGoogleAssetTotalSize(moduleName);
        UserApp.LogD(TAG, "getGoogleAssetTotalSize---moduleName:" + moduleName + "---totalSize:" + totalSize);
        return totalSize;
    }

    /**
     * Returns 1 only on a channel containing "oppo" with "supportHuTui" set to true. An empty
     * channel or any other channel gives 0.
     */
    public static int getHuTuiEnableStatic() {
        Logger2.LogD(TAG, "getHuTuiEnableStatic");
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

    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";

    @JavascriptInterface
    public static String getInstallVersion() {
        Logger2.LogD(TAG, "getInstallVersion");
        String installVersion = UserApp.getSharePrefParamValue(UserApp.curApp(), SP_KEY_INSTALL_VERSION_NAME, "");
        // No stored install version, so the running version name is returned instead.
        if (TextUtils.isEmpty(installVersion)) {
            installVersion = getVersionName();
        }
        return installVersion;
    }

    public static int getKeyboardHeightStatic() {
        Logger2.LogD(TAG, "getKeyboardHeightStatic");
        return UserApp.curApp().getSharePrefParamIntValue("KeyboardHeight", 0);
    }

    public static int getLastGoBackDuStatic() {
        UserApp.LogD("游戏调用获取最近一次应用在后台的时长");
        return UserApp.curApp().getLastGoBackDu();
    }

    public static int getLikeType() {
        Logger2.LogD(TAG, "getLikeType");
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
        // The result goes back asynchronously. The status is a string: "1" with the info on
        // success, "0" with the message on failure.
        LocationRequester.getInstance().requestLocation(new LocationRequester.LocationCallback() {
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
        Logger2.LogE(TAG, "getLocationStatic---:" + "This method has been revoked");
        // Kept so existing callers still get a callback. It always reports -1 with empty fields
        // and zero values.
        GameCallbackBridge.locationCallback(-1, "", "", "", "", 0, 0);
    }

    public static String getMacAdress() {
        Logger2.LogD(TAG, "getMacAdress");
        return UserApp.getLocalMacAddress(UserAppHelper.getInstance().getMainAct());
    }

    public static String getMarketShareUrl() {
        Logger2.LogD(TAG, "getMarketShareUrl");
        UserApp userApp = UserApp.curApp();
        // With no app instance there is no package name to append, so an empty string is returned.
        if (userApp == null)
            return "";

        // Lookup order: online config, then AdsConfig, then a store prefix chosen by channel plus
        // the package name.
        String shareUrl = OnlineConfigManager.getConfigParams("ShareUrl");

        if (TextUtils.isEmpty(shareUrl))
            shareUrl = AdsConfig.getAdsContantValueString("ShareUrl", null);

        if (TextUtils.isEmpty(shareUrl)) {
            String googleUrl = "";
            String yingDiUrl = "";
            // Channels containing "google" or "oppo_foreign" use the first prefix. Every other
            // channel uses the second.
            if (UserApp.curApp().getAppChannel().contains("google") || UserApp.getAppChannelStatic().contains("oppo_foreign")) {
                try {
                    // If decoding fails, the prefix stays "", so the result is only the package
                    // name.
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
        return BluetoothFacade.getMessage(length);
    }

    public static int getMicSupportStatus() {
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
        return NetworkInfo2.checkNetworkType((Activity) UserAppHelper.getInstance().getMainAct());
    }

    public static int getNetworkingStateStatic() {
        Logger2.LogD(TAG, "getNetworkingStateStatic");
        // 1 when connected, 0 otherwise.
        int netValue = 1;
        if (!NetworkInfo2.isConnect(UserAppHelper.getInstance().getMainAct())) {
            netValue = 0;
        }
        return netValue;
    }

    public static int getNotchHeightStatic() {
        int height = 0;
        UserApp.LogD(TAG, "getNotchHeightStatic");
        NotchScreenHelper notchHelper = NotchScreenHelper.getInstance(UserAppHelper.getInstance().getMainAct());
        height = notchHelper.getNotchHeight();
        UserApp.LogD(TAG, "游戏调用，获取刘海屏高度:" + height);

        // With StatusBarStatus 1, a notch is raised to at least the status bar height. Example:
        // notch 80 and status bar 96 give 96. A height of 0 (no notch) is never raised.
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
        NotchScreenHelper notchHelper = NotchScreenHelper.getInstance(UserAppHelper.getInstance().getMainAct());
        String result = "";
        result = notchHelper.getNotchInfo();
        Logger2.LogD(TAG, "getNotchInfoStatic---result:" + result);
        return result;
    }

    public static String getOnlineConfigParams(String param) {
        // The guard skips building the log string when logging is off.
        if (Logger2.showLog) {
            Logger2.LogD(TAG, "getOnlineConfigParams param = " + param);
        }
        return OnlineConfig.getOnlineConfigParams(param);
    }

    public static String getOnlineConfigParamsByAppVer(String param) {
        Logger2.LogD(TAG, "getOnlineConfigParamsByAppVer param = " + param);
        return OnlineConfig.getOnlineConfigParamsByAppVer(param);
    }

    /**
     * Set while a lookup is pending, so repeated calls do not start a second request. The callback
     * clears it.
     */
    private static boolean getOnlineOsCountryCodeIng = false;

    public static void getOnlineOsCountryCode() {
        Logger2.LogD(TAG, "getOnlineOsCountryCode");
        String TAG_METHOD = "getOnlineOsCountryCode";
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
        String code = OnlineConfigManager.getOnlineParamHashCode();
        Logger2.LogD(TAG, "getOnlineParamHashCode = " + code);
        return code;
    }


    public static String getOpenAppUserInfoStatic() {
        Logger2.LogD(TAG, "getOpenAppUserInfoStatic---call");
        // Stays empty, serializing as "{}", when there is no open-app data.
        JSONObject jsonObject = new JSONObject();
        String data = OpenSourceParser.getOpenAppUserInfo();
        if (!TextUtils.isEmpty(data)) {
            try {
                // The value gets an "android_" prefix.
                jsonObject.put("OpenAppInfo", "android_" + data);
            } catch (JSONException e) {
                Logger2.LogD(TAG, "getOpenAppUserInfoStatic---error:" + e);
            }
            // The data is consumed once: after it is cleared, the next call returns "{}". It is
            // cleared even when the put fails.
            OpenSourceParser.clearOpenAppUserInfo();
        }
        return jsonObject.toString();
    }

    @JavascriptInterface
    public static String getOsCountryCode() {
        Logger2.LogD(TAG, "getOsCountryCode");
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
        return UserApp.curApp().getPackageName();
    }

    public static int getPayStatusStatic() {
        Logger2.LogD(TAG, "getPayStatusStatic");
        return PayManagerTemplate.getPayStatusStatic();
    }

    public static String getPayVarStatic() {
        Logger2.LogD(TAG, "getPayVarStatic");
        String payVar = PayManagerTemplate.getPayVarStatic();
        return payVar;
    }

    @JavascriptInterface
    public static String getPhoneInfo() {
        Logger2.LogD(TAG, "getPhoneInfo");
        return UserApp.getPhoneInfo();
    }

    public static int getPhotoCameraAuthorizationStateStatic(int type) {
        Logger2.LogD(TAG, "getPhotoCameraAuthorizationStateStatic---type" + type);
        // 1 when album permission is granted, otherwise 0.
        int result = 0;
        if (PermissionUtil.checkAlbumPermission(GameActManager.getInstance().getGameTemplate().getAct())) {
            result = 1;
        }
        Logger2.LogD(TAG, "getPhotoCameraAuthorizationStateStatic---result:" + result);
        return result;
    }

    public static String getPlatKeyStatic() {
        Logger2.LogD(TAG, "getPlatKeyStatic");
        return PayManagerTemplate.getPlatKeyStatic();
    }

    public static String getPolicyUrl(Context context) {
        Logger2.LogD(TAG, "getPolicyUrl");
        String policyUrl = OnlineConfig.getOnlineConfigParams(context, "PolicyUrl");
        // The built-in fallback is chosen only for the exact language "zh_CN". Every other
        // language gets the English page.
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
        Logger2.LogD(TAG, "getPreviousVersion");
        String ver = UserApp.getVersionName(UserApp.curApp());
        String previousVersion = UserApp.curApp().getSharePrefParamValue("previVerSp", "");
        String lastVer = UserApp.curApp().getSharePrefParamValue("lastVerSp", "");

        // First run: the current version is stored as the last version, so nothing counts as a
        // change and "" is returned.
        if (TextUtils.isEmpty(lastVer)) {
            lastVer = ver;
            UserApp.curApp().setSharePrefParamValue("lastVerSp", lastVer);
        }

        // Version changed since the last call. Example: stored 1.0, running 1.1: "previVerSp"
        // becomes 1.0 and "lastVerSp" becomes 1.1. Later calls keep returning 1.0 until the next
        // upgrade.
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

        // Google channels read the URL from AdsConfig. Other channels use the privacy page bundled
        // in the APK assets.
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
        return PayManagerTemplate.getProductInfoStatic(sku);
    }

    public static String getProductNameStatic(String productID) {
        Logger2.LogD(TAG, "getProductNameStatic---productID:" + productID);
        return PayManagerTemplate.getProductNameStatic(productID);
    }

    @JavascriptInterface
    public static int getPublishCountryCode() {
        Logger2.LogD(TAG, "getPublishCountryCode");
        return getAppLocal();
    }

    public static void getQryGivenGiftStatic() {
        Logger2.LogD(TAG, "getQryGivenGiftStatic");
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
        PayManagerTemplate.getRefundProductStatic();
    }

    public static int getRemoveAdsState() {
        Logger2.LogD(TAG, "getRemoveAdsState");
        return AdsManagerHelper.getInstance().getRemoveAdsState();
    }

    public static int getRemoveVideoAdsState() {
        UserApp.LogD(TAG, "getRemoveVideoAdsState");
        return AdsManagerHelper.getInstance().getRemoveVideoAds();
    }

    public static int getSDAvailableSizeStatic() {
        Logger2.LogD(TAG, "getSDAvailableSizeStatic");
        // Measures the app's external files directory when available, otherwise the data
        // directory. Returns 0 when the external directory is null.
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
        // With no main activity, 50 is returned as a neutral brightness.
        if (UserAppHelper.getInstance().getMainAct() == null)
            return 50;
        return BrightnessUtil.getScreenBrightness((Activity) UserAppHelper.getInstance().getMainAct());
    }

    public static int getScreenHeight() {
        Logger2.LogD(TAG, "getScreenHeight");
        int height = 0;
        Activity mAct = (Activity) UserAppHelper.getInstance().getMainAct();
        // Base value. It is kept unless the main activity is the game activity and the game view
        // has been laid out with nonzero size.
        height = OnlineConfig.getScreenHeight(mAct);
        MainGameAct act = (MainGameAct) GameActManager.getInstance().getGameTemplate();
        // The view sizes below apply only while the game activity is the main activity.
        if (mAct == GameActManager.getInstance().getGameTemplate().getAct()) {
            if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
                //获取c2dx游戏宽度
                int width = act.getGameGLSurfaceView().getWidth();
                int hei = act.getGameGLSurfaceView().getHeight();

                // A zero width or height means the view has not been laid out yet, so the base
                // value stands.
                if (!(width == 0 || hei == 0)) {
                    // The side that matches the orientation is taken as the height. Example:
                    // landscape view 1920x1080 gives 1080, and portrait 1080x2340 gives 2340. If
                    // the sides do not match the orientation, the width is used.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE && hei < width) {
                        height = hei;
                    } else if (orientation != Configuration.ORIENTATION_LANDSCAPE && hei > width) {
                        height = hei;
                    } else {
                        height = width;
                    }
                }
                UserApp.LogD("GameActHelper getC2dxGameWidth:" + height);
            } else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
                //获取U3d游戏
                int width = act.getU3dFrameLayout().getWidth();
                int hei = act.getU3dFrameLayout().getHeight();

                // Same orientation rule as the c2dx branch, applied to the U3d frame layout.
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

}
