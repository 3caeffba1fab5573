package com.ads.adapters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * IronSource's demand-only banner and rewarded video (647), picked by platform id from one config: the banner shows in
 * the bar, the video plays through and rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class IronSourceAdaptersTest {
    @Test
    public void bannerAndVideoShow() throws Exception {
        BannerVideoFlow.bannerShowsAndVideoRewards(647, "isKey,inst1", 647, "isKey,inst2");
    }
}
