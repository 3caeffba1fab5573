/*
 * Names a reward through a video_click event, plays one rewarded video, then reads the reward
 * twice. getRewardAd returns "0" before any reward, the named reward after the video closes, and
 * "0" again once it has been read.
 */
package com.adv.core;

import static org.junit.Assert.assertEquals;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine names its reward in its video event, shows the video and reads the reward it earned (getRewardAd). */
@RunWith(RobolectricTestRunner.class)
public class VideoRewardToEngineTest {
    @Test
    public void rewardEarnedIsReadOnceByTheEngine() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.serverAnswers(AdsFlow.zone(4, "VIDEO", 642, "game1,rewardedVideo", ""));
        AdsFlow.idleUntil(() -> game.heard("load VIDEO"));
        assertEquals("0", GameActHelper.getRewardAd());

        GameActHelper.onNewEvent("video_click", "{\"video_name\":\"double_coins\"}");
        GameActHelper.showVideoStatic(0);
        AdsFlow.closeAdScreen();
        AdsFlow.idleUntil(() -> game.heard("close VIDEO"));
        assertEquals("double_coins", GameActHelper.getRewardAd());
        // A second read returning "0" shows that reading the reward clears it.
        assertEquals("0", GameActHelper.getRewardAd());
    }
}
