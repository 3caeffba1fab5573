/*
 * Defines the GravityEngine attribution calls. initGe takes a Context and an InitializeCallBack,
 * and events are sent as maps, ad impressions or pay events.
 */
package com.common.route.ge;

import android.content.Context;

import java.util.Map;

/**
 * Route contract of the GravityEngine attribution (app.bridge.GravityEngineBridge).
 */
public interface GravityEngineProvider {
    void initGe(Context context, InitializeCallBack callBack);

    void onEvent(String gravityConstId, Map<String, Object> map);

    /**
     * cpm is a float, while ifHit is an int flag.
     */
    void onAdsShowEvent(String mediation, String adType, String adsetName, int ifHit, String adSource, float cpm);

    void onPayEvent(int isHit, String currencyType, String orderId, String price, String adName);

    /**
     * This overload adds first-pay and paying state to the five-argument pay event; the price is
     * passed as a String in both.
     */
    void onPayEvent(int isHit, String currencyType, String orderId, String price, String adName,
                    int isFirstPay, String isPaying, String isProcessed);
}
