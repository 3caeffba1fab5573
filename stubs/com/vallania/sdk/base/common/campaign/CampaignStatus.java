// Stand-in for the Maticoo (Vallania) SDK's switch-map helper: the number each enum constant is switched on by.
package com.vallania.sdk.base.common.campaign;

public final class CampaignStatus {
    /** 0-based position of the constant, -1 for null (MRAID placement: 0 inline, 1 interstitial). */
    public static int getStatus(Enum<?> value) {
        return value == null ? -1 : value.ordinal();
    }

    /** 1-based position of the constant, 0 for null (ad-server error kind). */
    public static int codeOf(Enum<?> value) {
        return value == null ? 0 : value.ordinal() + 1;
    }
}
