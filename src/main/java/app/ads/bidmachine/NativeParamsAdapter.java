/*
 * Provides one static helper that returns the AdRequestParameters carried by a
 * UnifiedNativeAdRequestParams, exactly as its accessor hands them back.
 */
package app.ads.bidmachine;

import androidx.annotation.NonNull;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedNativeAdRequestParams;

public final class NativeParamsAdapter {

    @NonNull
    public static AdRequestParameters toRequestParameters(UnifiedNativeAdRequestParams params) {
        return params.getAdRequestParameters();
    }
}
