/*
 * Keeps the configuration for one app key within one application context: mode, feature flags,
 * base URL, allowed network types, time zone and socket factory. Instances are cached in a static
 * map keyed first by application context and then by app key, so repeated lookups with the same
 * pair return the same object. The constructor starts loading a SharedPreferences file named from
 * the app key and gives that pending load to both caches, whose values are later read back as
 * ints. Network checks combine parseNetworkType with a bit mask that applyNetworkType sets. The
 * network, time zone and socket factory accessors are synchronized on the instance.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Future;

import javax.net.ssl.SSLSocketFactory;

import u0.ConfigCache;
import u0.SessionCache;
import tools.StringReverser;

public class NDConfig {
    private static final PreferencesLoader preferenceLoader = new PreferencesLoader();
    private static final String PREFERENCES_PREFIX = StringReverser.reverseOriginString("gifnoc.scitsitatsdn.tsebodew.moc");

    /**
     * Outer key is the application context and inner key is the app key. All access goes through
     * the synchronized block in getInstance.
     */
    private static final Map<Context, Map<String, NDConfig>> instances = new HashMap();
    final Context appContext;

    private final ConfigCache configCache;

    private final SessionCache sessionCache;

    private volatile ModeEnum mode = ModeEnum.NORMAL;

    private volatile boolean eventAppVersionFilter = true;

    private volatile boolean supportAPM = false;

    private boolean disablePlayReferrer = false;

    private boolean active = true;

    private volatile boolean enabled = true;

    private final String baseUrl;
    final String appKey;
    private final SwipeConfig store;
    private TimeZone defaultTimeZone;
    private SSLSocketFactory sslSocketFactory;

    /*
 使用 getInstance，此方法防止抛出异常
 Change to getInstance, this method will prevent the exception
 */
    public static NDConfig getInstance(Context context) {
        // Uses a fixed default app key and base URL, and returns null instead of letting an
        // IllegalArgumentException reach the caller.
        try {
            return getInstance(context, "000000", "https://www.test.com.cn/");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }


    /**
     * The base URL only matters when the instance is first created. Later calls with the same
     * context and app key return the cached object and ignore their baseUrl argument.
     */
    public static NDConfig getInstance(Context context, String appKey, String baseUrl) {
        // Normalising to the application context means calls from different activities share one
        // entry.
        Context appContext = context.getApplicationContext();
        synchronized (instances) {
            Object appContextInstances = instances.get(appContext);
            // The inner map for a context is created lazily on its first lookup.
            if (appContextInstances == null) {
                appContextInstances = new HashMap<String, NDConfig>();
                instances.put(appContext, (Map<String, NDConfig>) appContextInstances);
            }
            NDConfig instance = (NDConfig) ((Map) appContextInstances).get(appKey);
            if (instance == null) {
                instance = new NDConfig(appContext, appKey, baseUrl);
                ((Map) appContextInstances).put(appKey, instance);
            }
            return instance;
        }
    }

    static NDConfig getInstanceOrNull(Context context, String appKey) {
        try {
            return NDConfig.getInstance(context, appKey, "https://www.test.com.cn/");
        } catch (IllegalArgumentException illegal) {
            return null;
        }
    }

    private NDConfig(Context context, String sdkKey, String baseUrl) {
        this.appContext = context.getApplicationContext();
        // Each app key gets its own preferences file: the fixed prefix, an underscore, then the
        // key.
        Future<SharedPreferences> preferences = preferenceLoader.loadPreferences(this.appContext, PREFERENCES_PREFIX + "_" + sdkKey);
        this.store = SwipeConfig.getInstance(this.appContext);
        this.appKey = sdkKey;
        // A null or empty baseUrl falls back to the default URL.
        this.baseUrl = TextUtils.isEmpty(baseUrl) ? "https://www.test.com.cn/" : baseUrl;
        // Both caches share the same pending preferences load, so neither blocks construction.
        this.sessionCache = new SessionCache(preferences, 60000);
        this.configCache = new ConfigCache(preferences, 20);
    }

    boolean isDebugMode() {
        return ModeEnum.DEBUG.equals(this.mode);
    }

    boolean isDebugEnabled() {
        // True only while enabled and the mode is DEBUG or DEBUG_ONLY. NORMAL mode always yields
        // false.
        return this.enabled && (this.isDebugMode() || this.isDebugOnlyMode());
    }

    boolean isDebugOnlyMode() {
        return ModeEnum.DEBUG_ONLY.equals(this.mode);
    }


    void deactivate() {
        this.active = false;
    }

    void activate() {
        this.active = true;
    }

    boolean isActive() {
        return this.active;
    }

    public void setSupportAPM(boolean supportAPM) {
        this.supportAPM = supportAPM;
    }

    /*
     设置是否filter event本版安版本当前安装版本
     */
    public void setEventAppVersionFilter(boolean eventAppVersionCompare) {
        this.eventAppVersionFilter = eventAppVersionCompare;
    }

    boolean isEventAppVersionFilter() {
        return this.eventAppVersionFilter;
    }

    boolean isNormalMode() {
        return ModeEnum.NORMAL.equals(this.mode);
    }

    /*
    是否禁用 getInstalledReferrer
     */
    public boolean isDisablePlayInstallReferrer() {
        return this.disablePlayReferrer;
    }

    /*
    设置是否disable 获getInstalledReferrer
     */
    public void setDisablePlayReferrer(boolean disablePlayReferrer) {
        this.disablePlayReferrer = disablePlayReferrer;
    }


    public ModeEnum getMode() {
        return mode;
    }

    /*
    是否支持硬设备或者app性能测量APM，默认false
     */
    public boolean isSupportAPM() {
        return this.supportAPM;
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }

    int getSessionCacheValue() {
        // The cached value is unboxed as an Integer.
        return ((Integer) this.sessionCache.get()).intValue();
    }

    int getConfigCacheValue() {
        return ((Integer) this.configCache.get()).intValue();
    }

    String getBaseUrl() {
        return baseUrl;
    }

    public enum ModeEnum {
        NORMAL,   DEBUG, DEBUG_ONLY
    }

    // bit mask of allowed network types, see parseNetworkType
    private int networkTypeMask = 30;


    /**
     * Each known type maps to one bit: 2G=1, 3G=2, 4G=4, WIFI=8, 5G=16. "NULL" and any
     * unrecognised string map to 255, which has every low bit set.
     */
    private int parseNetworkType(String networkType) {
        if ("NULL".equals(networkType)) {
            return 255;
        } else if ("WIFI".equals(networkType)) {
            return 8;
        } else if ("2G".equals(networkType)) {
            return 1;
        } else if ("3G".equals(networkType)) {
            return 2;
        } else if ("4G".equals(networkType)) {
            return 4;
        } else {
            return "5G".equals(networkType) ? 16 : 255;
        }
    }

    synchronized boolean isNetworkTypeAllowed(String networkType) {
        int type = this.parseNetworkType(networkType);
        // With the default mask 30 (3G, 4G, WIFI and 5G), "2G" gives 1 & 30 = 0 and is refused,
        // while "WIFI" gives 8 & 30 = 8 and is allowed. Because 255 overlaps any non-zero mask,
        // unknown types are always allowed.
        return (type & this.networkTypeMask) != 0;
    }


    /**
     * The DEFAULT, WIFI and ALL cases set the mask to 30, 8 and 31. Any other value leaves the
     * current mask unchanged.
     */
    synchronized void applyNetworkType(NDAnalyticsSDK.NDdataNetworkType networkType) {
        switch (networkType) {
            case NETWORKTYPE_DEFAULT:
                this.networkTypeMask = 30;
                break;
            case NETWORKTYPE_WIFI:
                this.networkTypeMask = 8;
                break;
            case NETWORKTYPE_ALL:
                this.networkTypeMask = 31;
        }

    }


    /*
    设置时区
     */

    public synchronized void setDefaultTimeZone(TimeZone timeZone) {
        this.defaultTimeZone = timeZone;

    }

    public synchronized TimeZone getDefaultTimeZone() {
        // Falls back to the system default zone on each call until a zone is set, so a later
        // change to the system default is still picked up.
        return this.defaultTimeZone == null ? TimeZone.getDefault() : this.defaultTimeZone;

    }

    /*
    设置 SSLSocketFactory
     */

    public synchronized void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        // A null argument is ignored, so once a factory is set it cannot be cleared through this
        // method.
        if (sslSocketFactory != null) {
            this.sslSocketFactory = sslSocketFactory;
        }
    }

    public synchronized SSLSocketFactory getSSLSocketFactory() {


        return this.sslSocketFactory;
    }

}
