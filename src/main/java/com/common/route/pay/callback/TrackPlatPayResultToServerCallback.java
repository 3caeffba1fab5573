package com.common.route.pay.callback;

/** Store payment result of an order, for games on pay protocol 1.0. */
public interface TrackPlatPayResultToServerCallback {
    void trackPlatPayResultToServer(String orderId, String serverStatus, String msg, String platOrderNo, long time, String extra);
}
