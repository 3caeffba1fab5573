package com.common.route.eligibleage;

/**
 * Told when the eligible-age alert is gone.
 */
public interface OnEligibleDismissListener {
    void onEligibleDismiss();
}
