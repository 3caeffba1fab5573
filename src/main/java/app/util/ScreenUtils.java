package app.util;

import com.common.common.UserApp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.AdsConfig;

import com.common.UserAppEnv;
import com.common.common.utils.DevicesUtils;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import config.OnlineConfigManager;

/**
 * App, screen and small system helpers used all over the common layer and by the game bridge.
 * App identity values (key, secret, game id, version type) are the app's local constants
 * (app.AdsConfig).
 */
public class ScreenUtils {

    private static final String TAG = "COM-ScreenUtils";
    private static final String SP_NAME = "COM_ScreenUtils";
    private static final String KEY_LAST_VERSION = "last_start_version_code";

    private static boolean allowShowInter = true;
    private static boolean showGDPRSuccess = false;
    private static Boolean firstStartVer;
    private static String adzConfigAppId = "";
    private static final Random random = new Random();

    // ---- native libraries ----

    /**
     * Loads lib&lt;name&gt;.so of the app; throws UnsatisfiedLinkError when it is missing.
     */
    public static boolean loadArmV7Library(Context context, String name) {
        System.loadLibrary(name);
        return true;
    }

    // ---- app identity ----

    public static String getAppPkgName(Context context) {
        return context.getPackageName();
    }

    public static String getAppRealPkgName(Context context) {
        return context.getApplicationInfo().packageName;
    }

    public static String getAppName(Context context) {
        try {
            return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The app key (constant UMENG_APPKEY); the same for every app type.
     */
    public static String getAppKey(String appType, Context context) {
        return AdsConfig.getAdsContantValueString("UMENG_APPKEY", "");
    }

    public static String getAppSecret(Context context) {
        return AdsConfig.getAdsContantValueString("APP_SECRET", "");
    }

    /**
     * The game id the engine set (GameActHelper.setGameId), else the app's constant.
     */
    public static String getGameId(Context context) {
        return UserApp.getSharePrefParamValue(context, "GameID", AdsConfig.getAdsContantValueString("GAME_ID", ""));
    }

    /**
     * Version-type flags of this build (e.g. "HIDDEN_LOGIN_BTN"), "" when none.
     */
    public static String getAppVerType(Context context) {
        return AdsConfig.getAdsContantValueString("VER_TYPE", "");
    }

    /**
     * App id of the ad configuration; the ad layer sets it when its configuration is known.
     */
    public static String getAdzConfigAppId() {
        return adzConfigAppId;
    }

    public static void setAdzConfigAppId(String appId) {
        adzConfigAppId = appId == null ? "" : appId;
    }

    /**
     * Package of the store app that market links go to.
     */
    public static String getChannelApp() {
        return "com.android.vending";
    }

    /**
     * Build time of the installed package, in seconds since the epoch (time of the APK file).
     */
    public static long getBuildTime(Context context) {
        try {
            return new File(context.getApplicationInfo().sourceDir).lastModified() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * True in every call of the first process run after this version was installed or updated.
     */
    public static synchronized boolean isFirstStartVer(Context context) {
        if (firstStartVer == null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                int last = sp.getInt(KEY_LAST_VERSION, -1);
                firstStartVer = last != info.versionCode;
                sp.edit().putInt(KEY_LAST_VERSION, info.versionCode).apply();
            } catch (Exception e) {
                return false;
            }
        }
        return firstStartVer;
    }

    /**
     * Signature check: true when the MD5 of the app's signing certificate equals sign (any case).
     */
    public static boolean checkAppKey(Context context, String sign) {
        byte[] signature = DevicesUtils.getSignature(context);
        if (signature == null || TextUtils.isEmpty(sign)) {
            return false;
        }
        return sign.equalsIgnoreCase(DevicesUtils.md5(signature));
    }

    /**
     * 1 when the activity is laid out for landscape, else 0 (portrait).
     */
    public static int getDesignMode(Context context) {
        if (context instanceof Activity) {
            int o = ((Activity) context).getRequestedOrientation();
            if (o == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || o == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    || o == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || o == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
                return 1;
            }
            if (o != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                return 0;
            }
        }
        Context ctx = context != null ? context : UserAppEnv.appContext;
        return ctx != null && ctx.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    // ---- flags ----

    public static boolean isAllowShowInter() {
        return allowShowInter;
    }

    public static void setAllowShowInter(boolean allow) {
        allowShowInter = allow;
    }

    public static boolean getShowGDPRSuccess() {
        return showGDPRSuccess;
    }

    public static void setShowGDPRSuccess(boolean success) {
        showGDPRSuccess = success;
    }

    // ---- system ----

    /**
     * System property value ("" when unset or unreadable).
     */
    public static String getAndroidValue(String key) {
        try {
            Class<?> sp = Class.forName("android.os.SystemProperties");
            Object value = sp.getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return null;
    }

    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress a = addrs.nextElement();
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.LogE(TAG, "getLocalIpAddress: " + e.getMessage());
        }
        return "";
    }

    public static boolean doOpenApp(Context context, String pkgName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            if (intent == null) {
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the system settings page of this app.
     */
    public static void jumpToAppSetting() {
        Context ctx = UserAppEnv.appContext;
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", ctx.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            Logger2.LogE(TAG, "jumpToAppSetting: " + e.getMessage());
        }
    }

    /**
     * Opens a mail app addressed to mail; false when there is none.
     */
    public static boolean linkToMailMessageInfo(Context context, String mail) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ---- server time ----

    public static long getServerTime() {
        return OnlineConfigManager.getDynamicServerTime();
    }

    /**
     * Whole-hour offset of the server zone with sign, e.g. "GMT+08:00" gives "+8"; "" if unknown.
     */
    public static String getServerTimeZone() {
        String zone = OnlineConfigManager.getExactServerTimeZone();
        if (zone != null) {
            Matcher m = Pattern.compile("([+-])(\\d{1,2})").matcher(zone);
            if (m.find()) {
                return m.group(1) + Integer.parseInt(m.group(2));
            }
        }
        return "";
    }

    // ---- screen ----

    private static DisplayMetrics metrics(Context context) {
        Context ctx = context != null ? context : UserAppEnv.appContext;
        return ctx.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / metrics(context).scaledDensity + 0.5f);
    }

    // ---- small helpers ----

    /**
     * Random int in [min, max], both ends included.
     */
    public static int getRandom(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public static String getReverseString(String s) {
        return s == null ? null : new StringBuilder(s).reverse().toString();
    }

    public static String date2TimeStamp(long time, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone);
        return format.format(new Date(time));
    }

    /**
     * Calendar days (Asia/Shanghai) from start to end, both in ms; negative when end is earlier.
     */
    public static int getIntervalDay(long start, long end) {
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        long dayA = (start + tz.getOffset(start)) / 86400000L;
        long dayB = (end + tz.getOffset(end)) / 86400000L;
        return (int) (dayB - dayA);
    }
}
