/*
 * Records an impression tracking event for a flow context when a tracking request reports success.
 * It reads the TrackResult passed to onApiResult and sends a track_imp event through EventTracker
 * with the status and URL.
 */
package com.vallania.sdk.base.common;

import com.vallania.sdk.base.common.model.api.TrackResult;
import com.vallania.sdk.flow.api.ApiResultCallback;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.track.EventTracker;
import com.vallania.sdk.track.TrackEvent;

/**
 * 展示跟踪回调
 * 
 * 职责：
 * - 处理广告展示（Impression）跟踪
 * - 只在跟踪成功时记录事件（不记录失败）
 */
public final class ImpTrackingCallback implements ApiResultCallback {
    
    public final FlowContext context;
    
    public ImpTrackingCallback(FlowContext context) {
        this.context = context;
    }
    
    @Override
    public void onApiResult(Object data) {
        boolean success = false;
        String trackUrl = "";
        // With these defaults, null or non-TrackResult data throws inside the try and leaves
        // skipped true, so no event is recorded.
        boolean skipped = true;
        
        try {
            Object resultObj = data;
            TrackResult result = (TrackResult) resultObj;
            success = result.success;
            trackUrl = result.trackUrl;
            skipped = result.skipped;
        } catch (Exception e) {
            // 忽略异常，记录为跟踪失败
        }
        
        // 只在成功时记录事件
        if (!skipped && success) {
            EventTracker.getInstance().track(
                new TrackEvent(context, "track_imp")
                    .put("tracking_status", success)
                    .put("track_url", trackUrl)
            );
        }
    }
}
