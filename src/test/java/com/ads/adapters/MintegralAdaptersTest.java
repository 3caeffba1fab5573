package com.ads.adapters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Mintegral's native banner (821) and rewarded video (661), picked by platform id from one config: the banner shows in
 * the bar, the video plays through and rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class MintegralAdaptersTest {
    @Test
    public void bannerAndVideoShow() throws Exception {
        BannerVideoFlow.bannerShowsAndVideoRewards(821, "mApp,mKey,unit3", 661, "mApp,mKey,unit2");
    }
}
