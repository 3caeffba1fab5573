// Stand-in for the Mintegral (MBridge) SDK RewardInfo: whether the video was watched to the end.
package com.mbridge.msdk.out;

public class RewardInfo {
    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }

    public String getRewardName() {
        return "";
    }

    public String getRewardAmount() {
        return "";
    }
}
