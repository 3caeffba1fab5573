/*
 * Provides one static helper that pulls the AdRequestParameters out of a
 * UnifiedFullscreenAdRequestParams with a single accessor call, without checking or changing
 * anything.
 */
package app.ads.bidmachine;

import androidx.annotation.NonNull;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedFullscreenAdRequestParams;

public final class FullscreenParamsAdapter {

    @NonNull
    public static AdRequestParameters toRequestParameters(UnifiedFullscreenAdRequestParams params) {
        return params.getAdRequestParameters();
    }
}
