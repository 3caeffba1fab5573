/*
 * Times stages of the payment flow and reports each duration as a pay-performance statistic. A
 * start call stores the current time for an event name in the shared durations map. The matching
 * end call builds a result map and passes it to reportDuration, which computes the elapsed time,
 * forwards it to PayStatisticUtil and drops the start time. Some stages also keep an ID in a
 * static field at start, ignore end calls whose ID does not match, and clear it once reported. The
 * whole-flow stage keys on the order ID stored by a successful endCreateOrder. Timing is switched
 * on or off once, from online config, when the class loads.
 */
package pay.order;

import android.text.TextUtils;

import app.util.ObjectConverter;

import com.common.common.OnlineConfig;
import com.common.pay.PayStatisticUtil;

import crypto.StringDecryptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OrderPreparer {
    // 所有场景耗时
    public static String allSceneEvent = "all_scene";
    // createOrder
    public static String createOrderEvent = "create_order";
    // beforePay
    public static String beforePayEvent = "before_pay";
    /**
     * Started together with all_scene and before_pay by startCreateOrderPre, and ended by
     * endCreateOrderPre.
     */
    public static String createOrderPreEvent = "create_order_pre";
    // 核销
    public static String orderVerifyEvent = "order_verify";
    // afterPay
    public static String afterPayEvent = "after_pay";
    // sendProperty
    public static String sendPropertyEvent = "send_property";
    public static String callPaySdkApiEvent = "call_pay_sdk_api";

    // 开关控制
    private static String performanceConfigKey = "enable_pay_performance";

    // fail_scene values of endAllScene / endBeforePay
    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_ORDER_INTERVAL_SHORT = "order_interval_short";
    public static final String RESULT_CREATE_ORDER_FAILED = "create_order_failed";
    public static final String RESULT_VERIFY_FAILED = "verify_failed";
    public static final String PAY_SCENE = "pay";

    // 支付结果耗时
    public static String payResultEvent = "pay_result";

    // event 对应的开始时间
    private static ConcurrentHashMap<String, Long> durations = new ConcurrentHashMap<>();
    // 是否需要统计，从后台控制，默认=1 ，0是不需要统计，1是需要统计
    private static boolean enabled = (ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams(performanceConfigKey), 1) == 1);

    // 当前所在场景ID
    private static String currentSceneId = "";

    /**
     * IDs recorded by the matching start methods; each end call reports only when its id equals
     * the stored one, then resets it to empty.
     */
    private static String payResultId = "";
    private static String orderVerifyId = "";
    private static String sendPropertyId = "";
    private static String afterPayId = "";

    /**
     * Does nothing when disabled, so reportDuration later finds no start and sends nothing. A
     * second call for the same event replaces the earlier start time.
     */
    private static void markStart(String event) {
        if (enabled) {
            durations.put(event, System.currentTimeMillis());
        }
    }

    // afterPay 结束
    public static void afterPayEnd(boolean success, String id) {
        // A null id, or one different from the ID given to afterPayStart, returns at once without
        // reporting or touching the timer.
        if ((null == id) || (!TextUtils.equals(id, afterPayId))) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        if (success) {
            data.put("result", "success");
        } else {
            data.put("result", "failed");
        }
        // The ID is added under a key string produced by StringDecryptor, the same call every end
        // method uses for its ID entry.
        data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), id);
        reportDuration(afterPayEvent, data);
        afterPayId = "";
    }

    public static void afterPayStart(String id) {
        afterPayId = id;
        markStart(afterPayEvent);
    }

    // 全流程结束
    public static void endAllScene(boolean success, String orderId, String failedPoint) {
        // currentSceneId is set only by a successful endCreateOrder, so that call must come first
        // for this order to be reported. While no order is pending currentSceneId is empty: an
        // empty orderId then matches and reports, but null does not, since TextUtils.equals(null,
        // "") is false.
        if (!TextUtils.equals(orderId, currentSceneId)) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        if (success) {
            data.put("result", "success");
        } else {
            data.put("result", "failed");
            data.put("fail_scene", failedPoint);
        }
        if (!TextUtils.isEmpty(orderId)) {
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderId);
        }

        reportDuration(allSceneEvent, data);
        currentSceneId = "";
    }

    // beforePay 结束
    public static void endBeforePay(boolean success, String id, String failedPoint) {
        // No ID guard: any call reports as long as a before_pay start is pending, that is, after
        // startCreateOrderPre.
        Map<String, Object> data = new HashMap<>();
        if (success) {
            data.put("result", "success");
        } else {
            data.put("result", "failed");
            data.put("fail_scene", failedPoint);
        }
        if (!TextUtils.isEmpty(id)) {
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), id);
        }
        reportDuration(beforePayEvent, data);
    }

    public static void endCallPaySdkApi(boolean success, String id) {
        Map<String, Object> data = new HashMap<>();
        if (success) {
            data.put("result", "success");
        } else {
            data.put("result", "failed");
        }
        data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), id);
        reportDuration(callPaySdkApiEvent, data);
    }

    // createOrder 完成
    public static void endCreateOrder(boolean success, String orderId) {
        // On failure the ID is neither reported nor stored, so currentSceneId keeps its previous
        // value.
        Map<String, Object> data = new HashMap<>();
        if (success) {
            data.put("result", "success");
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderId);
            currentSceneId = orderId;
        } else {
            data.put("result", "failed");
        }
        reportDuration(createOrderEvent, data);
    }

    public static void endOrderVerify(boolean success, String id) {
        if ((null == id) || (!TextUtils.equals(id, orderVerifyId))) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        if (success) {
            data.put("result", "success");
        } else {
            data.put("result", "failed");
        }
        data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), id);
        reportDuration(orderVerifyEvent, data);
        orderVerifyId = "";
    }

    public static void endPayResult(boolean success, String id) {
        if ((null == id) || (!TextUtils.equals(id, payResultId))) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        if (success) {
            data.put("result", "success");
        } else {
            data.put("result", "failed");
        }
        data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), id);
        reportDuration(payResultEvent, data);
        payResultId = "";
    }

    // sendProperty 完成
    public static void endSendProperty(boolean success, String id) {
        if ((null == id) || (!TextUtils.equals(id, sendPropertyId))) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        if (success) {
            data.put("result", "success");
        } else {
            data.put("result", "failed");
        }
        data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), id);
        reportDuration(sendPropertyEvent, data);
        sendPropertyId = "";
    }

    /**
     * Sends nothing when disabled or when no start is recorded for the event, such as an end
     * without its start. Example: a start at 1,000 ms and an end at 1,350 ms send _duration_ms
     * 350. A duration of 0 or less is dropped, but the start is still removed, so the next end for
     * this event needs a fresh start.
     */
    private static void reportDuration(String event, Map<String, Object> data) {
        if (enabled && durations.containsKey(event)) {
            long startTime = durations.get(event);
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 0) {
                // 支付性能统计事件
                HashMap<String, Object> params = new HashMap<>();
                params.put("action", event);
                params.put("_duration_ms", duration);
                params.putAll(data);
                PayStatisticUtil.payPerformanceEvent(params);
            }
            durations.remove(event);
        }
    }

    // 支付接口开始
    public static void startCreateOrderPre() {
        // One call opens three timers at once: all_scene closes in endAllScene, before_pay in
        // endBeforePay and create_order_pre in endCreateOrderPre.
        markStart(allSceneEvent);
        markStart(beforePayEvent);
        markStart(createOrderPreEvent);
    }

    /**
     * The stored ID is what endOrderVerify must receive. A second start replaces both the ID and
     * the start time; startPayResult and startSendProperty work the same way.
     */
    public static void startOrderVerify(String id) {
        orderVerifyId = id;
        markStart(orderVerifyEvent);
    }

    public static void startPayResult(String id) {
        payResultId = id;
        markStart(payResultEvent);
    }

    public static void startSendProperty(String id) {
        sendPropertyId = id;
        markStart(sendPropertyEvent);
    }

    public static void endCreateOrderPre() {
        // Passes an empty data map, so only action and _duration_ms are reported.
        reportDuration(createOrderPreEvent, new HashMap<>());
    }

    public static void startCallPaySdkApi() {
        markStart(callPaySdkApiEvent);
    }

    public static void startCreateOrder() {
        markStart(createOrderEvent);
    }
}
