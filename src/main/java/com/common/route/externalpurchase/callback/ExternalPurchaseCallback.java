package com.common.route.externalpurchase.callback;

/** A purchase verified while no order of the game was waiting (payDataJson: the order's PayData). */
public interface ExternalPurchaseCallback {
    void onExternalPurchaseSuccessCallBack(String orderId, String payDataJson);
}
