// Stand-in for the Moloco SDK's MolocoAdError: an error type with its code and description, plus the errors of ad
// creation (AdCreateError).
package com.moloco.sdk.publisher;

public class MolocoAdError {
    public enum ErrorType {
        SDK_INIT_ERROR(1000, "SDK is not initialized"),
        AD_LOAD_FAILED(3000, "Ad load failed"),
        AD_BID_PARSE_ERROR(3001, "Bid response could not be parsed"),
        AD_SHOW_ERROR(4000, "Ad show failed"),
        AD_SHOW_ERROR_NOT_LOADED(4001, "Ad is not loaded"),
        AD_BID_TOKEN_ERROR(5000, "Bid token could not be made");

        private final int errorCode;
        private final String description;

        ErrorType(int errorCode, String description) {
            this.errorCode = errorCode;
            this.description = description;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getDescription() {
            return description;
        }
    }

    public enum AdCreateError {
        SDK_INIT_WAS_NOT_COMPLETED_SUCCESSFULLY(100, "SDK init was not completed successfully"),
        INVALID_AD_UNIT_ID(101, "Invalid ad unit id");

        private final int errorCode;
        private final String description;

        AdCreateError(int errorCode, String description) {
            this.errorCode = errorCode;
            this.description = description;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getDescription() {
            return description;
        }
    }

    private final String adUnitId;
    private final ErrorType errorType;
    private final String description;

    public MolocoAdError(String adUnitId, ErrorType errorType, String description) {
        this.adUnitId = adUnitId;
        this.errorType = errorType;
        this.description = description;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getDescription() {
        return description;
    }
}
