package com.ads.adapters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AppLovin's banner (657) and BlueX's rewarded video (402), picked by platform id from one config: the banner shows in
 * the bar, the video shows and rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLovinBlueXAdaptersTest {
    @Test
    public void bannerAndVideoShow() throws Exception {
        BannerVideoFlow.bannerShowsAndVideoRewards(657, "zone1", 402, "code2");
    }
}
