/*
 * Drives the hot-splash zone from config to close. Once the served config arrives, the zone loads.
 * Pausing and stopping the game page, then restarting and resuming it, makes the zone show.
 * Closing the ad screen reports the close. The check right after the load confirms that nothing
 * was shown before the app went to the background.
 */
package com.adv.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hot splash: Vungle's splash (111) -> HotSplashController loads it; the app back from the background shows it. */
@RunWith(RobolectricTestRunner.class)
public class HotSplashTest {
    @Test
    public void theAppBackFromTheBackgroundShowsTheLoadedHotSplash() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.serverAnswers(AdsFlow.zone(5, "HOTSPLASH", 111, "vgApp,pid5", ""));
        AdsFlow.idleUntil(() -> game.heard("load HOTSPLASH"));
        assertTrue(game.heard.toString(), game.heard("load HOTSPLASH"));
        assertFalse(game.heard("show HOTSPLASH"));

        game.page.pause().stop();
        game.page.restart().resume();
        AdsFlow.idleUntil(() -> game.heard("show HOTSPLASH"));
        assertTrue(game.heard.toString(), game.heard("show HOTSPLASH"));
        AdsFlow.closeAdScreen();
        // The main looper is drained once so that any work queued by closing the ad screen runs
        // before the close is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.heard.toString(), game.heard("close HOTSPLASH"));
    }
}
