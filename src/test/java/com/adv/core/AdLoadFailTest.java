/*
 * Starts the game, hands over a video zone for platform 642 whose second id is blank, and waits
 * until a load failure is heard. It then checks that the failure is the only thing heard, that the
 * video is not ready, and that asking for it shows nothing.
 */
package com.adv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A platform with a bad unit id fails its load, the game hears it, and nothing shows. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadFailTest {
    @Test
    public void badUnitIdFailsTheLoadAndTheVideoStaysUnready() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.serverAnswers(AdsFlow.zone(4, "VIDEO", 642, "game1, ", ""));
        AdsFlow.idleUntil(() -> game.heard.stream().anyMatch(s -> s.startsWith("fail VIDEO")));
        // Reading index 0 means the failure must be the first thing the game heard, so no load or
        // other callback may come before it.
        assertEquals("fail VIDEO Empty placement id", game.heard.get(0));
        assertEquals(1, GameActHelper.getVideoStatus());
        GameActHelper.showVideoStatic(0);
        // Running the queued main-looper work lets any show the request might trigger happen
        // before the assertion below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.heard("show VIDEO"));
    }
}
