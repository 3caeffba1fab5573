/*
 * Builds and sends the ad-configuration request and applies its response. The constructor gathers
 * device and app parameters once into mParamsHashMap; each request merges them with per-request
 * values from createRequestCfgUrl, and getURL sends cfgVer in clear and everything else encrypted
 * under ENCODE_DATA. ReqRotaConfig schedules startReqCfg at a fixed rate on service, and a failed
 * primary request falls back once to the backup address when the network is up. Responses are
 * decrypted and parsed on an IO thread. They refresh the cached country, may re-request when the
 * server's appId differs, and notify the ConfigChangeListener on the UI thread when the stored
 * config changes.
 */
package app.adsconfig;

import app.UserAppHelper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.util.AppInstallInfo;
import app.util.ChannelUtil;
import app.util.Logger2;
import app.util.VersionProvider;
import app.bridge.GaidBridge;
import app.util.LauncherDayTracker;
import app.util.CryptoUtil;
import app.util.ScreenUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;

import app.thread.CacheTask;
import app.thread.ThreadPools;

import app.gameconfig.NetworkChecker;

import gson.config.bean.local.AdzConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.ads.DauLogger;
import app.ads.EncryptSouHelper;
import app.ads.AgeVerifier;
import app.ads.AdsCommonUtil;
import app.ads.EcpmManager;
import app.ads.AdsTestUtils;

import manager.AdConfigManager;

import threading.ThreadUtils;

public class AdsConfigFetcher {

    /**
     * Query keys for the encrypted plan and media values from EncryptSouHelper; each is sent only
     * when its value is non-empty.
     */
    public static final String KEY_EN_PLAN = "enc";
    public static final String KEY_EN_MEDIA = "enm";
    /**
     * SharedPreferences key under which the country from the last successful response is cached
     * and later read by putCountryParam.
     */
    public static final String KEY_COUNTRY = "key_country";




    public static final String key_gaid = "gaid";
    public static final String key_appId = "appId";
    public static final String key_pkg = "pkg";
    public static final String key_appVer = "appVer";
    public static final String key_newUser = "newUser";
    public static final String key_chnl = "chnl";
    public static final String key_adzId = "adzId";
    public static final String key_adzTag = "adzTag";
    public static final String key_netType = "netType";
    public static final String key_devType = "devType";
    public static final String key_osVer = "osVer";
    public static final String key_sdkVer = "sdkVer";
    public static final String key_constantVer = "constantVer";
    public static final String key_cfgVer = "cfgVer";
    public static final String key_deviceModel = "deviceModel";
    public static final String key_apiVer = "apiVer";
    public static final String key_memory = "memory";
    public static final String key_interEcpm = "interEcpm";
    public static final String key_videoEcpm = "videoEcpm";
    public static final String key_versionEcpm = "versionEcpm";
    public static final String key_deviceId = "deviceId";
    public static final String key_brand = "brand";
    public static final String key_installTime = "installTime";
    public static final String key_country = "country";
    public static final String key_errorMsg = "errorMsg";
    public static final String key_ump = "ump";

    public static final String key_timeZone = "timeZone";
    public static final String key_age = "agePopResult";

    public static final String key_ENCODE_DATA = "ENCODE_DATA";


    /**
     * Read once in the constructor into the base parameters, so a later change reaches only
     * fetchers created afterwards.
     */
    public static String API_VER = "5.2";

    /**
     * Configuration version sent in clear in every URL; starts at "0" and is replaced by
     * AdConfigManager's cfgVer whenever that is non-empty, otherwise it keeps the last value used.
     */
    private String CFGVER = "0";

    private Context ctx;
    private RequestQueue requestQueue;
    private Gson gson = null;
    //定时请求广告配置
    public ScheduledExecutorService service = ThreadPools.newSingleExecutor("ad-gpBid-netCfg");
    /**
     * Base parameters gathered once by getBaseParams; only the country entry is rewritten later,
     * by putCountryParam after a response carries a country.
     */
    public HashMap<String, Object> mParamsHashMap = new HashMap<>();

    /**
     * Polling period in seconds used for the current schedule; resetSpaceTime compares against it
     * to decide whether to reschedule.
     */
    private int spaceTime = 0;

    /**
     * Sent as versionEcpm on every request and read at request time, so a change takes effect on
     * the next request.
     */
    public static String VERSION_ECPM = "1.0";

    /**
     * Each attempt times out after 2000 ms and up to 20 retries follow, so an unresponsive server
     * can delay the error listener by about 21 × 2 s = 42 s.
     */
    private static final int ReqTimeOut = 2000;//2s
    private static final int ReqRetryMax = 20;
    /** Volley's backoff multiplier: each retry waits the same 2 s timeout. */
    private static final float ReqRetryBackoffMult = 0f;
    private static final String URL_CFG = "getAdzCfg.do";

    /**
     * Set by setConfigChangeListener and read on the UI thread after a changed config is stored;
     * null means changes are not announced.
     */
    private ConfigChangeListener mConfigChangeListener;

    public interface ConfigChangeListener {
        void onConfigChange(AdzConfig jsonBean);
    }

    /**
     * 调用初始化方法
     */
    public AdsConfigFetcher(Context ctx, RequestQueue requestQueue) {
        gson = new Gson();
        this.ctx = ctx;
        this.requestQueue = requestQueue;
        // ctx must already be assigned here, because putCountryParam and getUserLauncher, both
        // reached from getBaseParams, read it.
        getBaseParams(ctx);
    }

    /**
     * Builds the parameters for one request: values that can change between requests are read
     * fresh here, then the base parameters are merged in.
     */
    private HashMap<String, Object> createRequestCfgUrl() {
        HashMap<String, Object> tmpMap = new HashMap<>();
        tmpMap.put(key_appId, AdConfigManager.getInstance().appId);
        tmpMap.put(key_adzTag, getAdzTagJson());
        int type = AdsCommonUtil.getConnectionType();
        tmpMap.put(key_netType, type);
        tmpMap.put(key_interEcpm, EcpmManager.getInstance().getSpEcpmValue(1));
        tmpMap.put(key_videoEcpm, EcpmManager.getInstance().getSpEcpmValue(4));

        tmpMap.put(key_versionEcpm, VERSION_ECPM);


        // Device memory is only queried when an application instance is available; otherwise 0 is
        // sent.
        long mem = 0;
        if (UserAppHelper.curApp() != null) {
            mem = AdsCommonUtil.getDevMemory();
        }
        tmpMap.put(key_memory, mem);
        tmpMap.put(key_ump, AdsCommonUtil.getUmpResult());
        // Age result "1" is sent as 0 and "2" as 1; any other value leaves agePopResult out of the
        // request.
        String ageValue = AgeVerifier.getAgeValue();
        if (TextUtils.equals(ageValue, "1")) {
            tmpMap.put(key_age, 0);
        } else if (TextUtils.equals(ageValue, "2")) {
            tmpMap.put(key_age, 1);
        }

        String mSou = EncryptSouHelper.getInstance().getmSou();
        if (!TextUtils.isEmpty(mSou)) {
            tmpMap.put(KEY_EN_MEDIA, mSou);
        }
        String mPl = EncryptSouHelper.getInstance().getmPl();
        if (!TextUtils.isEmpty(mPl)) {
            tmpMap.put(KEY_EN_PLAN, mPl);
        }
        // Merged last, so a base key sharing a name with a per-request key would replace the
        // per-request value.
        tmpMap.putAll(mParamsHashMap);//参数只在一次请求的生命周期有效


        return tmpMap;
    }

    /**
     * Serializes the AdConfigManager tag with Gson; a null tag or a serialization failure yields
     * an empty string, which is still sent as adzTag.
     */
    private String getAdzTagJson() {
        if (AdConfigManager.getInstance().adzTag != null) {
            try {
                return gson.toJson(AdConfigManager.getInstance().adzTag);
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * Collects values that stay fixed for this fetcher's lifetime; called once from the
     * constructor.
     */
    private void getBaseParams(Context ctx) {
        mParamsHashMap.put(key_pkg, ScreenUtils.getAppPkgName(ctx));
        mParamsHashMap.put(key_appVer, VersionProvider.getInstance().getVersionName(ctx));
        mParamsHashMap.put(key_chnl, ChannelUtil.instance().getAppChannel());
        mParamsHashMap.put(key_devType, 1);
        mParamsHashMap.put(key_osVer, Build.VERSION.RELEASE);
        mParamsHashMap.put(key_sdkVer, 2.8);
        mParamsHashMap.put(key_deviceModel, Build.MODEL);
        mParamsHashMap.put(key_apiVer, API_VER);
        mParamsHashMap.put(key_deviceId, DevicesUtils.getDeviceId(false));
        // Divided by 1000 before sending, so a stored value of 12345000 goes out as 12345.
        long installTime = AppInstallInfo.getInstance().getFirstInstallTime(ctx);
        mParamsHashMap.put(key_installTime, installTime / 1000);
        // The brand is lower-cased, with "unknown" in its place when the platform reports none.
        if (Build.BRAND != null) {
            mParamsHashMap.put(key_brand, Build.BRAND.toLowerCase());
        } else {
            mParamsHashMap.put(key_brand, "unknown");
        }

        mParamsHashMap.put(key_timeZone, DevicesUtils.getOsTimeZone(ctx));
        //是否为首日启动的用户
        mParamsHashMap.put(key_newUser, getUserLauncher());
        // An absent or empty GAID is sent as an empty string rather than null.
        mParamsHashMap.put(key_gaid, TextUtils.isEmpty(GaidBridge.getGAID()) ? "" : GaidBridge.getGAID());

        putCountryParam();
    }


    //返回的AppId与本地不同时，更新AppId并重新请求配置
    private boolean needFixAppId(String appId) {
        // On a mismatch the new appId is stored and a fresh request starts; returning true tells
        // onSuccessData to drop the current response instead of storing it.
        if (!TextUtils.equals(AdConfigManager.getInstance().appId, appId)) {
            AdConfigManager.getInstance().appId = appId;
            EcpmManager.getInstance().setUpdateTimeCount(false);
            startReqCfg();//重新刷新一次广告配置
            return true;
        }
        return false;
    }

    /**
     * Decides the country sent with requests from the cached value. With the AdsTestUtils flag on,
     * an empty cache becomes "US" only when logging is shown, and a cached "CN" becomes "US" in
     * any case. Otherwise the cached value, or an empty string, is sent.
     */
    private void putCountryParam() {
        //读取缓存的国家参数
        String country = SharedPreferencesUtil.getInstance().getString(KEY_COUNTRY, null);
        if (TextUtils.isEmpty(country)) {
            if (this.ctx != null && AdsTestUtils.getInstance().getAdNoCN(this.ctx) && Logger2.isShowLog()) {
                mParamsHashMap.put(key_country, "US");
            } else {
                mParamsHashMap.put(key_country, "");
            }
        } else {
            if (this.ctx != null && AdsTestUtils.getInstance().getAdNoCN(this.ctx) && country.equalsIgnoreCase("CN")) {
                mParamsHashMap.put(key_country, "US");
            } else {
                mParamsHashMap.put(key_country, country);
            }

        }
    }

    //主地址请求失败且网络可用时，请求备用地址
    private void startReqBackupCfg() {
        // Failures here are ignored, with no further fallback. Success completes the launcher task
        // as the primary response does.
        String reqUrl = getURL(getBackupRootUrl() + URL_CFG, createRequestCfgUrl());

        // Same request shape and retry policy as startReqCfg, with a fresh parameter map built
        // when the fallback fires.
        StringRequest cfgRequest = new StringRequest(reqUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String prData) {
                UserAppHelper.getInstance().notifyComplateLauncherTask("DAUNetConfig", false);
                onSuccessData(prData);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // Overrides shared with the primary request in startReqCfg: the ADSCFG business name
            // and framework encryption turned on.
            @Override
            public String getBizName() {
                return HostConstants.ADSCFG.getBizName();
            }

            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }
        };
        cfgRequest.setRetryPolicy(
                new DefaultRetryPolicy(ReqTimeOut, ReqRetryMax, ReqRetryBackoffMult));
        // After onDestroy the queue is null and the request is dropped without being sent.
        if (requestQueue != null) {
            requestQueue.add(cfgRequest);
        }
    }

    /**
     * 外部接口，轮询启动广告配置
     */
    public void ReqRotaConfig() {
        // Starts polling. The encryption helper's media callback triggers an extra request once it
        // succeeds, and the launcher task is registered so the success listeners can complete it.
        // The fixed-rate task fires immediately with delay 0 and then every spaceTime seconds.
        // Calling this again adds a second periodic task on the same executor.
        ConfigRequestTask configRequestTask = new ConfigRequestTask();
        //初始化加密参数，获取成功后请求配置
        EncryptSouHelper.getInstance().init(new EncryptSouHelper.EncryptSouListener() {
            @Override
            public void onMediaSuccess() {

                EcpmManager.getInstance().setUpdateTimeCount(false);
                startReqCfg();
            }
        });
        //注册入口任务
        UserAppHelper.getInstance().registerLauncherTask("DAUNetConfig", false);

        EcpmManager.getInstance().setUpdateTimeCount(false);
        spaceTime = AdConfigManager.getInstance().getConfigRateSpaceTime();
        // getConfigRateSpaceTime is always positive, as scheduleAtFixedRate needs.
        service.scheduleAtFixedRate(configRequestTask, 0, spaceTime, TimeUnit.SECONDS);
    }

    /**
     * Runs on the service thread; it only builds and enqueues a Volley request, so the network
     * call does not hold the executor thread.
     */
    class ConfigRequestTask implements Runnable {

        public ConfigRequestTask() {
        }

        @Override
        public void run() {
            startReqCfg();
        }
    }


    /**
     * Returns null when the map is null or empty; otherwise returns
     * url?cfgVer=<ver>&ENCODE_DATA=<encrypted>. String values are URL-encoded, others are appended
     * in their string form, null included, and pairs follow HashMap iteration order. Example:
     * {appId="a b", netType=1} may give bizData "appId=a+b&netType=1", which is encrypted as one
     * string.
     */
    public String getURL(String url, HashMap<String, Object> mParamsHashMap) {
        String confirmUrl = null;
        if (!TextUtils.isEmpty(AdConfigManager.getInstance().cfgVer)) {
            this.CFGVER = AdConfigManager.getInstance().cfgVer;//请求前将配置版本号重新赋值
        }

        StringBuilder urlBuffer = new StringBuilder();
        urlBuffer.append(url);
        StringBuilder bizData = new StringBuilder();
        if ((mParamsHashMap != null) && !mParamsHashMap.isEmpty()) {
            urlBuffer.append("?");
            urlBuffer.append(key_cfgVer);
            urlBuffer.append("=");
            urlBuffer.append(CFGVER);
            urlBuffer.append("&");
            urlBuffer.append(key_ENCODE_DATA);
            urlBuffer.append("=");
            Iterator<Map.Entry<String, Object>> it = mParamsHashMap.entrySet().iterator();
            Map.Entry<String, Object> entry;
            while (it.hasNext()) {
                entry = it.next();
                if (entry.getValue() instanceof String) {
                    bizData.append(entry.getKey());
                    bizData.append('=');
                    bizData.append(urlEncode((String) entry.getValue()));
                } else {
                    bizData.append(entry.getKey());
                    bizData.append('=');
                    bizData.append(entry.getValue());
                }

                if (it.hasNext()) {
                    bizData.append('&');
                } else {//遍历结束 对参数做加密处理
                    // The URL is completed only after the last entry, so the whole parameter
                    // string is encrypted in one call.
                    confirmUrl = urlBuffer.toString() + CryptoUtil.EasyEncrypt(bizData.toString());
                }
            }
        }
        return confirmUrl;
    }

    /**
     * Null becomes an empty string; UTF-8 is always supported, so the catch only keeps the
     * unencoded value as a fallback.
     */
    private String urlEncode(String source) {
        String result = source;
        try {
            if (null == result) {
                return "";
            }
            result = URLEncoder.encode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        return result;
    }

    /**
     * Stops the queue and the polling executor and drops the context; afterwards the null-queue
     * checks keep any further request from being enqueued.
     */
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        if (service != null) {
            service.shutdownNow();
            service = null;
        }
        ctx = null;
    }

    /**
     * 重置spaceTime，取消已有scheduled，重新设置定时。 如果spaceTime没变 啥都不做
     */
    public void resetSpaceTime() {
        // Reads the current period; on a change the old executor is shut down and a new one
        // started. The first run waits a full period instead of firing at once: going from 300 to
        // 600 s, the next request comes 600 s after this call.
        int st = AdConfigManager.getInstance().getConfigRateSpaceTime();
        if (st == spaceTime) {
            return;
        }
        spaceTime = st;
        if (service != null) {
            service.shutdownNow();
            service = null;
        }
        service = ThreadPools.newSingleExecutor("ad-gpBid-netCfg");
        ConfigRequestTask configRequestTask = new ConfigRequestTask();
        service.scheduleAtFixedRate(configRequestTask, spaceTime, spaceTime, TimeUnit.SECONDS);
    }

    //获取配置
    public void startReqCfg() {

        //重置ecpm更新次数
        EcpmManager.getInstance().resetEcpmUpdateTimesAndReportNewEvent();

        // Success completes the DAUNetConfig launcher task registered by ReqRotaConfig before
        // handing the raw body to onSuccessData.
        Response.Listener successListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String prData) {

                //执行获取配置任务成功，并移除任务
                UserAppHelper.getInstance().notifyComplateLauncherTask("DAUNetConfig", false);

                onSuccessData(prData);
            }
        };

        // Runs only after the retry policy is exhausted; the backup address is tried once, and
        // only while NetworkChecker reports a connection.
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (NetworkChecker.getInstance().isConnectingNet(ctx)) {
                    startReqBackupCfg();
                }
            }
        };

        //生成请求url
        String reqUrl = getURL(getRootUrl() + URL_CFG, createRequestCfgUrl());
        DauLogger.LogDByDebug("adzxxx 1 : " + mParamsHashMap.get(key_country));

        StringRequest cfgRequest = new StringRequest(reqUrl, successListener, errorListener) {
            @Override
            public String getBizName() {
                return HostConstants.ADSCFG.getBizName();
            }

            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }
        };
        cfgRequest.setRetryPolicy(new DefaultRetryPolicy(ReqTimeOut, ReqRetryMax, ReqRetryBackoffMult));
        if (requestQueue != null) {
            requestQueue.add(cfgRequest);
        }
    }

    //备用配置地址
    private String getBackupRootUrl() {
        return "https://config.example:8600" + "/AdsCfgServ/app/";
    }

    //主配置地址，与备用地址相同
    private String getRootUrl() {
        return "https://config.example:8600" + "/AdsCfgServ/app/";
    }

    /**
     * Returns 1 when the launcher day count is exactly 1, otherwise 0; the initial -1 is always
     * overwritten.
     */
    private int getUserLauncher() {
        int req = -1;
        if (LauncherDayTracker.getInstance().getLauncherDays(ctx) == 1) {
            req = 1;
        } else {
            req = 0;
        }
        return req;
    }

    /**
     * Runs on an IO thread. The body is decrypted and parsed; a parse failure or a missing code,
     * appId or cfgVer drops the response. A code ending in 0 or 1 refreshes the cached country and
     * the media switch, and only a code ending in 0 goes on to the appId check and storage.
     * Example: code "10" does both, "11" only the country, "12" nothing.
     */
    private void onSuccessData(final String prData) {
        ThreadPools.runIo(new CacheTask("ads-config-suc") {
            @Override
            public void execute() {
                String pData = NetConfigManager.getInstance().getDecryptConfig(prData);
                AdzConfig jsonBean = null;
                try {
                    jsonBean = gson.fromJson(pData, AdzConfig.class);
                } catch (Exception e) {

                }

                if (jsonBean != null && !TextUtils.isEmpty(jsonBean.getCode()) && !TextUtils
                        .isEmpty(jsonBean.getAppId()) && !TextUtils.isEmpty(jsonBean.getCfgVer())) {
                    if (jsonBean.getCode().endsWith("0") || jsonBean.getCode().endsWith("1")) {
                        if (!TextUtils.isEmpty(jsonBean.getCountry())) {
                            DauLogger.LogDForConfig(" adzxxx 2: " + jsonBean.getCountry());
                            SharedPreferencesUtil.getInstance().setString(KEY_COUNTRY, jsonBean.getCountry());
                            putCountryParam();

                            // The media request switch is updated only when the response also
                            // carries a country.
                            EncryptSouHelper.getInstance().setRequestSwitch(jsonBean.getCheckMedia() == 1);

                        }
                    }
                    if (jsonBean.getCode().endsWith("0")) {
                        if (needFixAppId(jsonBean.getAppId())) {
                            return;
                        }
                        // 这个是变动了数据的
                        if (NetConfigManager.getInstance().modifyNetConfig(UserAppHelper.curApp(), prData)) {
                            // Reached only when modifyNetConfig, given the raw body rather than
                            // the decrypted text, returns true; the parsed bean is then passed to
                            // the listener on the UI thread.
                            final AdzConfig finalJsonBean = jsonBean;
                            ThreadUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mConfigChangeListener != null) {
                                        mConfigChangeListener.onConfigChange(finalJsonBean);
                                    }

                                }
                            });
                        }
                    }
                }
            }
        });
    }


    /**
     * Only one listener is kept: a later call replaces the earlier one, and null stops
     * notifications.
     */
    public void setConfigChangeListener(ConfigChangeListener listener) {
        mConfigChangeListener = listener;
    }
}
