package com.ads.adapters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * TradPlus' native banner (885) and Yandex's rewarded video (844), picked by platform id from one config: the banner
 * shows in the bar, the video shows and rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class TradPlusNativeYandexAdaptersTest {
    @Test
    public void bannerAndVideoShow() throws Exception {
        BannerVideoFlow.bannerShowsAndVideoRewards(885, "tpApp,pid6", 844, "yx,R-M-3");
    }
}
