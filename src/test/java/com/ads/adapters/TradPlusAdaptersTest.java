package com.ads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adv.core.AdsFlow;
import com.common.game.GameActHelper;
import com.tradplus.ads.open.TradPlusSdk;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * TradPlus: its banner (744) in the bar, and its client-side bids (284) for an interstitial and a video, which load
 * with their price (2.00 against a floor of 0.50) and show from the game's asks.
 */
@RunWith(RobolectricTestRunner.class)
public class TradPlusAdaptersTest {
    @Test
    public void tradPlusBannerAndC2SInterstitialAndVideoShow() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        TradPlusSdk.setStandInEcpm("2000");
        AdsFlow.serverAnswers("{\"code\":\"0\",\"appId\":\"a1\",\"cfgVer\":\"2\",\"adzCfgs\":["
                + BannerVideoFlow.body(AdsFlow.zone(0, "BANNER", 744, "tpApp,banner1", "")) + ","
                + BannerVideoFlow.body(AdsFlow.zone(1, "INT", 284, "tpApp,pid1", ",\"skipOutTime\":3")) + ","
                + BannerVideoFlow.body(AdsFlow.zone(4, "VIDEO", 284, "tpApp,pid3", ",\"skipOutTime\":3")) + "]}");
        GameActHelper.showBannerStatic(0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        AdsFlow.idleUntil(() -> game.heard("show BANNER") && GameActHelper.getVideoStatus() == 2);
        assertTrue(game.heard.toString(), game.heard("show BANNER"));
        // a bid that loads with its price is reported loaded to the game
        assertTrue(game.heard.toString(), game.heard("load INT") && game.heard("load VIDEO"));
        assertTrue(GameActHelper.isInterstitialReadyStatic("", "0"));
        assertEquals(2, GameActHelper.getVideoStatus());

        assertTrue(GameActHelper.showInterstitialResult("", "level_end", "0"));
        AdsFlow.closeAdScreen();
        GameActHelper.showVideoStatic(0);
        AdsFlow.closeAdScreen();
        AdsFlow.idleUntil(() -> game.heard("close VIDEO"));
        assertTrue(game.heard.toString(), game.heard("show INT") && game.heard("close INT") && game.heard("rewarded VIDEO"));
    }
}
