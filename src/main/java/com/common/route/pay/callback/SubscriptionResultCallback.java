package com.common.route.pay.callback;

/** State of one subscription: errorCode 0 means active, orderId its store order. */
public interface SubscriptionResultCallback {
    void getSubscriptionResultCallBack(String productId, String productKey, int errorCode, String orderId);
}
