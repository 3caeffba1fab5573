package com.common.route.pay.callback;

/**
 * Results of one order made by the game: the order number once it exists, then either the
 * verified purchase (the order's PayData as JSON) or the failure code.
 */
public interface NewOrderInfoCallback {
    void startNewOrderCallback(String orderId);

    void payFailedCallback(String orderId, int code, String msg);

    void platSucceedCallback(String orderId, String payDataJson);
}
