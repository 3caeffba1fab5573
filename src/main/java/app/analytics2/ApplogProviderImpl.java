/*
 * Forwards the common route's attribution calls to AppLog as V3 events, each carrying a JSON
 * payload. Every send first calls initApplog with the current app, so the first event starts the
 * SDK if nothing started it earlier. An event is dropped with a debug log when onEventV3 returns
 * false.
 */
package app.analytics2;

import android.content.Context;

import app.UserAppHelper;
import app.util.Logger2;

import com.bytedance.applog.AppLog;
import com.common.route.applog.ApplogProvider;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppLog attribution: started with the app key (on initApplog, or at the first event); behaviours,
 * registration, retention, online-time levels and purchases go to it as events.
 */
public class ApplogProviderImpl implements ApplogProvider {
    private static final String TAG = "COM-ApplogProvider";
    /**
     * Set only when AppLog.init returns true, so a failed start is tried again on the next init
     * call or event.
     */
    private boolean initialized;

    @Override
    public synchronized void initApplog(Context context) {
        if (!initialized) {
            initialized = AppLog.init(context, UserAppHelper.getUmengAppKey());
        }
    }

    @Override
    public void testEvents() {
        send("test_event", new JSONObject());
    }

    @Override
    public void setUserId(String userId) {
        // This does not go through send, so it never triggers initialisation.
        AppLog.setUserUniqueID(userId);
    }

    @Override
    public void keyBehaviors(String action) {
        send("key_behavior", json("action", action));
    }

    @Override
    public void registerPay(String number) {
        send("register", json("number", number));
    }

    @Override
    public void onEventNextDayStart(Context context) {
        send("next_day_start", new JSONObject());
    }

    @Override
    public void onEventOnLineTimeNum(int other) {
        send("online_time_level", json("level", other));
    }

    @Override
    public void eventPayPurchase(String cn, String ci, String oi, int quantity, String cu, boolean success, float value) {
        JSONObject json = new JSONObject();
        try {
            // The chained puts stop at the first JSONException, which is only logged; the event is
            // still sent with the keys put before it.
            json.put("content_type", cn).put("content_name", ci).put("content_id", oi).put("content_num", quantity)
                    .put("payment_channel", cu).put("is_success", success).put("currency_amount", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("purchase", json);
    }

    @Override
    public void onEvent(String event, Map<String, Object> map) {
        // A null map sends an empty JSON object.
        send(event, map == null ? new JSONObject() : new JSONObject(map));
    }

    /**
     * Builds a one-key payload; if the put fails, the payload stays empty.
     */
    private static JSONObject json(String key, Object value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void send(String event, JSONObject params) {
        initApplog(UserAppHelper.curApp());
        if (!AppLog.onEventV3(event, params)) {
            Logger2.LogD(TAG, "not initialised, dropped " + event);
        }
    }
}
