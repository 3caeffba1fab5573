/*
 * Fetches the online config and sends event reports, all through one Volley queue.
 * requestOnlineConfig builds a TaskScheduler once, whose task runs fetchResult. fetchResult blocks
 * on an encrypted POST, decrypts the reply and gives it to ResultParser. The scheduler's callbacks
 * forward start, success and abort to the reporter. Event reports start in notifyEventMatch, which
 * marks the event in the store's ad value map and posts it. Failed reports are retried on the main
 * thread every 10 s while the stored retry count is below 3. The store instance is shared with the
 * parser and the manager.
 */
package app.onlineconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.CryptoUtil;
import app.util.Logger2;
import crypto.StringDecryptor;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RequestQueueConfig;
import com.android.volley.Response;
import com.android.volley.ThreadPriorityEnum;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.common.common.HostConstants;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tracing.TraceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineConfigRequester {
    private static final String callbackPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String configPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private final Context context;

    private final OnlineConfigStore eventCache;
    private final OnlineConfigReporter reporter;
    private final ResultParser resultParser;
    private final RequestQueue requestQueue;
    private TaskScheduler syncTask;
    private RequestBeanBuilder requestBeanFactory;

    public OnlineConfigRequester(Context context2, OnlineConfigStore dataStorage, OnlineConfigReporter reporter2) {
        this.context = context2;
        this.eventCache = dataStorage;
        this.reporter = reporter2;
        this.requestBeanFactory = new RequestBeanBuilder();
        this.resultParser = new ResultParser(this, this.eventCache, this.reporter);
        RequestQueueConfig config = new RequestQueueConfig();
        // The queue is configured with a pool size of 1. The config fetch, the event callbacks and
        // the file downloads all go through this one queue.
        config.setThreadPoolSize(1);
        this.requestQueue = Volley.newRequestQueue(context2, config);
        this.requestQueue.setThreadPriority(ThreadPriorityEnum.SLIGHT_HIGH);
    }

    /**
     * The endpoint may already carry a query string, as in fetchOnlineConfig. The result is simply
     * the base plus whatever is passed.
     */
    private String buildUrl(String endPoint) {
        String baseUrls = "https://settings.example:8608";
        String requestUrl = baseUrls + endPoint;

        OnlineConfigUtil.print("getFullUrl  curBaseUrl:" + requestUrl);
        return requestUrl;
    }

    /**
     * Blocks until the reply arrives or times out. Network, timeout and parse errors are thrown to
     * the task that runs this.
     */
    private SyncResult fetchResult() throws Exception {
        String responseDataStr = fetchOnlineConfig(this.requestQueue);
        return this.resultParser.parseResultData(this.context, responseDataStr);
    }

    /**
     * Nothing is sent when eventData is null. The payload goes in the query string as ENCODE_DATA,
     * which is the encrypted text, and sign, which is the MD5 of the plaintext. If hashing fails,
     * md5 stays null and is formatted as the text "null".
     */
    private void reportEvent(final String eventKey, final String eventData) {
        if (eventData != null) {
            String urlPath = buildUrl(callbackPath);
            String convertData = CryptoUtil.EasyEncrypt(eventData);
            String md5 = null;
            try {
                md5 = CryptoUtil.getMD5String(eventData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String encodeData = String.format(Locale.ENGLISH, "?ENCODE_DATA=%s&sign=%s", convertData, md5);
            String finalURL = urlPath + encodeData;
            OnlineConfigUtil.print("【callback】上报事件名称 = " + eventKey + eventData + finalURL);

            // Method 1 is Volley's POST.
            StringRequest netRequest = new StringRequest(1, finalURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    String jsonResult = OnlineConfigUtil.decrypt(response);
                    OnlineConfigUtil.print("【callback】json解密成功：" + jsonResult);
                    if (jsonResult != null) {
                        try {
                            String status = new JSONObject(jsonResult).getString("code");
                            // Only code "0000" removes the cached event, with true. Any other code
                            // schedules a retry. A reply without a code field throws
                            // JSONException, which is only printed, and a null decrypt result does
                            // nothing, so neither case retries.
                            if ("0000".equals(status)) {
                                OnlineConfigRequester.this.eventCache.removeEvent(eventKey, true);
                                OnlineConfigUtil.print("【callback】" + eventKey + " 上报成功，移除缓存。");
                            } else {
                                OnlineConfigRequester.this.scheduleRetry(eventKey, eventData);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors are retried the same way as a non-"0000" code.
                    OnlineConfigRequester.this.scheduleRetry(eventKey, eventData);
                }
            }) {

                @Override
                public String getBizName() {
                    return HostConstants.REMOTECFG.getBizName();
                }

                @Override
                public boolean useFrameworkEncryption() {
                    return true;
                }
            };
            netRequest.setTag("OnlineConfigNewCallbackThread");
            this.requestQueue.add(netRequest);
        }
    }

    /**
     * Builds the request body from the context and the stored param hash, then serialises it with
     * Gson. It sends the encrypted body, an MD5 sign of the plaintext and scVer 1.1. It then
     * blocks the calling thread on the future and returns the decrypted reply.
     */
    private String fetchOnlineConfig(RequestQueue requestQueue2) throws Exception {
        RequestFuture<String> future = RequestFuture.newFuture();
        Map<String, Object> requestBean = this.requestBeanFactory.createRequestBean(this.context, this.eventCache.getOnlineParamHashCode());
        String requestStr = new Gson().toJson(requestBean);
        OnlineConfigUtil.print("" + requestStr);
        String convertData = CryptoUtil.EasyEncrypt(requestStr);
        String md5 = CryptoUtil.getMD5String(requestStr);
        String encodeData = String.format(Locale.ENGLISH, "?ENCODE_DATA=%s&sign=%s&scVer=%s", convertData, md5, "1.1");
        String configPathFinal = configPath + encodeData;
        String urlPath = buildUrl(configPathFinal);
        StringRequest configRequest = new StringRequest(1, urlPath, future, future) {

            @Override
            public String getBizName() {
                return HostConstants.REMOTECFG.getBizName();
            }

            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }
        };

        // The request's UUID goes to the reporter before the request is queued.
        this.reporter.setRequestUUID(configRequest.getRequestUUID());
        configRequest.setTag("OnlineConfigNewThread");
        // Caching is turned off so each fetch reaches the network rather than Volley's cache.
        configRequest.setShouldCache(false);
        int OnlineConfigTimeoutInMSeconds = 5000;
        // DefaultRetryPolicy(5000, 0, 0f) means a 5 s timeout and no retries. The future then
        // waits at most 5000 * 2 = 10000 ms.
        configRequest.setRetryPolicy(new DefaultRetryPolicy(OnlineConfigTimeoutInMSeconds, 0, 0.0f));
        requestQueue2.add(configRequest);
        String resultStr = future.get(OnlineConfigTimeoutInMSeconds * 2, TimeUnit.MILLISECONDS);
        String resultData = OnlineConfigUtil.decrypt(resultStr);
        OnlineConfigUtil.print("" + resultData);
        return resultData;
    }

    /**
     * If the store returns 0, the count becomes 1 and another attempt is posted 10000 ms later.
     * Counts of 1 and 2 step the same way. At 3 the event is dropped with removeEvent(eventKey,
     * false). The delayed call runs on the main looper, where it only queues a new request.
     */
    private void scheduleRetry(final String eventKey, final String eventData) {

        OnlineConfigUtil.print("【callback】" + eventKey + " 10s 后重试上报。");
        int retryCount = this.eventCache.getRetryCount(eventKey);
        if (retryCount < 3) {
            this.eventCache.plusRetryCount(eventKey, String.valueOf(retryCount + 1));
            Looper mainLooper = Looper.getMainLooper();
            new Handler(mainLooper).postDelayed(() -> {
                OnlineConfigRequester.this.reportEventAfterDelay(eventKey, eventData);
            }, 10000);
        } else {
            this.eventCache.removeEvent(eventKey, false);
        }
    }

    /**
     * Sends a GET (method 0) tagged with the CDN biz name and without framework encryption. It
     * uses a 5 s timeout with no retries and waits up to 10 s. The body is returned raw, without
     * decrypting it.
     */
    public String downloadFileContent(final String url) throws Exception {
        RequestFuture<String> requestFuture = RequestFuture.newFuture();
        StringRequest request = new StringRequest(0, url, requestFuture, requestFuture) {

            @Override
            public String getBizName() {
                return HostConstants.CDN.getBizName();
            }

            @Override
            public boolean useFrameworkEncryption() {
                return false;
            }
        };

        request.setTag("OnlineConfigNewThread");
        int OnlineConfigTimeoutInMSeconds = 5000;
        request.setRetryPolicy(new DefaultRetryPolicy(OnlineConfigTimeoutInMSeconds, 0, 0.0f));
        this.requestQueue.add(request);
        return requestFuture.get((long) (OnlineConfigTimeoutInMSeconds * 2), TimeUnit.MILLISECONDS);
    }

    /**
     * Does nothing when the store has no ad key list. Otherwise it runs the single-key match for
     * each key in order.
     */
    public void notifyEventMatch() {
        List<String> adKeyList = eventCache.getAdKeyList();
        if (adKeyList != null) {
            for (String eventName : adKeyList) {
                notifyEventMatch(eventName);
            }
        }
    }

    /**
     * The trace starts on every call but is stopped only in onTaskSuccess. The scheduler and its
     * listener are created on the first call and reused afterwards, so later calls only call
     * start() again.
     */
    public void requestOnlineConfig() {
        TraceUtil.startTrace(TraceUtil.onlineConfigTrace);
        if (this.syncTask == null) {
            this.syncTask = new TaskScheduler(() -> {
                return fetchResult();
            });
            this.syncTask.setListener(new TaskScheduler.TaskListener() {

                @Override
                public void onTaskAborted() {
                    OnlineConfigUtil.print("同步失败，重复" + syncTask.getRetryCount() + "");
                    // A result type of 0 is what reaches listeners when the task is aborted.
                    // Success passes 1 or 2.
                    reporter.callbackResult(0);
                    reporter.reportFailed();
                }

                @Override
                public void onTaskStarted() {
                    OnlineConfigUtil.print("在线参数请求任务开始执行~");
                    reporter.reportStart();
                }

                @Override
                public void onTaskSuccess(SyncResult v) {
                    // The task's retry count is what gets reported, and it is read when the task
                    // succeeds.
                    int retryCount = syncTask.getRetryCount();
                    OnlineConfigUtil.print("" + retryCount + "");
                    reporter.reportSuccess(retryCount);
                    // The store is marked as loaded at launch only on success, before the
                    // listeners are called back.
                    eventCache.notifyLoadedOnlineConfigAtLaunch();
                    // An unchanged config gives 1 and a changed config gives 2.
                    int callbackResultType = v.changed ? 2 : 1;
                    reporter.callbackResult(callbackResultType);
                    TraceUtil.stopTrace(TraceUtil.onlineConfigTrace);
                }

                @Override
                public void onTaskFailed(int retryCount) {
                    // A failed attempt is only logged here. The reporter hears nothing until the
                    // task succeeds or is aborted.
                    OnlineConfigUtil.print("同步失败，重试runCount:" + retryCount + "" + System.currentTimeMillis());
                }
            });
        }
        this.syncTask.start();
    }

    /**
     * Returns false if no fetch was ever started. If the task is idle, or triggerByUser is true
     * even mid-request, it stops the task, clears the cached request bean so the next fetch
     * rebuilds it, and starts again. For example, with a request in flight and triggerByUser
     * false, nothing changes and it returns false.
     */
    public boolean resetOnlineConfigRequestImmediately(boolean triggerByUser) {
        OnlineConfigUtil.print("重置在线参数请求");
        boolean isRequestComplete;
        if (this.syncTask == null) {
            return false;
        }
        if (!this.syncTask.isRequestIng() || triggerByUser) {
            isRequestComplete = true;
        } else {
            isRequestComplete = false;
        }
        if (isRequestComplete) {
            this.syncTask.stop();
            if (this.requestBeanFactory != null) {
                this.requestBeanFactory.resetRequestBean();
            }
            this.syncTask.start();
            return true;
        }
        return false;
    }

    public void notifyEventMatch(String eventName) {
        // Events are entries of this map, keyed by event name, with the report payload as the
        // value.
        final Map eventMap = eventCache.getAdValueMap();
        if (eventMap == null || !eventMap.containsKey(eventName)) {
            return;
        }
        if (Logger2.isShowLog()) {
            OnlineConfigUtil.print("【callback】匹配到事件名称 = " + eventName);
        }
        // A present retry-count entry means the event is already being reported
        String retryCountKey = eventName + "_RETRY_COUNT";
        if (eventMap.containsKey(retryCountKey)) {
            if (Logger2.isShowLog()) {
                OnlineConfigUtil.print("匹配到事件名称 = " + eventName + " 当前重试次数 = " + ((String) eventMap.get(retryCountKey)));
                return;
            }
            return;
        }
        if (Logger2.isShowLog()) {
            OnlineConfigUtil.print("【callback】上报事件名称 = " + eventName);
        }
        // The marker is written into the map returned by getAdValueMap before sending. A repeated
        // match for the same name then returns early instead of reporting twice.
        eventMap.put(retryCountKey, "0");
        reportEvent(eventName, (String) eventMap.get(eventName));
    }

    /**
     * The delayed Handler callback in scheduleRetry goes through here, and it sends the report
     * again with the same name and data.
     */
    private void reportEventAfterDelay(String eventName, String eventData) {
        reportEvent(eventName, eventData);
    }

}
