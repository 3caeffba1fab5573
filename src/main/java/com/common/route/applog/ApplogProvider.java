/*
 * Defines the calls the attribution event module must provide: one init with a Context, then user,
 * behaviour, pay, online-time and free-form events.
 */
package com.common.route.applog;

import android.content.Context;

import java.util.Map;

/**
 * Route contract of the Applog attribution events (app.bridge.ApplogManager).
 */
public interface ApplogProvider {
    void initApplog(Context context);

    void testEvents();

    void setUserId(String userId);

    void keyBehaviors(String action);

    void registerPay(String number);

    void onEventNextDayStart(Context context);

    void onEventOnLineTimeNum(int other);

    /**
     * Reports one purchase; success marks whether it went through and value is its amount as a
     * float.
     */
    void eventPayPurchase(String cn, String ci, String oi, int quantity, String cu, boolean success, float value);

    void onEvent(String event, Map<String, Object> map);
}
