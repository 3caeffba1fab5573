package com.adv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Interstitial: platform 642 in an interstitial zone is Unity's interstitial adapter, in a video zone Unity's video
 * adapter (the adapter classes are looked up by ad type, then by platform id).
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    @Test
    public void unityInterstitialLoadsShowsAndClosesBackToTheGame() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.serverAnswers("{\"code\":\"0\",\"appId\":\"a1\",\"cfgVer\":\"2\",\"adzCfgs\":["
                + "{\"adzId\":1,\"adzType\":1,\"adzCode\":\"INT\",\"adPlatDistribConfigs\":[{\"platId\":642,\"adIdVals\":\"game1,inter\",\"priority\":1}]},"
                + "{\"adzId\":2,\"adzType\":4,\"adzCode\":\"VIDEO\",\"adPlatDistribConfigs\":[{\"platId\":642,\"adIdVals\":\"game1,video\",\"priority\":1}]}]}");
        AdsFlow.idleUntil(() -> game.heard("load INT") && game.heard("load VIDEO"));
        assertTrue(GameActHelper.isInterstitialReadyStatic("", "0"));

        assertTrue(GameActHelper.showInterstitialResult("", "level_end", "0"));
        AdsFlow.closeAdScreen();
        AdsFlow.idleUntil(() -> game.heard("close INT"));
        assertTrue(game.heard("show INT"));
        assertFalse(game.heard("rewarded INT"));
        assertEquals(2, GameActHelper.getVideoStatus());
    }
}
