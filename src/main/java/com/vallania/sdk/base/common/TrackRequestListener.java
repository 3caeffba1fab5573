/*
 * Handles the outcome of one tracking HTTP request for a URL and settles the per-URL state that
 * TrackHandler keeps. On either outcome it hands a TrackResult to the URL's registered callbacks,
 * clears those callbacks, and removes the URL from pendingUrls. On success it also stores in
 * nextTrackTimes a time delaySeconds after now.
 */
package com.vallania.sdk.base.common;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.model.api.TrackResult;
import com.vallania.sdk.base.network.MaticooRequest;
import com.vallania.sdk.base.network.volley.VolleyError;
import com.vallania.sdk.track.api.TrackResponse;

import java.util.Date;

public final class TrackRequestListener implements MaticooRequest.Listener {

    public final String url;

    public final int delaySeconds;

    public TrackRequestListener(String url, int delay) {
        this.url = url;
        this.delaySeconds = delay;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            String message = "";
            if (error != null) {
                message = error.getMessage();
            }
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "TrackHandler, start Resolved Url, failed message = "
                    + message);
            // The failure result carries the error message, which stays empty when the error is
            // null; it is dispatched before the callbacks are cleared.
            TrackHandler.dispatchResult(url, new TrackResult(url, message));
            TrackHandler.clearCallbacks(url);
            TrackHandler.pendingUrls.remove(url);
        } catch (Exception exception) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, com.vallania.sdk.ads.banner.LogMessageBuilder.build(
                    "    >> [TrackHandler] makeTrackingHttpRequest onErrorResponse call back Failed: ", exception));
        }
    }

    @Override
    public void onSuccessResponse(Object data) {
        // The cast sits outside the try, so data that is not a TrackResponse throws to the caller
        // instead of being logged.
        TrackResponse response = (TrackResponse) data;
        try {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "TrackHandler, start Resolved Url, success, response = "
                    + response);
            TrackHandler.dispatchResult(url, new TrackResult(url, false));
            // Seconds are converted to milliseconds and added to the clock, so a delay of 30 at
            // 1,000,000 ms gives 1,030,000; the 1000L literal makes the product long, so large
            // delays do not overflow int.
            long time = delaySeconds * 1000L + System.currentTimeMillis();
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "TrackHandler, start Resolved Url, success, time = "
                    + com.vallania.sdk.base.network.volley.toolbox.e_2.a(new Date(time)));
            TrackHandler.nextTrackTimes.put(url, time);
            TrackHandler.clearCallbacks(url);
            TrackHandler.pendingUrls.remove(url);
        } catch (Exception exception) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, com.vallania.sdk.ads.banner.LogMessageBuilder.build(
                    "    >> [TrackHandler] makeTrackingHttpRequest onSuccessResponse call back Failed: ", exception));
        }
    }

}
