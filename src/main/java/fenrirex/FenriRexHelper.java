/*
 * Uploads, fetches and deletes per-key game data for this device on a remote archive service,
 * using the app-wide Volley queue. Each public call builds a map holding the key, an app key and
 * the device id. Inside getParams that map is serialised to JSON with Gson, passed through a
 * native call, and posted as one form field. The reply is read as UTF-8 text, AES-decrypted and
 * parsed as JSON, where code "0000" means success. Fetching takes two steps: the service reply
 * carries a relative downloadUrl, and downloadArchive then GETs that path from a CDN host. Results
 * reach callers asynchronously through ResultCallback or GameSaveCallback, with 1 for success and
 * 0 for failure.
 */
package fenrirex;

import app.UserAppHelper;

import android.text.TextUtils;

import app.util.AesUtils;
import app.util.Logger2;
import app.util.ObjectConverter;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;
import com.common.UserAppEnv;
import com.common.common.utils.DevicesUtils;
import com.google.gson.Gson;

import crypto.StringDecryptor;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FenriRexHelper {
    /**
     * Set once at class initialisation by StringDecryptor from the two byte arrays in the static
     * block.
     */
    private static final String ARCHIVE_KEY;

    static {
        byte[] chars = new byte[] {};
        byte[] lens = new byte[] {};
        ARCHIVE_KEY = StringDecryptor.decrypt(chars, lens);
    }

    /**
     * Sends every message from this helper to Logger2 under one fixed tag.
     */
    private static void log(String log) {
        Logger2.LogD("FenriRexHelper", log);
    }

    /**
     * Stores dataValue under dataKey and echoes dataKey back in the result. The callback gets 1
     * only when the decrypted reply is JSON whose code is exactly "0000". It gets 0 for an empty
     * reply, a decrypt or parse exception, any other code, or a transport error.
     */
    public static void saveGameInfo(String dataKey, String dataValue, final ResultCallback callback) {
        try {
            // The value is URL-encoded before it goes into the map, matching the URLDecoder step
            // in downloadArchive. If encoding throws, the raw value is sent, because the exception
            // is only printed.
            dataValue = URLEncoder.encode(dataValue, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The map is final so the anonymous request can read it later in getParams, which Volley
        // calls when it builds the body at send time, not here.
        final Map<String, String> params = new HashMap<>();
        params.put("dataKey", dataKey);
        params.put("", dataValue);
        params.put("", UserAppHelper.getUmengAppKey());
        params.put("deviceId", DevicesUtils.getDeviceId());
        // Queuing returns at once; every outcome arrives later through the listener or the error
        // listener below.
        VolleySingleton.getInstance(UserAppHelper.curApp())
                .getRequestQueue().add(new StringRequest(Request.Method.POST,
                "https://archive.cloudsave.example:8637/FenriRexServ/device/reportData",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An empty or null body skips parsing and falls through to the failure
                        // callback at the end.
                        if(!TextUtils.isEmpty(response)){
                            try {
                                //解析响应来的数据
                                String content = AesUtils.decrypt(response, StringDecryptor.decrypt(new byte[] {}, new byte[] {}), "0000000000000000");
                                log("upload cloud archive result ：" + content);
                                JSONObject jsonObject = new JSONObject(content);
                                // Only the exact string "0000" counts as success; for example a
                                // reply {"code":"0001"} leaves this branch and reaches the failure
                                // callback.
                                if(jsonObject.has("code") && TextUtils.equals("0000",jsonObject.optString("code"))){

                                    callback.onResult(1, "upload cloud archive success", dataKey);
                                    // Returning here keeps the failure callback below from also
                                    // firing.
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached for an empty body, an exception during decrypt or parse, or any
                        // code other than "0000", so each response yields one callback.
                        callback.onResult(0, "upload cloud archive fail", dataKey);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this instead of onResponse for network failures and error statuses,
                // so the caller still gets a single 0 result.
                log("upload cloud archive fail...>" + error.getMessage());

                callback.onResult(0, "upload cloud archive fail", dataKey);
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // The real form body is built here at send time. The whole params map becomes
                // JSON, goes through jniCall with the argument "3", and the result is sent as
                // ENCODE_DATA, so the plain parameters are not sent as separate fields.
                Map<String, String> map = new HashMap<String, String>();

                String temp = new Gson().toJson(params);

                map.put("", "1.1");
                map.put("ENCODE_DATA", ObjectConverter.ObjectToString(UserAppEnv.getAppEnv().jniCall("3", temp)));

                log("upload cloud archive params = ：" + temp);
                return map;
            }

            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                // Decodes the body as UTF-8 itself rather than using the charset from the headers;
                // a null result is later treated by onResponse as an empty reply.
                String parsed;
                try {
                    parsed = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    parsed = null;
                    e.printStackTrace();
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public String getBizName() {
                return HostConstants.FENRIREX.getBizName();
            }

            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }
        });
    }

    /**
     * Fetches the archive stored under gameKey. Code 1 with empty data means nothing is stored for
     * the key, and code 1 with text means the file was downloaded. Code 0 means failure, with the
     * reason in msg. When a download is needed, the callback comes from downloadArchive rather
     * than from this request.
     */
    public static void getGameSaveInfo(final String gameKey, final GameSaveCallback callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("dataKey", gameKey);
        params.put("", UserAppHelper.getUmengAppKey());
        params.put("deviceId", DevicesUtils.getDeviceId());
        VolleySingleton.getInstance(UserAppHelper.curApp())
                .getRequestQueue().add(new StringRequest(Request.Method.POST,
                "https://archive.cloudsave.example:8637/FenriRexServ/device/getData",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Every path inside the try returns, so the server-interface failure at
                        // the end runs only for an empty or null body.
                        if(!TextUtils.isEmpty(response)){
                            try {
                                //解析响应来的数据
                                String content = AesUtils.decrypt(response, StringDecryptor.decrypt(new byte[] {}, new byte[] {}), "0000000000000000");
                                log("get cloud archive：" + content);
                                JSONObject jsonObject = new JSONObject(content);
                                if(jsonObject.has("code")){
                                    String resultCode = jsonObject.optString("code");
                                    if(TextUtils.equals("0000",resultCode)){
                                        // If data is absent, optJSONObject returns null and the
                                        // next call throws; the catch below turns that into the
                                        // unknown-reason failure.
                                        JSONObject data = jsonObject.optJSONObject("data");
                                        // For example,
                                        // {"code":"0000","data":{"downloadUrl":"a/b"}} leads to a
                                        // GET of the CDN host followed by a/b, while an empty
                                        // downloadUrl reports success with empty data.
                                        String downloadUrl = data.optString("downloadUrl");

                                        if(TextUtils.isEmpty(downloadUrl)){
                                            //服务器返回data为空
                                            callback.onResult(1, "get cloud archive success,data empty", gameKey,"");
                                        } else {
                                            //服务器返回data不为空,下载外网文件
                                            downloadArchive(gameKey,downloadUrl,callback);
                                        }
                                        return;
                                    }else if(TextUtils.equals("-10",resultCode)){
                                        //data无对应数据，文件不存在
                                        callback.onResult(1, "get cloud archive success,data empty", gameKey,"");
                                        return;
                                    } else {
                                        //服务器错误
                                        callback.onResult(0, "get cloud archive fail, reason：unknow", gameKey,"");
                                        return;
                                    }
                                } else {
                                    // A reply with no code field gets the unknown-reason message,
                                    // not the interface-failure message used for transport errors.
                                    callback.onResult(0, "get cloud archive fail, reason：unknow", gameKey,"");
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                //服务器错误
                                callback.onResult(0, "get cloud archive fail, reason：unknow", gameKey,"");
                                return;
                            }
                        }
                        //请求失败
                        callback.onResult(0, "get cloud archive fail, reason：server interface fail", gameKey,"");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //请求失败
                callback.onResult(0, "get cloud archive fail, reason：server interface fail", gameKey,"");
                // Reports first and logs afterwards; msg tells an interface failure apart from the
                // unknown-reason cases raised for bad replies.
                log("get cloud archive fail ：" + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Packs params the same way as saveGameInfo: the JSON of the map goes through
                // jniCall("3", ...) into ENCODE_DATA.
                Map<String, String> map = new HashMap<String, String>();

                String temp = new Gson().toJson(params);

                map.put("", "1.1");
                map.put("ENCODE_DATA", ObjectConverter.ObjectToString(UserAppEnv.getAppEnv().jniCall("3", temp)));

                log("get cloud archive params = ：" + temp);
                return map;
            }


            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    parsed = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    parsed = null;
                    e.printStackTrace();
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }


            @Override
            public String getBizName() {
                return HostConstants.FENRIREX.getBizName();
            }

            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }

        });
    }

    /**
     * Second step of a fetch: a plain GET of the relative url appended to the CDN host. Because
     * this is a bare Request rather than a StringRequest, it handles success itself in
     * deliverResponse and failure in the error listener.
     */
    private static void downloadArchive(final String dataKey,String url, final GameSaveCallback callback) {
        VolleySingleton.getInstance(UserAppHelper.curApp())
                .getRequestQueue().add(new Request<byte[]>(Request.Method.GET,
                "https://cdn-archive.cloudsave.example/"+url,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The status stays 0 when Volley has no response, as in a connection
                        // failure, so the log can tell that apart from an HTTP error status.
                        int code = 0;
                        if(volleyError != null && volleyError.networkResponse != null){
                            code = volleyError.networkResponse.statusCode;
                        }
                        callback.onResult(0, "get cloud archive fail, reason：download file fail", dataKey,"");
                        log("download file fail ：status code ："+code);
                    }
                })
        {
            @Override
            public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
                // Keeps the body as raw bytes; turning it into text happens in deliverResponse.
                return Response.success(response.data,HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public void deliverResponse(byte[] bytes) {
                try {
                    String data = new String(bytes, "utf-8");
                    try {
                        // This undoes the URL encoding that saveGameInfo applies before upload. If
                        // decoding throws, the still-encoded text is delivered with code 1 rather
                        // than as a failure.
                        data = URLDecoder.decode(data, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    log("download file content：" + data);
                    callback.onResult(1, "get cloud archive success", dataKey,data);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    callback.onResult(0, "get cloud archive fail, reason：download file fail", dataKey,"");
                }
            }

            @Override
            public String getBizName() {
                // Uses the CDN_ARCHIVE host entry and, unlike the service calls, does not override
                // useFrameworkEncryption.
                return HostConstants.CDN_ARCHIVE.getBizName();
            }
        });
    }

    /**
     * Deletes stored data and reports 1 only for code "0000", echoing gameKey. The key is sent
     * under dataKeys, and an empty or null gameKey leaves that field out of the request.
     */
    public static void deleteGameInfo(final String gameKey, final ResultCallback callback) {
        final Map<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(gameKey))
            params.put("dataKeys", gameKey);
        params.put("", UserAppHelper.getUmengAppKey());
        params.put("deviceId", DevicesUtils.getDeviceId());
        VolleySingleton.getInstance(UserAppHelper.curApp())
                .getRequestQueue().add(new StringRequest(Request.Method.POST,
                "https://archive.cloudsave.example:8637/FenriRexServ/device/delData",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(!TextUtils.isEmpty(response)){
                            try {
                                //解析响应来的数据
                                String content = AesUtils.decrypt(response, StringDecryptor.decrypt(new byte[] {}, new byte[] {}), "0000000000000000");
                                log("delete cloud archive result ：" + content);
                                JSONObject jsonObject = new JSONObject(content);
                                if(jsonObject.has("code") && TextUtils.equals("0000",jsonObject.optString("code"))){

                                    callback.onResult(1, "delete cloud archive success", gameKey);
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The same single-callback rule as saveGameInfo applies: an empty body, a
                        // parse error or a code other than "0000" all end here.
                        callback.onResult(0, "delete cloud archive fail", gameKey);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log("delete cloud archive fail...>" + error.getMessage());

                callback.onResult(0, "delete cloud archive fail", gameKey);
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Packs params into ENCODE_DATA exactly as the other two service calls do.
                Map<String, String> map = new HashMap<String, String>();

                String temp = new Gson().toJson(params);

                map.put("", "1.1");
                map.put("ENCODE_DATA", ObjectConverter.ObjectToString(UserAppEnv.getAppEnv().jniCall("3", temp)));

                log("delete cloud archive params = ：" + temp);
                return map;
            }


            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    parsed = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    parsed = null;
                    e.printStackTrace();
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public String getBizName() {
                return HostConstants.FENRIREX.getBizName();
            }

            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }
        });
    }

    /**
     * code is 1 for success and 0 for failure. data holds the downloaded, URL-decoded archive
     * text, or an empty string on failure or when nothing is stored.
     */
    public interface GameSaveCallback {
        void onResult(int code,String msg,String dataKey,String data);
    }

    /**
     * code is 1 on success and 0 on failure; dataKey echoes the key given to the call.
     */
    public interface ResultCallback {
        void onResult(int code, String msg, String dataKey);
    }
}
