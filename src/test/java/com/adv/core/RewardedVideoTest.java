/*
 * Serves one rewarded video zone, waits for it to load, shows it and closes the ad screen. It then
 * checks the exact order of the first five events the game heard and the revenue reported to the
 * engine.
 */
package com.adv.core;

import static org.junit.Assert.assertEquals;

import app.game.GameCallbackBridge;
import com.common.game.GameActHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rewarded video: config with Unity's platform 642 -> VideoController -> UnityVideoAdapter -> Unity Ads -> game. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
    @Test
    public void unityVideoLoadsShowsAndRewardsTheGame() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.serverAnswers(AdsFlow.zone(4, "VIDEO", 642, "game1,rewardedVideo", ""));
        AdsFlow.idleUntil(() -> game.heard("load VIDEO"));
        assertEquals(2, GameActHelper.getVideoStatus());

        GameActHelper.showVideoStatic(0);
        AdsFlow.closeAdScreen();
        AdsFlow.idleUntil(() -> game.heard("close VIDEO"));
        // subList(0, 5) fixes the order of the first five events, so a reward before completion or
        // a close before the reward fails. Events after the fifth are not checked.
        assertEquals(Arrays.asList("load VIDEO", "show VIDEO", "completed VIDEO", "rewarded VIDEO", "close VIDEO"),
                game.heard.subList(0, 5));
        // the engine hears the shown ad's revenue: the platform price
        assertEquals(Arrays.asList("VIDEO", 0.5), GameCallbackBridge.getLast("adValueCallBack").args.subList(0, 2));
    }
}
