/*
 * Static notification points for video reward ad events (ready, failed, start, end, click, earned,
 * closed), each taking the reward listener and the ad. Every body is empty, so a call returns
 * without using either argument.
 */
package app.ad.events;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdVideoReward;
import com.five_corp.ad.FiveAdVideoRewardEventListener;

public final class VideoRewardCallbacks {
    public static void notifyRewardReady(FiveAdVideoRewardEventListener videoRewardCb, @NonNull FiveAdVideoReward rewardAd) {
    }

    public static void notifyRewardFailed(FiveAdVideoRewardEventListener videoRewardCb, @NonNull FiveAdVideoReward rewardAd) {
    }

    public static void notifyRewardStart(FiveAdVideoRewardEventListener videoRewardCb, @NonNull FiveAdVideoReward rewardAd) {
    }

    public static void notifyRewardEnd(FiveAdVideoRewardEventListener videoRewardCb, @NonNull FiveAdVideoReward rewardAd) {
    }

    public static void notifyRewardClick(FiveAdVideoRewardEventListener videoRewardCb, @NonNull FiveAdVideoReward rewardAd) {
    }

    /**
     * Only this group has an earned event; like the others, its body does nothing with the
     * listener or the ad.
     */
    public static void notifyRewardEarned(FiveAdVideoRewardEventListener videoRewardCb, @NonNull FiveAdVideoReward rewardAd) {
    }

    public static void notifyRewardClosed(FiveAdVideoRewardEventListener videoRewardCb, @NonNull FiveAdVideoReward rewardAd) {
    }
}
