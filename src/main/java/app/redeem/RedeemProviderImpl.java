package app.redeem;

import com.common.route.redeem.RedeemCallback;
import com.common.route.redeem.RedeemProvider;

import java.util.HashMap;
import java.util.Map;

import ranklist.ServicePost;

/**
 * Redeem codes kept by the redeem server (https://redeem.example:8646/RedeemServ/redeem/...): a code of a type
 * carries a reward; it is checked (verify) and then written off (off) once. Answers go to the callback as
 * ServicePost gives them.
 */
public class RedeemProviderImpl implements RedeemProvider {
    private static final String BASE_URL = "https://redeem.example:8646/RedeemServ/redeem/";

    private static void post(String path, Map<String, Object> params, RedeemCallback callback) {
        ServicePost.post(BASE_URL + path, params, callback::onSuccess, callback::onFail);
    }

    /** The code types on offer and the codes this device holds. */
    @Override
    public void redeemGetAllInfo(RedeemCallback callback) {
        post("getAllInfo", new HashMap<>(), callback);
    }

    /** A code of the type for this device (the same one on every call). */
    @Override
    public void redeemGetCode(String type, RedeemCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        post("getCode", params, callback);
    }

    /** The code's type and reward, if it exists and is not used yet. */
    @Override
    public void redeemVerifyCode(String code, RedeemCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        post("verifyCode", params, callback);
    }

    /** Writes the code off (used by this device); type is recorded with it. */
    @Override
    public void redeemOffCode(String code, String type, RedeemCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("type", type);
        post("offCode", params, callback);
    }
}
