// Stand-in for the Five (LINE Ads) SDK FiveAdErrorCode: the error of a load or a view, with its numeric value.
package com.five_corp.ad;

public enum FiveAdErrorCode {
    NETWORK_ERROR(1), NO_AD(2), BAD_APP_ID(4), INVALID_STATE(10), INTERNAL_ERROR(11), INVALID_CONFIG(12);

    public final int value;

    FiveAdErrorCode(int value) {
        this.value = value;
    }
}
