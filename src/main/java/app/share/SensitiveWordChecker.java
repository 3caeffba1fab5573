/*
 * Checks text or an image against a remote sensitive-word service and gives the raw JSON reply to
 * a callback. When there is no validated network, it answers at once with a canned success body.
 * Empty input or an unknown type gets "{}" without a request. Otherwise the app key, a lexicon
 * flag, an optional scene and the content are serialized to JSON and passed through jniCall. The
 * result is posted as a form field, and the reply is decrypted before it reaches the callback.
 */
package app.share;

import app.AdsConfig;
import app.UserAppHelper;
import app.gameconfig.NetworkChecker;
import app.util.AesUtils;
import app.util.Callback;
import app.util.Logger2;
import app.util.ObjectConverter;
import app.util.UnionIdUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.common.HostConstants;
import com.common.UserAppEnv;
import com.common.route.sensitiveword.SensitiveWordProvider;
import com.google.gson.Gson;

import android.text.TextUtils;

import crypto.StringDecryptor;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class SensitiveWordChecker implements SensitiveWordProvider {
    public static final String secretKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * lexiconFlag stays null until the first real check, then holds "1" or "0" for the life of
     * this instance.
     */
    private String lexiconFlag;

    @Override
    public void init() {
    }

    /**
     * SDK-type apps identify themselves by the app id; all other types use the key taken from the
     * UnionIdUtils instance.
     */
    private String getAppIdentifier() {
        String key;
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            key = UnionIdUtils.getAppId(UserAppHelper.curApp());
        } else {
            key = UnionIdUtils.getInstance().getUmengAppKey();
        }
        return key;
    }

    @Override
    public void checkThirdSensitiveInfo(final int type, final String checkInfo, final String checkScene, final Callback<String> callback) {
        // The offline check comes before input validation, so even empty checkInfo gets the canned
        // success body when offline.
        if (!NetworkChecker.getInstance().isConnectByValidated(UserAppHelper.curApp())) {
            callback.onResult(mockSuccessResponse());
            return;
        }
        logDebug("三方敏感词检测: type = " + type
            + " ,checkInfo = " + checkInfo
            + " ,scene = " + checkScene
        );
        if (TextUtils.isEmpty(checkInfo)) {
            logDebug("");
            callback.onResult("{}");
            return;
        }
        // 词库标记只在首次检测时读取
        if (TextUtils.isEmpty(lexiconFlag)) {
            // The BANHAO_PROJECT config value decides the flag, and it defaults to false, which
            // gives "0".
            boolean banHaoProject = AdsConfig.getAdsContantValueBool("BANHAO_PROJECT", false);
            logDebug("" + banHaoProject);
            lexiconFlag = banHaoProject ? "1" : "0";
        }
        Map<String, String> params = new HashMap<>(5);
        String appkey = getAppIdentifier();
        params.put("", appkey);
        params.put("lexicon", lexiconFlag);
        if (!TextUtils.isEmpty(checkScene)) {
            params.put("scene", checkScene);
        }
        // Type 1 sends checkInfo as text and type 2 sends it as img to the image endpoint; any
        // other type answers "{}" without a request.
        if (type == 1) {
            params.put("text", checkInfo);
            queryRemote("/sensitive/v1/text/check", params, callback);
        } else if (type == 2) {
            params.put("img", checkInfo);
            queryRemote("/sensitive/v1/image/check", params, callback);
        } else {
            logDebug("");
            callback.onResult("{}");
        }
    }

    /**
     * Has the same shape as a service reply, with code "200" and levelFlag false.
     */
    private String mockSuccessResponse() {
        return "{\"code\":\"200\",\"msg\":\"success\",\"data\":{\"levelFlag\":false,\"requestId\":\"\"}}\n";
    }

    private void queryRemote(String endpoint, final Map<String, String> params, final Callback<String> callback) {
        String baseUrl = "https://sensitivewordserv.example:8632";
        String url = baseUrl + endpoint;
        logDebug("getSensitiveWordByUrl：" + url);
        RequestQueue requestQueue = VolleySingleton.getInstance(UserAppHelper.curApp())
                .getRequestQueue();
        StringRequest stringReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                // If decryption throws, the response keeps its encrypted value and
                                // is passed on unchanged.
                                response = AesUtils.decrypt(response,
                                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "0000000000000000");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        logDebug("" + response);
                        callback.onResult(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                logDebug("" + arg0);
                // The callback gets "{}" only for a non-null error.
                if (arg0 != null) {
                    arg0.printStackTrace();
                    callback.onResult("{}");
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the body: the params map becomes JSON,
                // jniCall("3", json) transforms it, and the result is sent in the ENCODE_DATA
                // field next to a fixed "2.2" entry.
                String json = new Gson().toJson(params);
                logDebug("" + json);
                Map<String, String> parmas = new HashMap<>();
                parmas.put("", "2.2");

                parmas.put("ENCODE_DATA", ObjectConverter.ObjectToString(UserAppEnv.getAppEnv().jniCall("3", json)));
                logDebug("" + ObjectConverter.ObjectToString(UserAppEnv.getAppEnv().jniCall("3", json)));
                return parmas;
            }

            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                String result = null;
                try {
                    // The body is decoded as UTF-8, which every Java runtime supports, so result
                    // stays null only in an impossible case.
                    result = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return com.android.volley.Response.success(result,
                        HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public String getBizName() {
                return HostConstants.SENSITIVEWORDSERV.getBizName();
            }

            @Override
            public boolean isUseApiSix() {
                return true;
            }

            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }

        };
        // The tag lets the queue cancel these requests as a group with cancelAll.
        stringReq.setTag("SensitiverWordThread");
        requestQueue.add(stringReq);
    }
    private void logDebug(String msg) {
        Logger2.LogD("Sensitive-online", msg);
    }

}
