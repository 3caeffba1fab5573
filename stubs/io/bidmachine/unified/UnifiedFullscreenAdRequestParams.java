// Stand-in for the BidMachine SDK (io.bidmachine.unified.UnifiedFullscreenAdRequestParams): holds the request parameters.
package io.bidmachine.unified;

import io.bidmachine.AdRequestParameters;

public class UnifiedFullscreenAdRequestParams {
    private final AdRequestParameters parameters;

    public UnifiedFullscreenAdRequestParams(AdRequestParameters parameters) {
        this.parameters = parameters;
    }

    public AdRequestParameters getAdRequestParameters() {
        return parameters;
    }
}
