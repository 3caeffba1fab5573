package com.common.game;

import app.AdsConstantHelper;
import app.UserAppHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import app.util.CountryUtil;
import app.util.ObjectConverter;
import app.util.ChannelUtil;
import app.util.Logger2;
import app.util.ScreenUtils;
import app.bridge.VoiceControlHelper;
import app.bridge.BluetoothFacade;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.externalpurchase.callback.ExternalPurchaseCallback;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import app.gameconfig.GameDomainConfig;

import config.OnlineParamsHelper;
import consent.ConsentHelper;
import engine.C2dSound;
import engine.GameCallbackBridge;
import resource.ResourceIdResolver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    private static C2dSound sC2dSound = null;
    private static boolean delayelayInitThirtySDK = false;

    /**
     * The game passes these ordinals as ids to getAppPackage, so the order must not change.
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
     * The ordinals are the type codes accepted by getDeviceMsg, so the order must not change.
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
        int localCode = 100;
        String app_local = "";
        // When AppLocation is 0, the channel locale is skipped and the fixed code 100 is returned
        // with an empty locale in the log.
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
        // A random UUID is generated once and persisted, so later calls return the same value
        // until the preference is cleared. A null or empty stored value counts as missing.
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
        Context mCurAct = UserAppHelper.getInstance().getMainAct();
        String result = "";

        // type is matched against DeviceType ordinals, so reordering that enum changes what each
        // number returns. IDFA (ordinal 2) has no branch, so it returns "" like any unknown type.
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
        Map<String, String> info = new HashMap<>();
        // HashMap gives no fixed key order in the JSON. Callers should look values up by key.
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
        // 0 is returned when the ChannelType constant is not configured.
        return AdsConstantHelper.getAdsContantValueInt("ChannelType", 0);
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
        // The QQ package is the starting value, so both QQ and QQZone return it through the
        // negated branch. Ids outside the AppID ordinals return "".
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
        String name = ResourceIdResolver.getAndroidResourceString(mCurAct, "app_name");
        Logger2.LogD(TAG, "getAppNameStatic---name:" + name);
        return name;
    }

    /**
     * 获取应用地区类型
     */
    public static int getAppLocal() {
        Logger2.LogD(TAG, "getAppLocal");
        // 0 is returned when AppLocation is not configured. Other methods branch on this value,
        // with 0 and 1 treated specially.
        int getAdsContantValueInt = AdsConstantHelper.getAdsContantValueInt("AppLocation", 0);
        return getAdsContantValueInt;
    }

    public static int getDesignModeStatic() {
        Logger2.LogD(TAG, "getDesignModeStatic");
        return UserApp.getDesignMode(UserAppHelper.getInstance().getMainAct());
    }

    /**
     * 获取电量百分比
     */
    public static int getBatteryInfo() {
        Logger2.LogD(TAG, "getBatteryInfo");
        Context mCurAct = UserAppHelper.getInstance().getMainAct();
        // Without a main activity this returns 0, the same value as an empty battery.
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
        String buglyId = AdsConstantHelper.getAdsContantValueString("BUGLY_ID", "");
        UserApp.LogD("游戏调用获取buglyID:" + buglyId);
        return buglyId;
    }

    @Deprecated
    public static void getCancelAccountStatus(String info) {
        Logger2.LogE(TAG, "getCancelAccountStatus---:This method has been revoked");
        // The info argument is ignored. The game always receives the fixed result (-1, 0, "")
        // right away.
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
        return sC2dSound.getEffectsVolume();
    }

    /**
     * 单位为：MB
     */
    public static int getAvailableSize(String availableStoragePath) {
        Logger2.LogD(TAG, "getAvailableSize---path:" + availableStoragePath);
        try {
            android.os.StatFs sf = new android.os.StatFs(availableStoragePath);
            long blockSize = sf.getBlockSizeLong();
            long availCount = sf.getAvailableBlocksLong();
            // Available bytes are converted to MB and truncated. For example, 262144 blocks of
            // 4096 bytes gives 1024 MB. Any failure, such as an invalid path, returns 0.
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
        return OnlineConfig.getLauncherDays(mCurAct);
    }

    /**
     * 获取备用域名
     */
    public static String getBackupUrlStatic(String url) {
        UserApp.LogD("游戏调用获取备用域名getBackupUrlStatic");
        return OnlineConfig.getBackupUrlStatic(url);
    }

    public static int getDrawVideoButtonStatusStatic() {
        Logger2.LogD(TAG, "getDrawVideoButtonStatusStatic ");
        int status = AdsManagerHelper.getInstance().getDrawVideoButtonStatus();
        return status;
    }

    /**
     * 获取剪切板内容
     */
    public static String getClipboardMsg(Context context) {
        Logger2.LogD(TAG, "getClipboardMsg");
        String msg = "";
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The text of every clip item is joined with no separator. If an exception is thrown
            // mid-loop, the text gathered so far is still returned.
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
        int AudioDecibel = VoiceControlHelper.getAudioDecibelStatic();
        // The log call is guarded, so the decibel string is not built while logging is off.
        if (Logger2.isShowLog()) {
            Logger2.LogD(TAG, "getAudioDecibelStatic: " + AudioDecibel);
        }
        return AudioDecibel;
    }

    /**
     * 获取设备屏幕信息（JSON）
     */
    public static String getDeviceInfo() {
        Logger2.LogD(TAG, "getDeviceInfo");
        Map<String, Object> infoMap = new LinkedHashMap<>();
        // The keys follow an iOS-style layout. Notch and bottom safe-area heights are always 0,
        // and model is "iPhone" or "iPad" depending on the tablet check. LinkedHashMap keeps the
        // JSON keys in insertion order.
        infoMap.put("notchHeight", 0);
        float density = UserApp.curApp().getResources().getDisplayMetrics().density;
        infoMap.put("screenScale", density);
        infoMap.put("pixelHeight", ScreenUtils.getScreenHeight(UserApp.curApp()));
        String model = "iPhone";
        if (GameActHelper.isTabletDevice(UserApp.curApp())) {
            model = "iPad";
        }
        infoMap.put("model", model);
        // These width and height values are in density-independent units. For example, 1080 px at
        // density 3.0 gives 360.0, while pixelWidth and pixelHeight stay in raw pixels.
        infoMap.put("screenWidth", ScreenUtils.getScreenWidth(UserApp.curApp()) / density);
        infoMap.put("screenHeight", ScreenUtils.getScreenHeight(UserApp.curApp()) / density);
        infoMap.put("pixelWidth", ScreenUtils.getScreenWidth(UserApp.curApp()));
        // SDK_INT is sent as a string, unlike the numeric fields above.
        infoMap.put("version", Build.VERSION.SDK_INT + "");
        infoMap.put("bottomSafeAreaHeight", 0);
        return new Gson().toJson(infoMap);
    }

    public static String getConnectionDevicesStatic() {
        Logger2.LogD(TAG, "getConnectionDevicesStatic");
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
        // The main activity must be an Activity instance, or this cast throws.
        Activity mCurAct = (Activity) UserAppHelper.getInstance().getMainAct();
        int stateCode = ConsentHelper.getGDPRStateCode(mCurAct);
        Logger2.LogD(TAG, "getGDPRStateCode---result:" + stateCode);
        return stateCode;
    }

    /**
     * 游戏背景音乐开关
     */
    public static int getGameMusicSwitch() {
        // 1 is returned when the user has never set the music switch.
        int userDifSwitch = getGameUserDefalutIntValue(UserApp.curApp(), "TagMusic", 1);
        UserApp.LogD(TAG, "平台获取游戏背景音乐开关:" + userDifSwitch);
        return userDifSwitch;
    }

    /**
     * 游戏音效开关
     */
    public static int getGameSoundSwitch() {
        // 1 is returned when the user has never set the sound switch.
        int userDifSwitch = getGameUserDefalutIntValue(UserApp.curApp(), "TagSound", 1);
        UserApp.LogD(TAG, "平台获取游戏音效开关:" + userDifSwitch);
        return userDifSwitch;
    }

    ///获取评论方式
    public static int getCommentType() {
        Logger2.LogD(TAG, "getCommentType");
        return AdsConstantHelper.getAdsContantValueInt("GooglePlayCommentType", 0);
    }

    /**
     * 获取Banner尺寸缩放比例
     */
    public static float getBannerSizeScale(int widthPixel) {
        Logger2.LogD(TAG, "getBannerSizeScale pos = " + widthPixel);
        return AdsManagerHelper.getInstance().getBannerSizeScale(widthPixel);
    }

    /**
     * 获取Banner高度
     */
    public static int getBannerHeightStatic() {
        Logger2.LogD(TAG, "getBannerHeightStatic");
        return AdsManagerHelper.getInstance().getBannerHeight();
    }

    /**
     * 获取当前游戏加载方式
     */
    public static int getGameHomePageEngineStatic() {
        Logger2.LogD(TAG, "getGameHomePageEngineStatic");
        // Only C_GAME_APP yields 0. U3D and every other app type yield 1.
        if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
            return 0;
        }
        if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
            return 1;
        }
        return 1;
    }

    /**
     * 从SharedPreferences中读取指定键的数据，返回JSON字符串
     */
    public static String getDataFromStore(String filename, String args) {
        SharedPreferences sp = UserAppHelper.curApp().getSharedPreferences(filename, Context.MODE_PRIVATE);
        JSONObject jsonWithCategories = new JSONObject();
        try {
            Map<String, ?> allEntries = sp.getAll();
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // The args string is a JSON array of key names, e.g. ["coins","level"]. A
                // malformed array throws on the first entry before anything is put, so the result
                // is "{}". An empty store never parses args and also returns "{}".
                JSONArray categories = new JSONArray(args);
                int numCategories = categories.length();
                for (int i = 0; i < numCategories; i++) {
                    if (Objects.equals(key, categories.getString(i))) {
                        // Only String, Integer, Boolean, Float and Long values are copied. Float
                        // is stored as a double, and any other type, such as a string set, is only
                        // logged and left out. Requested keys that are not in the file are simply
                        // absent from the output.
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
        String setChangeAccountTime = UserApp.getSharePrefParamValue(UserAppHelper.getInstance().getMainAct(), "liveTime", "0");
        // liveTime is stored as a string. A missing or non-numeric value gives 0.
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
        // && binds tighter than ||, so the internal cache dir is used when storage is both
        // unmounted and removable, or whenever getExternalCacheDir() is null. Either way the
        // returned path ends with a separator, e.g. ".../cache/".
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
        PayManagerTemplate.getExternalPurchaseResultStatic(new ExternalPurchaseCallback() {
            @Override
            public void onExternalPurchaseSuccessCallBack(String orderId, String json) {
                Logger2.LogD(GameActHelper.TAG, "onExternalPurchaseSuccessCallBack orderId = " + orderId + " json = " + json);
                GameCallbackBridge.onExternalPurchaseSuccessCallBack(orderId, json);
            }
        });
    }

    public static void getFailedOrdersByPlatStatic() {
        Logger2.LogD(TAG, "getFailedOrdersByPlatStatic");
        PayManagerTemplate.getFailedOrdersByPlatStatic();
    }

    @JavascriptInterface
    public static long getFirstInstallTime() {
        Logger2.LogD(TAG, "getFirstInstallTime");
        return UserApp.getFirstInstallTime();
    }

    public static void getFixOrdersByPlatStatic() {
        Logger2.LogD(TAG, "getFixOrdersByPlatStatic");
        PayManagerTemplate.getFixOrdersByPlatStatic();
    }

    /**
     * 是否显示版号信息按钮：0显示，1不显示
     */
    public static int getGameBanHaoType() {
        UserApp.LogD(TAG, "getGameBanHaoType,游戏调用，获取是否显示“版号信息”文字按钮");
        // Returns 0 (show) only when the channel locale contains "cn", AppLocation is not 1, and
        // the online parameter ShowBanhaoInGame is exactly "0". Every other case returns 1. The
        // locale check is a substring match.
        if (!UserApp.curApp().getChannelLocal().contains("cn")) {
            UserApp.LogD(TAG, "getGameBanHaoType,非简体中文");
            return 1;
        }
        if (getAppLocal() == 1) {
            UserApp.LogD(TAG, "getGameBanHaoType,非国内应用");
            return 1;
        }
        String configParams = OnlineParamsHelper.getConfigParams("ShowBanhaoInGame");
        UserApp.LogD(TAG, "getGameBanHaoType,在线参数ShowBanhaoInGame：" + configParams);
        if (!TextUtils.isEmpty(configParams) && "0".equals(configParams)) {
            UserApp.LogD(TAG, "getGameBanHaoType,在线参数ShowBanhaoInGame==0,显示");
            return 0;
        }
        return 1;
    }

    public static String getGameBizDomainStatic(String gameName, String businessName) {
        Logger2.LogD(TAG, "getGameBizDomainStatic---gameName:" + gameName + ",businessName:" + businessName);
        // businessName must be non-null. An empty name selects the "default" entry.
        String bizName = businessName.isEmpty() ? "default" : businessName;
        String gameBizDomain = GameDomainConfig.getInstance().getGameBizDomain(gameName, bizName);
        Logger2.LogD(TAG, "getGameBizDomainStatic---result:" + gameBizDomain);
        return gameBizDomain;
    }

    public static String getGameBizInfoStatic(String gameName, String businessName) {
        Logger2.LogD(TAG, "getGameBizInfoStatic---gameName:" + gameName + ",businessName:" + businessName);
        // Same rule as getGameBizDomainStatic: non-null name, with empty mapped to "default".
        String bizName = businessName.isEmpty() ? "default" : businessName;
        String gameBizInfo = GameDomainConfig.getInstance().getGameBizInfo(gameName, bizName);
        Logger2.LogD(TAG, "getGameBizInfoStatic---result:" + gameBizInfo);
        return gameBizInfo;
    }

    public static String getGameBizIpStatic(String gameName, String businessName) {
        Logger2.LogD(TAG, "getGameBizIpStatic---gameName:" + gameName + ",businessName:" + businessName);
        // Same rule as getGameBizDomainStatic: non-null name, with empty mapped to "default".
        String bizName = businessName.isEmpty() ? "default" : businessName;
        String gameBizIp = GameDomainConfig.getInstance().getGameBizIp(gameName, bizName);
        Logger2.LogD(TAG, "getGameBizIpStatic---result:" + gameBizIp);
        return gameBizIp;
    }

    /**
     * 获取CDN域名，为空时使用默认CDN域名
     */
    public static String getGameCDNDomainStatic(String key) {
        Logger2.LogD(TAG, "getGameCDNDomainStatic---key:" + key);
        String gameCDNDomain = GameDomainConfig.getInstance().getGameCDNDomain(key);
        // A null or empty per-key domain falls back to the default CDN domain.
        if (TextUtils.isEmpty(gameCDNDomain)) {
            gameCDNDomain = GameDomainConfig.getInstance().getDefaultGameCDNDomain();
            Logger2.LogD(TAG, "getDefaultGameCDNDomain---result:" + gameCDNDomain);
        }
        Logger2.LogD(TAG, "getGameCDNDomainStatic---result:" + gameCDNDomain);
        return gameCDNDomain;
    }

    public static String getGameNetGroup() {
        Logger2.LogD(TAG, "getGameNetGroup");
        String netGroup = GameDomainConfig.getInstance().getNetGroup();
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
            // isAvailable() chooses between the app-specific external "GAME" dir and
            // filesDir/GAME. mkdir creates only the last path segment. Any exception, including a
            // null external files dir, returns "".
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
}
