package com.ads.adapters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * InMobi's banner (106) and Pangle's rewarded video (393), picked by platform id from one config: the banner shows in
 * the bar, the video shows and rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class InMobiPangleAdaptersTest {
    @Test
    public void bannerAndVideoShow() throws Exception {
        BannerVideoFlow.bannerShowsAndVideoRewards(106, "1234,5679", 393, "pagApp,pid2");
    }
}
