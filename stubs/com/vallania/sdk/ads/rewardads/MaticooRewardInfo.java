// Stand-in for the Maticoo (Vallania) SDK's MaticooRewardInfo: the reward a rewarded video grants.
package com.vallania.sdk.ads.rewardads;

public class MaticooRewardInfo {
    private final String rewardName;
    private final int rewardAmount;

    public MaticooRewardInfo(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
