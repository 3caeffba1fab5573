/*
 * Static entry point for payment operations: most methods pass their arguments unchanged to one
 * PayApi instance built at class load, which reports back through PayCallback or OrderCallback.
 * verifyOrder is the one call that may be routed elsewhere, through selectService. The class also
 * reads the logged-in user's id by decrypting and parsing a JSON record kept in shared
 * preferences, and supplies a game id with a "0" fallback. Pay type and host are chosen from
 * PayOrderManager.enableRemoveNewOrder.
 */
package app.pay;

import android.content.Context;
import android.text.TextUtils;

import app.UserAppHelper;
import app.util.AesUtils;
import app.util.ScreenUtils;
import crypto.StringDecryptor;
import pay.order.PayOrderManager;
import config.FeatureFlags;
import payapi.PayApi;

import com.common.common.login.UserInfo;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.pay.NetResultBean;
import com.common.pay.PayQryFixOrderOut;
import com.common.pay.PayVerifyOrderNoResponse;
import com.common.pay.bean.PayQryPendingOrderOutV3;
import com.common.pay.response.PayQryRefundProductOut;
import com.google.gson.Gson;

public class PayFacade {

    /**
     * Shared by every forwarding method, so replacing this instance changes where all those calls
     * go.
     */
    private static PayApi payService = FeatureFlags.create();
    /**
     * Key used by readUserInfo to decrypt the stored login record, computed once when the class
     * loads.
     */
    private static final String secretKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * -1 marks "not yet decided"; getPayType replaces it on first read unless setPayType stored a
     * value earlier.
     */
    private static int payType = -1;

    /**
     * Returns "" rather than null when there is no stored login, when decryption or parsing fails,
     * or when the user id is empty.
     */
    public static String getUserId(Context context) {
        UserInfo userInfo = readUserInfo(context);

        if (userInfo != null && !TextUtils.isEmpty(userInfo.userId))
            return userInfo.userId;
        return "";
    }

    public static void queryPendingOrder(Context context, PayCallback<PayQryPendingOrderOutV3> wp) {
        payService.queryPendingOrder(context,wp);
    }

    /**
     * 退款历史
     */
    public static void queryRefundProduct(Context context, PayCallback<PayQryRefundProductOut> wp) {
        payService.queryRefundProduct(context, wp);
    }
    public static void upyRefundProductResult(String orderNo, PayCallback<NetResultBean> wp) {
        payService.upyRefundProductResult( orderNo, wp);
    }




    /**
     * 查询固定商品
     */
    public static void queryFixOrder(Context context, PayCallback<PayQryFixOrderOut> wp){
        payService.queryFixOrder(context, wp);
    }



    /**
     * Shortcut that always passes httpMode 0 to the three-argument overload's service call.
     */
    public static void qryPayStatus(String orderNo, PayCallback wp) {
        payService.qryPayStatus(orderNo, 0, wp);
    }

    public static void qryPayStatus(String orderNo, int httpMode, PayCallback wp) {
        payService.qryPayStatus(orderNo, httpMode, wp);
    }

    /**
     * Same as the overload below with an empty productName.
     */
    public static void newOrder(Context context, String orderNo, String payAppId, String productType, float amount, String callbackUrl, String extraUrl, PayCallback wp) {
        newOrder(context,orderNo,payAppId,productType,amount,callbackUrl,extraUrl,"",wp);
    }

    public static void newOrder(Context context, String orderNo, String payAppId, String productType, float amount, String callbackUrl, String extraUrl, String productName, PayCallback wp) {
        payService.newOrder(context,orderNo,payAppId,productType,amount,callbackUrl,extraUrl,productName,wp);
    }

    /**
     * An empty or null game id from ScreenUtils is reported as "0", so callers always get a
     * non-empty string.
     */
    public static String getGameId() {
        String gameId = ScreenUtils.getGameId(UserAppHelper.curApp());
        if (TextUtils.isEmpty(gameId)) {
            gameId = "0";
        }
        return gameId;
    }

    private static UserInfo readUserInfo(final Context context) {
        // The record is stored encrypted under "login_user_info"; an absent or empty value
        // short-circuits to null without attempting decryption.
        String userInfoDataJson = SharedPreferencesUtil.getInstance().getString(context,
                "login_user_info", "");
        if (TextUtils.isEmpty(userInfoDataJson))
            return null;
        try {
            // Decrypts with secretKey and a fixed IV string; any exception from decryption or from
            // Gson parsing falls through to the null return below.
            userInfoDataJson = AesUtils.decrypt(userInfoDataJson, secretKey, "0000000000000000");
            UserInfo userInfo = new Gson().fromJson(userInfoDataJson, UserInfo.class);
            return userInfo;
        } catch (Exception ignored) {
        }
        return null;
    }


    /**
     * 提交订单状态
     *
     * @param trade_no 交易号
     * @param wp      回调
     */
    public static void upPayStatus(String mch_orderId, String trade_no, String payChannel, String result, int status, String device_id, String game_id, float amount, String extra, String orderId,int autoInc, PayCallback<NetResultBean> wp) {
        payService.upPayStatus(mch_orderId,trade_no, payChannel, result, status, device_id,game_id,amount,extra,orderId,autoInc,wp);
    }


    /**
     * 退款发送通知
     *
     * @param orderNo   退款订单号
     * @param refundFee 退款金额
     */
    public static void upSendStatus(String orderNo, String tradeNo, String success, String payChannel, String refundFee, PayCallback<NetResultBean> wp) {
        payService.upSendStatus(orderNo, tradeNo, success, payChannel, refundFee,wp);
    }


    /**
     * 退款成功失败状态上报
     *
     * @param orderNo 退款订单号
     */
    public static void upResendResult(String orderNo, String status, String tradeNo, PayCallback<NetResultBean> wp) {
        payService.upResendResult(orderNo, status, tradeNo, wp);
    }


    /**
     * 客户端简单验证订单信息一致性与合法性
     *
     * @param outTradeNo   外部订单号
     * @param channelNo    支付订单号
     * @param price        价格
     * @param aId          APPID
     * @param modeType     订单类型
     * @param payChannelId 支付渠道ID
     * @param verifyType   验证类型
     * @param appSign      APP签名
     * @param productType  商品类型
     * @param wp           回调
     */
    public static void verifyOrder(String outTradeNo, String channelNo, String price, String aId, int modeType, String payChannelId, int verifyType, String appSign, String productType, OrderCallback<PayVerifyOrderNoResponse> wp) {
        PayLog.LogD("PayModule-PayManagerCom" , "COMPayUtil---verifyOrder purchaseType: " + productType);
            // The service is chosen per call, so each verification with product type "1" may get
            // its own PayOrderManager instance.
            PayApi api = selectService(productType);
            api.verifyOrder(outTradeNo, channelNo, price, aId, modeType, payChannelId,verifyType,appSign,wp);
    }

    private static PayApi selectService(String productType) {
        // Only the combination of product type "1" and a PayApiImpl service diverts the call: for
        // example "1" with a PayApiImpl returns a new PayOrderManager, while "2", null, or "1"
        // with any other PayApi implementation returns the shared payService.
        if(TextUtils.equals("1",productType) ){
            if(payService instanceof PayApiImpl){
                return new PayOrderManager();
            }
        }
        return payService;
    }

    public static void setPayType(int type){
        payType = type;
    }

    public static int getPayType() {
        // Resolved once and cached: enableRemoveNewOrder true gives 2, false gives 1. Later flag
        // changes are not seen unless setPayType(-1) resets it, which makes the next call resolve
        // again.
        if(payType == -1){
            payType = PayOrderManager.enableRemoveNewOrder?2:1;
        }
        return payType;
    }

    public static String getPayHostBasedOnConfig() {
        // Unlike getPayType, this reads the flag on every call, so the host follows the flag's
        // current value: the verify host when it is true, the regular pay host otherwise.
        if(PayOrderManager.enableRemoveNewOrder){
            return "https://payverify.pay-service.example:8640";
        }
        return "https://pay.pay-service.example:8609";
    }

}
