// Stand-in for the Maticoo (Vallania) SDK's tracking result.
package com.vallania.sdk.base.common.model.api;

public class TrackResult {
    public final String trackUrl;
    public final boolean success;
    public final boolean skipped;
    public final String message;

    /** A failed request of trackUrl. */
    public TrackResult(String trackUrl, String message) {
        this.trackUrl = trackUrl;
        this.success = false;
        this.skipped = false;
        this.message = message;
    }

    /** A request of trackUrl that was sent (skipped false) or not needed (skipped true). */
    public TrackResult(String trackUrl, boolean skipped) {
        this.trackUrl = trackUrl;
        this.success = true;
        this.skipped = skipped;
        this.message = "";
    }
}
