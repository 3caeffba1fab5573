/*
 * Bridges app code to a statistics event agent and a user-info agent. initSDKPre registers
 * providers for send interval, package size, server time, per-event global fields and a network
 * sender; initSDK then adds fixed global fields and wires the user-info agent. Events from
 * onEvent, onAdsEvent and onApmEvent get common fields from buildCommonEventParams before the
 * agent queues them. Each sender posts synchronously through Volley and maps the server reply to
 * success or ServiceUnavailableException; when the online host switch is on, failed event and ads
 * posts are counted and can flip that business between a primary and a backup host. User
 * properties pass through a pending JSON object that the user-info provider merges and clears,
 * while the trigger type and the stored app version record why an upload happens.
 */
package app.analytics3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.AdsConfig;
import app.UserAppHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.EncryptTool;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.common.HostConstants;
import com.common.common.OnlineConfig;
import android.util.ArrayMap;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.LocalConfigUtil;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.newstatistic.DeviceInfoProvider;
import com.common.newstatistic.NDConfig;
import com.common.newstatistic.NDUserInfoAgent;
import com.common.newstatistic.StatisticsAgent;
import com.common.newstatistic.utils.RemoteService;

import tools.SubscriptionFormatter;
import core.StatisticKeys;

import app.gameconfig.NetworkChecker;

import online.ActivityTracker;

import config.OnlineConfigManager;

import app.util.ChannelUtil;
import app.util.CryptoUtil;
import app.util.DeviceScoreUtil;
import app.bridge.GaidBridge;
import app.util.AppInstallInfo;
import app.util.LauncherDayTracker;
import app.util.Logger2;
import app.util.ObjectConverter;
import tools.OpenGLHelper;
import app.util.UnionIdUtils;

import util.DateUtils;
import util.NetworkUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据统计工具类
 */
public class NDStatisticHelper {

    private static final String TAG = "COM-NDStatisticHelper";

    /**
     * SharedPreferences tag and key for the last app version accepted by the upload gate;
     * getSavedVersion reads it and saveVersionRecord writes it.
     */
    private static final String SP_TAG = "NSStatistics_StatisticHelper";
    private static final String SP_KEY = "Request_Version_Key";

    /**
     * Lazily read online settings: -1, or null for the strings, means not read yet, and once set
     * they stay cached for the life of the process.
     */
    private static int sendInterval = -1;
    private static int maxPkgSize = -1;
    private static String hostSwitch;
    private static String adzAppId;
    private static int retryCountHz = -1;
    private static int retryCountXjp = -1;
    /**
     * Set true at the end of initUserInfoSDK; flushCurrentUserInfo(int) and
     * flushCurrentUserInfo(String) only log and return before that.
     */
    private static boolean sdkInitialized;
    /**
     * Set at the end of initSDKPre; volatile so the unsynchronized checks in the flush and track
     * methods see it from other threads without taking the class lock.
     */
    private static volatile boolean sdkPreInitialized;
    /**
     * SharedPreferences key under which savePropertiesTemp stores the user-defined properties
     * string that getUserDefinedProperties reads back.
     */
    private static final String USER_TEMP_PROPERTY = "NDS_USE_TEMP_PROPS";
    // 是否是更新时候的上报
    private static int triggerType;

    /**
     * Per-business host state: the flag selects the backup host for event or ads uploads, and the
     * count holds failures on the current host; switchHostIfThreshold advances them and
     * resetRequestCount clears them after a success.
     */
    private static boolean eventUseBackupHost;
    private static boolean adsUseBackupHost;
    private static int eventRequestCount;
    private static int adsRequestCount;

    /**
     * Properties waiting to ride on the next user-info upload; getDynamicSuperProperties merges
     * them and then sets this to null under the class lock, and flushCurrentUserInfo(int, String)
     * replaces it.
     */
    private static JSONObject pendingUserProperties = new JSONObject();
    /**
     * Last object built by getDynamicSuperProperties, assigned before it is filled; null until the
     * agent first asks for dynamic properties, and getUserProperty returns null while it is.
     */
    private static JSONObject userProperties;
    /**
     * Cache of the agent's user-defined properties, refreshed by savePropertiesTemp after every
     * set, unset or clear.
     */
    private static JSONObject userDefinedProperties;
    /**
     * Fixed global fields built once by initSDK and merged into every event global object; null
     * before initSDK runs.
     */
    private static JSONObject globalProperties;

    /**
     * Boxed so that null can mean not yet read; see isUserRegisterEvent.
     */
    private static Boolean userRegisterEvent;

    /**
     * Builds globalProperties before handing the context to the agent, so the global-event
     * provider registered in initSDKPre finds them filled, then sets up the user-info agent.
     */
    public static void initSDK(Context context) {
        logDebug("正式初始化SDK");

        //全局Json只在第一次获取后，作为一个成员变量固定起来。
        globalProperties = buildInitParams(context);
        logDebug("全局属性加载完成 " + globalProperties.toString());
        StatisticsAgent.getInstance().initContextAfterPreInit(context);

        initUserInfoSDK(context);
    }

    /**
     * sdk预初始化
     */
    public static synchronized void initSDKPre(final Context context) {
        // The guard together with synchronized makes pre-initialization happen once even when
        // several track calls race into it; the flag is set only after every listener and provider
        // is registered.
        if (sdkPreInitialized) {
            return;
        }
        tools.Logger2.setEnableLog(UserAppHelper.isShowLog());
        // 根据规则判断，是否为用户注册事件。
        if (!isUserRegisterEvent()) {
            NDConfig config = NDConfig.getInstance(context);
            if (config != null) {
                // With the register flag false, the agent's app-version filter for events is
                // turned off; with the default true the agent's setting is left as it is.
                config.setEventAppVersionFilter(false);
            }
        }

        StatisticsAgent.getInstance().setIntervalListener(new StatisticsAgent.IntervalListener() {
            @Override
            public int getInterval() {
                // The online value is read only while the cache is -1, with 30000 passed as the
                // fallback to ObjectToIntDef; the result is cached and returned on every later
                // call.
                if (sendInterval == -1) {
                    int newInterval = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams("ndstatistics_send_interval"), 30000);
                    if (newInterval != sendInterval) {
                        sendInterval = newInterval;
                        logDebug("当前最新的 NDS 请求间隔即将生效 = " + newInterval);
                    }
                }
                return sendInterval;
            }
        });
        // 初始化时间戳动态获取
        StatisticsAgent.getInstance().setCalibrationTimeListener(new StatisticsAgent.CalibrationTimeListener() {
            @Override
            public long getCalibrationTimeStamp() {
                return OnlineConfigManager.getDynamicServerTime();
            }
        });
        // 初始化数据包大小监听
        StatisticsAgent.getInstance().setPkgMaxListener(new StatisticsAgent.PkgMaxListener() {
            @Override
            public int getMaxSize() {
                return getMaxPkgSize();
            }
        });
        
        // 判断是否使用AMP统计
        final boolean isAmp = BuglyUtils.isSupportAMP();
        
        StatisticsAgent.getInstance().preInitContext(context, isAmp, new StatisticsAgent.CustomEventProvider() {
            @Override
            public JSONObject getCustomGlobalEvent() {
                // Both dates use Asia/Shanghai time whatever the device zone is: _date is today as
                // yyyyMMdd, and _fst_time is the first install time, so an install time of epoch 0
                // becomes 19700101 08:00:00.
                TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                simpleDateFormat.setTimeZone(timeZone);
                String yearDate = simpleDateFormat.format(new Date());
                //读取本地获取的毫秒值
                SimpleDateFormat simpleDateFormatHHmmss = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.CHINA);
                // The install time here comes from UserAppHelper, while buildInitParams takes
                // _fst_open_time from AppInstallInfo.
                long currentTimeMillis = UserAppHelper.getFirstInstallTime();
                simpleDateFormatHHmmss.setTimeZone(timeZone);
                String timeHHmmss = simpleDateFormatHHmmss.format(new Date(currentTimeMillis));

                String oaid = DevicesUtils.getOAID();
                // Null identifiers become empty strings so these keys are still sent.
                if (oaid == null) {
                    oaid = "";
                }
                String gaid = GaidBridge.getGAID();
                if (gaid == null) {
                    gaid = "";
                }
                
                String appsflyerId = UnionIdUtils.getAppsflyerId(context);
                
                JSONObject globalEventJson = new JSONObject();
                try {
                    // The fixed fields from initSDK are copied in first; the puts below replace
                    // any global key of the same name, since JSONObject.put overwrites.
                    SubscriptionFormatter.mergeJSONObject(globalProperties, globalEventJson);
                    globalEventJson.put("_date", yearDate);
                    globalEventJson.put("_oaid", oaid);
                    globalEventJson.put("_inst_ver", OnlineConfig.getInstallVersion(context));
                    globalEventJson.put("_fst_time", timeHHmmss);
                    globalEventJson.put("_gaid", gaid);
                    String carrier = DevicesUtils.getCarrier();
                    // An empty or null carrier is sent as UNKNOWN rather than being omitted.
                    if (!TextUtils.isEmpty(carrier)) {
                        globalEventJson.put("_carrier", carrier);
                    } else {
                        globalEventJson.put("_carrier", "UNKNOWN");
                    }
                    // afid is put as returned, so a null value removes the key under org.json
                    // rules.
                    globalEventJson.put("afid", appsflyerId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return globalEventJson;
            }
        }, new RemoteService() {

            @Override
            public String performRequest(String original_url, String param, boolean isUseNewSecurity, SSLSocketFactory sslSocketFactory, String bizId) throws IOException, JSONException, ServiceUnavailableException {
                boolean isTestServer = AdsConfig.getAdsContantValueBool("NDS_SEND_TO_TEST_SERVER", false);
                boolean isHostSwitcherFlagOn = isHostSwitchOn();

                if (Logger2.isShowLog()) {
                    logDebug("current biz_id before upload, bizName: "+bizId +", isHostSwitcherFlagOn: "+isHostSwitcherFlagOn+", url: "+original_url+" , param:"+param);
                }

                String url;

                // With the switch off every business goes to the primary host and the body is left
                // untouched. With it on, event and ads bodies get _producer_domain naming the host
                // chosen by eventUseBackupHost or adsUseBackupHost, and any other bizId uses the
                // primary host without that field.
                if (!isHostSwitcherFlagOn) {
                    //如果没有开启 switcher，则保持最优主机
                    url = "https://primary.stats.example:8607" + "/EventStatServ/reportByBody.do";
                } else {
                    if ("event".equals(bizId)) {
                        // The body is parsed and re-serialized only to add _producer_domain; a
                        // body that is not a JSON object throws JSONException out of
                        // performRequest before any post.
                        JSONObject postParams = new JSONObject(param);
                        //匹配到 event 网关
                        if (eventUseBackupHost) {
                            url = "https://backup.stats.example:8707" + "/EventStatServ/reportByBody.do";
                            postParams.put("_producer_domain", "https://backup.stats.example:8707");
                            param = postParams.toString();
                        } else {
                            url = "https://primary.stats.example:8607" + "/EventStatServ/reportByBody.do";
                            postParams.put("_producer_domain", "https://primary.stats.example:8607");
                            param = postParams.toString();
                        }
                    } else if ("ads".equals(bizId)) {
                        JSONObject postParams = new JSONObject(param);
                        //匹配到 ads 网关
                        if (adsUseBackupHost) {
                            url = "https://backup.stats.example:8707" + "/EventStatServ/reportByBody.do";
                            postParams.put("_producer_domain", "https://backup.stats.example:8707");
                            param = postParams.toString();
                        } else {
                            url = "https://primary.stats.example:8607" + "/EventStatServ/reportByBody.do";
                            postParams.put("_producer_domain", "https://primary.stats.example:8607");
                            param = postParams.toString();
                        }
                    } else {
                        logDebug("match bizId nothing");
                        //bizId未匹配，保持默认主机
                        url = "https://primary.stats.example:8607" + "/EventStatServ/reportByBody.do";
                    }
                }

                if (Logger2.isShowLog()) {
                    logDebug("final url is ==" + url + ",param is ==" + param);
                }

                // The test-server URL replaces the chosen host after the body was tagged, so
                // _producer_domain still names the primary or backup host.
                if (isTestServer) {
                    url = AdsConfig.getAdsContantValueString("NDS_EVENT_TEST_SERVER", "")
                            + "/EventStatServ/reportByBody.do";
                }
                // Blocks this thread until Volley answers or fails; null means a transport error,
                // a timeout or an interrupt.
                Object obj = postJsonSync(context, url, param, isTestServer, isUseNewSecurity);
                if (obj != null) {
                    if (obj instanceof String) {
                        // In register-event mode the reply is JSON: its code string replaces obj
                        // for the check below, and a non-empty msg is logged as an unregistered
                        // event. A reply that does not parse throws ServiceUnavailableException
                        // without touching the host counters.
                        if (isUserRegisterEvent()) {
                            JSONObject response;
                            try {
                                response = new JSONObject((String) obj);
                            } catch (JSONException e) {
                                logUserInfo("request successful， but response is not valid date format.");
                                throw new ServiceUnavailableException("Service unavailable");
                            }
                            // A reply without code or msg makes getString throw JSONException,
                            // which also leaves performRequest without a host switch.
                            obj = response.getString("code");
                            String msg = response.getString("msg");
                            if (Logger2.isShowLog()) {
                                if (!TextUtils.isEmpty(msg)) {
                                    tools.Logger2.e(TAG, "【紧急】存在事件未注册，请联系对应添加该事件的开发。！！！，事件信息 = " + msg);
                                }
                            }
                        }
                        String msg = (String) obj;
                        // Codes 0, -1, -2 and -3 count as delivered. Anything else, including a
                        // non-integer reply for which 10 is given as the fallback, advances the
                        // host-switch counter and throws.
                        int code = ObjectConverter.ObjectToIntDef(msg, 10);
                        // 只要返回码不是0，-1，-2，-3就都切换
                        if (code != -3 &&
                                code != -2 &&
                                code != -1 &&
                                code != 0
                        ) {
                            switchHostIfThreshold(bizId);
                            logDebug("request successful， but code is not valid");
                            throw new ServiceUnavailableException("Service unavailable");
                        }
                        // Success returns this business to the primary host with a zero count and
                        // reports {code:0} to the agent whatever the accepted server code was.
                        resetRequestCount(bizId);
                        if (Logger2.isShowLog()) {
                            logDebug("Request successful res code is==" + code);
                        }
                        return "{code:0}";
                    }
                    logDebug("Request successful but res fail");
                } else {
                    logDebug("Bad Request");
                }
                // Reached when the post returned null or a non-String; both count toward the host
                // switch before throwing.
                switchHostIfThreshold(bizId);
                throw new ServiceUnavailableException("Service unavailable");
            }
        });
        sdkPreInitialized = true;
    }

    public static void initUserInfoSDK(final Context context) {
        NDUserInfoAgent.getInstance().setAutoUploadEnable(true);
        NDUserInfoAgent.getInstance().initContext(context, new NDUserInfoAgent.GlobalEventProvider() {
            @Override
            public JSONObject getCustomGlobalEvent() {
                // Built fresh for each upload; the trigger type is copied and reset right here, so
                // a later upload without a new type sends 0.
                JSONObject globalProperties = new JSONObject();
                try {
                    String deviceId = DevicesUtils.getDeviceId(false);
                    globalProperties.put("_dev_id", deviceId);

                    if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                        String appId = UnionIdUtils.getAppId(UserAppHelper.curApp());
                        globalProperties.put(StatisticKeys.USER_APP_ID, appId);
                    } else {
                        globalProperties.put(StatisticKeys.USER_APP_ID, UserAppHelper.getUmengAppKey());
                    }
                    //版本号
                    globalProperties.put("apiver", "3.6");
                    globalProperties.put("_trigger_type", triggerType);
                    //重置上一次请求类型。
                    resetTriggerType();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return globalProperties;
            }
        }, new NDUserInfoAgent.DynamicPropertiesProvider() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                JSONObject properties = new JSONObject();
                // Assigned before filling so that getUserProperty sees this object and the keys as
                // they are added.
                userProperties = properties;
                // emptyToNull turns empty values into null, and org.json drops a key put with
                // null, so empty identifiers are left out rather than sent as empty strings;
                // chnlCountry skips this step, so an empty country is sent as it is.
                String macAddress = emptyToNull(UserAppHelper.getLocalMacAddress(context));
                String imei = emptyToNull(DevicesUtils.getIMEI());
                String imsi = emptyToNull(DevicesUtils.getIMSI());

                String afid = emptyToNull(UnionIdUtils.getAppsflyerId(context));
                String gaid = emptyToNull(GaidBridge.getGAID());
                String chnlFlag = emptyToNull(ChannelUtil.instance().getCachedCHNL_FLAG());
                String chnl2Flag = emptyToNull(ChannelUtil.instance().getAppChannel2());
                String chnlCountry = ChannelUtil.instance().getCachedCHNL_COUNTRY();
                String chnlAzb = emptyToNull(ChannelUtil.instance().getCachedCHNL_AZB());
                String chnlAb = emptyToNull(ChannelUtil.instance().getCachedCHNL_AB());

                String oaid = emptyToNull(DevicesUtils.getOAID());
                String currentCpuAbi = emptyToNull(DevicesUtils.getCurrentCpuAbi());
                SimpleDateFormat secondDataFormat = DateUtils.getSecondDataFormat();
                long milliSeconds = UserAppHelper.getFirstInstallTime();
                String format = secondDataFormat.format(new Date(milliSeconds));

                String openGLESType = OpenGLHelper.getOpenGLESType(context);

                boolean systemRooted = DevicesUtils.isRootSystem();
                String md5Sign = DevicesUtils.md5(DevicesUtils.getSignature(UserAppHelper.curApp()));
                Map<String, Object> deviceInfo = DeviceInfoProvider.getInstance(context).getDeviceInfo();

                try {
                    properties.put("_pkg", UserAppHelper.getAppPkgName(context));
                    properties.put("_app_version", UserAppHelper.getVersionName(context));
                    properties.put("_chnl", UserAppHelper.getAppChannelStatic());
                    properties.put("_manufacturer", deviceInfo.get("_mfr"));
                    properties.put("_brand", deviceInfo.get("_brand"));
                    properties.put("afid", afid);
                    properties.put("lang", LocaleUtils.getInstance().getLocaleLanguageString(context));
                    properties.put("zone", DevicesUtils.getOsTimeZone(context));
                    properties.put("_ad_id", getAdzAppId());
                    properties.put("_andr_id", DevicesUtils.getAndroidId());
                    properties.put("_dev_model", deviceInfo.get("_dev_model"));
                    properties.put("_imei", imei);
                    properties.put("_imsi", imsi);
                    properties.put("_inst_time", format);
                    properties.put("_inst_ver", OnlineConfig.getInstallVersion(context));
                    properties.put("_mac", macAddress);
                    properties.put("_ori_chnl", UserAppHelper.getUmengChannel());
                    properties.put("_os_type", 1);
                    properties.put("_dev_type", 1);
                    properties.put("_os_version", deviceInfo.get("_os_ver"));
                    properties.put("_region", UserAppHelper.getOsCountryCode(context));
                    properties.put("_gaid", gaid);
                    properties.put("_chnl_flag", chnlFlag);
                    properties.put("_chnl2_flag", chnl2Flag);
                    properties.put("_chnl_country", chnlCountry);
                    properties.put("_chnl_azb", chnlAzb);
                    properties.put("_chnl_ab", chnlAb);
                    properties.put("_chnl_group", ChannelUtil.instance().getCachedCHNL_GROUP());
                    properties.put("_oaid", oaid);
                    properties.put("_cpu_abi", currentCpuAbi);
                    properties.put("_cpu_num", DevicesUtils.getCPUCoreNum());

                    // Total memory is divided by 1,048,576 and truncated to int, so 4,294,967,296
                    // becomes 4096.
                    properties.put("_memory_size", (int) (DevicesUtils.getTotalMemory(UserAppHelper.curApp()) / (1024 * 1024)));
                    properties.put("opengl_es_type", openGLESType);
                    properties.put("is_system_rooted", systemRooted ? 1 : 0);
                    properties.put("pkg_md5", md5Sign);

                    properties.put("_screen_width", deviceInfo.get("_scr_width"));
                    properties.put("_screen_height", deviceInfo.get("_scr_height"));
                    if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                        properties.put("proxy", "1");
                    }
                    // 设备性能参数尚未更新时一并上报
                    if (!DeviceScoreUtil.hasUpdateScore(context)) {
                        properties.put("DeviceLevel", DeviceScoreUtil.loadDeviceScore(context));
                        properties.put("cpu_max_freq", DeviceScoreUtil.getCpuMax());
                        properties.put("hardware_model", DeviceScoreUtil.hardware());
                    }

                    //提交待上报的属性
                    synchronized (NDStatisticHelper.class) {
                        // Runs under the class lock, so it cannot interleave with
                        // flushCurrentUserInfo(int, String), which is synchronized on the same
                        // class; after merging, pending is set to null so those values go out
                        // once.
                        if (pendingUserProperties != null && pendingUserProperties.length() > 0) {
                            SubscriptionFormatter.mergeJSONObject(pendingUserProperties, properties);
                            clearPendingProperties();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return properties;
            }

        }, new NDUserInfoAgent.UploadGate() {
            @Override
            public boolean canUpload() {
                // As a side effect, needsVersionUpload sets triggerType to 1 or 5 whenever it
                // returns true.
                return needsVersionUpload(context);
            }

            @Override
            public void canUploadAccepted() {
                // Once the upload is accepted, the current version is stored, so the gate stays
                // closed until the version name changes.
                refreshVersionRecord(context);
            }
        }, new RemoteService() {
            @Override
            public String performRequest(String url, String param, boolean isNewApi, SSLSocketFactory sslFactory, String bizId) throws IOException, JSONException, RemoteService.ServiceUnavailableException {
                boolean isTestServer = AdsConfig.getAdsContantValueBool("NDS_SEND_TO_TEST_SERVER", false);
                // User info always goes to the primary host or to the test server; this path has
                // no host switching.
                String u = isTestServer
                        ? AdsConfig.getAdsContantValueString("NDS_INFO_TEST_SERVER", "") + "/UserStatServ/reportV2"
                        : "https://primary.stats.example:8607" + "/UserStatServ/reportV2";
                logUserInfo("Current request url is ==" + u + ",param is ==" + param);
                // The body is form fields built by buildEncryptedParams, not JSON.
                Object obj = postFormSync(context, u, param, isTestServer);
                if (obj != null) {
                    if (obj instanceof String) {
                        JSONObject response;
                        try {
                            response = new JSONObject((String) obj);
                        } catch (JSONException e) {
                            logUserInfo("request successful， but response is not valid date format.");
                            throw new RemoteService.ServiceUnavailableException("Service unavailable");
                        }
                        String code = response.getString("code");
                        String msg = response.getString("msg");
                        int codeId = -1;
                        // Four known code strings map to ids 0 to 3 and are all accepted; any
                        // other code keeps -1 and is treated as unavailable. For example, 3001
                        // still returns {code:0}, but its msg is logged as an error.
                        switch (code) {
                            case "0000":
                                codeId = 0;
                                break;
                            case "9999":
                                codeId = 3;
                                break;
                            case "3001":
                                codeId = 1;
                                break;
                            case "3009":
                                codeId = 2;
                                break;
                        }

                        switch (codeId) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                if ("3001".equals(code)) {
                                    if (!TextUtils.isEmpty(msg)) {
                                        tools.Logger2.e(TAG, "【紧急】用户属性接口存在报错信息，请根据报错信息联系对应开发。！！！，报错信息 = " + msg);
                                    }
                                }
                                logUserInfo("Request successful res code is==" + code);
                                return "{code:0}";
                            default:
                                logUserInfo("request successful， but code is not valid");
                                throw new ServiceUnavailableException("Service unavailable");

                        }
                    }
                    logUserInfo("Request successful but res fail");
                } else {
                    logUserInfo("Bad Request");
                }
                // Null or non-String results end here as unavailable.
                throw new RemoteService.ServiceUnavailableException("Service unavailable");
            }
        });
        // Set only after the agent has all its providers, which unlocks the flush overloads that
        // check it.
        sdkInitialized = true;
    }

    /**
     * Cached on first use, with 30 passed as the fallback for the online value.
     */
    private static int getMaxPkgSize() {
        if (maxPkgSize == -1) {
            int onlineInterval = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams("nds_pkg_max_size_android"), 30);
            maxPkgSize = onlineInterval;
        }
        return maxPkgSize;
    }

    /**
     * Goes straight to the agent; the value cached in sendInterval for the IntervalListener is not
     * changed.
     */
    public static void updateRequestInterval(Integer tuInt) {
        StatisticsAgent.getInstance().setSendInterval(tuInt);
    }

    public static void updateBulkSize(Integer tuInt) {
        StatisticsAgent.getInstance().setBulkSize(tuInt);
    }

    /**
     * True for user_level, _current_level and any key starting with fr_; for example fr_score
     * qualifies and score does not.
     */
    private static boolean isUserLevelProperty(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return "user_level".equals(key)
                || "_current_level".equals(key)
                || key.startsWith("fr_");
    }

    /**
     * first 表示包含用户等级字段，second 表示只包含用户等级字段
     */
    private static Pair<Boolean, Boolean> splitUserProperties(JSONObject properties) {
        // Stops as soon as both kinds have been seen and returns (true, false). An empty object
        // returns (false, true), so callers must check emptiness first, as
        // flushCurrentUserInfo(int, String) does.
        Iterator<String> keys = properties.keys();
        boolean hasUserLevel = false;
        boolean hasOther = false;
        while (keys.hasNext()) {
            if (isUserLevelProperty(keys.next())) {
                hasUserLevel = true;
            } else {
                hasOther = true;
            }
            if (hasUserLevel && hasOther) {
                return new Pair<>(Boolean.TRUE, Boolean.FALSE);
            }
        }
        return new Pair<>(hasUserLevel, !hasOther);
    }

    /**
     * Reads the online switch once; an empty value becomes 0, and only the exact string 1 turns
     * switching on.
     */
    private static boolean isHostSwitchOn() {
        if (hostSwitch == null) {
            boolean accelerateHostValid = true;

            logDebug("current isAccelerateHostValid switch is " + Boolean.toString(accelerateHostValid));

            hostSwitch = ObjectConverter.ObjectToStringDef(OnlineConfig.getOnlineConfigParams("nds_host_switch_android"), "");
            if (TextUtils.isEmpty(hostSwitch)) {
                hostSwitch = "0";
            }

            logDebug("current read switch is " + hostSwitch);
        }
        return "1".equals(hostSwitch);
    }

    /**
     * Each failure either increments the count or, once the count has reached the threshold for
     * the current host, flips to the other host and zeroes the count. With fallbacks of 2 on the
     * primary and 0 on the backup, primary failures count 0, 1, 2 and the third flips to backup;
     * the first failure there flips back.
     */
    private static void switchHostIfThreshold(String bizId) {
        if (!isHostSwitchOn()) {
            logDebug("当前不支持HOST切换");
            return;
        }

        if ("event".equals(bizId)) {
            logDebug("[EVENT] gonna match.");
            int threshold = eventUseBackupHost ? getRetryCountXjp() : getRetryCountHz();
            if (eventRequestCount >= threshold) {
                eventUseBackupHost = !eventUseBackupHost;
                eventRequestCount = 0;
                logDebug("[EVENT] 常规域名请求次数达到阈值，即将切换备用请求");
            } else {
                ++eventRequestCount;
                logDebug("[EVENT] 域名请求次数未达到阈值，继续请求");
            }
        } else if ("ads".equals(bizId)) {
            logDebug("[ADS] gonna match.");
            int threshold = adsUseBackupHost ? getRetryCountXjp() : getRetryCountHz();
            if (adsRequestCount >= threshold) {
                adsUseBackupHost = !adsUseBackupHost;
                adsRequestCount = 0;
                logDebug("[ADS] 常规域名请求次数达到阈值，即将切换备用请求");
            } else {
                ++adsRequestCount;
                logDebug("[ADS] 域名请求次数未达到阈值，继续请求");
            }
        }
    }

    /**
     * Form body for user-info posts: the encrypted payload and its MD5 sign; if hashing throws,
     * the map is sent without sign.
     */
    private static Map<String, String> buildEncryptedParams(String param) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ENCODE_DATA", CryptoUtil.EasyEncrypt(param));
        try {
            String md5String = CryptoUtil.getMD5String(param);
            params.put("sign", md5String);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Failure threshold while on the primary host, read once with 2 as the fallback.
     */
    private static int getRetryCountHz() {
        if (retryCountHz == -1) {
            retryCountHz = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams("nds_host_retry_count_hz_android"), 2);
        }
        return retryCountHz;
    }

    /**
     * Writes only when the stored version is missing or differs from the running version name.
     */
    private static void refreshVersionRecord(Context context) {
        String lastRequestVersion = getSavedVersion(context);
        String curAppVersionName = UserAppHelper.getVersionName(context);
        if (lastRequestVersion != null && lastRequestVersion.equals(curAppVersionName)) {
            return;
        }
        saveVersionRecord(context, curAppVersionName);
    }

    /**
     * Refreshes the in-memory cache and persists the agent's string form, so
     * getUserDefinedProperties can read it back later, including in a new process.
     */
    private static void savePropertiesTemp() {
        userDefinedProperties = NDUserInfoAgent.getInstance().getUserDefineProperties();
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance();

        spUtil.setString(USER_TEMP_PROPERTY, NDUserInfoAgent.getInstance().getUserDefinePropertiesStr());
    }

    public static void clearUserDefinedProperties() {
        NDUserInfoAgent.getInstance().clearUserDefinedProperties();
        savePropertiesTemp();
    }

    /**
     * 判断是否是用户注册的版本
     */
    private static boolean isUserRegisterEvent() {
        // Read once from AdsConfig with true as the fallback and then cached; it decides the api
        // version, which fields are global rather than per event, and how event replies are
        // parsed.
        if (userRegisterEvent == null) {
            userRegisterEvent = AdsConfig.getAdsContantValueBool("isUserRegisterEvent", true);
        }
        return userRegisterEvent;
    }

    /**
     * 立即上传所有待上报的广告事件
     */
    public static void flushAdsEvents() {
        // Does nothing before pre-initialization; the track methods pre-initialize on demand, but
        // the flush methods do not.
        if (sdkPreInitialized) {
            StatisticsAgent.getInstance().flushAds();
        }
    }

    /**
     * 立即上传所有待上报的性能事件
     */
    public static void flushApmEvents() {
        if (sdkPreInitialized) {
            StatisticsAgent.getInstance().flushApm();
        }
    }

    /**
     * Unlike the int and String overloads, this one does not check sdkInitialized.
     */
    public static void flushCurrentUserInfo(boolean ignoreInterval) {
        NDUserInfoAgent.getInstance().flushCurrentUserInfo(ignoreInterval);
    }

    public static void flushEvents() {
        if (sdkPreInitialized) {
            StatisticsAgent.getInstance().flush();
        }
    }

    /**
     * Reads the persisted copy, not the agent. Keeps only keys of at most 100 characters whose
     * values are numbers, booleans or strings of at most 100 characters; nested objects, arrays
     * and JSON null are skipped. Any exception stops the scan and returns what was gathered so
     * far.
     */
    public static Map<String, Object> getUserDefinedProperties() {
        Map<String, Object> propertiesMap = new ArrayMap<>();

        try {
            String propertiesStr = SharedPreferencesUtil.getInstance().getString(USER_TEMP_PROPERTY, "");

            JSONObject properties = null;
            if (TextUtils.isEmpty(propertiesStr)) {
                properties = new JSONObject();
            } else {
                properties = new JSONObject(propertiesStr);
            }

            Iterator<String> it = properties.keys();
            while (it.hasNext()) {
                String key = it.next();

                Object value = properties.get(key);

                if (key.length() > 100) {
                    continue;
                }
                if (value instanceof String) {
                    if (((String) value).length() > 100) {
                        continue;
                    }
                } else if (value instanceof Integer || value instanceof Long || value instanceof Float
                        || value instanceof Double || value instanceof Boolean) {

                } else {
                    continue;
                }
                propertiesMap.put(key, value);
            }

        } catch (Exception e) {
            logDebug("getUserDefinedProperties exception: " + e.getMessage());
        }

        return propertiesMap;
    }

    /**
     * Uses the cache and loads it from the agent on first use; returns null for an empty key, a
     * missing key or a failed get.
     */
    public static Object getUserDefinedProperty(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (userDefinedProperties == null) {
            userDefinedProperties = NDUserInfoAgent.getInstance().getUserDefineProperties();
        }
        if (userDefinedProperties == null) {
            return null;
        }
        if (userDefinedProperties.has(key)) {
            try {
                return userDefinedProperties.get(key);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Looks in the last dynamic properties first and falls back to user-defined ones. Before any
     * upload has built userProperties it returns null, even when a user-defined value exists.
     */
    public static Object getUserProperty(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (userProperties == null) {
            return null;
        }
        if (userProperties.has(key)) {
            try {
                return userProperties.get(key);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return getUserDefinedProperty(key);
    }

    /**
     * Builds per-event fields: launch day, network state, and daily-active counters when the
     * tracker allows them for this day count. Device fields are added in non-register mode, or
     * active duration in register mode, then game login ids when non-empty and the VPN state. The
     * caller's params are merged in last.
     */
    private static JSONObject buildCommonEventParams(Context context, JSONObject param) {
        int days = OnlineConfig.getLauncherDays(context);
        boolean available = LauncherDayTracker.getInstance().isPlainLaunchDayEnable(days);
        Map<String, Object> deviceInfo = DeviceInfoProvider.getInstance(context).getDeviceInfo();
        JSONObject publicFields = new JSONObject();
        try {
            publicFields.put("_day", days);
            publicFields.put("network_status", NetworkUtils.isNetConnect(context));

            if (available) {
                // 日活用户标识：user_day 与 user_24h
                int continuousDays = LauncherDayTracker.getInstance().getPlainLaunchDays(days);
                int dayHours = LauncherDayTracker.getInstance().getPlainLaunchDay24h(days);
                publicFields.put("user_day", continuousDays);
                publicFields.put("user_24h", dayHours);
            }

            if (!isUserRegisterEvent()) {
                publicFields.put("_app_ver", UserAppHelper.getVersionName(context));
                publicFields.put("_os_ver", deviceInfo.get("_os_ver"));
                publicFields.put("_carrier", deviceInfo.get("_carrier"));
                publicFields.put("_network_type", DeviceInfoProvider.getInstance(context).getNetworkType());
            } else {
                //for 用户访问的事件
                publicFields.put("_app_ver", UserAppHelper.getVersionName(context));
                // Live time is converted to long, with 0 as the fallback.
                publicFields.put("_active_duration", ObjectConverter.ObjectToLongDef(ActivityTracker.instance().getLiveTimeSp(), 0));
            }
            String gameLoginAccountId = DevicesUtils.getGameLoginAccountId();
            if (!TextUtils.isEmpty(gameLoginAccountId)) {
                publicFields.put("_account_id", gameLoginAccountId);
            }
            String gameLoginServerId = DevicesUtils.getGameLoginServerId();
            if (!TextUtils.isEmpty(gameLoginServerId)) {
                publicFields.put("_server_id", gameLoginServerId);
            }
            String gameLoginServerGroupId = DevicesUtils.getGameLoginServerGroupId();
            if (!TextUtils.isEmpty(gameLoginServerGroupId)) {
                publicFields.put("_server_group_id", gameLoginServerGroupId);
            }

            String gameResourceVersion = DevicesUtils.getGameResourceVersion();
            if (!TextUtils.isEmpty(gameResourceVersion)) {
                publicFields.put("_resource_version", gameResourceVersion);
            }

            boolean vpnActive = NetworkChecker.getInstance().isVpnActive(context);
            publicFields.put("_is_vpn", vpnActive);

            // A null param, as passed by onEvent(String), leaves only the common fields.
            if (param != null) {
                SubscriptionFormatter.mergeJSONObject(param, publicFields);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return publicFields;
    }

    /**
     * 初始化基本配置，仅初始化过程使用
     */
    private static JSONObject buildInitParams(Context context) {
        // Collects device and channel identity once for globalProperties. In register mode, app
        // version, OS version and carrier are added here; in non-register mode
        // buildCommonEventParams adds them per event instead.
        Map<String, Object> deiceInfo = DeviceInfoProvider.getInstance(context).getDeviceInfo();
        String mac = DevicesUtils.getLocalMacAddress(context);
        String androidId = DevicesUtils.getAndroidId();
        String imei = DevicesUtils.getIMEI();
        String imsi = DevicesUtils.getIMSI();
        String cpuId = DevicesUtils.getCpuId();
        long curTime = AppInstallInfo.getInstance().getCurrentInstallTime(context);
        SimpleDateFormat simpleDateFormatHHmmss = DateUtils.getMilliSecondDataFormat();
        String fstTime = simpleDateFormatHHmmss.format(new Date(curTime));
        String lang = DevicesUtils.getOsLanguage(context);

        int isBroken = DevicesUtils.isRootSystem() ? 1 : 0;
        int isTablet = DevicesUtils.isTabletDevice(context) ? 1 : 0;
        float timeZoneOffset = LocalConfigUtil.getTimeZoneOffset();

        JSONObject params = new JSONObject();

        try {
            // Both the app-id source and the proxy flag depend on whether the app type is SDK.
            AppType appType = AppType.SDK;
            if (appType.equals(UserAppHelper.getAppType())) {
                String appId = UnionIdUtils.getAppId(UserAppHelper.curApp());
                params.put(StatisticKeys.EVENT_APP_ID, appId);

            } else {
                params.put(StatisticKeys.EVENT_APP_ID, UserAppHelper.getUmengAppKey());
            }
            params.put("_dev_id", DevicesUtils.getDeviceId(false));
            params.put("_user_id", ""); // 初始化这里，不放userid
            params.put("_mfr", deiceInfo.get("_mfr")); //手机厂商
            params.put("_brand", deiceInfo.get("_brand"));
            params.put("_ori_chnl", UserAppHelper.getUmengChannel());
            params.put("_chnl2_flag", ChannelUtil.instance().getAppChannel2());
            params.put("_chnl", UserAppHelper.getAppChannelStatic()); // 渠道号
            params.put("_pkg", UserAppHelper.getAppPkgName(context));
            params.put("_mac", mac);
            params.put("_ad_id", getAdzAppId());
            params.put("_imei", imei);
            params.put("_imsi", imsi);
            params.put("_devsn", cpuId); // 以cpu id替代序列号
            params.put("_andr_id", androidId); // 安卓id
            params.put("_chnl_group", ChannelUtil.instance().getCachedCHNL_GROUP());
            params.put("_zone_offset", timeZoneOffset);

            // 如果是用户访问的注册版本，需要添加部分字段的全局属性
            if (isUserRegisterEvent()) {
                params.put("_app_ver", UserAppHelper.getVersionName(context)); //_app版本
                params.put("_os_ver", deiceInfo.get("_os_ver"));
                params.put("_carrier", deiceInfo.get("_carrier"));
            }

            params.put("_chnl_flag", ChannelUtil.instance().getCachedCHNL_FLAG());
            params.put("_chnl_country", ChannelUtil.instance().getCachedCHNL_COUNTRY());
            params.put("_chnl_azb", ChannelUtil.instance().getCachedCHNL_AZB());
            params.put("_chnl_ab", ChannelUtil.instance().getCachedCHNL_AB());
            params.put("opengl_es_type", OpenGLHelper.getOpenGLESType(context));
            // 设备语言
            params.put("_lang", lang);
            //是否是平板
            params.put("_if_tablet", isTablet);
            //是否broken
            params.put("_is_broken", isBroken);
            //首次打开时间
            params.put("_fst_open_time", fstTime);
            if (appType.equals(UserAppHelper.getAppType())) {
                params.put("proxy", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Sets the trigger type for the next user-info upload and asks the agent to flush; before
     * initUserInfoSDK finishes it only logs.
     */
    public static void flushCurrentUserInfo(int type) {
        if (!sdkInitialized) {
            logUserInfo("SDK 未初始化，请检查SDK是否已经初始化或者调用【flushCurrentUserInfo(triggerType)】过早");
            return;
        }
        triggerType = type;
        NDUserInfoAgent.getInstance().flushCurrentUserInfo();
    }

    /**
     * An empty JSON object returns early after triggerType is set, leaving pending as that empty
     * object. Because this method is synchronized, the provider's merge block cannot run while
     * pending is being replaced and tagged.
     */
    public static synchronized void flushCurrentUserInfo(int type, String properties) {
        triggerType = type;
        try {
            pendingUserProperties = new JSONObject(properties);
            if (pendingUserProperties.length() == 0) {
                return;
            }

            NDUserInfoAgent.getInstance().setUserProperties(pendingUserProperties);
            savePropertiesTemp();
            Pair<Boolean, Boolean> analyseProperties = splitUserProperties(pendingUserProperties);
            // first 表示包含用户等级字段，second 表示这次只有用户等级字段。
            boolean isOnlyUserLevel = analyseProperties.second;
            // Level-only updates are tagged with _upload_type 1 before a single flush.
            if (isOnlyUserLevel) {
                // 这次只上报部分字段
                JSONObject currentPendingProperties = pendingUserProperties;
                if (currentPendingProperties != null) {
                    currentPendingProperties.put("_upload_type", 1);
                }
                NDUserInfoAgent.getInstance().flushCurrentUserInfo();
            } else {
                // 看看是否包含等级字段，
                boolean containUserLevel = analyseProperties.first;
                // The first flush goes out with pending untagged. The same object is then tagged
                // with _upload_type 1 and put back as pending, because the provider sets the field
                // to null after a merge, and it is flushed again.
                if (containUserLevel) {
                    JSONObject currentPendingProperties = pendingUserProperties;
                    // 拆分
                    NDUserInfoAgent.getInstance().flushCurrentUserInfo();
                    if (currentPendingProperties != null) {
                        currentPendingProperties.put("_upload_type", 1);
                    }
                    pendingUserProperties = currentPendingProperties;
                    NDUserInfoAgent.getInstance().flushCurrentUserInfo();
                } else {
                    // 不包含等级字段，直接走全量数据的上报。
                    NDUserInfoAgent.getInstance().flushCurrentUserInfo();
                }
            }

        } catch (JSONException exception) {
            // A body that is not JSON drops both the trigger type and any pending properties,
            // including ones left from an earlier call.
            resetTriggerType();
            clearPendingProperties();
            exception.printStackTrace();
        }
    }

    /**
     * Uses trigger type 0 and checks sdkInitialized first; flushCurrentUserInfo(int, String)
     * itself runs without that check.
     */
    public static void flushCurrentUserInfo(String properties) {
        if (!sdkInitialized) {
            logUserInfo("SDK 未初始化，请检查SDK是否已经初始化或者调用【flushCurrentUserInfo(triggerType)】过早");
            return;
        }
        flushCurrentUserInfo(0, properties);
    }

    public static void flushCurrentUserInfo() {
        NDUserInfoAgent.getInstance().flushCurrentUserInfo();
    }

    /**
     * Returns true, recording the reason in triggerType, when no version is saved (1) or the saved
     * one differs from the running one (5); saved 1.2.0 with running 1.3.0 gives 5. Nothing is
     * saved here; canUploadAccepted does that.
     */
    private static boolean needsVersionUpload(Context context) {
        String lastRequestVersion = getSavedVersion(context);
        String curAppVersionName = UserAppHelper.getVersionName(context);

        if (lastRequestVersion == null) {
            // 尚无版本记录
            triggerType = 1;
            return true;

        } else if (!lastRequestVersion.equals(curAppVersionName)) {
            // 新版本更新
            triggerType = 5;
            return true;
        }
        return false;
    }

    private static void saveVersionRecord(Context context, String version) {
        SharedPreferencesUtil.getInstance().setStringWithTag(SP_TAG, SP_KEY, version);
    }

    /**
     * Returns null when nothing is saved, which needsVersionUpload treats as a first upload.
     */
    private static String getSavedVersion(Context context) {
        return SharedPreferencesUtil.getInstance().getStringWithTag(SP_TAG, SP_KEY, null);
    }

    /**
     * Failure threshold while on the backup host, read once with 0 as the fallback, so by default
     * one backup failure flips back to the primary.
     */
    private static int getRetryCountXjp() {
        if (retryCountXjp == -1) {
            retryCountXjp = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams("nds_host_retry_count_xjp_android"), 0);
        }
        return retryCountXjp;
    }

    /**
     * Read once from OnlineConfig; a null result is read again on the next call.
     */
    private static String getAdzAppId() {
        if (adzAppId == null) {
            adzAppId = OnlineConfig.getAdzConfigAppId();
        }
        return adzAppId;
    }

    private static void resetTriggerType() {
        triggerType = 0;
    }

    /**
     * Synchronized so it cannot interleave with the provider's merge block or with
     * flushCurrentUserInfo(int, String).
     */
    private static synchronized void clearPendingProperties() {
        pendingUserProperties = null;
    }

    /**
     * Sets the properties on the agent and persists them, then goes through
     * flushCurrentUserInfo(String), which sets them again as pending and uploads only after
     * initUserInfoSDK; invalid JSON is only logged.
     */
    public static void setUserProperties(String properties) {
        try {
            JSONObject pendingUserProperties = new JSONObject(properties);
            NDUserInfoAgent.getInstance().setUserProperties(pendingUserProperties);
            savePropertiesTemp();
            flushCurrentUserInfo(properties);
        } catch (JSONException e) {
            logUserInfo("Set User Info Json Parse fail. ");
        }
    }

    /**
     * Wraps the single pair in a JSON object so it takes the same pending-property path as
     * setUserProperties.
     */
    public static void setUserProperty(String key, String value) {
        NDUserInfoAgent.getInstance().setUserProperty(key, value);
        savePropertiesTemp();
        JSONObject params = new JSONObject();
        try {
            params.put(key, value);
            flushCurrentUserInfo(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unsets locally and persists the result; no upload is triggered here.
     */
    public static void unsetUserProperties(String properties) {
        try {
            JSONObject unsetProperties = new JSONObject(properties);
            NDUserInfoAgent.getInstance().unsetUserProperties(unsetProperties);
            savePropertiesTemp();
        } catch (JSONException e) {
            logUserInfo("UnSet User Info Json Parse fail. ");
        }
    }

    public static void unsetUserProperty(String key) {
        NDUserInfoAgent.getInstance().unsetUserProperty(key);
        savePropertiesTemp();
    }

    public static void preInitSDK(Context context) {
        logDebug("预初始化SDK");
        initSDKPre(context);
    }

    /**
     * Uploads user info when the value stored under the prefix key is empty or differs, then
     * stores the new value. Stored a with new b uploads and stores b, while new a does nothing. An
     * empty value is stored as empty, so it uploads again on every call.
     */
    public static void notifyIdFetchedAndUploadIfNecessary(String prefix, String value) {
        // 业务的判定
        if (value == null) {
            return;
        }

        if (TextUtils.isEmpty(prefix)) {
            return;
        }

        String prefKey = "ND_INFO_FETCHED_" + prefix;
        String currentFetched = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), prefKey, null);
        boolean needsUpload;
        if (TextUtils.isEmpty(currentFetched)) {
            needsUpload = true;
        } else {
            needsUpload = !(currentFetched.equals(value));
        }

        if (needsUpload) {
            Logger2.LogD("满足" + prefix + "上报条件，即将开始上报");
            flushCurrentUserInfo();
            SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), prefKey, value);
        }
    }

    /**
     * Same rule, but the flush goes through flushCurrentUserInfo(int), which does nothing before
     * initUserInfoSDK finishes; the value is stored either way, so the same value does not trigger
     * an upload later.
     */
    public static void notifyIdFetchedAndUploadIfNecessary(String prefix, String value, int triggerType) {
        // 业务的判定
        if (value == null) {
            return;
        }

        if (TextUtils.isEmpty(prefix)) {
            return;
        }

        String prefKey = "ND_INFO_FETCHED_" + prefix;
        String currentFetched = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), prefKey, null);
        boolean needsUpload;
        if (TextUtils.isEmpty(currentFetched)) {
            needsUpload = true;
        } else {
            needsUpload = !(currentFetched.equals(value));
        }

        if (needsUpload) {
            Logger2.LogD("满足" + prefix + "上报条件，即将开始上报");
            flushCurrentUserInfo(triggerType);
            SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), prefKey, value);
        }
    }

    /**
     * Pre-initializes on demand, adds the common fields and queues the ads event. Unlike the other
     * track methods it does not consult the filter list, and params that are not valid JSON drop
     * the event.
     */
    public static void onAdsEvent(String event, String params) {
        if (!sdkPreInitialized) {
            if (Logger2.isShowLog()) {
                logDebug("统计SDK未初始化，准备预初始化新事件");
            }
            preInitSDK(UserAppHelper.curApp());
        }

        try {
            JSONObject jsonParams = new JSONObject(params);
            JSONObject jsonObject = buildCommonEventParams(UserAppHelper.curApp(), jsonParams);
            StatisticsAgent.getInstance().trackAds(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            logDebug("Json Format Error!");
        }
    }

    /**
     * APM events are flushed right after tracking instead of waiting for the send interval.
     */
    public static void onApmEvent(String event, String params) {
        if (!sdkPreInitialized) {
            if (Logger2.isShowLog()) {
                logDebug("统计SDK未初始化，准备预初始化新事件");
            }
            preInitSDK(UserAppHelper.curApp());
        }
        // 判断event是否在过滤名单中，在则直接返回不上报
        if (isEventFiltered(event)) {
            if (Logger2.isShowLog()) {
                tools.Logger2.d(TAG, event + "在过滤名单中，不上报");
            }
            return;
        }

        try {
            JSONObject jsonParams = new JSONObject(params);
            JSONObject jsonObject = buildCommonEventParams(UserAppHelper.curApp(), jsonParams);
            StatisticsAgent.getInstance().trackApm(event, jsonObject);
            StatisticsAgent.getInstance().flushApm();
        } catch (JSONException e) {
            e.printStackTrace();
            logDebug("Json Format Error!");
        }
    }

    /**
     * Queues the event with the common fields only.
     */
    public static void onEvent(String event) {
        if (!sdkPreInitialized) {
            if (Logger2.isShowLog()) {
                tools.Logger2.d(TAG, "统计SDK未初始化，准备预初始化新事件");
            }
            preInitSDK(UserAppHelper.curApp());
        }
        // 判断event是否在过滤名单中，在则直接返回不上报
        if (isEventFiltered(event)) {
            if (Logger2.isShowLog()) {
                tools.Logger2.d(TAG, event + "在过滤名单中，不上报");
            }
            return;
        }

        JSONObject jsonObject = buildCommonEventParams(UserAppHelper.curApp(), null);
        StatisticsAgent.getInstance().track(event, jsonObject);
    }

    /**
     * The date is handed to the agent together with the event; params that are not valid JSON drop
     * the event.
     */
    public static void onEvent(String event, String params, Date date) {
        if (!sdkPreInitialized) {
            if (Logger2.isShowLog()) {
                logDebug("统计SDK未初始化，准备预初始化新事件");
            }
            preInitSDK(UserAppHelper.curApp());
        }
        // 判断event是否在过滤名单中，在则直接返回不上报
        if (isEventFiltered(event)) {
            if (Logger2.isShowLog()) {
                tools.Logger2.d(TAG, event + "在过滤名单中，不上报");
            }
            return;
        }
        try {
            JSONObject jsonParams = new JSONObject(params);
            JSONObject jsonObject = buildCommonEventParams(UserAppHelper.curApp(), jsonParams);
            StatisticsAgent.getInstance().track(event, jsonObject, date);
        } catch (JSONException e) {
            e.printStackTrace();
            logDebug("Json Format Error!");
        }

    }

    /**
     * 判断event是否在过滤名单中
     */
    private static boolean isEventFiltered(String event) {
        return EventFilterManager.getInstance().isEventInFilter(event);
    }

    public static void logUserInfo(String message) {
        Logger2.LogD(TAG + "【User Info】", message);
    }

    /**
     * Treats null and the empty string alike; whitespace-only strings are returned unchanged.
     */
    private static String emptyToNull(String str) {
        if (str == null || "".equals(str)) {
            return null;
        }
        return str;
    }

    private static void logDebug(String message) {
        Logger2.LogD(TAG, message);
    }

    /**
     * Turns a Volley request into a blocking call: RequestFuture serves as both listener and error
     * listener, and future.get waits until one of them fires.
     */
    private static Object postJsonSync(Context context, String url, String param, final boolean isTestServer, final boolean isUseNewSecurity) {
        RequestFuture<String> future = RequestFuture.newFuture();
        // Params are built once outside the request, so getParams returns the same map every time
        // Volley asks.
        final Map<String, String> params = buildRequestParams(param, isUseNewSecurity);
        // 通过异步转同步，来实现同步。
        StringRequest req = new StringRequest(Request.Method.POST, url, future, future) {
            @Override
            public byte[] getBody() throws AuthFailureError {

                // Serializes the param map as a flat JSON object; outside the test server it is
                // encrypted through EncryptTool with the framework's random key before the UTF-8
                // bytes are sent.
                Map<String, String> params = getParams();
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    try {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                String logS = jsonObject.toString();
                if (Logger2.isShowLog()) {
                    Logger2.LogD(TAG, "【NDStatistic】 request json string = " + logS);
                }

                try {
                    return useFrameworkEncryption()
                            ? EncryptTool.encryptDataWithAES_ECB_PKCS7Padding(logS, getRandomKey()).getBytes("utf-8")
                            : logS.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", logS, "utf-8");
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Copies the base headers before adding the charset, encoding and JSON
                // content-type headers.
                Map<String, String> headers = new HashMap<>(super.getHeaders());
                headers.put("Charset", "UTF-8");
                headers.put("Accept-Encoding", "gzip,deflate");
                headers.put("Content-Encoding", "gzip");
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            public String getBizName() {
                return HostConstants.EVENT.getBizName();
            }

            @Override
            public String getBodyContentType() {
                return String.format("application/json; charset=%s", "utf-8");
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            // Framework encryption is off for the test server, so test uploads carry plain JSON.
            @Override
            public boolean useFrameworkEncryption() {
                return !isTestServer;
            }
        };

        req.setTag("NDStatisticsThread");
        req.setCallbackOnThread(true);
        // No Volley retry: a single attempt with a 5000 ms timeout and a backoff multiplier of 0.
        req.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));

        VolleySingleton.getInstance(context).addToRequestQueue(req);

        // 等待它
        try {
            // An error or timeout surfaces as ExecutionException and yields null; an interrupt
            // restores the thread's interrupt flag and also yields null.
            return future.get();
        } catch (InterruptedException e) {
            // exception handling
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Same blocking pattern with a form body; buildEncryptedParams runs each time Volley asks for
     * params.
     */
    private static Object postFormSync(Context context, String url, String param, final boolean isTestServer) {
        RequestFuture<String> future = RequestFuture.newFuture();
        // 通过异步转同步，来实现同步。
        StringRequest req = new StringRequest(Request.Method.POST, url, future, future) {
            @Override
            public String getBizName() {
                return HostConstants.EVENT.getBizName();
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return buildEncryptedParams(param);
            }

            @Override
            public boolean useFrameworkEncryption() {
                return !isTestServer;
            }
        };

        req.setTag("NDStatisticsThread");
        req.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));

        VolleySingleton.getInstance(context).addToRequestQueue(req);

        // 等待它
        try {
            return future.get();
        } catch (InterruptedException e) {
            // exception handling
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Acts only when switching is on: success returns this business to the primary host and zeroes
     * its failure count.
     */
    private static void resetRequestCount(String bizId) {
        if (!isHostSwitchOn()) {
            logDebug("当前不支持HOST切换");
            return;
        }
        if ("event".equals(bizId)) {
            eventRequestCount = 0;
            eventUseBackupHost = false;
            logDebug("[EVENT] 重置请求");

        } else if ("ads".equals(bizId)) {
            adsRequestCount = 0;
            adsUseBackupHost = false;
            logDebug("[ADS] 重置请求");
        }
    }

    /**
     * apiVer is 4.0 in register mode with new security, 3.8 in register mode without it, and 3.5
     * otherwise; the payload is encrypted and signed as in buildEncryptedParams, and sign is left
     * out if hashing throws.
     */
    private static Map<String, String> buildRequestParams(String param, boolean isUseNewSecurity) {

        HashMap<String, String> params = new HashMap<>();
        String apiVer = isUserRegisterEvent() ? (isUseNewSecurity ? "4.0" : "3.8") : "3.5";
        if (Logger2.isShowLog()) {
            logDebug("【NDStatistic】 Current Use Api Version = " + apiVer);
        }
        params.put("apiVer", apiVer); // 接口版本
        params.put("ENCODE_DATA", CryptoUtil.EasyEncrypt(param));
        try {
            String md5String = CryptoUtil.getMD5String(param);

            params.put("sign", md5String);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

}
