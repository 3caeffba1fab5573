/*
 * Runs one config with four zones: a banner, a native in-game ad, an audio icon zone NATIVEOVER
 * carrying audio_ads_mode_control "1_1_1", and an interstitial of type 1. The test shows the
 * banner and waits for the other zones to load, then shows the native ad. Next it shows and closes
 * the interstitial, which makes the audio icon eligible. After 2 seconds the icon is expected to
 * show. Clicking the view tagged "close" in the main activity's window must report the icon
 * closed.
 */
package com.ads.adapters;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.adv.core.AdsFlow;
import com.common.game.GameActHelper;

import java.time.Duration;

import app.UserAppHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pangle's banner (393), InMobi's native ad (107) and Odeeo's audio icon (359), picked by platform id from one config:
 * each loads through its SDK stand-in and shows; the audio icon plays once an interstitial was shown
 * (audio_ads_mode_control "1_1_1": mode one, 1 s after 1 interstitial) and is closed from its close mark.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerNativeAudioAdaptersTest {
    @Test
    public void pangleBannerInMobiNativeAndOdeeoAudioIconShow() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.serverAnswers("{\"code\":\"0\",\"appId\":\"a1\",\"cfgVer\":\"2\",\"adzCfgs\":["
                + BannerVideoFlow.body(AdsFlow.zone(0, "BANNER", 393, "pagApp,pid7", "")) + ","
                + BannerVideoFlow.body(AdsFlow.zone(0, "NATGAME", 107, "acc1,5678", "")) + ","
                + BannerVideoFlow.body(AdsFlow.zone(0, "NATIVEOVER", 359, "odeeoKey,place1",
                        ",\"customParams\":{\"audio_ads_mode_control\":\"1_1_1\"}")) + ","
                + BannerVideoFlow.body(AdsFlow.zone(1, "INT", 642, "game1,inter", "")) + "]}");
        GameActHelper.showBannerStatic(0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The wait includes the interstitial's load, because it must be ready before it is shown.
        AdsFlow.idleUntil(() -> game.heard("show BANNER") && game.heard("load NATGAME") && game.heard("load NATIVEOVER")
                && game.heard("load INT"));
        assertTrue(game.heard.toString(), game.heard("show BANNER") && game.heard("load NATGAME") && game.heard("load NATIVEOVER"));

        GameActHelper.showNatGameAd(10, 10, 300, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AdsFlow.idleUntil(() -> game.heard("show NATGAME"));
        assertTrue(game.heard.toString(), game.heard("show NATGAME"));

        // The result is true only when the interstitial was shown, which is what unlocks the audio
        // icon here.
        assertTrue(GameActHelper.showInterstitialResult("", "level_end", "0"));
        AdsFlow.closeAdScreen();
        // A 2-second advance covers the 1-second delay set in the "1_1_1" mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AdsFlow.idleUntil(() -> game.heard("show NATIVEOVER"));
        assertTrue(game.heard.toString(), game.heard("show NATIVEOVER"));
        // The close mark is found by its "close" tag anywhere in the main activity's decor view.
        View close = ((Activity) UserAppHelper.getInstance().getMainAct()).getWindow().getDecorView().findViewWithTag("close");
        close.performClick();
        AdsFlow.idleUntil(() -> game.heard("close NATIVEOVER"));
        assertTrue(game.heard.toString(), game.heard("close NATIVEOVER"));
    }
}
