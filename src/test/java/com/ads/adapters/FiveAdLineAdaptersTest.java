package com.ads.adapters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * FiveAd's banner and Line's rewarded video (141, one SDK), picked by platform id from one config: the banner shows in
 * the bar, the video shows and rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class FiveAdLineAdaptersTest {
    @Test
    public void bannerAndVideoShow() throws Exception {
        BannerVideoFlow.bannerShowsAndVideoRewards(141, "fiveApp,slot1", 141, "lineApp,slot2");
    }
}
