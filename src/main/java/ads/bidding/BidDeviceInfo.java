/*
 * Gathers device, app, network and locale values for ad bid requests through one lazily created
 * singleton, and holds the constants for auction modes, ad network IDs, default ad sizes and
 * bidding endpoint paths. Many getters share one pattern: they look in the bidParam map, and on a
 * miss they query the Android framework or a helper, store the answer and return it. Later calls
 * therefore get the first value for the life of the instance. Others, such as the country, locale,
 * carrier, time zone and account ID getters, read fresh on every call. Many lookups go through
 * UserApp.curApp() for the application context.
 */
package ads.bidding;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import app.ads.AdsCommonUtil;
import app.util.VersionProvider;
import app.bridge.GaidBridge;
import app.util.ObjectConverter;
import app.util.ScreenUtils;

import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import web.BaseWebViewClient;

public class BidDeviceInfo {

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly built object.
     */
    private static volatile BidDeviceInfo instance;


    private BidDeviceInfo() {
    }

    /**
     * Double-checked locking: the first null check avoids taking the lock once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static BidDeviceInfo getInstance() {
        if (instance == null) {
            synchronized (BidDeviceInfo.class) {
                if (instance == null) {
                    instance = new BidDeviceInfo();
                }
            }
        }
        return instance;
    }


    /**
     * tmax  过期时间
     */
    public static final int DEFAULT_TIMEOUT_MS = 10000;

    /**
     * lmt  是否追踪ad (0=追踪，1=不追踪)
     */
    public static final int DEFAULT_LMT = 0;

    /**
     * dnt  是否追踪 (0=追踪，1=不追踪)
     */
    public static final int DEFAULT_DNT = 0;
    /**
     * 0-不使用coppa协议 1-使用coppa协议，默认0
     */
    public static final int DEFAULT_COPPA = 0;

    /**
     * 比价规则
     * 0-C2S 1-S2S 2-S2S+BKS
     */
    public static final int AUCTION_TYPE_C2S = 0;
    public static final int AUCTION_TYPE_S2S = 1;
    public static final int AUCTION_TYPE_BKS = 2;

    /**
     * rate 7.15 币种汇率
     */
    public static double rate = 7.15;

    /**
     * 测试模式开关 0关闭 1测试模式
     */
    public static final int TEST_MODE = 0;

    /**
     * bidType
     */
    private static final int BID_TYPE = 1;

    /**
     * Cache shared by the caching getters, one fixed key per getter. Values go in boxed and are
     * converted back with ObjectConverter on read. Nothing is ever removed, so a value cached
     * once, even null or 0, is returned until the process ends.
     */
    private HashMap<String, Object> bidParam = new HashMap<String, Object>();


    /**
     * Returns the cached WebView user agent if one is stored. Otherwise it posts work to the main
     * thread and, without waiting, returns a user agent built from the OS release and model. So
     * the first call, and any call made before the posted task has run, gets the built string
     * rather than the WebView's.
     */
    public String getUa() {
        String key = "";
        if (bidParam.containsKey(key)) {
            return ObjectConverter.ObjectToString(bidParam.get(key));
        }
        // A WebView has to be created on the main thread, hence the post to the main looper. Any
        // Throwable inside is swallowed and leaves the cache empty, so the next call posts the
        // task again.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    WebView webView = new WebView(UserApp.curApp());
                    webView.setWebViewClient(new BaseWebViewClient() {});
                    String userAgent = webView.getSettings().getUserAgentString();
                    bidParam.put(key, userAgent);
                }catch (Throwable t){}
            }
        });
        String osVersion = android.os.Build.VERSION.RELEASE; //系统版本
        String modelName = android.os.Build.MODEL; //机型
        // Example: release 13 and model X1 give "Mozilla/5.0 (Linux; Android 13;X1Build/)
        // AppleWebKit/...". If either field is empty, the fixed string in the else branch is
        // returned instead.
        if (!TextUtils.isEmpty(osVersion) && !TextUtils.isEmpty(modelName)) {
            return "Mozilla/5.0 (Linux; Android " + osVersion + ";" + modelName +
                    "Build/) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/88.0.4324.181 Mobile Safari/537.36";
        } else {
            return "Mozilla/5.0 (Linux; Android 10; MI 8 SE Build/QKQ1.190828.002; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/88.0.4324.181 Mobile Safari/537.36";
        }
    }

    /**
     * Caches VersionProvider's getVersionName result, turned into a String, under this key.
     */
    public String getVersionCode() {
        String key = "getVersionCode";
        if (bidParam.containsKey(key)) {
            return ObjectConverter.ObjectToString(bidParam.get(key));
        }
        String versionCode = ObjectConverter.ObjectToString(VersionProvider.getInstance().getVersionName(UserApp.curApp()));
        bidParam.put(key, versionCode);
        return versionCode;
    }


    /**
     * The app name and package name are each looked up once through helpers and then served from
     * the cache.
     */
    public String getAppName() {
        String key = "getAppName";
        if (bidParam.containsKey(key)) {
            return ObjectConverter.ObjectToString(bidParam.get(key));
        }
        String appName = ScreenUtils.getAppName(UserApp.curApp());
        bidParam.put(key, appName);
        return appName;
    }


    public String getAppPkgName() {
        String key = "getAppPkgName";
        if (bidParam.containsKey(key)) {
            return ObjectConverter.ObjectToString(bidParam.get(key));
        }
        String appPName = UserApp.getAppPkgName(UserApp.curApp());
        bidParam.put(key, appPName);
        return appPName;
    }


    /**
     * 取当前国家
     *
     * @return
     */
    public String getCountry() {
        // Two-letter country of the JVM default locale, e.g. US. It is read on each call, so a
        // change to the default locale shows at once, and an empty country yields an empty string.
        String country = java.util.Locale.getDefault().getCountry();
        if (!TextUtils.isEmpty(country))
            return country;
        return "";
    }

    /**
     * 获取国家代码
     *
     * @return 国家代码
     */
    public String getRegion() {
        // Three-letter ISO form of the same default-locale country, e.g. US becomes USA.
        String countryCode = java.util.Locale.getDefault().getISO3Country();
        if (!TextUtils.isEmpty(countryCode))
            return countryCode;
        return "";
    }


    /**
     * 系统语言
     *
     * @return 语言
     */
    public String getLanguage() {

        // A null or empty result from LocaleUtils is turned into an empty string, so callers never
        // get null.
        String Language = LocaleUtils.getInstance().getLocaleLanguageString(UserApp.curApp());
        if (!TextUtils.isEmpty(Language))
            return Language;
        return "";
    }

    /**
     * Locale.toString joins language and country with an underscore, e.g. en_US.
     */
    public String getLocale() {
        if (java.util.Locale.getDefault() != null) {
            return java.util.Locale.getDefault().toString();
        } else {
            return "";
        }
    }

    /**
     * @return carrier
     */
    public String getCarrier() {
        // getSimOperator gives the SIM's MCC and MNC as one digit string, five or six digits long;
        // null or empty becomes an empty string. Not cached, so a SIM change is seen on the next
        // call.
        TelephonyManager tm = (TelephonyManager) UserApp.curApp().getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = tm.getSimOperator();
        if (TextUtils.isEmpty(IMSI)) {
            return "";
        }
        return IMSI;
    }

    /**
     * @return aes
     */
    public String getAes() {
        String key = "";
        return AdsCommonUtil.getBase64Decode(key);
    }

    /**
     * device 1,Mobile/Tablet 2,Personal Computer 3,Connected TV 4,Phone 5,Tablet 6,Connected Device 7,Set Top Box
     *
     * @return type
     */
    public int getDeviceType() {
        // Only two of the codes listed above are ever produced: 5 when DevicesUtils reports a
        // tablet, otherwise 1. The result is cached.
        String key = "getDeviceType";
        if (bidParam.containsKey(key)) {
            return ObjectConverter.ObjectToInt(bidParam.get(key));
        }
        int type = 1;
        if (DevicesUtils.isTabletDevice(UserApp.curApp())) {
            type = 5;
        } else {
            type = 1;
        }
        bidParam.put(key, type);
        return type;
    }

    /**
     * @return dsize
     */
    public long getDsize() {
        // Total bytes of the data partition, block size times block count, e.g. 4096 × 1,000,000 =
        // 4,096,000,000. If StatFs throws, 0 is cached and returned, so later calls do not retry.
        String key = "getDsize";
        if (bidParam.containsKey(key)) {
            return ObjectConverter.ObjectToLong(bidParam.get(key));
        }
        long insize = 0;
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());

            // 获取当前设备存储的总容量
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            insize = blockSize * totalBlocks; // 容量

        } catch (Exception e) {
            e.printStackTrace();
        }
        bidParam.put(key, insize);
        return insize;
    }

    /**
     * 1-横版 ，0-竖版
     *
     * @return island
     */
    public boolean isLandscape() {
        // Read once and cached, so later rotations are not reflected; true stands for the 1
        // (landscape) case in the doc above.
        String key = "isLandscape";
        if (bidParam.containsKey(key)) {
            return ObjectConverter.ObjectToBoolean(bidParam.get(key));
        }
        boolean orientation = UserApp.curApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        bidParam.put(key, orientation);
        return orientation;
    }

    /**
     * @return bidType
     */
    public int getBidType() {
        return BID_TYPE;
    }

    /**
     * @return sw
     */
    public int getScreenWith() {
        // Pixel width from ScreenUtils, cached after the first call; getScreenHeight below works
        // the same way for the height.
        String key = "getScreenWith";
        if (bidParam.containsKey(key)) {
            return ObjectConverter.ObjectToInt(bidParam.get(key));
        }
        int widthPixels = ScreenUtils.getScreenWidth(UserApp.curApp());
        bidParam.put(key, widthPixels);
        return widthPixels;
    }

    /**
     * @return sh
     */
    public int getScreenHeight() {
        String key = "getScreenHeight";
        if (bidParam.containsKey(key)) {
            return ObjectConverter.ObjectToInt(bidParam.get(key));
        }
        int heightPixels = ScreenUtils.getScreenHeight(UserApp.curApp());
        bidParam.put(key, heightPixels);
        return heightPixels;
    }

    public String getCurrency() {
        return "";
    }

    /**
     * @param key          key
     * @param defaultValue defaultValue
     * @return result
     */
    public String getSystemProperties(String key, String defaultValue) {
        // android.os.SystemProperties is a hidden platform class, so it is reached through
        // reflection. Any failure, such as the class or method being absent, returns defaultValue.
        // getMiuiVerionName and getMiuiRegion both rely on this.
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }


    /**
     * Returns UNKNOWN when the property is unset or cannot be read.
     */
    public String getMiuiVerionName() {
        String version = getSystemProperties("", "UNKNOWN");
        return version;
    }

    // 系统属性为空时，取 LocaleList 的第一个国家，再退回到默认 Locale
    public String getMiuiRegion() {
        String key = "";
        String regionStr = getSystemProperties(key, "");
        String region = regionStr;
        try {
            if (TextUtils.isEmpty(region)) {
                // LocaleList exists from API 24, so it is reached through reflection and only on
                // 24 or higher; below that the default Locale is the only fallback.
                if (Build.VERSION.SDK_INT >= 24) {
                    Class<?> localeListClazz = Class.forName("android.os.LocaleList");
                    Method getDefault = localeListClazz.getMethod("getDefault");
                    Object localeListObj = getDefault.invoke(null);

                    Method size = localeListObj.getClass().getMethod("size");
                    Object sizeObj = size.invoke(localeListObj);
                    // An empty list skips the lookup and leaves region empty for the
                    // default-Locale fallback.
                    if (sizeObj instanceof Integer) {
                        if (((Integer) sizeObj).intValue() > 0) {
                            Method get = localeListObj.getClass().getMethod("get", new Class[]{int.class});
                            Object localeObj = get.invoke(localeListObj, new Object[]{0});

                            Method getCountry = localeObj.getClass().getMethod("getCountry");
                            Object regionObj = getCountry.invoke(localeObj);
                            if (regionObj instanceof String) {
                                region = (String) regionObj;
                            }
                        }
                    }
                }
                // Also runs after the LocaleList branch, so a first entry with no country still
                // falls back to the default Locale.
                if (TextUtils.isEmpty(region)) {
                    region = Locale.getDefault().getCountry();
                }
            }
        } catch (Exception e) {
        }
        // Any reflection exception is swallowed and the region found so far, possibly empty, is
        // returned; nothing here is cached.
        return region;
    }

    /**
     * @return connection type
     */
    public int getConnectionType() {
        // Codes: 0 no active network, 2 Wi-Fi, 3 cellular of unknown generation, 4 2G, 5 3G, 6 4G,
        // 7 5G; any other network type, such as Ethernet, stays 0.
        String key = "getConnectionType";
        if (bidParam.containsKey(key)) {
            return ObjectConverter.ObjectToInt(bidParam.get(key));
        }
        int connectionType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) UserApp.curApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns 0 without caching it, so a later call checks again once a network is up.
        if (mNetworkInfo == null) {
            return connectionType;
        }
        int susbType = mNetworkInfo.getType();
        if (susbType == ConnectivityManager.TYPE_WIFI) {
            connectionType = 2;
        } else if (susbType == ConnectivityManager.TYPE_MOBILE) {
            int subType = mNetworkInfo.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) UserApp.curApp().getSystemService(Context.TELEPHONY_SERVICE);
            // Subtype 20 is TelephonyManager.NETWORK_TYPE_NR and 13 is NETWORK_TYPE_LTE. LTE while
            // roaming matches none of the branches and ends up as 3.
            if (subType == 20) {
                connectionType = 7; //5G
            } else if (subType == 13 && !telephonyManager.isNetworkRoaming()) {
                connectionType = 6;
            } else if ((subType == 3 || subType == 8 || (subType == 5) && !telephonyManager.isNetworkRoaming())) {
                connectionType = 5; //3G
            } else if ((subType == 1 || subType == 2 || (subType == 4) && !telephonyManager.isNetworkRoaming())) {
                connectionType = 4; //2G
            } else {
                connectionType = 3;//Cellular Network,Unknown generation
            }
        }
        // Every answer reached with an active network is cached, so the reported type stays fixed
        // even if the device later switches networks.
        bidParam.put(key, connectionType);
        return connectionType;
    }

    /**
     * Builds a fresh random UUID on each call: removing the dashes leaves 32 hex characters, and
     * the first 20 are kept. Nothing is cached, so the ID changes from call to call.
     */
    public String getAccountId() {
        //随机生成guid
        String accountId = UUID.randomUUID().toString().replaceAll("-","").substring(0, 20); //substring是从小索引开始，大索引不建议去，有崩溃风险
        return accountId;
    }


    /**
     * Whatever DevicesUtils returns is cached, even an empty value, so the lookup runs only once.
     * getAndroidId, getOAID and getGAID follow the same pattern with their own helpers.
     */
    public String getIMEI() {
        String key = "getIMEI";
        if (bidParam.containsKey(key)) {
            return ObjectConverter.ObjectToString(bidParam.get(key));
        }
        String imei = DevicesUtils.getIMEI();
        bidParam.put(key, imei);
        return imei;
    }

    public String getAndroidId() {
        String key = "getAndroidId";
        if (bidParam.containsKey(key)) {
            return ObjectConverter.ObjectToString(bidParam.get(key));
        }
        String androidId = DevicesUtils.getAndroidId();
        bidParam.put(key, androidId);
        return androidId;
    }

    public String getOAID() {
        String key = "getOaid";
        if (bidParam.containsKey(key)) {
            return ObjectConverter.ObjectToString(bidParam.get(key));
        }
        String oaid = DevicesUtils.getOAID();
        bidParam.put(key, oaid);
        return oaid;
    }


    public String getGAID() {
        String key = "getGAID";
        if (bidParam.containsKey(key)) {
            return ObjectConverter.ObjectToString(bidParam.get(key));
        }
        String gaid = GaidBridge.getGAID();
        bidParam.put(key, gaid);
        return gaid;
    }

    /**
     * Total memory as reported by DevicesUtils, cached like the ID getters.
     */
    public long getMsize() {
        String key = "getMsize";
        if (bidParam.containsKey(key)) {
            return ObjectConverter.ObjectToLong(bidParam.get(key));
        }
        long totalMemory = DevicesUtils.getTotalMemory(UserApp.curApp());
        bidParam.put(key, totalMemory);
        return totalMemory;
    }

    /**
     * A NameNotFoundException is swallowed, leaving packageInfo null so the method falls through
     * to -1. Not cached, so install and enabled state are read on every call.
     */
    public int getPackageVersionCode(String packageName) {
        PackageManager packageManager = UserApp.curApp().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // 未安装或已停用返回 -1
        if (packageInfo != null && packageInfo.applicationInfo.enabled) {
            return packageInfo.versionCode;
        }
        return -1;
    }

    /**
     * Wall-clock time minus time since boot gives the boot moment in epoch milliseconds, e.g.
     * 10,000,000 − 4,000,000 = 6,000,000. Cached, so later calls return this first estimate even
     * if the clock is changed.
     */
    public long getSbt() {
        String key = "";
        if (bidParam.containsKey(key)) {
            return ObjectConverter.ObjectToLong(bidParam.get(key));
        }
        long phoneTimeMillis = System.currentTimeMillis();
        long deviceTimeMillis = SystemClock.elapsedRealtime();
        long time = phoneTimeMillis - deviceTimeMillis; //手机启动时间戳和开机到现在的间隔
        bidParam.put(key, time);
        return time;
    }

    public String getTimeZone() {
        // Null or empty from DevicesUtils becomes an empty string; any other zone ID passes
        // through unchanged.
        String timeZone = DevicesUtils.getOsTimeZone(UserApp.curApp());// eg:  Asia/Shanghai
        if (!TextUtils.isEmpty(timeZone))
            return timeZone;
        return "";
    }

    /**
     * h265编码器是否支持
     * 1: h265 支持 0: h265 不支持
     */
    public int isH265EncoderSupport() {
        String key = "isH265EncoderSupport";
        if (bidParam.containsKey(key)) {
            return ObjectConverter.ObjectToInt(bidParam.get(key));
        }
        int supFlag = 0;
        // Scans every codec and sets 1 if any encoder's name contains lowercase hevc. The match is
        // case-sensitive and the loop does not stop at the first hit; the flag is then cached.
        for (int i = 0, count = MediaCodecList.getCodecCount(); i < count; i++) {
            MediaCodecInfo mediaCodec = MediaCodecList.getCodecInfoAt(i);
            String type = mediaCodec.getName();
            if (mediaCodec.isEncoder() && type.contains("hevc")) {
                supFlag = 1;
            }
        }
        bidParam.put(key, supFlag);
        return supFlag;
    }

    /**
     * get api ver
     */
    private static final double API_VER = 1.1;
    public double getApiVer() {
        return API_VER;
    }


    /**
     * get adcolony flid
     */
    public static final int ADCOLONY_ID = 38;

    /**
     * get smaato flid
     */
    public static final int SMAATO_ID = 31;

    /**
     * get vungle flid
     */
    public static final int VUNGLE_ID = 7;

    /**
     * get pangle flid
     */
    public static final int PANGLE_ID = 5;

    /**
     * get vallania flid
     */
    public static final int VALLANIA_ID = 163;

    /**
     * get mtg flid
     */
    public static final int MTG_ID = 15;

    /**
     * get columbus flid
     */
    public static final int COLUMBUS_ID = 52;

    /**
     * serafino flid
     */
    public static final int SERAFINO_ID = 217;

    /**
     * moloco flid
     */
    public static final int MOLOCO_ID = 168;

    /**
     * get inmobi flid
     */
    public static final int INMOBI_ID = 3;

    /**
     * get algorix flid
     */
    public static final int ALGORIX_ID = 39;
    public static final int ALGORIX_VIDEO_WT = 720; //画面分辨率
    public static final int ALGORIX_VIDEO_HT = 1280;
    public static final int INTER_AD_BANNER_HT = 480; //插屏广告分辨率
    /**
     * get gdt flid
     */
    public static final int GDT_ID = 1;


    /**
     * video default params start
     **/
    public static final String DEFAULT_VIDEO_TYPE = "rewarded";

    public static final int DEFAULT_VIDEO_WT = 0;

    public static final int DEFAULT_VIDEO_HT = 0;
    public static final int VIDEO_WT = 1080; //画面分辨率
    public static final int VIDEO_HT = 1920;
    public static final int DEFAULT_BANNER_WT = 320;
    public static final int DEFAULT_BANNER_HT = 50;

    public static final int DEFAULT_INTER_WT = 0;

    public static final int DEFAULT_INTER_HT = 0;

    public static final int DEFAULT_NATIVE_WT = -1;

    public static final int DEFAULT_NATIVE_HT = -1;
    /**
     * video default params end
     **/


    /**
     * BID REQUEST STRING start
     **/
    public static final String ADV_BIDDING_REQUEST_BID = "/BiddingServer/bid/reqBid"; //信号比价
    public static final String ADV_BIDDING_REQUEST_BIDBKS = "/BiddingServer/bid/reqBks"; //信号比价+BKS比价
    public static final String ADV_BIDDING_REQUEST_BIDLIST = "/BiddingServer/bid/reqBidList"; //列表查询
    public static final String ADV_BIDDING_NOTIFY_BID = "/BiddingServer/bid/reportRes"; //回调
    /**
     * BID REQUEST STRING end
     **/
    private static final String AES_KEY = "";

    private static final String REGION = "";
    private static final String COUNTRY = "";
    private static final String LANGUAGE = "";
    private static final String TIME_ZONE = "";

    public String getBidS2SRootUrl() {
        return "https://adsbidding.example:8601"; //get bid url
    }

    /**
     * Returns the same root as getBidS2SRootUrl, so S2S and BKS bidding share one host.
     */
    public String getBidBKSRootUrl() {
        return "https://adsbidding.example:8601"; //get bks bid url
    }

}
