// Stand-in for the InMobi SDK InMobiAdRequestStatus: why a request failed.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    /**
     * The SDK has more codes, such as REQUEST_TIMED_OUT and SERVER_ERROR.
     */
    public enum StatusCode { NO_ERROR, NETWORK_UNREACHABLE, NO_FILL, REQUEST_INVALID, REQUEST_PENDING, INTERNAL_ERROR, AD_ACTIVE }

    private final StatusCode statusCode;
    private final String message;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this(statusCode, statusCode.name());
    }

    public InMobiAdRequestStatus(StatusCode statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
