/*
 * Defines the certification checks and pay-limit dialogs. startCheckForResult answers through a
 * callback that also says whether a cached result was used.
 */
package com.common.route.certification;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Route contract of real-name certification and minor limits (app.bridge.CertificationHelper).
 */
public interface CertificationProvider {
    void onConfigurationChanged(Context context, Configuration newConfig);

    void startCheck(Context context);

    void startCheckForResult(Context context, boolean supportPay, CertificationResultCallback callback);

    /**
     * Sets the underage and limit flags and a cost total directly, instead of getting them from a
     * check.
     */
    void setManualUnderageLimitInfo(boolean underage, boolean limited, int costTotal);

    void showLimitPayDialog(Context context);

    void startCheckFromPayLimit(Context context);
}
