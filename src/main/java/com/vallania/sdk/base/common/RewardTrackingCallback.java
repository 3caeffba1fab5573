/*
 * Records a track_reward event for a flow context when a reward tracking request reports success.
 * It reads the TrackResult passed to onApiResult and sends the status and URL to EventTracker.
 */
package com.vallania.sdk.base.common;

import com.vallania.sdk.base.common.model.api.TrackResult;
import com.vallania.sdk.flow.api.ApiResultCallback;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.track.EventTracker;
import com.vallania.sdk.track.TrackEvent;

/**
 * 奖励跟踪回调
 * 
 * 职责：
 * - 处理激励视频播放完成（Reward）跟踪
 * - 只在跟踪成功时记录事件（不记录失败）
 */
public final class RewardTrackingCallback implements ApiResultCallback {

    public final FlowContext context;

    public RewardTrackingCallback(FlowContext context) {
        this.context = context;
    }

    @Override
    public void onApiResult(Object data) {
        boolean success = false;
        String trackUrl = "";
        // With these defaults, a missing or mistyped result makes the cast or field read throw,
        // the catch leaves skipped true, and no event is sent.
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
                new TrackEvent(context, "track_reward")
                    .put("tracking_status", success)
                    .put("track_url", trackUrl)
            );
        }
    }
}
