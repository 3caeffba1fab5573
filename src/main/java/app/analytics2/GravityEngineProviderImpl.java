/*
 * Tracks attribution events on GravityEngineSDK, each as a JSON object. Every track call first
 * runs initGe with the current app, so the first event starts the SDK if no earlier initGe did. A
 * track that returns false is dropped with a debug log. Both onPayEvent forms send "pay" built
 * from the same base fields, and the longer form adds first-pay, paying and processed flags.
 */
package app.analytics2;

import android.content.Context;

import app.UserAppHelper;
import app.util.Logger2;

import cn.gravity.android.GravityEngineSDK;

import com.common.route.ge.GravityEngineProvider;
import com.common.route.ge.InitializeCallBack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GravityEngine attribution: the SDK is started with the app key (on initGe, or at the first
 * event); events, ad shows and payments are tracked on it.
 */
public class GravityEngineProviderImpl implements GravityEngineProvider {
    private static final String TAG = "COM-GravityEngine";

    @Override
    public void initGe(Context context, InitializeCallBack callBack) {
        // Init runs only while the SDK reports itself uninitialised, so repeated calls do nothing;
        // the init result is only logged.
        if (!GravityEngineSDK.isInitialized()) {
            boolean ok = GravityEngineSDK.init(context, UserAppHelper.getUmengAppKey());
            Logger2.LogD(TAG, "initGe " + ok);
        }
    }

    @Override
    public void onEvent(String gravityConstId, Map<String, Object> map) {
        // A null map is tracked as an empty JSON object.
        track(gravityConstId, map == null ? new JSONObject() : new JSONObject(map));
    }

    @Override
    public void onAdsShowEvent(String mediation, String adType, String adsetName, int ifHit, String adSource, float cpm) {
        JSONObject json = new JSONObject();
        try {
            // A JSONException stops the chain and is only logged, so ad_show still goes out with
            // the keys already put.
            json.put("mediation", mediation).put("ad_type", adType).put("adset_name", adsetName)
                    .put("if_hit", ifHit).put("ad_source", adSource).put("cpm", cpm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track("ad_show", json);
    }

    @Override
    public void onPayEvent(int isHit, String currencyType, String orderId, String price, String adName) {
        track("pay", payJson(isHit, currencyType, orderId, price, adName));
    }

    @Override
    public void onPayEvent(int isHit, String currencyType, String orderId, String price, String adName,
                           int isFirstPay, String isPaying, String isProcessed) {
        // Starts from the five base pay fields, then adds the three extra flags before tracking.
        JSONObject json = payJson(isHit, currencyType, orderId, price, adName);
        try {
            json.put("is_first_pay", isFirstPay).put("is_paying", isPaying).put("is_processed", isProcessed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track("pay", json);
    }

    /**
     * Shared base of both pay events; if a put fails, the keys added before it remain.
     */
    private JSONObject payJson(int isHit, String currencyType, String orderId, String price, String adName) {
        JSONObject json = new JSONObject();
        try {
            json.put("is_hit", isHit).put("currency_type", currencyType).put("order_id", orderId)
                    .put("price", price).put("ad_name", adName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void track(String event, JSONObject json) {
        initGe(UserAppHelper.curApp(), null);
        if (!GravityEngineSDK.track(event, json)) {
            Logger2.LogD(TAG, "not initialised, dropped " + event);
        }
    }
}
