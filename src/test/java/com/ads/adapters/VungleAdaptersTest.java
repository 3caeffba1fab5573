package com.ads.adapters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Vungle's banner and rewarded video (111), picked by platform id from one config: the banner shows in the bar, the
 * video shows and rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class VungleAdaptersTest {
    @Test
    public void bannerAndVideoShow() throws Exception {
        BannerVideoFlow.bannerShowsAndVideoRewards(111, "vgApp,pid3", 111, "vgApp,pid2");
    }
}
