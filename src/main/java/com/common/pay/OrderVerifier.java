/*
 * Verifies one order by passing its details to PayFacade.verifyOrder and translating the facade's
 * OrderCallback results into calls on the caller's PayResultListener. The singleton holds no
 * per-order state. Each call captures its own orderID, state and listener in a separate anonymous
 * callback, so several verifications report independently. On success the state handed to the
 * listener is the caller's state, or, when that is empty, the newest third-party order number from
 * the server response.
 */
package com.common.pay;

import android.text.TextUtils;

import app.pay.OrderCallback;
import app.pay.PayFacade;
import app.pay.PayLog;

/**
 * 用于校验订单是否有效
 */
public class OrderVerifier {
    private static OrderVerifier instance;

    /**
     * Lazily creates the shared instance on first call and returns the same object afterwards.
     */
    public static OrderVerifier getInstance() {
        if (instance == null) {
            synchronized (OrderVerifier.class) {
                instance = new OrderVerifier();
            }
        }
        return instance;
    }

    private OrderVerifier() {
    }

    private void logInfo(String msg) {
        PayLog.LogD("PayModule-PayManagerCom", msg);
    }


    /**
     * 校验订单，结果通过 listener 回调
     */
    public void verifyOrder(String packageName, final String orderID, final String state, final String sku, final int statecode, String pageType, int verifyRetry, String step, String buss_ids, final PayResultListener listener) {
        logInfo("verifyOrder---channel:" + packageName + ",orderID:" + orderID + ",sku:" + sku + ",orderType:" + statecode + ",token:" + pageType);
        PayFacade.verifyOrder(packageName, orderID, state, sku, statecode, pageType, verifyRetry, step, buss_ids, new OrderCallback<PayVerifyOrderNoResponse>() {

            @Override
            public void onOrderSuccess(PayVerifyOrderNoResponse response) {
            	
                // A null response is labelled a local verification and a non-null one a server
                // verification; the label reaches the listener as verifyType.
                String verifyType = response == null ? "local" : "server";
                logInfo("verifyOrder---onOrderSuccess---verify:" + verifyType);
                String version = "";
                // Example: with state "" and response data whose newest third order number is "X",
                // the listener gets "X". With state "abc" it gets "abc" whatever the response
                // holds. With an empty state and no data, the empty state itself is passed on.
                if (TextUtils.isEmpty(state) && response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getNewestThirdOrderNo())) {
                    version = response.getData().getNewestThirdOrderNo();
                } else {
                    version = state;
                }
                listener.onOrderSucceed(orderID, version, verifyType);
            }

            @Override
            public void onOrderFailed(String code, String errorMsg) {
                logInfo("verifyOrder---onOrderFailed---code:" + code + ",errorMsg:" + errorMsg);
                // Failures forward the facade's code and message unchanged, tagged with the
                // captured orderID.
                listener.onOrderFailed(orderID, code, errorMsg);
            }
        });

    }

    /**
     * 校验订单结果监听器
     */
    public interface PayResultListener {
        void onOrderSucceed(String orderID, String state, String verifyType);

        void onOrderFailed(String orderID, String code, String errorMsg);

        void onOrderVerifying(String orderID, String state);
    }

    public interface VerifySucceedListener {
        void onVerifySucceed();
    }


}
