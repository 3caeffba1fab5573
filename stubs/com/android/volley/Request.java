// Stand-in for the app's customised Volley fork (com.android.volley): the base of every request. Besides stock
// Volley's members the fork adds getBizName (statistics id), getRequestUUID, useFrameworkEncryption, isUseApiSix,
// getRandomKey and setCallbackOnThread.
package com.android.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private static final String KEY_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final int method;
    private final String url;
    private final String requestUUID = UUID.randomUUID().toString();
    private Response.ErrorListener errorListener;
    private Object tag;
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1f);
    private boolean callbackOnThread;
    private volatile boolean canceled;
    private String randomKey;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Request<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public Request<?> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /** This stand-in has no response cache: every request goes to the network, whatever is set here. */
    public final Request<?> setShouldCache(boolean shouldCache) {
        return this;
    }

    /** true: the listener is called on the network thread instead of the main thread. */
    public void setCallbackOnThread(boolean callbackOnThread) {
        this.callbackOnThread = callbackOnThread;
    }

    public boolean isCallbackOnThread() {
        return callbackOnThread;
    }

    public void cancel() {
        canceled = true;
        errorListener = null;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Id handed to the RequestIntercepter with every statistics callback. */
    public String getRequestUUID() {
        return requestUUID;
    }

    /** Business id handed to the RequestIntercepter; "" when the request names none. */
    public String getBizName() {
        return "";
    }

    /**
     * Whether the fork's transport encryption (keys from VolleySingleton.initEncryptionData) applies. This
     * stand-in does not reproduce that encryption: the body and url go out as the request builds them.
     */
    public boolean useFrameworkEncryption() {
        return false;
    }

    /** Whether the request goes through the APISIX gateway; only read by callers, the stand-in sends it alike. */
    public boolean isUseApiSix() {
        return false;
    }

    /** The 16-character AES key of this request, made once at first use; callers encrypt their own body with it. */
    protected synchronized String getRandomKey() {
        if (randomKey == null) {
            StringBuilder sb = new StringBuilder(16);
            for (int i = 0; i < 16; i++) {
                sb.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
            }
            randomKey = sb.toString();
        }
        return randomKey;
    }

    /** The random key if the request made one (see RequestQueue), else null. */
    synchronized String usedRandomKey() {
        return randomKey;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected String getParamsEncoding() {
        return "UTF-8";
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /** The form-encoded params, or null when there are none. */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        String encoding = getParamsEncoding();
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), encoding)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), encoding));
            }
            return sb.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + encoding, e);
        }
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        Response.ErrorListener listener = errorListener;
        if (listener != null) {
            listener.onErrorResponse(error);
        }
    }
}
