/*
 * Declares redeem-code requests: fetching all info, getting a code by type, verifying a code, and
 * redeemOffCode with a code and type, each answered through RedeemCallback.
 */
package com.common.route.redeem;

/**
 * Route contract of the redeem codes (app.redeem.RedeemApi).
 */
public interface RedeemProvider {
    void redeemGetAllInfo(RedeemCallback callback);

    void redeemGetCode(String type, RedeemCallback callback);

    void redeemVerifyCode(String code, RedeemCallback callback);

    void redeemOffCode(String code, String type, RedeemCallback callback);
}
