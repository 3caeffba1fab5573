package com.ads.adapters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AdMob's native banner (110, priced by its paid event) and Pangle's PAG rewarded video (635), picked by platform id
 * from one config: the banner shows in the bar, the video shows and rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobNativeTTAdAdaptersTest {
    @Test
    public void bannerAndVideoShow() throws Exception {
        BannerVideoFlow.bannerShowsAndVideoRewards(110, "admobNative1,x", 635, "pagApp,pid3");
    }
}
