// Stand-in for the BidMachine SDK (io.bidmachine.unified.UnifiedNativeAdRequestParams): holds the request parameters.
package io.bidmachine.unified;

import io.bidmachine.AdRequestParameters;

public class UnifiedNativeAdRequestParams {
    private final AdRequestParameters parameters;

    public UnifiedNativeAdRequestParams(AdRequestParameters parameters) {
        this.parameters = parameters;
    }

    public AdRequestParameters getAdRequestParameters() {
        return parameters;
    }
}
