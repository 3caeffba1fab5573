package com.adv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A C2S bid under the platform's floor price loses: the load fails and no video is ready. */
@RunWith(RobolectricTestRunner.class)
public class BidFloorTest {
    @Test
    public void c2sBidBelowTheFloorFailsTheLoad() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        // Bigo's stand-in bids 1.00; the floor is 2.00
        AdsFlow.serverAnswers(AdsFlow.zone(4, "VIDEO", 224, "bigoApp,slot1", ",\"skipOutTime\":3")
                .replace("\"price\":0.5", "\"price\":2.0"));
        AdsFlow.idleUntil(() -> game.heard.stream().anyMatch(s -> s.startsWith("fail VIDEO")));
        assertTrue(game.heard.toString(), game.heard("fail VIDEO price 0"));
        assertEquals(1, GameActHelper.getVideoStatus());
    }
}
