// Stand-in for the AppLovin MAX SDK's MaxAdapterError: a mediation adapter's error, with the network's own code and message.
package com.applovin.mediation.adapter;

import com.applovin.impl.mediation.MaxErrorImpl;

/**
 * Holds an adapter error's MAX code and message plus the ad network's own code and message, which
 * the two-argument constructor sets to 0 and an empty string.
 */
public class MaxAdapterError extends MaxErrorImpl {
    public static final MaxAdapterError UNSPECIFIED = new MaxAdapterError(-5200, "Unspecified error");
    public static final MaxAdapterError NO_FILL = new MaxAdapterError(204, "No Fill");
    public static final MaxAdapterError INTERNAL_ERROR = new MaxAdapterError(-5209, "Internal error");
    public static final MaxAdapterError AD_FREQUENCY_CAPPED = new MaxAdapterError(-5213, "Ad frequency capped");
    public static final MaxAdapterError AD_DISPLAY_FAILED = new MaxAdapterError(-4205, "Ad display failed");
    public static final MaxAdapterError INVALID_CONFIGURATION = new MaxAdapterError(-5202, "Invalid configuration");
    public static final MaxAdapterError NO_CONNECTION = new MaxAdapterError(-5207, "No connection");

    private final int thirdPartySdkErrorCode;
    private final String thirdPartySdkErrorMessage;

    public MaxAdapterError(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, 0, "");
    }

    public MaxAdapterError(int errorCode, String errorMessage, int thirdPartySdkErrorCode, String thirdPartySdkErrorMessage) {
        super(errorCode, errorMessage);
        this.thirdPartySdkErrorCode = thirdPartySdkErrorCode;
        this.thirdPartySdkErrorMessage = thirdPartySdkErrorMessage;
    }

    public int getThirdPartySdkErrorCode() {
        return thirdPartySdkErrorCode;
    }

    public String getThirdPartySdkErrorMessage() {
        return thirdPartySdkErrorMessage;
    }
}
