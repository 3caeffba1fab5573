/*
 * Runs one config with three zones through the ad flow: a banner, a native in-game ad, and a video
 * zone of type 4. Each zone is built by AdsFlow.zone and cut down to its zone object by
 * BannerVideoFlow.body, then joined into one adzCfgs list that the server answers with. The game's
 * heard log records load, show, rewarded and close per zone name, and the test waits on it after
 * each step.
 */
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
 * AdMob's banner (807), Yandex's native ad (232) and Unity's interstitial video (244, rewarded only once its show
 * started), picked by platform id from one config: each loads through its SDK stand-in, shows and reports back.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobYandexUnityAdaptersTest {
    @Test
    public void admobBannerYandexNativeAndUnityInterstitialVideoShow() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.serverAnswers("{\"code\":\"0\",\"appId\":\"a1\",\"cfgVer\":\"2\",\"adzCfgs\":["
                + BannerVideoFlow.body(AdsFlow.zone(0, "BANNER", 807, "ca-app-pub-1,banner1", "")) + ","
                + BannerVideoFlow.body(AdsFlow.zone(0, "NATGAME", 232, "yx,R-M-5", "")) + ","
                + BannerVideoFlow.body(AdsFlow.zone(4, "VIDEO", 244, "game1,iv", "")) + "]}");
        GameActHelper.showBannerStatic(0, false);
        // The main looper's clock is advanced 11 seconds so that work posted to it with a delay
        // runs before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        AdsFlow.idleUntil(() -> game.heard("show BANNER") && game.heard("load NATGAME") && game.heard("load VIDEO"));
        assertTrue(game.heard.toString(), game.heard("show BANNER") && game.heard("load NATGAME") && game.heard("load VIDEO"));

        GameActHelper.showNatGameAd(10, 10, 300, 200);
        // A 200 ms advance lets the delayed native show run on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AdsFlow.idleUntil(() -> game.heard("show NATGAME"));
        assertTrue(game.heard.toString(), game.heard("show NATGAME"));

        GameActHelper.showVideoStatic(0);
        // The video shows in an ad screen, which the test closes. The reward is expected alongside
        // the show and close events.
        AdsFlow.closeAdScreen();
        AdsFlow.idleUntil(() -> game.heard("close VIDEO"));
        assertTrue(game.heard.toString(), game.heard("show VIDEO") && game.heard("rewarded VIDEO") && game.heard("close VIDEO"));
    }
}
