package ranklist;

import app.UserAppHelper;
import app.util.Logger2;
import app.util.ObjectConverter;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.common.UserAppEnv;
import com.common.common.utils.DevicesUtils;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Posts one request of the rank-list and redeem services the way the app's other game services do
 * (fenrirex.FenriRexHelper): the JSON of the params plus deviceId and appKey, encoded by jniCall("3"), in the
 * form field ENCODE_DATA. The answer is {"code","msg","data"}: "0000" gives data (as JSON text) to onSuccess,
 * any other code gives code and msg to onFail; a failed request gives "-1".
 */
public class ServicePost {
    public static final String CODE_SUCCESS = "0000";
    public static final String CODE_REQUEST_FAILED = "-1";

    public static void post(String url, Map<String, Object> params, final Consumer<String> onSuccess,
                            final BiConsumer<String, String> onFail) {
        params.put("deviceId", DevicesUtils.getDeviceId());
        params.put("appKey", UserAppHelper.getUmengAppKey());
        final String json = new Gson().toJson(params);
        Logger2.LogD("ServicePost", url + " params = " + json);
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        JSONObject result = new JSONObject(response);
                        String code = result.optString("code");
                        if (CODE_SUCCESS.equals(code)) {
                            Object data = result.opt("data");
                            onSuccess.accept(data == null ? "" : data.toString());
                        } else {
                            onFail.accept(code, result.optString("msg"));
                        }
                    } catch (Exception e) {
                        onFail.accept(CODE_REQUEST_FAILED, "bad response: " + response);
                    }
                },
                error -> onFail.accept(CODE_REQUEST_FAILED, String.valueOf(error.getMessage()))) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("ENCODE_DATA", ObjectConverter.ObjectToString(UserAppEnv.getAppEnv().jniCall("3", json)));
                return map;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                return Response.success(new String(response.data, StandardCharsets.UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        });
    }
}
