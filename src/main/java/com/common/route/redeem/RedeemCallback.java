package com.common.route.redeem;

/**
 * Answer of a redeem request: the data text, or an error code and message.
 */
public interface RedeemCallback {
    void onSuccess(String data);

    void onFail(String code, String msg);
}
