/*
 * Shared helpers for the ad layer: store-install checks, channel and network detection, cached
 * online parameters, reversible Base64 encoding and platform-id reduction. The channel, the
 * launch-day count and each online parameter looked up are computed once and held in static fields
 * for the process, so later changes to their sources are not seen. getRealPlatId reduces large ids
 * to a base id, and the banner and API id checks compare that base with fixed values.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import app.UserAppHelper;
import app.bridge.InstallReferrerFacade;
import app.util.AesUtils;
import app.util.ChannelUtil;
import app.util.LauncherDayTracker;
import app.util.ScreenUtils;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;
import resource.ResourceIdResolver;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

public class AdsCommonUtil {

    private static String channel = "";

    private static volatile int launcherDays = -1;
    private static volatile HashMap<String, String> onlineParamsCache = new HashMap<>();
    private static volatile boolean isGetChannel = false;

    public static boolean canOnlineInstall(Context context, String app_pkg) {

        // The channel check comes first, so on that channel the result is false without building
        // an intent.
        if (isAmazonChannel()) return false;

        // Needs an Activity context and a non-empty package. The result is true only when an app
        // in the Play Store package can handle the view intent for that package.
        if (context instanceof Activity && !TextUtils.isEmpty(app_pkg)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.android.vending");
            intent.putExtra("overlay", true);
            intent.putExtra("callerId", ScreenUtils.getAppPkgName(context));
            intent.setData(Uri.parse("https://play.google.com/d?id=" + app_pkg));

            //检查是否能跳转到google play
            return intent.resolveActivity(context.getPackageManager()) != null;
        }
        return false;
    }

    public static Drawable getAdsCloseButton() {
        Context context = UserAppHelper.curApp();
        // Returns null when no application context exists or the lookup throws, for example when
        // no drawable named ic_ad_close resolves.
        if (context == null) return null;
        try {
            return ResourcesCompat.getDrawable(
                    context.getResources(),
                    ResourceIdResolver.getIdByName("drawable", "ic_ad_close"),
                    null);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getChannel() {
        // The first call stores the channel and sets the flag, so every later call returns that
        // same value, even if it was empty.
        if (!isGetChannel) {
            channel = ChannelUtil.instance().getUmengChannel();
            isGetChannel = true;
        }
        return channel;
    }

    public static int getConnectionType() {

        // Codes returned: 0 for no active network or an unlisted type, 1 for Wi-Fi, 5 for NR and 4
        // for LTE when not roaming. 3 and 2 cover the older subtype groups below. A roaming LTE
        // connection matches no branch and stays 0.
        int netType = 0;

        ConnectivityManager connManager = (ConnectivityManager) UserAppHelper.curApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }

        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) UserAppHelper.curApp().getSystemService(Context.TELEPHONY_SERVICE);
            if (nSubType == TelephonyManager.NETWORK_TYPE_NR) {
                netType = 5;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                    && !mTelephony.isNetworkRoaming()) {
                netType = 4;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    && !mTelephony.isNetworkRoaming()) {
                netType = 3;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    && !mTelephony.isNetworkRoaming()) {
                netType = 2;
            }
        }

        return netType;
    }

    public static synchronized String getOnlineParamsFormLaunch(String key) {
        // containsKey is used rather than a null test, so a null answer from OnlineConfig is
        // cached too and that key is never queried again. synchronized keeps the check and the put
        // together.
        if (onlineParamsCache.containsKey(key)) {
            return onlineParamsCache.get(key);
        }
        String onlineConfigParams = OnlineConfig.getOnlineConfigParams(key);
        onlineParamsCache.put(key, onlineConfigParams);
        return onlineConfigParams;
    }

    public static boolean isNewUser() {
        // Read lazily once. A value of 1 makes isNewUser true, and any other value makes it false.
        // If the tracker itself returns -1, the read repeats on the next call.
        if (launcherDays == -1) {
            launcherDays = LauncherDayTracker.getInstance().getLauncherDays(UserApp.curApp());
        }
        return launcherDays == 1;
    }

    public static boolean isVideoPromotionPosition(String position) {

        if (TextUtils.isEmpty(position)) {
            return false;
        }

        // Uppercasing with Locale.ROOT lets "video", "Video" and "VIDEO" all match, whatever the
        // device locale.
        position = position.toUpperCase(Locale.ROOT);

        return position.contains("VIDEO");
    }

    public static void putApiSourceMessage(HashMap<String, Object> params) {
        if (UserAppHelper.curApp() == null) return;

        String apiSource = InstallReferrerFacade.getInstance().getAdsUtmSource();

        if (TextUtils.isEmpty(apiSource)) return;

        params.put("apiUtmSource", apiSource);
        // String.split drops trailing empty parts. So "a|b|c|d" gives 4 parts and the first type,
        // while "a|b|c|" gives 3 parts and the second.
        params.put("utmSourceType", apiSource.split("\\|").length >= 4 ? "advanta_ad_campaign" : "api_ad_campaign");
    }

    public static void setSpFloat(String key, float value) {
        if (UserAppHelper.curApp() == null) return;
        UserAppHelper.curApp().getSharedPreferences("AD_CONFIG_NEW_SP_FILE_NAME", Context.MODE_PRIVATE).edit().putFloat(key, value).apply();
    }

    public static float getSpFloat(String key, float defaultValue) {
        // Without an application context this returns 0, not defaultValue.
        if (UserAppHelper.curApp() == null) return 0;

        SharedPreferences sharedPreferences = UserAppHelper.curApp().getSharedPreferences("AD_CONFIG_NEW_SP_FILE_NAME", Context.MODE_PRIVATE);

        return sharedPreferences.getFloat(key, defaultValue);
    }

    public static String getUmpResult() {
        String iABTCF_purposeConsents = "";
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(UserAppHelper.curApp());
        try {
            // getString throws ClassCastException when the key holds a non-string value; that
            // case, like a missing key, yields "".
            iABTCF_purposeConsents = sharedPref.getString("IABTCF_PurposeConsents", "");
        } catch (Exception e) {
        }
        return iABTCF_purposeConsents;
    }

    /**
     * url参数处理
     *
     * @param str
     * @return
     */
    public static String toURLEncoded(String str) {
        // Null or empty input and any encoding failure give "", so callers can append the result
        // without a null check.
        if (str == null || str.equals("")) {

            return "";
        }

        try {

            String urlEncode = URLEncoder.encode(new String(str.getBytes(), "UTF-8"), "UTF-8");

            return urlEncode;
        } catch (Exception e) {

            return "";
        }
    }

    public static String getBase64Decode(String base64Code) {
        try {
            // Inverse of getBase64Encode: the text is reversed before Base64 decoding, and any
            // failure returns null.
            byte[] base64DecodeData = AesUtils.base64Decode(ScreenUtils.getReverseString(base64Code));
            return new String(base64DecodeData, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getBase64Encode(String content) {
        try {
            // Base64 of the UTF-8 bytes, then reversed; null on failure, including null content.
            return ScreenUtils.getReverseString(AesUtils.base64Encode(content.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    public static long getDevMemory() {
        // Total memory is divided twice by 1024, so 4294967296 gives 4096.
        return DevicesUtils.getTotalMemory(UserApp.curApp()) / 1024 / 1024;
    }

    public static int getRealPlatId(int newPlatId) {
        // Ids above 10000 drop their last two digits by integer division, so 10805 becomes 108.
        // 10000 itself and smaller ids pass unchanged.
        return newPlatId > 10000 ? newPlatId / 100 : newPlatId;
    }

    public static boolean isAdmobBannerRealPlatId(int newPlatId) {
        return getRealPlatId(newPlatId) == 108;
    }

    public static boolean isAmazonChannel() {
        return !TextUtils.isEmpty(getChannel()) && getChannel().contains("google_amazon");
    }

    public static boolean isApiAdsPlatId(int newPlatId) {
        newPlatId = newPlatId > 10000 ? newPlatId / 100 : newPlatId;

        return newPlatId == 528 || newPlatId == 521;
    }

    private static void log(String msg) {
    }

    /**
     * 支持新的平台号
     * @param newPlatId
     * @return
     */
    public static boolean isMaxBannerRealPlatId(int newPlatId){

        int realPlatId = getRealPlatId(newPlatId);
        // Example: 85901 reduces to 859 and is accepted; 7600 stays 7600 and is rejected.
        return realPlatId==760 || realPlatId==859;
    }
}
