/*
 * Gathers device, SIM, locale, memory, CPU and build facts for the rest of the app, mostly through
 * static methods that read the platform or a device-info facade and keep the answer in a static
 * field, so later calls reuse the first result for the life of the process. The persistent device
 * ID is resolved in layers: an in-memory value held on UserAppHelper, then shared preferences
 * under a decoded key, then a value derived from the Android ID or IMEI or a random UUID, which is
 * written back to both places. The online country code follows the same cache-first pattern,
 * delivered asynchronously through a callback. Emulator and root checks return flags built from
 * build properties, system properties and file probes.
 */
package com.common.common.utils;

import app.UserAppHelper;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Debug;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.util.DeviceUtils;
import app.util.ChannelUtil;
import app.util.Logger2;

import app.bridge.DeviceInfoFacade;

import app.bridge.MiitHelper;

import com.common.common.Channel;
import com.common.common.OnlineConfig;

import crypto.StringDecryptor;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicesUtils {
    /**
     * Identifier caches filled lazily by their getters; a null or empty value makes the next call
     * look it up again.
     */
    private static String imei;
    private static String imsi;
    private static String oaid;
    private static String cpuId;

    private static String androidId;
    /**
     * Zero means not yet queried; getTotalMemory stores its first reading here.
     */
    private static long totalMemory = 0;
    /**
     * Filled by getCarrier; stays null when neither SIM lookup yields a value, so the lookup
     * repeats on the next call.
     */
    private static String carrier;
    /**
     * Set by the game layer through the setters and returned as-is; both start empty rather than
     * null.
     */
    private static String gameResourceVersion = "";
    private static String deviceUA = "";

    /**
     * Last login details pushed by setGameLoginInfo; all three are replaced together.
     */
    private static String gameLoginAccountId = "";
    private static String gameLoginServerGroupId = "";
    private static String gameLoginServerId = "";

    /**
     * Preference key for the stored device ID, decoded once when the class loads; getDeviceId
     * reads and writes with this same key, so changing it leaves earlier saved IDs unread.
     */
    private final static String deviceIdPrefKey = StringDecryptor.decrypt(new byte[]{-127, -121, -111, -102, -127, -128, -109, -116, -122, -128, -116, -127}, new byte[]{-59});

    /**
     * Null means not yet looked up; after the first getLocalMacAddress(Context) call it holds a
     * string, possibly empty, and is not recomputed.
     */
    private static String localMacAddress;


    /**
     * Zero means not yet counted; getCPUCoreNum stores a non-zero count here.
     */
    private static int cpuCoreNum = 0;

    /**
     * Receives the lowercase ISO country code, or an empty string when the lookup failed or
     * returned no code.
     */
    public interface IsoCountryCodeCallback {
        void onIsoCountryCodeResult(String isoCountryCode);
    }

    /**
     * Performs the network lookup; a non-empty code is lowercased and saved to preferences so
     * later getOnlineOsCountryCode calls skip the request.
     */
    private static void requestOnlineCountryCode(final IsoCountryCodeCallback callback) {
        Logger2.LogD("COM-DevicesUtils", "getOnlineOsCountryCodeResponse");
        LocalConfigUtil.requestLocation(new LocalConfigUtil.LocationCallback() {
            @Override
            public void onFail(String cause) {
                Logger2.LogD("COM-DevicesUtils", "下载报错了,报错信息：" + cause);
                // A failed request reports an empty code and saves nothing, so the next call tries
                // the network again.
                callback.onIsoCountryCodeResult("");
            }

            @Override
            public void onSuccess(String location) {
                Logger2.LogD("COM-DevicesUtils", "获取位置信息成功：" + location);

                String isoCountryCode = "";
                try {
                    JSONObject jsonObject = new JSONObject(location);
                    // A response without an isoCode key throws JSONException, which leaves the
                    // code empty and skips saving it.
                    isoCountryCode = jsonObject.getString("isoCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(isoCountryCode)) {
                    // The stored and returned code is lowercase, so a response of "US" is saved
                    // and reported as "us".
                    isoCountryCode = isoCountryCode.toLowerCase();
                    SharedPreferencesUtil.getInstance().setString(UserAppHelper.getTopAct(), "online_iso_country_code", isoCountryCode);
                }

                callback.onIsoCountryCodeResult(isoCountryCode);
            }
        });
    }

    /**
     * When a saved code exists the callback fires immediately on the calling thread; otherwise it
     * fires later from the location request.
     */
    public static void getOnlineOsCountryCode(final IsoCountryCodeCallback callback) {
        Logger2.LogD("COM-DevicesUtils", "getOnlineOsCountryCode");

        String isoCountryCode = SharedPreferencesUtil.getInstance().getString(UserAppHelper.getTopAct(), "online_iso_country_code", "");
        if (isoCountryCode.equals("")) {
            requestOnlineCountryCode(callback);
        } else {
            callback.onIsoCountryCodeResult(isoCountryCode);
        }
    }

    /**
     * Returns the encoded bytes of the first signing certificate, or null on any failure such as
     * an unknown package or an empty signature array.
     */
    public static byte[] getSignature(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageInfo.signatures[0].toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Produces the MD5 digest as 32 lowercase hex characters; returns an empty string if the
     * digest cannot be computed.
     */
    public static String md5(byte[] input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input);
            byte[] signatureByte = messageDigest.digest();
            StringBuilder builder = new StringBuilder();
            for (int b : signatureByte) {
                // The loop widens each signed byte to int, so adding 256 maps -1 to 255; values
                // under 16 get a leading zero so 0x0A becomes "0a" and every byte takes two
                // characters.
                if (b < 0) b += 256;
                if (b < 16)
                    builder.append("0");
                builder.append(Integer.toHexString(b));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Checks run in order and stop at the first hit, each reporting its numbered reason before
     * returning true; any unexpected exception is also treated as an emulator.
     */
    public static boolean isEmulator(Context context) {
        try {
            String androidId = "";
            try {
                // 请求这个api在部分手机上可能会抛出异常，会闪退
                androidId = DeviceInfoFacade.getAndroidId();
            } catch (Exception e) {
            }
            String operator = DeviceInfoFacade.getNetworkOperatorName();
            // An empty Android ID, including one lost to the swallowed exception above, counts as
            // an emulator.
            if (TextUtils.isEmpty(androidId)) {
                OnlineConfig.reportError(context, "测试到模拟器了,原因:1");
                return true;
            }
            String product = Build.PRODUCT;
            // Compares several build fields against fixed strings; a single match on product,
            // board, hardware, codename or model is enough to flag the device.
            boolean result1 = "google_sdk".equals(product) || "sdk".equals(product) || "generic".equals(Build.BOARD) || "goldfish".equals(Build.HARDWARE) || "generic".equals(Build.VERSION.CODENAME);
            String currentModel = Build.MODEL;
            boolean result2 = "sdk".equals(currentModel)
                    || currentModel.contains("Android SDK built for x86");

            if (result1 || result2) {
                OnlineConfig.reportError(context, String.format(Locale.ENGLISH, "测试到模拟器了,原因:2 %s,%s,%s,%s,%s,%s,%s", Build.PRODUCT, Build.BOARD, Build.BRAND, Build.DEVICE, Build.MODEL, Build.HARDWARE, Build.VERSION.CODENAME));
                return true;
            }

            // An attached debugger on a non-debug build is reported under the same emulator flag.
            if (Debug.isDebuggerConnected() && !UserAppHelper.isDebugVersion()) {
                OnlineConfig.reportError(context, "测试到模拟器了,原因:3");
                return true;
            }

            // The operator name was read before the Android ID check but is only compared here,
            // case-insensitively.
            if ("Android".equalsIgnoreCase(operator)) {
                OnlineConfig.reportError(context, "测试到模拟器了,原因:5");
                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    //获取可用内存
    public static long getAvailMemory(Context context) {
        // Bytes currently available as reported by the system; read fresh on each call, unlike
        // total memory.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * The cached value is process-wide, so the Context passed on later calls is ignored.
     */
    public static long getTotalMemory(Context context) {
        //当上限不为0是，表示已经查询过，直接返回之前的查询
        if (0 != totalMemory) {
            return totalMemory;
        }
        //创建MemoryInfo对象
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        //给MemoryInfo对象赋值
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(mi);
        //返回上限，单位为B
        return totalMemory = mi.totalMem;
    }

    /**
     * The limit is 3 × 1024³ = 3,221,225,472 bytes; the long literal at the end keeps the product
     * from overflowing int.
     */
    public static boolean isLowMemoryDevice(Context context) {
        //内存小于等于3G则为容量低的机器
        return getTotalMemory(context) <= 3 * 1024 * 1024 * 1024L;
    }

    /**
     * The lower bound excludes a total of zero, which would otherwise pass the one-gig upper
     * bound.
     */
    public static boolean isOneGMemoryDevice(Context context) {
        //1g机器
        return getTotalMemory(context) > 0 && getTotalMemory(context) <= 1 * 1024 * 1024 * 1024L;
    }

    /**
     * 判断是否为1->2G内存的机器
     */
    public static boolean isTwoGMemoryDevice(Context context) {
        //2G机器， 大于1G且小于等于2G，单位byte
        return getTotalMemory(context) > 1 * 1024 * 1024 * 1024L && getTotalMemory(context) <= 2 * 1024 * 1024 * 1024L;
    }

    /**
     * 判断是否为2->3G内存的机器
     */
    public static boolean isThreeGMemoryDevice(Context context) {
        //3G机器， 大于2G且小于等于3G
        return getTotalMemory(context) > 2 * 1024 * 1024 * 1024L && getTotalMemory(context) <= 3 * 1024 * 1024 * 1024L;
    }

    /**
     * 判断是否为3->4G内存的机器
     */
    public static boolean isFourGMemoryDevice(Context context) {
        //4G机器
        return getTotalMemory(context) > 3 * 1024 * 1024 * 1024L && getTotalMemory(context) <= 4 * 1024 * 1024 * 1024L;
    }

    /**
     * 判断是否为4G以上的机器
     */
    public static boolean isAboveFourGMemoryDevice(Context context) {
        //4G以上机器
        return getTotalMemory(context) > 4 * 1024 * 1024 * 1024L;
    }

    /**
     * oneGCount is widened to long before multiplying, so a count of 3 compares against
     * 3,221,225,472 bytes without int overflow, matching isLowMemoryDevice.
     */
    public static boolean isUnderLineMemoryDevice(Context context, int oneGCount) {
        return getTotalMemory(context) <= oneGCount * 1024L * 1024L * 1024L;
    }

    /**
     * Non-strict form: it never throws or shows a toast for an unsupported device and falls back
     * to a random UUID.
     */
    public static String getDeviceId() {
        return getDeviceId(false);
    }

    /**
     * Stores the Android ID after the first call; a failing or null lookup is stored as an empty
     * string and is not retried.
     */
    public static String getAndroidId() {
        if (androidId == null) {
            String s = "";
            try {
                s = DeviceInfoFacade.getAndroidId();
            } catch (Exception e) {
            }
            androidId = s == null ? "" : s;
        }

        return androidId;
    }

    /**
     * With tips true, an empty Android ID throws inside the try; the catch only prints it, so text
     * stays empty, the toast branch runs, and the empty text is stored in memory and preferences
     * and returned.
     */
    public static String getDeviceId(boolean tips) {
        // In-memory copy shared through UserAppHelper; once set, preferences and device lookups
        // are skipped entirely.
        if (!TextUtils.isEmpty(UserAppHelper.appInfoText)) {
            return UserAppHelper.appInfoText;
        }
        // A previously saved ID survives restarts and is promoted into the in-memory copy.
        String text = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), deviceIdPrefKey, "");
        if (!TextUtils.isEmpty(text)) {
            UserAppHelper.appInfoText = text;
            return UserAppHelper.appInfoText;
        }
        String androidId = getAndroidId();
        try {
            if (TextUtils.isEmpty(androidId) && tips) {
                throw new AppRuntimeException("错误：不支持的设备");
            }
            // This specific Android ID value is handled like an empty one, falling back to the
            // IMEI or a random UUID.
            if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
                // Without phone-state permission the ID is random, so it stays stable only as long
                // as the saved copy in preferences does.
                if (ContextCompat.checkSelfPermission(UserAppHelper.curApp(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    text = UUID.randomUUID().toString();
                } else {
                    String meid = getIMEI();
                    if (!TextUtils.isEmpty(meid)) {
                        // A plausible IMEI is used directly; "0" or a value starting with "000" is
                        // hashed into a name-based UUID instead.
                        if (!"0".equals(meid) && !meid.startsWith("000")) {
                            text = meid;
                        } else {
                            text = UUID.nameUUIDFromBytes(meid.getBytes("UTF-8")).toString();
                        }
                    } else {
                        text = UUID.randomUUID().toString();
                    }
                }
            } else {
                // Name-based UUID from the Android ID bytes, so the same Android ID yields the
                // same device ID on every derivation.
                text = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8")).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any non-empty result is cached in memory and persisted before returning.
        if (!TextUtils.isEmpty(text)) {
            UserAppHelper.appInfoText = text;
            SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), deviceIdPrefKey, UserAppHelper.appInfoText);
            return text;
        }
        if (tips) {
            UserAppHelper.showToast(UserAppHelper.curApp(), "错误：不支持的设备");
        } else {
            // Non-strict callers get a random UUID rather than an empty ID.
            text = UUID.randomUUID().toString();
        }
        UserAppHelper.appInfoText = text;
        SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), deviceIdPrefKey, UserAppHelper.appInfoText);
        return text;
    }

    @Deprecated
    public static String getLocalMacAddress() {
        return "";
    }

    /**
     * Falls back to the application context when none is given; with neither, the cached value
     * becomes an empty string and stays that way.
     */
    public static String getLocalMacAddress(Context context) {
        if (localMacAddress == null) {
            localMacAddress = "";
            if (context == null) {
                context = UserAppHelper.curApp();
            }
            if (context != null) {
                Logger2.LogD("test, doInitAppInMainProcess getLocalMacAddress end");
                localMacAddress = DeviceUtils.getMac(context);
            }
            if (localMacAddress == null) {
                localMacAddress = "";
            }
        }
        return localMacAddress;
    }

    /**
     * Music stream volume as a percentage: level 7 of a maximum 15 gives (int)(700 / 15) = 46.
     * Returns -1 when the service is missing or an exception occurs.
     */
    public static int getMediaVolume() {
        try {
            AudioManager am = (AudioManager) UserAppHelper.curApp().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                return (int) (100.0f * am.getStreamVolume(AudioManager.STREAM_MUSIC) / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            }
        } catch (Exception e) {
            Logger2.LogD("getMediaVolume exception:" + e.getMessage());
        }
        return -1;
    }

    /**
     * Returns the AudioManager ringer mode constant, or -1 when the service is missing or an
     * exception occurs.
     */
    public static int getRingerMode() {
        try {
            AudioManager am = (AudioManager) UserAppHelper.curApp().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                return am.getRingerMode();
            }
        } catch (Exception e) {
            Logger2.LogD("getRingerMode exception:" + e.getMessage());
        }
        return -1;
    }

    public static String getGameResourceVersion() {
        return gameResourceVersion;
    }

    public static void setGameResourceVersion(String version) {
        gameResourceVersion = version;
    }

    public static String getDeviceUA() {
        return deviceUA;
    }

    /**
     * Clears the user-agent string that getDeviceUA returns.
     */
    public static void loadDeviceUAInMainThread(final Context context) {
        deviceUA = "";
    }


    public static String getGameLoginServerGroupId() {
        return gameLoginServerGroupId;
    }

    public static String getGameLoginServerId() {
        return gameLoginServerId;
    }

    public static String getGameLoginAccountId() {
        return gameLoginAccountId;
    }

    public static void setGameLoginInfo(String accountId, String serverGroupId, String serverId) {
        gameLoginAccountId = accountId;
        gameLoginServerGroupId = serverGroupId;
        gameLoginServerId = serverId;
    }

    /**
     * Like getIMEI, getOAID and getCpuId, the value is kept once it is non-empty; an empty or null
     * answer is requested again on the next call.
     */
    public static String getIMSI() {
        if (TextUtils.isEmpty(imsi)) {
            imsi = DeviceInfoFacade.getSubscriberId();
        }
        return imsi;
    }

    public static String getIMEI() {
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceInfoFacade.getDeviceId();
        }
        return imei;

    }

    /**
     * Not cached; each call queries the facade.
     */
    public static String getICCID() {
        return DeviceInfoFacade.getSimSerialNumber();
    }

    public static String getOAID() {
        if (TextUtils.isEmpty(oaid)) {
            oaid = MiitHelper.getOAID();
        }
        return oaid;
    }

    public static String getCpuId() {
        if (TextUtils.isEmpty(cpuId)) {
            cpuId = DeviceInfoFacade.getHardwareSerialNumber();
        }
        return cpuId;
    }


    /**
     * Resolves the operator once: a SIM operator code found in the table maps to a fixed name,
     * otherwise the SIM's reported operator name is used; e.g. "46001" is taken from the table,
     * while an unlisted code falls back to the name.
     */
    public static String getCarrier() {
        if (!TextUtils.isEmpty(carrier)) {
            return carrier;
        }
        // The table is rebuilt, as an anonymous HashMap subclass, on every call that misses the
        // cache.
        Map<String, String> carrierMap = new HashMap<String, String>() {
            {
                put("46000", "中国移动");
                put("46002", "中国移动");
                put("46007", "中国移动");
                put("46008", "中国移动");
                put("46001", "中国联通");
                put("46006", "中国联通");
                put("46009", "中国联通");
                put("46003", "中国电信");
                put("46005", "中国电信");
                put("46011", "中国电信");
                put("46004", "中国卫通");
                put("46020", "中国铁通");
            }
        };
        try {
            String operator = DeviceInfoFacade.getSimOperator();
            if (!TextUtils.isEmpty(operator) && carrierMap.containsKey(operator)) {
                carrier = carrierMap.get(operator);
            } else {
                String operatorName = DeviceInfoFacade.getSimOperatorName();
                if (!TextUtils.isEmpty(operatorName)) {
                    carrier = operatorName;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // May return null when both lookups come back empty or throw.
        return carrier;
    }

    /**
     * Comma-joined manufacturer, product, brand and model, with no escaping of commas inside the
     * values.
     */
    public static String getMode() {
        return Build.MANUFACTURER + "," + Build.PRODUCT + "," + Build.BRAND + "," + Build.MODEL;
    }

    /**
     * API level followed by the release string, comma-separated.
     */
    public static String getOsVersion() {
        return Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
    }

    public static String getOsCountryCode(Context context) {
        return DeviceInfoFacade.getOsCountryCode();
    }

    /**
     * Maps the LocaleUtils language code: 2 gives "zh_TW", 1 gives "zh_CN", any other value an
     * empty string.
     */
    public static String getAppLanguage(Context context) {
        String appLanguage = "";

        int language = LocaleUtils.getInstance().getLanguageCode(context);
        if (language == 2) {
            appLanguage = "zh_TW";
        } else if (language == 1) {
            appLanguage = "zh_CN";
        }

        return appLanguage;
    }

    @Deprecated
    public static String getCurrentLanguage(Context context) {
        // Chinese becomes "tw" when the language code is 2 and "cn" otherwise; Spanish with code 7
        // becomes "mx"; other languages pass through unchanged.
        String language = LocaleUtils.getInstance().getLocaleOnlyLanguage(context);
        int languageCode = LocaleUtils.getInstance().getLanguageCode(context);
        if (language.equals(Locale.CHINESE.getLanguage())) {
            if (languageCode == 2) {
                language = "tw";
            } else {
                language = "cn";
            }
        } else if (language.equals("es") && languageCode == 7) {
            language = "mx";
        }
        return language;
    }

    @Deprecated
    public static Locale getOsLocale(Context context) {
        // From API 24 the first entry of the default locale list is used instead of the default
        // locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0);
        }
        return Locale.getDefault();
    }

    @Deprecated
    public static String getOsLanguage(final Context context) {
        // Rewrites the language part to the older codes through replaceFirst, so a locale string
        // "id_ID" becomes "in_ID"; other languages are returned as the full locale string.
        Locale currentLocale = getOsLocale(context);
        String osLanguage = currentLocale.toString();
        String language = currentLocale.getLanguage();
        if (!TextUtils.isEmpty(language)) {
            switch (language) {
                case "id":
                    //印尼
                    osLanguage = osLanguage.replaceFirst("id", "in");
                    break;
                case "he":
                    //希伯来
                    osLanguage = osLanguage.replaceFirst("he", "iw");
                    break;
                case "yi":
                    //依地语
                    osLanguage = osLanguage.replaceFirst("yi", "ji");
                    break;
                default:
                    break;
            }
        }
        return osLanguage;
    }

    /**
     * A fresh random UUID on each call; nothing is stored.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Short display name of the default time zone without daylight saving, in a form such as
     * "GMT+08:00"; that same string is returned if the lookup throws an AssertionError.
     */
    public static String getOsTimeZone(Context context) {
        String currentTimeZone;
        try {
            TimeZone tz = TimeZone.getDefault();
            currentTimeZone = tz.getDisplayName(false, TimeZone.SHORT);
        } catch (AssertionError e) {
            e.printStackTrace();
            currentTimeZone = "GMT+08:00";
        }
        return currentTimeZone;
    }


    /**
     * 判断是否为平板设备
     *
     * @return true:平板,false:手机
     */
    public static boolean isTabletDevice(Context context) {
        // A screen-layout size of 3 or above (large or xlarge) counts as a tablet; small and
        // normal sizes count as phones.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3;
    }


    /**
     * Builds one comma-separated KEY:value line of build, SIM and form-factor facts. The
     * service-provider label comes from the IMSI prefix, and unlisted prefixes leave it empty;
     * PhoneNo is always written empty.
     */
    @TargetApi(21)
    public static String getPhoneInfo() {
        String imsi = getIMSI();
        String sp = "";
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                sp = "China Mobile";
            } else if (imsi.startsWith("46001")) {
                sp = "China Unicom";
            } else if (imsi.startsWith("46003")) {
                sp = "China Telecom";
            }
        }
        String androidId = DevicesUtils.getAndroidId();
        return String.format(Locale.ENGLISH, "ANDROID:%s" +
                        ",MANUFACTURER:%s" +
                        ",BRAND:%s" +
                        ",BOARD:%s" +
                        ",MODEL:%s" +
                        ",PRODUCT:%s" +
                        ",DISPLAY:%s" +
                        ",HARDWARE:%s" +
                        ",CPU_ABI:%s" +
                        ",DEVICE:%s" +
                        ",FINGERPRINT:%s" +
                        ",BOOTLOADER:%s" +
                        ",HOST:%s" +
                        ",RADIO:%s" +
                        ",TAGS:%s" +
                        ",TIME:%s" +
                        ",TYPE:%s" +
                        ",USER:%s" +
                        ",SDK:%s" +
                        ",RELEASE:%s" +
                        ",INCREMENTAL:%s" +
                        ",PhoneNo:%s" +
                        ",IMSI:%s" +
                        ",SP:%s" +
                        ",TABLET:%b",
                androidId,
                Build.MANUFACTURER,
                Build.BRAND,
                Build.BOARD,
                Build.MODEL,
                Build.PRODUCT,
                Build.DISPLAY,
                Build.HARDWARE,
                getCpuAbi(),
                Build.DEVICE,
                Build.FINGERPRINT,
                Build.BOOTLOADER,
                Build.HOST,
                Build.getRadioVersion(),
                Build.TAGS,
                Build.TIME,
                Build.TYPE,
                Build.USER,
                Build.VERSION.SDK_INT,
                Build.VERSION.RELEASE,
                Build.VERSION.INCREMENTAL,
                "",
                imsi,
                sp,
                isTabletDevice(UserAppHelper.curApp())
        );
    }


    @TargetApi(21)
    public static String getPhoneInfo2() {
        // Same layout as getPhoneInfo without the Android ID, PhoneNo and IMSI fields, with the
        // app locale string added as LANG.
        String imsi = getIMSI();
        String sp = "";
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                sp = "China Mobile";
            } else if (imsi.startsWith("46001")) {
                sp = "China Unicom";
            } else if (imsi.startsWith("46003")) {
                sp = "China Telecom";
            }
        }
        return String.format(Locale.ENGLISH, "MANUFACTURER:%s" +
                        ",BRAND:%s" +
                        ",BOARD:%s" +
                        ",MODEL:%s" +
                        ",PRODUCT:%s" +
                        ",DISPLAY:%s" +
                        ",HARDWARE:%s" +
                        ",CPU_ABI:%s" +
                        ",DEVICE:%s" +
                        ",FINGERPRINT:%s" +
                        ",BOOTLOADER:%s" +
                        ",HOST:%s" +
                        ",RADIO:%s" +
                        ",TAGS:%s" +
                        ",TIME:%s" +
                        ",TYPE:%s" +
                        ",USER:%s" +
                        ",SDK:%d" +
                        ",RELEASE:%s" +
                        ",INCREMENTAL:%s" +
                        ",SP:%s" +
                        ",LANG:%s" +
                        ",TABLET:%b",
                Build.MANUFACTURER,
                Build.BRAND,
                Build.BOARD,
                Build.MODEL,
                Build.PRODUCT,
                Build.DISPLAY,
                Build.HARDWARE,
                getCpuAbi(),
                Build.DEVICE,
                Build.FINGERPRINT,
                Build.BOOTLOADER,
                Build.HOST,
                Build.getRadioVersion(),
                Build.TAGS,
                Build.TIME,
                Build.TYPE,
                Build.USER,
                Build.VERSION.SDK_INT,
                Build.VERSION.RELEASE,
                Build.VERSION.INCREMENTAL,
                sp,
                LocaleUtils.getInstance().getLocaleLanguageString(UserAppHelper.curApp()),
                isTabletDevice(UserAppHelper.curApp()));
    }


    public static String getCpuAbi() {
        // Returns an empty string when neither ABI list has entries or reading them throws.
        String cpu_abi = "";
        try {
            // Joins the ABI list with commas, so two entries a and b give "a,b". The 32-bit list
            // is read only when the 64-bit list is null or empty.
            if (null != Build.SUPPORTED_64_BIT_ABIS && Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                for (int i = 0; i < Build.SUPPORTED_64_BIT_ABIS.length; i++) {
                    if (i == 0) {
                        cpu_abi = Build.SUPPORTED_64_BIT_ABIS[i];
                    } else {
                        cpu_abi = cpu_abi + "," + Build.SUPPORTED_64_BIT_ABIS[i];
                    }
                }
            } else if (null != Build.SUPPORTED_32_BIT_ABIS) {
                for (int i = 0; i < Build.SUPPORTED_32_BIT_ABIS.length; i++) {
                    if (i == 0) {
                        cpu_abi = Build.SUPPORTED_32_BIT_ABIS[i];
                    } else {
                        cpu_abi = cpu_abi + "," + Build.SUPPORTED_32_BIT_ABIS[i];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cpu_abi;
    }

    public static boolean is64bit() {
        // True as soon as any supported ABI names an arm64 or x86_64 variant; false otherwise or
        // on error.
        boolean is64 = false;
        try {
            String[] abis = Build.SUPPORTED_ABIS;
            if (abis != null && abis.length > 0) {
                for (String abi : abis) {
                    if (abi.contains("arm64") || abi.contains("x86_64")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is64;
    }

    /**
     * Tries three sources in order, the possible range, the present range, then counting cpu
     * directories, moving on whenever one yields 0; a final 0 becomes 1 so the cached count is
     * never zero.
     */
    public static int getCPUCoreNum() {
        int coreNum = 0;
        if (cpuCoreNum != 0) {
            return cpuCoreNum;
        }
        try {
            coreNum = readCpuCoreCountFile("/sys/devices/system/cpu/possible");

            if (coreNum == 0) {
                coreNum = readCpuCoreCountFile("/sys/devices/system/cpu/present");
            }

            if (coreNum == 0) {
                coreNum = countCpuDirectories("/sys/devices/system/cpu/");
            }
        } catch (Exception e) {
            coreNum = 0;
        }

        if (coreNum == 0) {
            coreNum = 1;
        }
        cpuCoreNum = coreNum;
        Logger2.LogD("COM-DevicesUtils", "设备 cpu num " + cpuCoreNum);
        return coreNum;
    }


    private static int countCpuDirectories(String cpuPath) {
        File dir = new File(cpuPath);
        // Counts entries named cpu followed by one digit, so cpu0 to cpu7 give 8; a directory that
        // cannot be listed gives 0.
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                //判断文件名是否匹配cpu[0-9]
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        });

        //存在返回
        if (files != null) {
            return files.length;
        } else {
            return 0;
        }
    }

    /**
     * Returns 0 unless the first line is a range starting at 0, so a single value or a range
     * starting elsewhere sends the caller to its next source.
     */
    private static int readCpuCoreCountFile(String path) {
        int coreNum = 0;

        InputStream inputStream = null;

        try {
            inputStream = new FileInputStream(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line = reader.readLine();
            // Closing the reader also closes the file stream; the finally block closes it again
            // for the paths where the reader was never built.
            reader.close();

            //读出来的内容形如： 0-7， 需要注意它从 0开始。
            //它表示有 0 - 7 共8核
            if (null != line && line.matches("0-[\\d]+$")) {
                line = line.substring(2);
                coreNum = Integer.parseInt(line) + 1;
            }


        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return coreNum;
    }


    /**
     * Reads the primary ABI property through a shell process; returns "unKnow" on an I/O error, or
     * null if the process prints nothing.
     */
    public static String getCurrentCpuAbi() {
        String cpu_api = "unKnow";
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            cpu_api = reader.readLine();
            reader.close();
            Logger2.LogD("COM-DevicesUtils", "cpu abi 为 " + cpu_api);
        } catch (IOException e) {
            Logger2.LogD("COM-DevicesUtils", "获取 cpu abi 失败，返回 unKnow");
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return cpu_api;
    }

    /**
     * Returns true only when the property parses as the integer 1; an empty, missing or
     * non-numeric value, an I/O error or an interrupt all return false.
     */
    public static boolean isRunningInEmualtor() {
        Process process = null;
        DataOutputStream os = null;
        try {
            String kernelVersion = "";
            boolean isEmulator = false;
            String kernelVersionIns = "getprop ro.kernel.qemu";       //获取属性ro.kernel.qemu,检查是为1，青虚拟机的属性ro.kernel.qemu为1。
            process = Runtime.getRuntime().exec(kernelVersionIns);
            os = new DataOutputStream(process.getOutputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "GBK"));
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
            // The output is read only after the process has exited.
            kernelVersion = bufferedReader.readLine();
            if (Integer.valueOf(kernelVersion).intValue() == 1) {
                isEmulator = true;
            }
            return isEmulator;

        } catch (IOException e) {
        } catch (InterruptedException e) {
            Logger2.LogE("COM-DevicesUtils", "Interrupted!" + e);
            // Restores the interrupt flag so callers further up still see the interruption.
            Thread.currentThread().interrupt();
        } catch (NumberFormatException e) {
            // 属性为空或不是数字时按非模拟器处理
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
            }
            UserAppHelper.LogD("com.droider.checkqemu", "run finally");
        }
        return false;
    }

    /**
     * Returns false straight away for the channel matched here; otherwise reports root when an su
     * file exists in any of the listed directories.
     */
    public static boolean isRootSystem() {

        if (Channel.OPPO.equals(ChannelUtil.instance().getUmengChannelWithoutLocal())) {
            return false;
        }

        String[] su_paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (String path : su_paths) {
                File su = new File(path + "su");
                if (su.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // 如果有异常，这里当做没root处理，因为这里就是检测root的，有什么问题，也不能直接Crash
        }

        return false;
    }
}
