package com.common.route.pay.callback;

/** Delivery result of an order, for games on pay protocol 1.0. */
public interface TrackPayResultToServerCallback {
    void trackPayResultToServer(String orderId, String status, String msg, long time);
}
