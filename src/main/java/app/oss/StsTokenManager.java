/*
 * Fetches temporary storage credentials from an STS service for a given tag. buildStsRequest puts
 * the tag in JSON, encrypts it and sends it as a query parameter on a POST. The reply is
 * decrypted, parsed as JSON and turned into StsCredentials only when its code is "0". getStsToken
 * blocks on a RequestFuture. getStsTokenAsync instead sends the outcome to a StsCallback through
 * deliverToken or notifyError.
 */
package app.oss;

import android.text.TextUtils;

import app.UserAppHelper;
import app.util.AesUtils;
import app.util.CryptoUtil;
import app.util.Logger2;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;

import crypto.StringDecryptor;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class StsTokenManager {

    /**
     * Computed once when the class loads and shared by all instances; parseStsResponse uses it to
     * obtain the key that decrypts responses.
     */
    private static final String encryptionKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * For each async request, deliverToken and notifyError route the result to one of these
     * methods.
     */
    public interface StsCallback {
        void onSuccess(StsCredentials stsCredentials);

        void onError(Exception error);
    }

    /**
     * Parse failures become onError. An exception thrown inside onSuccess is also caught and
     * reported through onError.
     */
    private void deliverToken(StsCallback callback, String response) {
        try {
            StsCredentials stsCredentials = parseStsResponse(response);
            callback.onSuccess(stsCredentials);
        } catch (Exception ex) {
            callback.onError(ex);
        }
    }

    private StsCredentials parseStsResponse(String result) throws Exception {
        if (TextUtils.isEmpty(result)) {
            throw new Exception("sts response empty");
        }

        // Decryption happens in two steps: the inner call recovers a key using encryptionKey, and
        // the outer call applies that key to the response. An empty result is treated as failure.
        String decodeStr = AesUtils.decrypt(result, AesUtils.decrypt("", encryptionKey, null), null);
        if (TextUtils.isEmpty(decodeStr)) {
            throw new Exception("sts decrypt failed");
        }

        Logger2.LogD("OSS_StsTokenManager", "sts response decrypted");
        StsCredentials stsCredentials = null;
        JSONObject resObj = new JSONObject(decodeStr);
        // The code is compared as the string "0"; any other value, including a missing code,
        // throws with the server's msg.
        String errorCode = resObj.optString("code");
        if ("0".equals(errorCode)) {
            JSONObject dataObj = resObj.optJSONObject("data");
            // optString returns an empty string for a missing field, so absent fields become ""
            // instead of null.
            stsCredentials = new StsCredentials(
                    dataObj.optString("accessKeyId")
                    , dataObj.optString("accessKeySecret")
                    , dataObj.optString("token")
                    , dataObj.optString("endpoint")
                    , dataObj.optString("bucket")
                    , dataObj.optString("region")
            );
        } else {
            throw new Exception("sts request exception:" + resObj.optString("msg"));
        }

        return stsCredentials;
    }

    private StringRequest buildStsRequest(
            String tag
            , Response.Listener<String> listener
            , Response.ErrorListener errorListener) {
        String baseUrl = "https://sts.example:8644";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", tag);
        } catch (JSONException e) {
            Logger2.LogD("OSS_StsTokenManager", "StringRequest json exception");
        }
        Logger2.LogD("OSS_StsTokenManager", jsonObject.toString());

        // The encrypted tag JSON travels in the ENCODE_DATA query parameter, and the POST carries
        // no body of its own.
        String encryptBody = CryptoUtil.EasyEncrypt(jsonObject.toString());
        String url = baseUrl + "/StsServ/sts/token?ENCODE_DATA=" + encryptBody;

        // This request overrides the useFrameworkEncryption hook to return false, because its
        // payload is already encrypted by CryptoUtil.EasyEncrypt.
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            public boolean useFrameworkEncryption() {
                return false;
            }
        };
        request.setCallbackOnThread(true);
        return request;
    }

    public StsCredentials getStsToken(String tag) throws Exception {
        Logger2.LogD("OSS_StsTokenManager", "request sts, getStsToken");
        // The one future serves as both the success listener and the error listener.
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request = buildStsRequest(tag, future, future);
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(request);
        // Blocks the calling thread for up to 10 seconds. No reply raises TimeoutException, and a
        // network error surfaces as an ExecutionException wrapping the VolleyError.
        String response = future.get(10, TimeUnit.SECONDS);
        return parseStsResponse(response);
    }

    public void getStsTokenAsync(String tag, final StsCallback callback) {
        Logger2.LogD("OSS_StsTokenManager", "request sts, getStsTokenAsync");
        StringRequest request = buildStsRequest(
                tag,
                response -> deliverToken(callback, response),
                error -> notifyError(callback, error)
        );
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(request);
    }

    private static void notifyError(StsCallback callback, VolleyError error) {
        // Only the error's message is kept, and that message may be null.
        callback.onError(new Exception(error.getMessage()));
    }

}
