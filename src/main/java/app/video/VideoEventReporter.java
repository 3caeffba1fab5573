/*
 * Sends video error events to EventReporter under the name "ortb_video_data", with the ad type,
 * the error type and an optional URL as parameters.
 */
package app.video;

import android.text.TextUtils;

import java.util.HashMap;

import app.analytics3.EventReporter;

public class VideoEventReporter {
    public static void videoStateOnNewEvent(int adType, String state){
    }

    public static void videoErrorOnNewEvent(int adType, String errorType){
        // Passes an empty URL, so these events carry no "video_error_url" key.
        videoErrorOnNewEvent(adType, errorType, "");
    }

    public static void videoErrorOnNewEvent(int adType, String errorType, String url){
        HashMap<String, Object> params = new HashMap(4);
        params.put("video_ad_type", adType);
        params.put("video_error_type", errorType);
        // The URL parameter is added only when it is non-empty.
        if(!TextUtils.isEmpty(url)){
            params.put("video_error_url", url);
        }

        EventReporter.onNewEvent("ortb_video_data", params, new int[]{1});
    }
}
