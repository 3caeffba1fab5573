package com.adv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.GameCallbackBridge;
import com.common.game.GameActHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A client-side (C2S) bid: Bigo's platform 224 bids in the SDK; above the floor it is the video the game shows. */
@RunWith(RobolectricTestRunner.class)
public class BidVideoTest {
    @Test
    public void c2sBidAboveTheFloorLoadsAndRewards() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.serverAnswers(AdsFlow.zone(4, "VIDEO", 224, "bigoApp,slot1", ",\"skipOutTime\":3"));
        AdsFlow.idleUntil(() -> GameActHelper.getVideoStatus() == 2);
        assertEquals(2, GameActHelper.getVideoStatus());

        GameActHelper.showVideoStatic(0);
        AdsFlow.idleUntil(() -> game.heard("close VIDEO"));
        assertTrue(game.heard.toString(), game.heard("rewarded VIDEO") && game.heard("show VIDEO"));
        // the engine hears the shown ad's revenue: the bid price
        assertEquals(Arrays.asList("VIDEO", 1.0), GameCallbackBridge.getLast("adValueCallBack").args.subList(0, 2));
    }
}
