// Stand-in for the BidMachine SDK (io.bidmachine.unified.UnifiedBannerAdRequestParams): holds the request parameters.
package io.bidmachine.unified;

import io.bidmachine.AdRequestParameters;

public class UnifiedBannerAdRequestParams {
    private final AdRequestParameters parameters;

    public UnifiedBannerAdRequestParams(AdRequestParameters parameters) {
        this.parameters = parameters;
    }

    public AdRequestParameters getAdRequestParameters_3() {
        return parameters;
    }
}
