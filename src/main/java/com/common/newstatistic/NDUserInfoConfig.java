/*
 * Holds the per-account settings for the statistics code: the server base URL, the run mode, the
 * time zone, the TLS socket factory, the Play referrer switch and the network-type mask. Instances
 * are cached per application context and account id, so repeated lookups return the same object
 * and its mutable settings. The constructor loads the account's stored preferences and takes the
 * shared SwipeConfig before marking the object initialized. Network checks turn a type name into a
 * bit flag and test it against the mask.
 */
package com.common.newstatistic;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.SSLSocketFactory;

import tools.StringReverser;

class NDUserInfoConfig {

    public enum ModeEnum { NORMAL, DEBUG, DEBUG_ONLY }

    private static final PreferencesLoader preferenceLoader = new PreferencesLoader();
    /**
     * The reversed result is joined with "_" and the account id to name the preferences loaded in
     * the constructor.
     */
    private static final String prefsKeyPrefix = StringReverser.reverseOriginString("gifnocofniresu.scitsitatsdn.tsebodew.moc");
    /**
     * Keyed first by application context, then by account id; every access goes through
     * getInstance while holding this map's lock.
     */
    private static final Map<Context, Map<String, NDUserInfoConfig>> instancesByContext = new HashMap<Context, Map<String, NDUserInfoConfig>>();

    private final SwipeConfig stateHolder;
    private final String baseUrl;

    // 默认用正式环境
    private volatile ModeEnum mode = ModeEnum.NORMAL;
    // 是否禁止从Play Store获取referrer
    private boolean disablePlayReferrer = false;
    // 网络类型限制,默认为3G/4G/5G/WIFI
    private int networkTypeMask = 0x1e;

    boolean isDebug() {
        return ModeEnum.DEBUG.equals(this.mode);
    }

    final String accountId;
    final Context appContext;
    private TimeZone defaultTimeZone;
    private SSLSocketFactory sslSocketFactory;
    private volatile boolean initialized;

    /**
     * Only called under the cache lock in getInstance. An empty or null baseUrl falls back to the
     * fixed default URL. The initialized flag is set last, so isActive stays false until the other
     * fields are assigned.
     */
    private NDUserInfoConfig(Context context, String accountId, String baseUrl) {
        this.appContext = context.getApplicationContext();
        NDUserInfoConfig.preferenceLoader.loadPreferences(this.appContext, prefsKeyPrefix + "_" + accountId);
        this.stateHolder = SwipeConfig.getInstance(this.appContext);
        this.accountId = accountId;
        this.baseUrl = TextUtils.isEmpty(baseUrl) ? "https://www.test.com/" : baseUrl;
        this.initialized = true;
    }

    /**
     * Uses a fixed account id and URL. It returns null instead of propagating an
     * IllegalArgumentException, so callers must check for null.
     */
    public static NDUserInfoConfig getInstance(Context context) {
        try {
            return NDUserInfoConfig.getInstance(context, "111111", "https://www.test.com/");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Each known type maps to one bit: 2G=1, 3G=2, 4G=4, WIFI=8, 5G=16. "NULL" and any unknown
     * name map to 0xff, which matches any nonzero mask.
     */
    private int networkTypeToFlag(String networkType) {
        if ("NULL".equals(networkType)) {
            return 0xff;
        } else if ("WIFI".equals(networkType)) {
            return 8;
        } else if ("2G".equals(networkType)) {
            return 1;
        } else if ("3G".equals(networkType)) {
            return 2;
        } else if ("4G".equals(networkType)) {
            return 4;
        } else if ("5G".equals(networkType)) {
            return 16;
        } else {
            return 0xff;
        }
    }

    public synchronized void setDefaultTimeZone(TimeZone timeZone) {
        defaultTimeZone = timeZone;
    }

    public synchronized void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        if (sslSocketFactory != null) {
            this.sslSocketFactory = sslSocketFactory;
        }
    }


    /**
     * Both the cache key and the stored context use the application context, so every Activity of
     * the app shares one instance per account. The baseUrl only matters on the first call for an
     * account; later calls return the cached instance and ignore a different URL.
     */
    public static NDUserInfoConfig getInstance(Context context, String accountId, String baseUrl) {
        Context appContext = context.getApplicationContext();

        synchronized (instancesByContext) {
            Map<String, NDUserInfoConfig> instances = instancesByContext.get(appContext);

            if (instances == null) {
                instances = new HashMap<String, NDUserInfoConfig>();
                instancesByContext.put(appContext, instances);
            }

            NDUserInfoConfig instance = instances.get(accountId);

            if (instance == null) {
                instance = new NDUserInfoConfig(appContext, accountId, baseUrl);
                instances.put(accountId, instance);
            }

            return instance;
        }
    }

    /**
     * Same as getInstance, but an IllegalArgumentException becomes a null result.
     */
    static NDUserInfoConfig getInstanceOrNull(Context context, String accountId) {
        try {
            return NDUserInfoConfig.getInstance(context, accountId, "https://www.test.com/");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    String getBaseUrl() { return baseUrl;}

    boolean isDebugOnly() {
        return ModeEnum.DEBUG_ONLY.equals(mode);
    }

    /**
     * With the default mask 0x1e, "4G" gives 4 & 0x1e = 4, so it is enabled. "2G" gives 1 & 0x1e =
     * 0, so it is disabled. "NULL" gives 0xff & 0x1e = 0x1e, so it is enabled.
     */
    synchronized boolean isNetworkTypeEnabled(String networkType) {
        int networkTypeFlag = networkTypeToFlag(networkType);
        return (networkTypeFlag & networkTypeMask) != 0;
    }

    /**
     * Falls back to the device default when no zone has been set.
     */
    public synchronized TimeZone getDefaultTimeZone() {
        return defaultTimeZone == null ? TimeZone.getDefault() : defaultTimeZone;
    }

    public ModeEnum getMode() {
        return mode;
    }

    public synchronized SSLSocketFactory getSSLSocketFactory() {
        return sslSocketFactory;
    }

    /**
     * True only after construction and when the mode is DEBUG or DEBUG_ONLY, so the default NORMAL
     * mode reports inactive.
     */
    boolean isActive() {
        return initialized && (this.isDebug() || this.isDebugOnly());
    }

    public boolean isDisablePlayInstallReferrer() {
        return disablePlayReferrer;
    }

    public void setDisablePlayReferrer(boolean disablePlayReferrer) {
        this.disablePlayReferrer = disablePlayReferrer;
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }

    boolean isNormal() {
        return ModeEnum.NORMAL.equals(mode);
    }
}
