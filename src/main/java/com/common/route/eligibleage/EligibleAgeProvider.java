package com.common.route.eligibleage;

import android.app.Activity;

/**
 * Route contract of the eligible-age alert (app.bridge.EligibleAgeBridge).
 */
public interface EligibleAgeProvider {
    int getUnderAgeLimitLevelStatic();

    void showEligibleAgeAlert(Activity activity, OnEligibleDismissListener listener);

    void dismissEligibleAgeAlert();
}
