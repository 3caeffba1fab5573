/*
 * Fetches a remote configuration and caches it in shared preferences, skipping the fetch when a
 * cached copy exists for the current app version. requestConfig schedules startRequest on the main
 * thread after 15 seconds. If the feature is enabled, startRequest starts a single-thread
 * scheduler that posts an encrypted POST through Volley every interval seconds. Responses are
 * decrypted on a cache pool thread. Success saves the data, notifies the callbacks and stops the
 * timer, while failures go through retry, which counts attempts against maxCount. A per-version
 * running total of requests is persisted and sent with each request.
 */
package app.ellevel;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.AdsConfig;
import app.UserAppHelper;
import config.OnlineConfigManager;
import app.thread.CacheTask;
import app.thread.ThreadPools;
import app.util.AesUtils;
import app.util.AppInstallInfo;
import app.util.VersionProvider;
import app.util.CryptoUtil;
import app.util.Logger2;
import app.util.ObjectConverter;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.common.common.HostConstants;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.UserGameHelperRoute;
import crypto.StringDecryptor;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class UattConfigManager {

    private static final String decryptKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Records whether a cached configuration existed when requestConfig ran; saveConfig forwards
     * the result to the game route only when it did not.
     */
    private boolean hasLocalConfig;

    /**
     * Synchronized, since registration and the snapshot taken in saveConfig can run on different
     * threads.
     */
    private final Vector<UattConfigCallback> callbacks = new Vector<>(2);
    // 定时调度线程池
    private ScheduledExecutorService scheduler;

    // 定时请求任务
    private RequestTask requestTask;

    // 定时请求配置项
    private int interval = 10;
    /**
     * Both interval above and maxCount are reloaded from online config by refreshInterval on each
     * retry.
     */
    private int maxCount = 15;

    /**
     * Advances only in retry, after a failed or empty response, not on each timer tick.
     */
    private int attemptCount = 1;

    /**
     * Must be set before startRequest runs, 15 seconds after requestConfig, unless
     * GAME_UATT_ENABLE is true.
     */
    private boolean supportUatt;

    /**
     * Requests counted by earlier runs of this app version, added to attemptCount to form the
     * total that is sent.
     */
    private int savedTotalCount = 0;

    // 是否成功拉到Uatt配置
    private volatile boolean configReceived = false;


    /**
     * Read once at construction; either this flag or supportUatt lets startRequest proceed.
     */
    private final boolean UattConfigEnable = AdsConfig.getAdsContantValueBool("GAME_UATT_ENABLE", false);

    // 当前版本
    private final String curVersion = VersionProvider.getInstance().getVersionNameOrg(UserAppHelper.curApp());

    /**
     * Version stored with the last saved configuration; saveConfig drops the request counter keyed
     * by it.
     */
    private final String savedVersion = SharedPreferencesUtil.getInstance().getString("uatt_req_version", "");

    private final boolean isNewVersion = !savedVersion.equals(curVersion);

    private UattConfigManager() {}

    /**
     * Holder idiom: class initialization builds one instance lazily and thread-safely on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static final UattConfigManager instance = new UattConfigManager();
    }

    public static UattConfigManager getInstance() {
        return UattConfigManager.InstanceHolder.instance;
    }

    // 定时任务
    private class RequestTask implements Runnable {
        @Override
        public void run() {
            sendRequest();
        }
    }

    /**
     * A restart from retry waits one full interval before its first run. With a fixed delay,
     * interval 30 means the next run comes 30 seconds after each run ends.
     */
    private void startTimer(boolean delay) {
        int initialDelay = delay ? interval : 0;
        requestTask = new RequestTask();
        scheduler = ThreadPools.newSingleExecutor("");
        scheduler.scheduleWithFixedDelay(requestTask, initialDelay, interval, TimeUnit.SECONDS);
    }

    /**
     * With maxCount 15, the calls that raise attemptCount to 2 through 15 keep the timer going;
     * the call that reaches 16 stops it.
     */
    private void retry() {
        attemptCount++;
        if (attemptCount <= maxCount) {
            if (refreshInterval()) {// 配置被修改，重新开启定时
                stopTimer();
                startTimer(true);
            }
        } else {
            stopTimer();
        }
    }

    private void stopTimer() {
        Logger2.LogD("UattConfigAgent", "" );
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
        requestTask = null;
    }

    // 刷新定时请求配置项
    private boolean refreshInterval() {
        // maxCount is always updated, but true is returned only when the interval changes, e.g. an
        // online value of 30 against a current 10.
        int cur = ObjectConverter.ObjectToIntDef(OnlineConfigManager.getConfigParams("uatt_interval"), 10);
        maxCount = ObjectConverter.ObjectToIntDef(OnlineConfigManager.getConfigParams("uatt_count"), 15);
        Logger2.LogD("UattConfigAgent", "" + cur + ", 请求最大次数：" + maxCount);
        if (cur != interval) {
            interval = cur;
            return true;
        }

        return false;
    }

    private void sendRequest() {
        try {
            // Example: 3 saved requests plus attemptCount 2 sends total_request_num 5 and saves 5
            // for this version.
            int total = savedTotalCount + attemptCount;
            Logger2.LogD("UattConfigAgent", "" + attemptCount + " ,请求总次数为：" + total);

            // The request is queued asynchronously, so later timer ticks may send more requests
            // before this one answers.
            VolleySingleton.getInstance(UserAppHelper.curApp()).addToRequestQueue(new JsonRequest<String>(Request.Method.POST,
                "https://uatt-service.example:8638/UattServ/getUatt", buildRequestBody(total), this::onConfigResult, this::onRequestError) {
                @Override
                public Response parseNetworkResponse(NetworkResponse response) {
                    String jsonString = null;
                    try {
                        // The charset comes from the response headers and defaults to utf-8;
                        // decode failures reach onRequestError as a ParseError.
                        jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    } catch (Exception e) {
                        return Response.error(new ParseError(e));
                    }
                    return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
                }

                @Override
                public boolean useFrameworkEncryption() {
                    return true;
                }
                @Override
                public String getBizName() {
                    return HostConstants.ATTRIBUTION.getBizName();
                }
            });
            //保存请求总次数
            SharedPreferencesUtil.getInstance().setInt("uatt_total_count" + curVersion, total);

        } catch (Exception e) {
            Logger2.LogD("UattConfigAgent", "requestService error: " + e.getMessage());
            retry();
        }
    }

    private void onConfigResult(String result) {
        Logger2.LogD("UattConfigAgent", "配置请求成功");
        parseResponse(result);
    }

    private void parseResponse(final String result) {
        // A response that arrives after an earlier one already succeeded only stops the timer.
        if (configReceived) {
            // 已经拉取到配置，停止定时器
            stopTimer();
            return ;
        }

        // Parsing runs on a cache pool thread; configReceived is volatile, so the value set here
        // is seen by later responses.
        ThreadPools.runCache(new CacheTask("uatt_config_result") {
            @Override
            public void execute() {
                try {
                    String decrypted = AesUtils.decrypt(result,
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "0000000000000000");
                    Logger2.LogD("UattConfigAgent", "解析前数据： " + decrypted);
                    JSONObject jsonObject = new JSONObject(decrypted);
                    String code = jsonObject.optString("code");
                    // 成功获取到config
                    if ("0000".equals(code)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // Success needs code "0000" and a non-empty data object; anything else,
                        // including a parse exception, leads to a retry.
                        if (data != null && data.length() > 0) {
                            configReceived = true;
                            // 保存数据到本地
                            saveConfig(data);
                            // 删除定时器
                            stopTimer();

                            return ;
                        }
                    }
                    // 继续请求
                    retry();
                } catch (Exception e) {
                    Logger2.LogD("UattConfigAgent", "" );
                    retry();
                }
            }
        });
    }

    private void onRequestError(VolleyError error) {
        Logger2.LogD("UattConfigAgent", "" + error);
        retry();
    }

    /**
     * The plain JSON is encrypted into encodeData, and its MD5 is sent as sign; both are computed
     * from the same string.
     */
    private String buildRequestBody(int total) throws Exception {
        JSONObject body = new JSONObject();
        body.put("", UserAppHelper.getUmengAppKey());
        body.put("_dev_id", DevicesUtils.getDeviceId());
        body.put("_fst_open_time", AppInstallInfo.getInstance().getFirstLaunchTime(UserAppHelper.curApp()));
        body.put("total_request_num", total);

        String orgRequestData = body.toString();
        Logger2.LogD("UattConfigAgent", "request params: " + orgRequestData);

        String encodeData = CryptoUtil.EasyEncrypt(orgRequestData);
        String sign = CryptoUtil.getMD5String(orgRequestData);

        JSONObject finalBody = new JSONObject();
        finalBody.put("encodeData", encodeData);
        finalBody.put("sign", sign);

        return finalBody.toString();
    }

    /**
     * Removing the counter under savedVersion drops the old version's count after an upgrade, or
     * the current version's count when the two versions match.
     */
    private void saveConfig(JSONObject config) {
        final String str = config.toString();
        SharedPreferencesUtil.getInstance().setString("UATT_CONFIG", str);
        SharedPreferencesUtil.getInstance().setString("uatt_req_version", curVersion);
        //版本变更 移除请求总次数
        SharedPreferencesUtil.getInstance().removeSharePrefParam("uatt_total_count" + savedVersion);
        // 仅在请求前本地没有配置时执行
        if (!hasLocalConfig) {
            UserGameHelperRoute.getInstance().uattCallback(str);
        }

        // Callbacks run on a snapshot copy and are then cleared, so each one hears once; callbacks
        // registered later must call getUatt instead.
        ArrayList<UattConfigCallback> tempCallbacks = new ArrayList<>(callbacks);

        Logger2.LogD("UattConfigAgent", "" );
        for (UattConfigCallback callback : tempCallbacks) {
            callback.result(str);
        }

        // 删除callbacks
        callbacks.clear();
        // 强制重新请求在线配置
        OnlineConfigManager.restartNewOnlineConfigForce();
    }

    private void startRequest() {
        if (!UattConfigEnable && !supportUatt) {
            Logger2.LogD("UattConfigAgent", "not support uatt, stop!");
            return;
        }

        // Restores the count that sendRequest saved, so totals keep growing across restarts of the
        // same version.
        savedTotalCount = SharedPreferencesUtil.getInstance().getInt("uatt_total_count" + curVersion, 0);

        startTimer(false);
    }


    public String getUatt() {
        // Returns an empty string when nothing has been saved.
        String config = SharedPreferencesUtil.getInstance().getString("UATT_CONFIG", "");

        Logger2.LogD("UattConfigAgent", "getUattConfig :" + config);
        return config;
    }

    /**
     * 监听配置拉取回调
     */
    public void registerCallback(UattConfigCallback callback) {
        Logger2.LogD("UattConfigAgent", "registerCallback :" + callback);
        if (callback == null) {
            return;
        }

        // Null and duplicate callbacks (compared by equals) are ignored.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void requestConfig() {
        String config = SharedPreferencesUtil.getInstance().getString("UATT_CONFIG", "");
        hasLocalConfig = !TextUtils.isEmpty(config);

        if (hasLocalConfig && !isNewVersion) {
            Logger2.LogD("UattConfigAgent", "is same version ,has uatt config:" + config);
            return;
        }

        long delay = 15*1000L;
        // A cached copy saved under another version is also refetched, starting 15 seconds later
        // on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(this::startRequest, delay);
    }

    public void setSupportUatt(boolean support) {
        Logger2.LogD("UattConfigAgent", "setSupportUatt :" + support);
        supportUatt = support;
    }
}
