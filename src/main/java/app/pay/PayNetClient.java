/*
 * Builds and queues Volley requests for the payment backend and turns their responses into typed
 * PayCallback results. Each public entry point joins a base URL with an endpoint path, serializes
 * the request with Gson and passes the text through UserAppEnv's jniCall("3", ...); the result
 * travels as ENCODE_DATA, in the query string for GET or as form parameters for POST inside
 * FormRequest or EncodedRequest. Every request gets the same timeout with no retry and goes onto
 * the shared VolleySingleton queue. Responses are AES-decrypted and parsed into the caller's
 * reflectType: code "0" or "0000" means success, while other codes, empty bodies and transport
 * errors go to onFailed.
 */
package app.pay;

import android.text.TextUtils;

import app.AdsConfig;
import app.UserAppHelper;
import app.util.AesUtils;
import app.util.Logger2;
import app.util.ObjectConverter;
import app.util.UnionIdUtils;
import crypto.StringDecryptor;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.common.HostConstants;
import com.common.common.OnlineConfig;
import com.common.UserAppEnv;
import com.common.pay.ErrorCode;
import com.common.pay.NetResultBean;
import com.common.pay.PayManagerCom;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PayNetClient {
    /**
     * Tag used by logDebug and by the header logging in addHeaderParams.
     */
    public static String logTag = "PayModule-Net";
    //请求超时时间
    private static final int timeoutMillis = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams("request_server_timeout_duration"), AdsConfig.getAdsContantValueInt("requestServerTimeoutDuration", 30000));
    private static final String secretKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * 增加自定义Header 参数
     *
     * @param params 入参
     */
    public static void addHeaderParams(Map<String, String> params) {
        // A null map is left untouched. Otherwise the method puts an app identifier (the
        // UnionIdUtils app id for SDK-type apps, the Umeng app key for others), the device id, the
        // package name, the pay channel, the SDK version and the payment version into the caller's
        // map, which must therefore be mutable.
        if (params != null) {
            params.put("", AppType.SDK.equals(UserAppHelper.getAppType()) ? UnionIdUtils.getAppId(UserAppHelper.curApp()) : UserAppHelper.getUmengAppKey());
            //设备号
            params.put("x-deviceId", UserAppHelper.getDeviceId(false));
            params.put("x-pkg", UserAppHelper.curApp().getPackageName());
            //支付渠道
            params.put("", PayManagerCom.getInstance().getPayChannel(""));
            //SDK版本号
            params.put("", AdsConfig.getAdsContantValueString("SDK_VERSION", ""));
            //支付层版本号
            params.put("", AdsConfig.getAdsContantValueString("PAYMENT_VERSION", ""));
            // Reads the values back out of the map after filling it, so the log shows what was
            // actually stored.
            Logger2.LogD(logTag, "" + params.get("") + " x-deviceId: " + params.get("x-deviceId")
                    + " x-pkg:" + params.get("x-pkg")
                    + "" + params.get("")
                    + "" + params.get("")
                    + "" + params.get("")

            );
        }
    }

    /**
     * GET variant: the request data is not sent as a body but encoded into the URL by
     * buildGetRequest.
     */
    public static <T extends NetResultBean> void getEcode(Map<String, String> params, String url, String eKey, Type reflectType, PayCallback<T> httpCallback) {
        StringRequest request = buildGetRequest(params, url, eKey, Request.Method.GET, reflectType, httpCallback);
        addToQueue(request);
    }


    /**
     * @param params       请求实体
     * @param url          请求url
     * @param eKey         拼接在url后的接口路径
     * @param method       请求方式
     * @param reflectType  返回实体类型
     * @param httpCallback 回调接口
     * @param <T>          返回实体泛型
     * @return 返回请求
     */
    private static <T extends NetResultBean> StringRequest buildGetRequest(
            Map<String, String> params,
            String url,
            String eKey,
            int method,
            final Type reflectType,
            final PayCallback<T> httpCallback) {
        // The endpoint path is appended before the query string, so the final URL is base + eKey +
        // "?ENCODE_DATA=" + encoded JSON of params.
        url = joinUrl(url, eKey);
        Gson gson = new Gson();
        String str = gson.toJson(params);
        // The whole params map becomes one JSON string, which is passed through jniCall("3", ...)
        // and carried as the single ENCODE_DATA query parameter.
        url += "?ENCODE_DATA=" + ObjectConverter.ObjectToString(UserAppEnv.getAppEnv().jniCall("3", str));
        Logger2.LogD(logTag, "params = " + str + ",requestUrl = " + url);

        // Final copy so the anonymous listeners and request subclass can capture the complete URL
        // for logging.
        final String requestUrl = url;
        StringRequest request = new StringRequest(method, url, buildResponseListener(reflectType, httpCallback, requestUrl), buildErrorListener(httpCallback, requestUrl)) {

            @Override
            public String getBizName() {
                return HostConstants.PAY.getBizName();
            }

            // Opts into the framework encryption hook, the same as EncodedRequest does;
            // FormRequest leaves it at the default.
            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = super.getHeaders();
                // Volley's base getHeaders returns an immutable empty map, so an empty result is
                // swapped for a HashMap before addHeaderParams writes into it; a non-empty map
                // from the parent is used as is.
                if (Collections.emptyMap().equals(headers) && headers.isEmpty()) {
                    headers = new HashMap<>();
                }
                addHeaderParams(headers);
                return headers;
            }

        };
        // Timeout per attempt with 0 retries and backoff multiplier 1.0, so with the 30000 ms
        // default a stalled request fails once after about 30 seconds and reaches onFailed with
        // NET_ERR.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMillis, 0, 1.0F));
        return request;
    }


    /**
     * Form POST whose body fields come from buildParamsMap, that is the version "2.1" under "pver"
     * plus ENCODE_DATA; no custom headers are added.
     */
    public static <T extends NetResultBean> void post(Object req, String url, String ekey, Type reflectType, PayCallback<T> httpCallback) {
        FormRequest request = buildFormRequest(req, url, ekey, Request.Method.POST, reflectType, httpCallback);
        enqueueFormRequest(request);
    }


    /**
     * Same body as post(), but sent as an EncodedRequest, which adds the custom headers and the
     * framework encryption flag.
     */
    public static <T extends NetResultBean> void postEcode(Object req, String url, String eKey, Type reflectType, PayCallback<T> httpCallback) {
        EncodedRequest request = buildEncodedParamsRequest(req, url, eKey, Request.Method.POST, reflectType, httpCallback);
        enqueueRequest(request);
    }

    /**
     * Lets the caller choose the version value and its field name; value reaches buildParams as
     * url_path, so passing "3.0" sends the raw JSON instead of k=v pairs.
     */
    public static <T extends NetResultBean> void post(Object req, String url, String ekey, Type reflectType, String value, String key, PayCallback<T> httpCallback) {
        FormRequest request = buildFormRequest(req, url, ekey, Request.Method.POST, reflectType, value, key, httpCallback);
        enqueueFormRequest(request);
    }

    public static <T extends NetResultBean> void postEcode(Object req, String url, String eKey, Type reflectType, String value, String key, PayCallback<T> httpCallback) {
        EncodedRequest request = buildEncodedRequest(req, url, eKey, Request.Method.POST, reflectType, value, key, httpCallback);
        enqueueRequest(request);
    }


    /**
     * The map is JSON-encoded as a whole with no k=v flattening, no '&' check and no version
     * field, so the body holds only ENCODE_DATA.
     */
    public static <T extends NetResultBean> void postJsonEcode(Map<String, Object> req, String url, String eKey, Type reflectType, PayCallback<T> httpCallback) {
        EncodedRequest request = buildJsonEncodedRequest(req, url, eKey, Request.Method.POST, reflectType, httpCallback);
        enqueueRequest(request);
    }

    /**
     * url_path carries the version value that buildEncodedParams stores under key, for example
     * "pver" -> "2.1".
     */
    private static <T extends NetResultBean> EncodedRequest buildEncodedRequest(Object req, String url, String eKey, int method, final Type reflectType, String url_path, String key, final PayCallback<T> httpCallback) {
        final String requestUrl = joinUrl(url, eKey);
        EncodedRequest request = new EncodedRequest(method, requestUrl, buildParams(true, req, url_path, key), buildResponseListener(reflectType, httpCallback, requestUrl), buildErrorListener(httpCallback, requestUrl));
        return request;
    }

    private static <T extends NetResultBean> EncodedRequest buildJsonEncodedRequest(Map<String, Object> req, String url, String eKey, int method, final Type reflectType, final PayCallback<T> httpCallback) {
        Gson gson = new Gson();
        String str = gson.toJson(req);
        String encodeJson = ObjectConverter.ObjectToString(UserAppEnv.getAppEnv().jniCall("3", str));
        Logger2.LogD(logTag, "params = " + str);
        HashMap<String, String> params = new HashMap<>();
        params.put("ENCODE_DATA", encodeJson);
        final String requestUrl = joinUrl(url, eKey);
        EncodedRequest request = new EncodedRequest(method, requestUrl, params, buildResponseListener(reflectType, httpCallback, requestUrl), buildErrorListener(httpCallback, requestUrl));
        return request;
    }

    private static <T extends NetResultBean> EncodedRequest buildEncodedParamsRequest(Object req, String url, String eKey, int method, final Type reflectType, final PayCallback<T> httpCallback) {
        final String requestUrl = joinUrl(url, eKey);
        EncodedRequest request = new EncodedRequest(method, requestUrl, buildParamsMap(req), buildResponseListener(reflectType, httpCallback, requestUrl), buildErrorListener(httpCallback, requestUrl));
        return request;
    }

    private static <T extends NetResultBean> FormRequest buildFormRequest(Object req, String url, String eKey, int method, final Type reflectType, String url_path, String key, final PayCallback<T> httpCallback) {
        // The response and error listeners receive the same joined URL as the request, so their
        // log lines match the address actually called.
        FormRequest request = new FormRequest(method, joinUrl(url, eKey), buildParams(true, req, url_path, key), buildResponseListener(reflectType, httpCallback, joinUrl(url, eKey)), buildErrorListener(httpCallback, joinUrl(url, eKey)));
        return request;
    }

    private static <T extends NetResultBean> FormRequest buildFormRequest(Object req, String url, String eKey, int method, final Type reflectType, final PayCallback<T> httpCallback) {
        FormRequest request = new FormRequest(method, joinUrl(url, eKey), buildParamsMap(req), buildResponseListener(reflectType, httpCallback, joinUrl(url, eKey)), buildErrorListener(httpCallback, joinUrl(url, eKey)));
        return request;
    }

    /**
     * StringRequest whose form body is the prebuilt parameter map; unlike EncodedRequest it adds
     * no custom headers and keeps the default encryption setting.
     */
    public static class FormRequest extends StringRequest {
        private HashMap<String, String> params;

        public FormRequest(int method, String url, HashMap<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.params = params;
            // Set in the constructor so every instance gets the no-retry policy, whichever builder
            // created it.
            setRetryPolicy(new DefaultRetryPolicy(timeoutMillis, 0, 1.0F));
        }

        @Override
        public Map<String, String> getParams() throws AuthFailureError {
            // A null map falls back to Volley's default parameters instead of sending an empty
            // map.
            if (params != null) {
                return params;
            }
            return super.getParams();
        }

        @Override
        public String getBizName() {
            return HostConstants.PAY.getBizName();
        }
    }

    /**
     * Same form-body behaviour as FormRequest, plus the custom headers from addHeaderParams and
     * the framework encryption flag.
     */
    public static class EncodedRequest extends StringRequest {
        private HashMap<String, String> params;

        public EncodedRequest(int method, String url, HashMap<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.params = params;
            setRetryPolicy(new DefaultRetryPolicy(timeoutMillis, 0, 1.0F));
        }

        @Override
        public boolean useFrameworkEncryption() {
            return true;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headers = super.getHeaders();
            // Same swap as in buildGetRequest: the immutable empty default map is replaced with a
            // writable one before headers are added.
            if (Collections.emptyMap().equals(headers) && headers.isEmpty()) {
                headers = new HashMap<>(8);
            }

            PayNetClient.addHeaderParams(headers);
            return headers;
        }

        @Override
        public Map<String, String> getParams() throws AuthFailureError {
            if (params != null) {
                return params;
            }
            return super.getParams();
        }

        @Override
        public String getBizName() {
            return HostConstants.PAY.getBizName();
        }
    }

    /**
     * 加入请求队列
     *
     * @param request 请求
     */
    private static void addToQueue(StringRequest request) {
        // addToQueue, enqueueRequest and enqueueFormRequest differ only in parameter type; all of
        // them add to the same queue.
        RequestQueue requestQueue = getRequestQueue2();
        requestQueue.add(request);
    }

    private static void enqueueRequest(EncodedRequest request) {
        RequestQueue requestQueue = getRequestQueue2();
        requestQueue.add(request);
    }

    private static void enqueueFormRequest(FormRequest request) {
        RequestQueue requestQueue = getRequestQueue2();
        requestQueue.add(request);
    }

    private static RequestQueue getRequestQueue2() {
        // The queue comes from VolleySingleton, built with the current application object, so
        // every request in this class shares one queue.
        return VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue();
    }

    private static HashMap<String, String> buildParamsMap(Object params) {
        // Default form encoding: k=v flattening is on, "2.1" is sent under the "pver" field.
        return buildParams(true, params, "2.1", "pver");
    }

    private static <T extends NetResultBean> Response.Listener<String> buildResponseListener(
            final Type reflectType,
            final PayCallback<T> httpCallback,
            final String requestUrl) {
        // Logs the raw body, decrypts it with AES using a key from StringDecryptor and a fixed IV,
        // then logs the URL and the decrypted text before parsing.
        Response.Listener<String> listener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                logDebug(" 出参response:" + response);
                response = AesUtils.decrypt(response, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "0000000000000000");
                logDebug("" + requestUrl);
                logDebug("" + response);

                if (httpCallback != null) {
                    // A null or empty decrypted body counts as a server error and is reported as
                    // SERVER_ERR.
                    if (!TextUtils.isEmpty(response)) {
                        Gson gson = new Gson();
                        T result = gson.fromJson(response, (Type) reflectType);
                        //成功判断
                        if (result != null && ("0".equals(result.getCode()) || "0000".equals(result.getCode()))) {
                            httpCallback.onSuccess(result);
                        } else if (result != null) {

                            //有数据但失败的 要提示
                            httpCallback.onFailed(result.getCode(), result.getMsg());
                        } else {
                            //否则归纳为服务器异常
                            httpCallback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                        }
                    } else {
                        //未返回任何数据的 归纳为服务器问题 提示
                        httpCallback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                    }
                }
            }
        };
        return listener;
    }

    private static <T extends NetResultBean> Response.ErrorListener buildErrorListener(
            final PayCallback<T> httpCallback,
            final String requestUrl) {

        // Any VolleyError, such as a timeout, no connection or an HTTP error status, reaches the
        // callback as NET_ERR before the URL and message are logged; with a null callback the
        // error is only logged.
        Response.ErrorListener listener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError response) {
                if (httpCallback != null) {
                    //网络出错
                    httpCallback.onFailed(ErrorCode.NET_ERR.code, ErrorCode.NET_ERR.msg);
                }
                if (response != null) {
                    logDebug("" + requestUrl);
                    logDebug("" + response.getMessage());
                }
            }
        };
        return listener;
    }

    /**
     * Serializes params with Gson, which omits null fields by default. If encode is set and
     * url_path is not "3.0", the JSON is re-read as a flat string map and rewritten as k=v&k2=v2;
     * for example {"a":"1","b":"x"} with "2.1" becomes "a=1&b=x", while with "3.0" the JSON text
     * itself is passed on. The result is then encoded by buildEncodedParams.
     */
    private static <K> HashMap<String, String> buildParams(boolean encode, K params, String url_path, String key) {
        String signParam;
        Gson gson = new Gson();
        String str = gson.toJson(params);
        logDebug("getParams---str:" + str);

        if (encode && !TextUtils.equals(url_path, "3.0")) {
            //遍历参数 排列成 k=v&k2=v2 形式的请求字符串
            //请求参数不能包含&符号
            if (str.contains("&")) {
                // Any '&' anywhere in the JSON, including inside a value, would split a pair in
                // the k=v form, so the call throws synchronously to the caller instead of queuing
                // a request.
                throw new IllegalArgumentException("请求测试不能包含&字符");
            }
            StringBuffer stringBuffer = new StringBuffer();
            //将请求参数转为map
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            gson = new Gson();
            // Parsing as Map<String,String> turns numbers and booleans into strings, but a nested
            // object or array makes Gson throw; the pairs are written in the order Gson returns
            // the keys.
            Map<String, String> paramMap = gson.fromJson(str, type);
            for (Object k : paramMap.keySet()) {
                stringBuffer.append(k);
                stringBuffer.append("=");
                stringBuffer.append(paramMap.get(k));
                stringBuffer.append("&");
            }
            str = stringBuffer.toString();
            // Drops the separator left after the last pair; an empty object yields "" and is left
            // as is.
            if (!str.isEmpty() && str.endsWith("&")) {
                str = str.substring(0, str.length() - 1);
            }
        }

        logDebug("" + str);
        signParam = str;
        return buildEncodedParams(signParam, url_path, key);
    }

    private static HashMap<String, String> buildEncodedParams(String signParam, String url_path, String key) {
        HashMap<String, String> encodedParams = new HashMap<>();
        // The body always has two fields: the version value under the caller's key name, and
        // ENCODE_DATA holding the jniCall result of the signed text.
        encodedParams.put(key, url_path);
        encodedParams.put("ENCODE_DATA", ObjectConverter.ObjectToString(UserAppEnv.getAppEnv().jniCall("3", signParam)));
        logDebug("" + encodedParams.toString());
        return encodedParams;
    }

    private static String joinUrl(String url, String eKey) {
        // Plain concatenation with no separator added, so for example "a/b" + "/c" gives "a/b/c"
        // while "a/b" + "c" gives "a/bc".
        return url + eKey;
    }

    private static void logDebug(String text) {
        // Sends every message in this class through PayLog under logTag.
        PayLog.LogD(logTag, text);
    }
}
