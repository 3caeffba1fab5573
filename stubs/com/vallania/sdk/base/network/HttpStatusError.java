// Stand-in for the Maticoo (Vallania) SDK's ad-server error, with the kind of failure the server reported.
package com.vallania.sdk.base.network;

import com.vallania.sdk.base.network.volley.VolleyError;

public class HttpStatusError extends VolleyError {
    /** In the order whose 1-based position CampaignStatus.codeOf gives. */
    public enum ErrorType { NO_FILL, PLACEMENT_NOT_FOUND, BLACK_DEVICE, BAD_REQUEST, SERVER_ERROR, PARSE_ERROR, NETWORK_ERROR, TIMEOUT }

    public final ErrorType errorType;

    public HttpStatusError(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }
}
