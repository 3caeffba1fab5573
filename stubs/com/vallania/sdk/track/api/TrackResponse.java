// Stand-in for the Maticoo (Vallania) SDK's tracking response.
package com.vallania.sdk.track.api;

public class TrackResponse {
    public final int statusCode;

    public TrackResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "TrackResponse{statusCode=" + statusCode + "}";
    }
}
