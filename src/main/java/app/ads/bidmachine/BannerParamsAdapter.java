/*
 * Provides one static helper that returns the AdRequestParameters held by a
 * UnifiedBannerAdRequestParams, read through its getAdRequestParameters_3 accessor.
 */
package app.ads.bidmachine;

import androidx.annotation.NonNull;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedBannerAdRequestParams;

public final class BannerParamsAdapter {

    @NonNull
    public static AdRequestParameters toRequestParameters(UnifiedBannerAdRequestParams params) {
        return params.getAdRequestParameters_3();
    }
}
