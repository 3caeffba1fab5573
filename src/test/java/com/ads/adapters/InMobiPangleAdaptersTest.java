package com.ads.adapters;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.adv.core.AdsFlow;
import com.common.game.GameActHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * InMobi's banner (106) and Pangle's rewarded video (393), picked by platform id from one config: the banner shows in
 * the bar, the video shows and rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class InMobiPangleAdaptersTest {
    @Test
    public void bannerAndVideoShow() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.serverAnswers("{\"code\":\"0\",\"appId\":\"a1\",\"cfgVer\":\"2\",\"adzCfgs\":["
                + VideoAdaptersTest.body(AdsFlow.zone(0, "BANNER", 106, "1234,5679", "")) + ","
                + VideoAdaptersTest.body(AdsFlow.zone(4, "VIDEO", 393, "pagApp,pid2", "")) + "]}");
        GameActHelper.showBannerStatic(0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        AdsFlow.idleUntil(() -> game.heard("show BANNER") && game.heard("load VIDEO"));
        assertTrue(game.heard.toString(), game.heard("show BANNER") && game.heard("load VIDEO"));

        GameActHelper.showVideoStatic(0);
        AdsFlow.idleUntil(() -> game.heard("close VIDEO") || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        if (!game.heard("close VIDEO") && ad != null && ad.isShowing()) AdsFlow.closeAdScreen();
        AdsFlow.idleUntil(() -> game.heard("close VIDEO"));
        assertTrue(game.heard.toString(), game.heard("show VIDEO") && game.heard("rewarded VIDEO") && game.heard("close VIDEO"));
    }
}
