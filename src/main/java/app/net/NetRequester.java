/*
 * Serializes params to JSON with Gson, queues a Volley StringRequest on the app-wide
 * VolleySingleton queue, and parses the answer text into type. The callback gets onSuccess with
 * the parsed object, or onFailed: "-1" for transport errors and for empty or unparsable answers,
 * and the server's own code and message for a BaseResponse whose code is neither "0" nor "0000".
 * Types that are not BaseResponse succeed on any non-null parse.
 */
package app.net;

import android.text.TextUtils;

import app.UserAppHelper;
import app.bean.BaseResponse;
import app.util.Logger2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;
import com.common.common.givengift.net.NetCallback;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends params as a JSON body to a pay-server url and parses the JSON answer into the given type.
 * An answer that is a BaseResponse counts as success only with code "0" or "0000".
 */
public class NetRequester {
    private static final String TAG = "NetRequester";
    private static final String ERROR_CODE = "-1";

    public static <T> void requestData(Map<String, Object> params, final String url, int method, final Type type,
                                       final NetCallback<T> callback) {
        // The body is built once, here, so getBody returns the same bytes however often Volley
        // asks, and params changed after this call do not reach the request.
        final String body = new Gson().toJson(params);
        Logger2.LogD(TAG, "request " + url + " params = " + body);
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger2.LogD(TAG, "response " + url + " : " + response);
                T result = null;
                try {
                    // An empty answer and a parse exception both leave result null, so both end in
                    // onFailed("-1", "empty or bad response").
                    if (!TextUtils.isEmpty(response)) result = new Gson().fromJson(response, type);
                } catch (Exception e) {
                    Logger2.LogD(TAG, "parse error " + e.getMessage());
                }
                if (callback == null) return;
                if (result == null) {
                    callback.onFailed(ERROR_CODE, "empty or bad response");
                } else if (result instanceof BaseResponse && !"0".equals(((BaseResponse) result).getCode())
                        && !"0000".equals(((BaseResponse) result).getCode())) {
                    callback.onFailed(((BaseResponse) result).getCode(), ((BaseResponse) result).getMsg());
                } else {
                    callback.onSuccess(result);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A null VolleyError still reports a failure, with the message "net error".
                if (callback != null) callback.onFailed(ERROR_CODE, error == null ? "net error" : error.getMessage());
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBizName() {
                return HostConstants.PAY.getBizName();
            }
        };
        VolleySingleton.getInstance(UserAppHelper.curApp()).addToRequestQueue(request);
    }
}
