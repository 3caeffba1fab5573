// Stand-in for the Maticoo (Vallania) SDK's MaticooIds: the placement id (and the request id of a bidding load) an ad
// event is about.
package com.vallania.sdk.base.common;

public class MaticooIds {
    private final String placementId;
    private final String requestId;

    public MaticooIds(String placementId, String requestId) {
        this.placementId = placementId;
        this.requestId = requestId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return "MaticooIds{placementId=" + placementId + ", requestId=" + requestId + "}";
    }
}
