// Stand-in for the Meta Audience Network RewardedVideoAdListener: ad events plus completion and close.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
