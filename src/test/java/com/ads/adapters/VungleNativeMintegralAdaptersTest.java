package com.ads.adapters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Vungle's native banner (196) and Mintegral's interstitial video (241, paid only once shown), picked by platform id
 * from one config: the banner shows in the bar, the video shows and rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class VungleNativeMintegralAdaptersTest {
    @Test
    public void bannerAndVideoShow() throws Exception {
        BannerVideoFlow.bannerShowsAndVideoRewards(196, "vgApp,pid4", 241, "mApp,mKey,unit1");
    }
}
