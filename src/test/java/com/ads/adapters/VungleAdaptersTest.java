package com.ads.adapters;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adv.core.AdsFlow;
import com.common.game.GameActHelper;

import java.time.Duration;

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
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.serverAnswers("{\"code\":\"0\",\"appId\":\"a1\",\"cfgVer\":\"2\",\"adzCfgs\":["
                + VideoAdaptersTest.body(AdsFlow.zone(0, "BANNER", 111, "vgApp,pid3", "")) + ","
                + VideoAdaptersTest.body(AdsFlow.zone(4, "VIDEO", 111, "vgApp,pid2", "")) + "]}");
        GameActHelper.showBannerStatic(0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        AdsFlow.idleUntil(() -> game.heard("show BANNER") && game.heard("load VIDEO"));
        assertTrue(game.heard.toString(), game.heard("show BANNER") && game.heard("load VIDEO"));

        GameActHelper.showVideoStatic(0);
        AdsFlow.closeAdScreen();
        AdsFlow.idleUntil(() -> game.heard("close VIDEO"));
        assertTrue(game.heard.toString(), game.heard("show VIDEO") && game.heard("rewarded VIDEO") && game.heard("close VIDEO"));
    }
}
