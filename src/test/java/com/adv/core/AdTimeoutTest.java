/*
 * Hands over a video zone for platform 744 whose app id is blank. It checks that nothing is heard
 * while the clock stands still, and that exactly one timeout failure comes once the clock moves
 * 2.1 seconds, with the video left unready.
 */
package com.adv.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.game.GameActHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An SDK that never answers (TradPlus never finishes starting with a blank app id) times the request out. */
@RunWith(RobolectricTestRunner.class)
public class AdTimeoutTest {
    @Test
    public void silentSdkTimesOutAfterTheRequestTimeout() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.serverAnswers(AdsFlow.zone(4, "VIDEO", 744, " ,unit1", ""));
        // Without moving the clock, only work that is already due runs, so the empty list shows
        // the failure does not come early.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", game.heard.toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Comparing the whole list proves a single failure and no load.
        assertEquals("[fail VIDEO requestTimeOut]", game.heard.toString());
        assertEquals(1, GameActHelper.getVideoStatus());
    }
}
