/*
 * Builds analytics events for each step of the in-app payment flow and hands them to
 * AnalyticsFacade, mostly under the event name "in_app_purchase" with an "action" field naming the
 * step: create_order, platform_ready, platform_buy, platform_success, platform_verify, complete,
 * send_property, and the fix-order, refund and subscription queries. Many builders merge in the
 * result of getRecentPaymentDetails, which adds fields only when the pay channel is Google or
 * Amazon. The success path, and the failure path when it has no product id, look the order up
 * asynchronously in the local PaySqliteHelper store before reporting revenue and the per-step
 * payEvent events such as pay_success and pay_fail. No per-purchase state is kept between calls;
 * the lazily created singleton only serves as the target of the instance methods.
 */
package com.common.pay;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.analytics3.EventReporter;
import app.analytics3.StatisticFilter;
import app.bridge.ApplogManager;
import app.bridge.GravityEngineBridge;
import app.bridge.ReportPurchaseManager;
import com.android.volley.RequestStatusRecord;
import com.android.volley.toolbox.Volley;
import com.common.common.Channel;
import com.common.newstatistic.StatisticsAgent;
import com.google.gson.Gson;
import app.AdsConfig;
import crypto.StringDecryptor;
import pay.order.PayOrderManager;
import app.pay.PayFacade;
import app.pay.PayLog;
import app.util.AnalyticsFacade;
import app.util.ChannelUtil;
import app.util.Logger2;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class PayStatisticUtil {
    /**
     * Volatile is what makes the double-checked locking in getInstance work: without it another
     * thread could see a non-null reference to an object whose construction it does not yet see.
     */
    private static volatile PayStatisticUtil instance = null;
    private static String TAG = "PayModule-PayStatisticUtil";
    /**
     * One shared Gson, used only to turn the stored extra order info into JSON in
     * startVerifyOrderStatistic.
     */
    private static final Gson GSON = new Gson();

    /**
     * The outer null check skips the lock once the instance exists. The inner check, made while
     * holding the class lock, stops two threads that both saw null from each creating an instance.
     */
    public static PayStatisticUtil getInstance() {
        if (null == instance) {
            synchronized (PayStatisticUtil.class) {
                if (null == instance) {
                    instance = new PayStatisticUtil();
                }
            }
        }
        return instance;
    }

    /**
     * @return java.util.HashMap<java.lang.String, java.lang.Object>  Google/Amazon渠道最近一次支付请求的状态
     */
    private static HashMap<String, Object> getRecentPaymentDetails(boolean needNetResult) {
        // The result has three possible shapes. It is empty for any other channel or when Volley
        // has no recent request record. With needNetResult false it holds only recent_pay_type.
        // With true it also holds recent_net_status and recent_net_bizname. Callers merge it with
        // putAll, so on a key clash the merge order decides which value wins.
        HashMap<String, Object> recentInfoMap = new HashMap<String, Object>(3);
        String channel=PayManagerCom.getInstance().getPayChannel("");
        // The channel must exactly match the Google or the Amazon channel string; every other
        // channel gets an empty map.
        if(!TextUtils.equals(Channel.GOOGLE.getChannel(),channel)
                &&!TextUtils.equals(Channel.AMAZON.getChannel(),channel)){
            return recentInfoMap;
        }
        // Reads the latest request status that Volley recorded; a null here means there is nothing
        // to report, so the map is returned empty.
        RequestStatusRecord.RecentStatus recent = Volley.getRecentRequestInfo();
        if (recent == null) {

            return recentInfoMap;
        }
        boolean requestSuccess = recent.getRequestSuccess();
        String bizName = recent.getBizName();
        recentInfoMap.put("recent_pay_type",PayFacade.getPayType());
        // Events merged with false carry only the pay type, not the network outcome or the
        // business name.
        if (!needNetResult) {
            return recentInfoMap;
        }
        recentInfoMap.put("recent_net_status", requestSuccess);
        recentInfoMap.put("recent_net_bizname", bizName);

        PayLog.LogD(TAG,"\u652f\u4ed8\u6210\u529f\u4e8b\u4ef6_recent_request_status_"+bizName+":"+requestSuccess);
        return recentInfoMap;

    }


    private PayStatisticUtil() {
    }

    /**
     * 生成订单埋点
     */
    private void newOrderEvent(String productId, String action, int payType ,String orderNo) {
        // The payType parameter is only logged and never becomes an event field.
        log("buyProductEvent---sku:" + productId + ",action:" + action + ",payType:" + payType);
        HashMap<String, Object> eventHashMap = new HashMap<>();
        eventHashMap.put("action", action);
        eventHashMap.put("", productId);
        // The order number goes into "msg" only when it is non-empty; a null or empty orderNo
        // leaves the field out.
        if(!TextUtils.isEmpty(orderNo)){
            eventHashMap.put("msg", orderNo);
        }
        // Create_order events are among those that carry the network outcome of the latest
        // request.
        eventHashMap.putAll(getRecentPaymentDetails(true));
        AnalyticsFacade.onNewEvent("in_app_purchase", eventHashMap);
    }

    /**
     * This is static, so callers need no instance. Unlike the video-ad variants below, it also
     * merges the recent pay type.
     */
    public static void onRemoveAdsStatic() {
        PayLog.LogD(TAG, "onRemoveAdsStatic");
        HashMap<String, Object> eventHashMap = new HashMap<>();
        eventHashMap.put("action", "remove_ads");
        eventHashMap.putAll(getRecentPaymentDetails(false));
        AnalyticsFacade.onNewEvent("in_app_purchase", eventHashMap, new int[]{1});
    }

    public static void onRemoveVideoAdsStatic() {
        PayLog.LogD(TAG, "onRemoveVideoAdsStatic");
        HashMap<String, Object> eventHashMap = new HashMap<>();
        eventHashMap.put("action", "remove_video_ads");
        AnalyticsFacade.onNewEvent("in_app_purchase", eventHashMap, new int[]{1});
    }

    public static void onRestoreAdsStatic() {
        PayLog.LogD(TAG, "onRestoreAdsStatic");
        HashMap<String, Object> eventHashMap = new HashMap<>();
        eventHashMap.put("action", "restore_ads");
        AnalyticsFacade.onNewEvent("in_app_purchase", eventHashMap, new int[]{1});
    }
    public static void onRestoreVideoAdsStatic() {
        PayLog.LogD(TAG, "onRestoreVideoAdsStatic");
        HashMap<String, Object> eventHashMap = new HashMap<>();
        eventHashMap.put("action", "restore_video_ads");
        AnalyticsFacade.onNewEvent("in_app_purchase", eventHashMap, new int[]{1});
    }

    // 监测购买成功事件
    public static void onSucceedEvent(String productID, String orderID, Float localizedPrice, String desc, String productName, String currencyCode, String result, String payMode, int payNum) {
        // When called from buySucceedStatistic, productID holds the local order id and productName
        // holds the product id, which matches the log labels orderID and contentId.
        PayLog.LogD(TAG, "onSucceedEvent---orderID:" + productID + ",platOrderID:" + orderID + ",amount:" + localizedPrice
                + ",contentType:" + desc + ",contentId:" + productName + ",currency:" + currencyCode + ",verify:" + result + ",orderType:" + payMode);
        // The float goes through its string form into BigDecimal, so the multiplication works on
        // the short decimal text rather than on the float's binary value: 0.99 and payNum 3 give
        // 2.97. A null price turns into the text "null", and the constructor then throws
        // NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(localizedPrice + "");
        BigDecimal bigNum = new BigDecimal(payNum);
        float totalPrice = bigDecimal.multiply(bigNum).floatValue();
        PayLog.LogD(TAG,"totalPrice:"+totalPrice);
        // Revenue is reported with the total for all units, while the "price" field below keeps
        // the unit price.
        EventReporter.onEventRevenue(totalPrice,desc,productName,currencyCode);
        // 事件 in_app_purchase
        HashMap<String, Object> inAppPurchaseMap = new HashMap<>();
        inAppPurchaseMap.put("action", "complete");
        inAppPurchaseMap.put("result", "succeed");
        // The order id goes under the key that StringDecryptor returns, and the same call is used
        // in every builder that records an order id.
        inAppPurchaseMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), productID);
        inAppPurchaseMap.put("plat_orderID", orderID);
        // 支付金额
        inAppPurchaseMap.put("price", localizedPrice);
        // 描述
        inAppPurchaseMap.put("_desc", desc);
        // 名称
        inAppPurchaseMap.put("", productName);
        // 货币类型
        inAppPurchaseMap.put("currency", currencyCode);
        // 支付后验证结果
        inAppPurchaseMap.put("verify", result);
        // 客户端发出的类型，
        inAppPurchaseMap.put("order_type", payMode);
        inAppPurchaseMap.put("quantity", payNum);
        // Merged last, so the recent-request fields override any earlier entry that has the same
        // key.
        inAppPurchaseMap.putAll(getRecentPaymentDetails(true));

        // The local analytics event is sent before the Applog and GravityEngine reports and the
        // Google revenue report.
        AnalyticsFacade.onNewEvent("in_app_purchase", inAppPurchaseMap, new int[]{1});

        // The ads config flag defaults to false. When it is true, only GravityEngine is told,
        // using its longer call that includes quantity, product name and pay mode. When it is
        // false, Applog records the purchase and GravityEngine gets the shorter call. The amount
        // is converted to minor units by multiplying by 100, and the int cast drops any fraction:
        // 1.5 becomes 150.
        if (AdsConfig.getAdsContantValueBool("isGravityEngineDryRunMode",false)) {
            GravityEngineBridge.getInstance().onPayEvent((int) (totalPrice*100), currencyCode, productID,
                    productName, PayManagerCom.getPayChannelStatic(productName), payNum,productName,payMode);
        } else {

            ApplogManager.getInstance().eventPayPurchase(payMode,productName,productID,payNum,PayManagerCom.getPayChannelStatic(productName),true,totalPrice);
            GravityEngineBridge.getInstance().onPayEvent((int) (totalPrice*100), currencyCode, productID,
                    productName, PayManagerCom.getPayChannelStatic(productName));
        }
        // 仅 Google 渠道上报广告与支付收入
        String umengChannel = ChannelUtil.instance().getUmengChannel();
        // The reported amount is the price PayManagerCom has for productName, not the localized
        // price above. It is skipped when that price is 0 or when the Umeng channel is empty or
        // does not contain the Google channel string; the check is a substring match, not an
        // equality test.
        float price = PayManagerCom.getInstance().getProductPrice(productName);
        if(price != 0 && !TextUtils.isEmpty(umengChannel) && umengChannel.contains(Channel.GOOGLE.getChannel())){
            ReportPurchaseManager.getInstance().reportAdsAndPayRevenue(price);
        }
    }


    /**
     * This event has no recent-request details and no extra int-array argument.
     */
    public void buyProductEvent(String sku, String action) {
        PayLog.LogD(TAG, "buyProductEvent---sku:" + sku + ",action:" + action);
        HashMap<String, Object> eventHashMap = new HashMap<>();
        eventHashMap.put("action", action);
        eventHashMap.put("", sku);
        AnalyticsFacade.onNewEvent("in_app_purchase", eventHashMap);
    }

    /**
     * Passes zero for reTime and num, so the event has neither subscriptions_count nor quantity.
     */
    private void payEvent(String eventID, String sku) {
        PayLog.LogD(TAG, "payEvent---eventId:" + eventID + "" + sku);
        payEvent(eventID, sku, 0, 0);
    }

    /**
     * 支付订单结果查询
     */
    private void queryFixOrderEvent(Map<String, String> queryFixOrdersResult) {
        PayLog.LogD(TAG, "queryFixOrderEvent");
        // Missing keys give null values, and those nulls are put into the event as they are.
        String orderNo = queryFixOrdersResult.get("orderNo");
        String prodId = queryFixOrdersResult.get("prodId");
        // The "action" entry of the query result is reported under "result", because "action" is
        // fixed to fix_order_query.
        String action = queryFixOrdersResult.get("action");
        String quantityStr = queryFixOrdersResult.get("quantity");
        // Quantity defaults to 1 when it is absent or empty. Unlike queryRefundProductEvent, the
        // parse here is not caught, so a non-numeric value throws NumberFormatException out of the
        // loop in queryFixOrderStatistic.
        int quantity = 1;
        if (quantityStr!=null && !TextUtils.isEmpty(quantityStr))
            quantity = Integer.parseInt(quantityStr);

        HashMap<String, Object> fixHashMap = new HashMap<>();
        fixHashMap.put("action", "fix_order_query");
        fixHashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderNo);
        fixHashMap.put("", prodId);
        fixHashMap.put("result", action);
        fixHashMap.put("quantity",quantity);
        AnalyticsFacade.onNewEvent("in_app_purchase", fixHashMap, new int[]{1});
    }

    /**
     * 退单查询结果
     */
    private void queryRefundProductEvent(Map<String, String> data) {
        // Logs through Logger2, not PayLog.
        Logger2.LogD(TAG, "queryRefundProductEvent");
        String orderNo = data.get("orderNo");
        String prodId = data.get("prodId");
        String quantityStr = data.get("quantity");
        // Quantity defaults to 1, and a value that cannot be parsed, such as "2x", prints a stack
        // trace and also leaves it at 1.
        int quantity = 1;
        if (quantityStr!=null && !TextUtils.isEmpty(quantityStr)) {
            try {
                quantity = Integer.parseInt(quantityStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        HashMap<String, Object> eventHashMap = new HashMap<>();
        eventHashMap.put("action", "refund_product_query");
        eventHashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderNo);
        eventHashMap.put("", prodId);
        eventHashMap.put("quantity", quantity);
        AnalyticsFacade.onNewEvent("in_app_purchase", eventHashMap, new int[]{1});
    }


    /**
     * 订阅状态查询
     */
    public static void querySubsEvent(String productID) {
        // This is static, so callers need no instance.
        PayLog.LogD(TAG, "querySubsEvent---sku:" + productID);
        HashMap<String, Object> eventHashMap = new HashMap<>();
        eventHashMap.put("", productID);
        eventHashMap.put("action", "query_subscription");
        AnalyticsFacade.onNewEvent("in_app_purchase", eventHashMap, new int[]{1});
    }

    /**
     * 重连BillingService
     */
    public void reconnectBillingServiceEvent() {
        PayLog.LogD(TAG, "reconnectBillingServiceEvent");
        HashMap<String, Object> eventHashMap = new HashMap<>();
        eventHashMap.put("action", "reconnect_billing_service");
        AnalyticsFacade.onNewEvent("in_app_purchase", eventHashMap, new int[]{1});
    }

    /**
     * 购买失败埋点
     *
     * @param orderId 订单号
     * @param reason  失败原因
     */
    public void buyFailedStatistic(final Context context, final String orderId, String productId, int payType ,String reason) {
        log("buyFailedStatistic---orderID:" + orderId + ",errorMsg:" + reason);
        HashMap<String, Object> failHashMap = new HashMap<String, Object>();
        // Recent details are merged first, so the fields put after them win on any clash.
        failHashMap.putAll(getRecentPaymentDetails(true));
        failHashMap.put("action","complete");
        failHashMap.put("result","failed");
        failHashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderId);
        failHashMap.put("", productId);
        // 失败code
        failHashMap.put("error_code", payType);
        failHashMap.put("msg", reason);

        AnalyticsFacade.onNewEvent("in_app_purchase",failHashMap);

        // An empty product id triggers an asynchronous lookup by order id; only the first row
        // found is used, and no rows means no pay_fail event. The flush below runs right after the
        // lookup is started, without waiting for its callback.
        if (TextUtils.isEmpty(productId)) {
            PaySqliteHelper.getInstance(context).queryAll(orderId, new PaySqliteHelper.PayQueryCallback() {
                @Override
                public void onQuerySuccess(List<PayData> list) {
                    if (list.size() > 0) {
                        PayData payData = list.get(0);
                        PayStatisticUtil.this.payFailEvent(payData.productId);
                    }
                }
            });
        } else {
            payFailEvent(productId);
        }
        StatisticsAgent.getInstance().flush();
    }

    /**
     * 监测发起购买事件
     *
     * @param productId 产品ID
     * @param orderId   订单号
     */
    public void buyProductStatistic(String productId, String orderId) {
        // Records the hand-off to the platform purchase, with the recent pay type but without the
        // network result.
        String msg = "buyProductStatistic---productID:" + productId + ",orderID:" + orderId;
        log(msg);
        HashMap<String, Object> failHashMap = new HashMap<String, Object>();
        failHashMap.put("action","platform_buy");
        failHashMap.put("",productId);
        failHashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderId);
        failHashMap.putAll(getRecentPaymentDetails(false));

        AnalyticsFacade.onNewEvent("in_app_purchase",failHashMap);

    }

    /**
     * 购买成功埋点，商品信息从本地订单库读取
     */
    public void buySucceedStatistic(Context context, final String orderId, final String platOrderId, final String currency,
                                    final String verifyResult, final String orderType, final int quantity) {
        // Everything except the log line depends on the order being found in the local store; when
        // the query returns no rows, no success, revenue or pay_success event is sent.
        log("buySucceedStatistic---orderID:" + orderId + ",platOrderID:" + platOrderId + ",verify:" + verifyResult
                + ",orderType:" + orderType + ",quantity:" + quantity);
        PaySqliteHelper.getInstance(context).queryAll(orderId, new PaySqliteHelper.PayQueryCallback() {
            @Override
            public void onQuerySuccess(List<PayData> list) {
                if (list.size() > 0) {
                    PayLog.LogD("COM-AppsFlyer", "" + list.toString());
                    PayData payData = list.get(0);
                    PayLog.LogD("COM-AppsFlyer", "" + payData.toString());
                    // Argument order matters here: the local order id goes in as productID and the
                    // stored product id as productName, with the stored price and description.
                    PayStatisticUtil.onSucceedEvent(orderId, platOrderId, payData.productPrice, payData.productDesc,
                            payData.productId, currency, verifyResult, orderType, quantity);
                    // Pay_success is sent after the revenue reports and carries the quantity.
                    PayStatisticUtil.this.paySuccessEvent(payData.productId, quantity);
                }
            }
        });
        // The flush is called once the query has been started, not after its callback has
        // finished.
        StatisticsAgent.getInstance().flush();
    }


    /**
     * Delegates to the four-argument overload with an empty purchaseType; msg becomes the "result"
     * field.
     */
    public void doOnPurchaseResultStatistic(String productId, String orderId, String msg) {
        log("doOnPurchasesUpdatedStatistic---productID:" + productId + ",orderID:" + orderId);
        doOnPurchasesUpdatedStatistic(productId, orderId, "", msg);
    }

    /**
     * 监测某次支付流程完成事件
     *
     * @param productId    产品ID
     * @param orderId      订单号
     * @param purchaseType 购买类型
     */
    public void doOnPurchasesUpdatedStatistic(String productId, String orderId, String purchaseType) {
        // Delegates with an empty msg, so "result" is an empty string.
        log("doOnPurchasesUpdatedStatistic---productID:" + productId + ",orderID:" + orderId + ",purchaseType:" + purchaseType);
        doOnPurchasesUpdatedStatistic(productId, orderId, purchaseType, "");
    }

    /**
     * 补单结果
     */
    public void fixOrderResultStatistic(String orderNo, String status, String msg) {
        // Reports the outcome of re-fetching an unfinished order: status and msg are passed
        // through as given, with no recent-request details.
        PayLog.LogD(TAG, "fixOrderResultStatistic---orderNO:" + orderNo + ",orderStats:" + status + ",msg:" + msg);
        HashMap<String, Object> eventHashMap = new HashMap<>();
        eventHashMap.put("action", "fix_order_result");
        eventHashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderNo);
        eventHashMap.put("status", status);
        eventHashMap.put("msg", msg);
        AnalyticsFacade.onNewEvent("in_app_purchase", eventHashMap);
    }

    /**
     * 监测通过消息推送方式处理的订阅支付
     * @param errCode 状态码
     */
    public void inAppMessagingSubsEvent(int errCode) {
        PayLog.LogD(TAG, "inAppMessagingSubsEvent start.");
        HashMap<String, Object> eventHashMap = new HashMap<>();
        // The int code is stored as a string.
        eventHashMap.put("status", errCode + "");
        eventHashMap.put("action", "in_app_messaging_subscription");

        AnalyticsFacade.onNewEvent("in_app_purchase", eventHashMap, new int[]{1});
    }

    /**
     * 开始创建订单流程
     *
     * @param productId 产品ID
     * @param orderId   订单号
     */
    public void initiatePurchaseFlowStatistic(String productId, String orderId) {
        // Marks the platform purchase flow as ready; only the recent pay type is merged.
        log("initiatePurchaseFlowStatistic---productID:" + productId + ",orderID:" + orderId);
        HashMap<String, Object> failHashMap = new HashMap<String, Object>();
        failHashMap.put("action","platform_ready");
        failHashMap.put("",productId);
        failHashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderId);
        failHashMap.putAll(getRecentPaymentDetails(false));

        AnalyticsFacade.onNewEvent("in_app_purchase",failHashMap);
    }

    /**
     * 创建订单
     *
     * @param productId 产品ID
     */
    public void newOrderStatistic(String productId, int payType ,String orderNo) {
        // Two events are sent in order: first the standalone pay_click event, then in_app_purchase
        // with action create_order.
        log("newOrderStatistic---productID:" + productId + ",payType:" + payType);
        // 埋点 单独时间定义pay_click
        payClickEvent(productId);
        //创建新定义 create_order
        newOrderEvent(productId, "create_order", payType,orderNo);
    }

    public void payClickEvent(String sku) {
        // 支付入口点击
        PayLog.LogD(TAG, "payClickEvent---sku:" + sku);
        // Goes through payEvent, which adds the recent pay type for pay_click.
        payEvent("pay_click", sku);
    }

    public void payFailEvent(String sku) {
        // 支付失败
        PayLog.LogD(TAG, "payFailEvent---sku:" + sku);
        // Goes through payEvent, which adds the recent pay type for pay_fail.
        payEvent("pay_fail", sku);
    }

    public void payShowEvent(String sku) {
        // 支付页展示
        PayLog.LogD(TAG, "payShowEvent---sku:" + sku);
        payEvent("pay_show", sku);
    }

    public void paySuccessEvent(String sku, int payNum) {
        // 支付成功事件
        PayLog.LogD(TAG, "paySuccessEvent---sku:" + sku);
        // Passes payNum as num, so quantity is added when it is nonzero, along with the mode name,
        // mode level and recent pay type.
        payEvent("pay_success", sku, 0, payNum);
    }

    /**
     * A null or empty list sends nothing; otherwise one fix_order_query event is sent per map, in
     * list order.
     */
    public void queryFixOrderStatistic(List<Map<String, String>> queryFixOrdersResult) {
        PayLog.LogD(TAG, "queryFixOrderStatistic");
        if (queryFixOrdersResult != null && queryFixOrdersResult.size() > 0) {
            for (int i = 0; i < queryFixOrdersResult.size(); i++) {
                queryFixOrderEvent(queryFixOrdersResult.get(i));
            }
        }
    }

    /**
     * 支付状态查询
     */
    public void queryPayStatusEvent(String sku, String orderNo, String action) {
        PayLog.LogD(TAG, "querySubsCompleteEvent---sku:" + sku + ",orderId:" + orderNo + ",status:" + action);
        // The initial capacity of 4 fits the four entries put below.
        HashMap<String, Object> eventHashMap = new HashMap<>(4);
        eventHashMap.put("", sku);
        eventHashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderNo);
        eventHashMap.put("status", action);
        eventHashMap.put("action", "query_pay_status");
        AnalyticsFacade.onNewEvent("in_app_purchase", eventHashMap, new int[]{1});
    }


    /**
     * A null or empty list sends nothing; otherwise one refund_product_query event is sent per
     * map.
     */
    public void queryRefundProductStatistic(List<Map<String, String>> queryRefundProducts) {
        Logger2.LogD(TAG, "queryRefundProductStatistic");
        if (queryRefundProducts != null && queryRefundProducts.size() > 0) {
            for (int i = 0; i < queryRefundProducts.size(); i++) {
                queryRefundProductEvent(queryRefundProducts.get(i));
            }
        }
    }

    /**
     * 订阅查询完成
     */
    public void querySubsCompleteEvent(String productID, String orderId, int errorCode, String msg) {
        PayLog.LogD(TAG, "querySubsCompleteEvent---sku:" + productID + ",orderId:" + orderId + ",status:" + errorCode + ",expiryTimeStr:" + msg);
        HashMap<String, Object> eventHashMap = new HashMap<>();
        eventHashMap.put("", productID);
        eventHashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderId);
        // errorCode is stored as a string, and msg is reported under "result".
        eventHashMap.put("status", errorCode + "");
        eventHashMap.put("result", msg);
        eventHashMap.put("action", "query_subscription_complete");
        AnalyticsFacade.onNewEvent("in_app_purchase", eventHashMap, new int[]{1});
    }


    /**
     * 订阅查询重试
     */
    public void querySubsRetryEvent(String productID, String orderStatus, int onAuthentication, String msg) {
        PayLog.LogD(TAG, "querySubsRetryEvent---sku:" + productID + ",orderId:" + orderStatus + ",status:" + onAuthentication + ",expiryTimeStr:" + msg);
        HashMap<String, Object> eventHashMap = new HashMap<>();
        eventHashMap.put("", productID);
        // orderStatus is stored under the same key the other builders use for order ids, and
        // onAuthentication becomes "status".
        eventHashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderStatus);
        eventHashMap.put("status", onAuthentication + "");
        eventHashMap.put("result", msg);
        eventHashMap.put("action", "query_subscription_retry");
        AnalyticsFacade.onNewEvent("in_app_purchase", eventHashMap, new int[]{1});
    }

    /**
     * 退单结果
     */
    public void refundProductFinishStatistic(String orderNo) {
        Logger2.LogD(TAG, "fixOrderResultStatistic---orderNo:" + orderNo);
        HashMap<String, Object> eventHashMap = new HashMap<>();
        eventHashMap.put("action", "refund_product_result");
        // Only the order number is sent, with no status or recent-request details.
        eventHashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderNo);

        AnalyticsFacade.onNewEvent("in_app_purchase", eventHashMap);
    }

    public void resumeRequestEvent(String sku) {
        // 恢复请求
        PayLog.LogD(TAG, "resumeRequestEvent---sku:" + sku);
        payEvent("resume_request", sku);
    }

    public void resumeSuccessEvent(String sku) {
        // 恢复成功
        PayLog.LogD(TAG, "resumeSuccessEvent---sku:" + sku);
        // Goes through the two-argument payEvent, so no quantity is added.
        payEvent("resume_success", sku);
    }

    /**
     * 道具发放结果
     */
    public void sendPropertyStatistic(String orderNo, String thridOrderNo, String status, String msg) {
        PayLog.LogD(TAG, "sendDaoJuStatistic---orderID:" + orderNo + ",pltOrderNum:" + thridOrderNo + ",status:" + status + ",resMsg:" + msg);
        HashMap<String, Object> eventHashMap = new HashMap<>();
        eventHashMap.put("action", "send_property");
        // Reports the result of delivering the purchased item, with the platform order number and
        // the recent pay type.
        eventHashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderNo);
        eventHashMap.put("plat_orderID", thridOrderNo);
        eventHashMap.put("status", status);
        eventHashMap.put("msg", msg);
        eventHashMap.putAll(getRecentPaymentDetails(false));

        AnalyticsFacade.onNewEvent("in_app_purchase", eventHashMap);
    }

    /**
     * 开始订单通知服务端验证
     *
     * @param productId 产品ID
     * @param orderId   订单号
     */
    public void startVerifyOrderStatistic(String productId, String orderId, String thirdOrderNo) {
        log("startVerifyOrderStatistic---productID:" + productId + ",orderID:" + orderId);
        HashMap<String, Object> failHashMap = new HashMap<>();
        failHashMap.put("action","platform_verify");
        failHashMap.put("",productId);
        failHashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderId);
        failHashMap.put("plat_orderID", thirdOrderNo);
        // Extra info stored for this order is serialized to JSON into "msg" only when it is
        // non-null and non-empty; otherwise "msg" is left out.
        Map<String,String> spExtInfo = PayOrderManager.getSpExtInfo(orderId);
        if(spExtInfo!=null && !spExtInfo.isEmpty()){
            failHashMap.put("msg",GSON.toJson(spExtInfo));
        }
        failHashMap.putAll(getRecentPaymentDetails(false));
        AnalyticsFacade.onNewEvent("in_app_purchase", failHashMap);

    }

    public void subscriptionOverEvent(String sku) {
        // 订阅过期
        PayLog.LogD(TAG, "subscriptionOverEvent---sku:" + sku);
        payEvent("subscriptions_over", sku);
    }

    /**
     * A nonzero renewTime becomes subscriptions_count; zero leaves the field out.
     */
    public void subscriptionRenewEvent(String sku, int renewTime) {
        // 二次订阅
        PayLog.LogD(TAG, "subscriptionRenewEvent---sku:" + sku + ",count:" + renewTime);
        payEvent("subscriptions_renew", sku, renewTime, 0);
    }


    /**
     * Unlike most builders, the event name is eventID itself, not "in_app_purchase". Nothing is
     * sent for a null or empty eventID. A reTime or num of 0 leaves out subscriptions_count or
     * quantity. For example, paySuccessEvent("a", 2) gives pay_success with quantity 2, game_name,
     * mode_name, mode_level and recent_pay_type, but no subscriptions_count.
     */
    private void payEvent(String eventID, String sku, int reTime, int num) {
        PayLog.LogD(TAG, "payEvent---eventId:" + eventID + "" + sku + ",quantity:" + num + ",subscriptions_count:" + reTime);
        if (eventID == null || eventID.isEmpty()) {
            return;
        }
        // The game name is read from StatisticFilter on each call.
        String gameName = StatisticFilter.getInstance().getGameName();

        PayLog.LogD(TAG, "payEvent---sku:" + sku + ",gameName:" + gameName);
        HashMap<String, Object> eventHashMap = new HashMap<String, Object>();

        if (reTime != 0) {
            eventHashMap.put("subscriptions_count", reTime);
        }
        eventHashMap.put("game_name", gameName);
        eventHashMap.put("", sku);
        if (num != 0) {
            eventHashMap.put("quantity", num);
        }
        if ("pay_success".equals(eventID)) {
            eventHashMap.put("mode_name", StatisticFilter.getInstance().getModeName());
            eventHashMap.put("mode_level", StatisticFilter.getInstance().getModeLevel());
            eventHashMap.putAll(getRecentPaymentDetails(false));
        }
        // Only pay_success, pay_click and pay_fail get the recent pay type; the other event ids
        // never do.
        if("pay_click".equals(eventID) || "pay_fail".equals(eventID)){
            eventHashMap.putAll(getRecentPaymentDetails(false));
        }
        // 事件 支付成功等
        AnalyticsFacade.onNewEvent(eventID, eventHashMap);
    }

    /**
     * The caller's map is passed on unchanged as the pay_performance event.
     */
    public static void payPerformanceEvent(HashMap<String, Object> eventHashMap) {
        // 支付流程统计
        AnalyticsFacade.onNewEvent("pay_performance", eventHashMap, new int[]{1});
    }

    /**
     * Merges the recent pay type last, after action, the ids, purchase_type and result.
     */
    public void doOnPurchasesUpdatedStatistic(String productId, String orderId, String purchaseType, String msg) {
        log("doOnPurchasesUpdatedStatistic---productID:" + productId + ",orderID:" + orderId + ",purchaseType:" + purchaseType);
        HashMap<String, Object> failHashMap = new HashMap<>();
        failHashMap.put("action","platform_success");
        failHashMap.put("",productId);
        failHashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderId);
        failHashMap.put("purchase_type", purchaseType);
        failHashMap.put("result", msg);
        failHashMap.putAll(getRecentPaymentDetails(false));
        AnalyticsFacade.onNewEvent("in_app_purchase", failHashMap);
    }

    /**
     * Logs every message under this class's TAG through PayLog.
     */
    private void log(String msg) {
        PayLog.LogD(TAG, msg);
    }


}
