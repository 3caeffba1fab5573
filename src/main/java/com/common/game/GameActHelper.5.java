package com.common.game;

import app.AdsConfig;
import app.UserAppHelper;
import app.bridge.EligibleAgeBridge;
import config.OnlineConfigManager;
import privacy.PrivacyPolicy;
import download.ZipDownloader;
import app.ellevel.UattConfigFacade;
import app.util.AesUtils;
import util.FolderScreenHelper;
import app.util.LauncherDayTracker;
import app.util.Logger2;
import util.ObjectConverter;
import app.util.ScreenUtils;
import util.VersionProvider;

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
import com.common.game.feed.FeedAdsGameHelper;
import com.common.third.manager.InAppReview;

import miteVio.GameActManager;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static bridge the game engine calls for screen, time, sharing, age rating, ads, payment and
 * version queries; most methods log and then delegate.
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig{
    public static final String TAG =  "COM-"+GameActHelper.class.getName();
    // 加载资源游戏是否加载资源成功
    private static boolean isFirstSenceLoadEnd = false;
    // 游戏屏幕方向
    public static int orientation = Configuration.ORIENTATION_PORTRAIT;//竖屏OR横屏
    // Android 系统语言种类
    public static String[] SYS_LANGUAGE = { "EN", "ZH_CN", "ZH", "FR", "IT", "DE", "ES", "ES_MX", "AF", "RU", "KO", "JA", "HU", "PT", "AR", "NO", "PL", "TR", "UK", "RO",
            "BG", "HI", "ID", "VI", "BD", "MS_MY" };

    /**
     * Returns the game view's width matched to the recorded orientation. Falls back to the
     * activity's screen width.
     */
    public static int getScreenWidth() {
        Logger2.LogD(TAG, "getScreenWidth");

        Activity context = (Activity) UserAppHelper.getInstance().getMainAct();

        int _result = OnlineConfig.getScreenWidth(context);

        MainGameAct _gameActCocos2dx = (MainGameAct) GameActManager.getInstance().getGameTemplate();
        // The engine view is measured only when the main activity is the game template's activity.
        // Otherwise the activity-based width stands.
        if (context == GameActManager.getInstance().getGameTemplate().getAct()) {
            if (AppType.C_GAME_APP.equals(UserApp.getAppType())) { // Cocos2d-x游戏，获取 GLSurfaceView尺寸
                int _cur_width = _gameActCocos2dx.getGameGLSurfaceView().getWidth();
                int _cur_height = _gameActCocos2dx.getGameGLSurfaceView().getHeight();
                // A zero width or height means the view has not been laid out yet, so the fallback
                // width is kept.
                if (_cur_width != 0 && _cur_height != 0) {
                    // Swaps the sides so width is the long side in landscape and the short side
                    // otherwise. Example: landscape with a 1080x2340 view gives 2340; portrait
                    // with 2340x1080 gives 1080.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE ? _cur_width < _cur_height : _cur_width > _cur_height) {
                        int _tmp = _cur_width;
                        _cur_width = _cur_height;
                        _cur_height = _tmp;
                    }

                    _result = _cur_width;
                }

                UserApp.LogD("GameActHelper getC2dxGameWidth:" + _result);
            } else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) { // Unity3D游戏，获取US3D容器尺寸
                int _cur_width = _gameActCocos2dx.getU3dFrameLayout().getWidth();
                int _cur_height = _gameActCocos2dx.getU3dFrameLayout().getHeight();
                if (_cur_width != 0 && _cur_height != 0) {
                    // Same swap rule as the Cocos2d-x branch, applied to the Unity container.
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
        int serverStatusStatic = PayManagerTemplate.getServerStatusStatic(orderID);
        return serverStatusStatic;
    }

    /**
     * Returns server time shifted by the server's UTC offset, in milliseconds. Returns 0 when the
     * time is 0, the zone is null, or the zone has no ±HH:MM part.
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

        // The raw time is taken only after the zone matches. An unmatched zone leaves the result
        // at 0 with a +00:00 shift.
        if (_serverTimeZone != null && _serverTime != 0) {
            // find() scans anywhere in the text, so "GMT+08:00" yields "+08:00".
            Pattern p = Pattern.compile("(\\+|-)\\d{2}:\\d{2}");
            Matcher m = p.matcher(_serverTimeZone);
            if (m.find() == true) {
                _uttcTime = m.group();
                UserApp.LogD(TAG, "serverTimeZone:" + _uttcTime);

                _result = _serverTime;
            }
        }

        // Fixed positions in ±HH:MM: sign at 0, hours at 1-2, minutes from 4.
        _symbol = _uttcTime.substring(0, 1);
        _hourStr = _uttcTime.substring(1, 3);
        _minuteStr = _uttcTime.substring(4);
        // Minutes become a fraction of an hour: "+05:30" gives 5 + 30/60 = 5.5.
        _gapTimeZone = ObjectConverter.ObjectToIntDef(_hourStr, 0) + ObjectConverter.ObjectToIntDef(_minuteStr, 0) / 60f;
        UserApp.LogD(TAG, "serverTimeZone:" + _uttcTime + ",gapHour:" + _gapTimeZone);
        if ("+".equals(_symbol)) {
            // 5.5 h × 3,600,000 = 19,800,000 ms added; a "-" sign subtracts the same amount.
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
     * Signed hour offset of the server zone: "+08:00" gives 8.0 and "-03:30" gives -3.5. A null or
     * unmatched zone gives 0.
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

    /**
     * Integer zone from ScreenUtils with "+" removed: "+8" gives 8, "-5" stays -5. 99 marks an
     * empty or non-numeric zone.
     */
    public static int getServerTimeZoneStatic() {
        Logger2.LogD(TAG, "getServerTimeZoneStatic");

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

        // 0 is handled like an unset value, so both give mode 2.
        int _result = AdsConfig.getAdsContantValueInt("ShareMode", 2);
        if (_result == 0) {
            _result = 2;
        }

        return _result;
    }

    /**
     * Lookup order: online param, then local ads config, then a store base chosen by channel plus
     * the package name. Returns "" when there is no current app.
     */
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

        // The bases are Base64 text decoded at runtime. If decoding throws, the base becomes ""
        // and the result is just the package name.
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
     * Age-rating notice text. It is empty whenever the under-age icon is shown.
     */
    public static String getShilingtishi(int type) {
        Logger2.LogD( TAG, "getShilingtishi");

        String shilingtishi1 = "";
        if (!isShowUnderAgeIconStatic()) {
            shilingtishi1 = UserApp.curApp()
                    .getResources()
                    .getString(
                            UserApp.curApp().getResources()
                                    .getIdentifier("shilingtishi", "string", UserApp.curApp().getPackageName()));
            int level = EligibleAgeBridge.getUnderAgeLimitLevelStatic();
            UserApp.LogD("获取适龄提示, defalutDhilingtishi" + shilingtishi1+",underAgeLimitLevel:"+level);
            // The resource must contain the _age_ placeholder and the level must be non-zero.
            // Otherwise the notice is dropped instead of being shown with a raw placeholder.
            if (level != 0 && !TextUtils.isEmpty(shilingtishi1) && shilingtishi1.contains("_age_")) {
                shilingtishi1 = shilingtishi1.replace("_age_", String.valueOf(level));
            } else {
                shilingtishi1 = "";
            }
        }
        // Type 1 asks for single-line text, so newlines are removed.
        if (type == 1 && !TextUtils.isEmpty(shilingtishi1)) {
            shilingtishi1 = shilingtishi1.replaceAll("\n", "");
        }
        UserApp.LogD("获取适龄提示：" + shilingtishi1);
        return shilingtishi1;
    }

    @JavascriptInterface
    public static int getStartNum() {
        Logger2.LogD( TAG,"getStartNum");
        int count = LauncherDayTracker.getInstance().getUserLauncherCount();
        Logger2.LogD( TAG,"getStartNum---count:" + count);
        return count;
    }

    public static int getStatusBarHeight(Context context) {
        Logger2.LogD( TAG,"getStatusBarHeight");
        return OnlineConfig.getStatusBarHeight(context);
    }

    public static void getSubscriptionResultStatic(String pProductID, String pProductKey) {
        Logger2.LogD( TAG,"getSubscriptionResultStatic---pProductID:" + pProductID + ",pProductKey:" + pProductKey);
        PayManagerTemplate.getSubscriptionResultStatic(pProductID, pProductKey);
    }

    /**
     * Returns an index into SYS_LANGUAGE, so that array's order is part of the contract with
     * callers. Reordering it changes every returned code.
     */
    @JavascriptInterface
    @Deprecated
    public static int getSystemLanguage() {

        String sysLanguage = getOsLanguage();
        Logger2.LogD(TAG, "getSystemLanguage:" + sysLanguage);
        // Locale.ENGLISH keeps upper-casing independent of the device locale, so "zh_CN" and
        // "ZH_CN" compare alike.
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
            // The first match in array order wins: "PT_BR" gives 13 through "PT_". Unmatched
            // languages give 0, the index of "EN".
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

    /**
     * Google channels read the configured URL, which defaults to "". Every other channel uses the
     * bundled agreement page.
     */
    @Deprecated
    public static String getTermsServiceUrlStatic() {
        Logger2.LogD(TAG, "getTermsServiceUrlStatic");
        String _result = "";
        String appChannel = UserApp.getAppChannelStatic();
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

        return UserApp.getUUID();
    }

    public static String getUatt() {
        Logger2.LogD(TAG, "getUatt---call");
        return UattConfigFacade.getUatt();
    }

    public static String getUmengAppKey() {
        Logger2.LogD(TAG, "getUmengAppKey ");
        return UserAppHelper.getUmengAppKey();
    }

    /**
     * 0 unless the under-age icon is shown.
     */
    public static int getUnderAgeLimitLevelStatic() {
        int level = 0;
        if (isShowUnderAgeIconStatic()) {
            level = EligibleAgeBridge.getUnderAgeLimitLevelStatic();
        }
        Logger2.LogD( TAG,"getUnderAgeLimitLevelStatic---level:" + level);
        return level;
    }

    public static int getUserLauncherCount() {
        Logger2.LogD( TAG,"getUserLauncherCount");
        return OnlineConfig.getUserLauncherCount();
    }

    @JavascriptInterface
    public static int getVersionCode() {
        Logger2.LogD( TAG,"getVersionCode");

        int versionCode = UserApp.getVersionCode(UserApp.curApp());

        return versionCode;
    }

    @JavascriptInterface
    public static String getVersionName() {
        Logger2.LogD( TAG,"getVersionName");

        String versionName = UserApp.getVersionName(UserApp.curApp());

        return versionName;
    }

    public static int getVideoFillInfoStatic() {
        Logger2.LogD( TAG,"getVideoFillInfoStatic");

        int _result = AdsConfig.getAdsContantValueInt("VideoFillInfo", 0);

        return _result;
    }

    /**
     * 0 = video not allowed, 1 = allowed but not loaded, 2 = allowed and ready.
     */
    @JavascriptInterface
    public static int getVideoStatus() {
        Logger2.LogD( TAG,"getVideoStatus");

        int _result = 0;

        if (AdsManagerHelper.getInstance().isAllowShowVideo() && AdsManagerHelper.getInstance().isVideoReady()) {
            _result = 2;
        } else if (AdsManagerHelper.getInstance().isAllowShowVideo() && !AdsManagerHelper.getInstance().isVideoReady()) {
            _result = 1;
        }

        return _result;
    }

    /**
     * Payment check interval, default 30. A missing or non-numeric param keeps 30.
     */
    public static int getZhifuCheckIntervalStatic() {
        Logger2.LogD( TAG,"getZhifuCheckIntervalStatic");

        int _result = 30;

        // The key is read exactly as spelled and must match the online parameter name.
        String _serverTime = OnlineConfigManager.getConfigParams("ZhifuCheckInerval");
        try {
            _result = Integer.valueOf(_serverTime);
        } catch (Exception e) {
            UserApp.LogE("获取在线参数ZhifuCheckInerval 转int 异常 ：" + _serverTime);
        }

        // Floor of 5: "3", "0" and "-10" all give 5.
        if (_result <= 5) {
            _result = 5;
        }

        return _result;
    }

    public static String getZipDownLoadUrlStatic() {
        Logger2.LogD( TAG,"getZipDownLoadUrlStatic");
        Context context = UserAppHelper.getInstance().getMainAct();
        String downloadUrl = ZipDownloader.getInstance().getDownloadUrl(context);


        return downloadUrl;
    }

    public static void gotoAppStore(String appPackage) {
        Logger2.LogD( TAG,"gotoAppStore");
        gotoAppStore(appPackage, null);
    }

    @JavascriptInterface
    public static void gotoPrivacyPolicyStatic() {
        Logger2.LogD( TAG,"gotoPrivacyPolicyStatic");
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
        boolean status = PayManagerTemplate.hasUnFinishOrderStatic(type);
        return status;
    }

    public static void hideBannerStatic() {
        Logger2.LogD( TAG,"hideBannerStatic");
        AdsManagerHelper.getInstance().hideBanner();
    }

    public static void hideNatGameAd() {
        Logger2.LogD( TAG," 游戏调用 hideNatGameAd ");
        AdsManagerHelper.getInstance().hideNatGameAd();
    }

    /**
     * Skipped when there is no main activity or it is finishing. The review work runs on the UI
     * thread.
     */
    public static void inAppReviewStatic() {
        UserApp.LogD("游戏调用inAppReviewStatic应用内评价");
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                boolean canJumpStoreComment = PayManagerTemplate.getInstance().canJumpStoreComment();
                UserApp.LogD("canJumpStoreComment:" + canJumpStoreComment);
                if (canJumpStoreComment) {
                    PayManagerTemplate.getInstance().jumpStoreComment();
                } else {
                    // Called by reflection as a static no-argument method. Any failure is logged
                    // and swallowed, so the game call never throws from here.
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
        UserApp.initDefUserProps();
    }

    public static void initFeedAdsStatic(int startSceneCount, int overSceneCount) {
        Logger2.LogD( TAG,"initFeedAdsStatic  startSceneCount = " + startSceneCount + ", overSceneCount = " + overSceneCount);
        FeedAdsGameHelper.initFeedAdsStatic(startSceneCount, overSceneCount);
    }

    public static void initGameOverBigAdsStatic() {
        Logger2.LogD( TAG,"initGameOverBigAdsStatic ");
        FeedAdsGameHelper.initGameOverBigAdsStatic();
    }

    public static void initGlobalParams() {
        Logger2.LogD( TAG,"initGlobalParams");

        UserApp.initGlobalParams();
    }

    /**
     * Sets the orientation that getScreenWidth relies on. Until this runs, portrait is assumed.
     */
    public static void initOrientation() {
        Logger2.LogD( TAG,"initOrientation");

        Context activity = UserAppHelper.getInstance().getMainAct();
        GameActHelper.orientation = activity.getResources().getConfiguration().orientation;
    }

    public static boolean interstitialIsReadyStatic() {
        Logger2.LogD( TAG,"interstitialIsReadyStatic");

        return isInterstitialReadyStatic("", "0");
    }

    public static boolean isAdAZTestStatic() {
        Logger2.LogD( TAG,"isAdAZTestStatic");
        return AdsManagerHelper.getInstance().isAdAZTestStatic();
    }

    public static boolean isAppInstalled(int appID) {
        Logger2.LogD( TAG,"isAppInstalled");

        Context activity = UserAppHelper.getInstance().getMainAct();
        String packName = getAppPackage(appID);
        boolean result = UserApp.checkInstallPkg(activity, packName);

        return result;
    }

    /**
     * A read-only mount also counts as available.
     */
    public static boolean isAvailable() {
        Logger2.LogD( TAG,"isAvailable");

        String state = Environment.getExternalStorageState();

        Logger2.LogD( TAG,"isAvailable---state:" + state);

        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * True only when the local flag is on and the online value is 0, missing or non-numeric. Any
     * other online number turns it off.
     */
    public static boolean isControlInsterAndBidAds() {
        Logger2.LogD( TAG,"isControlInsterAndBidAds");

        boolean controlBigAdsCfg = AdsConfig.getAdsContantValueBool("controlGameOverBigAds", false);
        String controlGameOverBigAdsOnline = OnlineConfig.getOnlineConfigParams("controlGameOverBigAds");
        int controlBigAdsOlnine = ObjectConverter.ObjectToIntDef(controlGameOverBigAdsOnline, 0);
        return controlBigAdsCfg && controlBigAdsOlnine == 0;
    }

    /**
     * True only when the online config was fetched for the same version name as the running app.
     */
    public static boolean isCurrentVersionOnlineParam() {
        Logger2.LogD( TAG,"call isCurrentVersionOnlineParam");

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

        return AdsManagerHelper.getInstance().isVideoReady(videoID);
    }

    public static boolean isDebugVersion() {
        Logger2.LogD( TAG,"isDebugVersion");
        boolean trigger= UserApp.isDebugVersion();

        return trigger;
    }

    public static boolean isDevVersion() {
        Logger2.LogD( TAG,"isDevVersion");
        boolean trigger= UserApp.isDevVersion();

        return trigger;
    }

    @JavascriptInterface
    public static boolean isFirstStartVer() {
        Logger2.LogD( TAG,"isFirstStartVer");

        boolean result = LauncherDayTracker.getInstance().isFirstLuncherInLife();

        Logger2.LogD( TAG,"isFirstStartVer---result:" + result);

        return result;
    }

    public static boolean isFolderScreenDevice() {
        boolean folderScreen = FolderScreenHelper.isFolderScreen(UserAppHelper.curApp());
        Logger2.LogD( TAG,"isFolderScreenDevice:" + folderScreen);
        return folderScreen;
    }

    public static boolean isGameFirstScenceLoadEnd() {
        Logger2.LogD( TAG,"isGameFirstScenceLoadEnd");

        return isFirstSenceLoadEnd;
    }

    public static boolean isHWPPS() {
        Logger2.LogD( TAG,"isHWPPS");

        boolean isHwppsEnabled = UserAppHelper.isHWPPS();

        return isHwppsEnabled;
    }

    /**
     * True only when a non-empty recorded install version equals the current version name.
     */
    @JavascriptInterface
    public static boolean isInstallVersion() {
        Logger2.LogD( TAG,"isInstallVersion");

        String installVersion = getInstallVersion();
        String apkVersion = getVersionName();

        return installVersion != null && installVersion.length() > 0 && installVersion.equals(apkVersion);
    }

    public static boolean isInterstitialReadyStatic(String game) {
        UserApp.LogD(TAG,"isInterstitialReadyStatic---game:" + game);

        return isInterstitialReadyStatic(game, "0");
    }

    public static boolean isNeedResotreStatic() {
        Logger2.LogD( TAG,"isNeedResotreStatic");
        boolean needResotreStatic = PayManagerTemplate.isNeedResotreStatic();

        return needResotreStatic;
    }

}
