/*
 * Caps platform 642 with a timesLimit of "0,0,1,0", loads and shows the video once, and closes it.
 * It then moves the clock past the re-request and checks that no second load was heard and that
 * the video is not ready.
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

/** A platform's show cap (timesLimit "request,fill,show,click"): after its one show it is not requested again. */
@RunWith(RobolectricTestRunner.class)
public class FrequencyCapTest {
    @Test
    public void platformCappedAtOneShowIsNotReloaded() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.serverAnswers(AdsFlow.zone(4, "VIDEO", 642, "game1,rewardedVideo", "")
                .replace("\"priority\":1", "\"priority\":1,\"timesLimit\":\"0,0,1,0\""));
        AdsFlow.idleUntil(() -> game.heard("load VIDEO"));
        GameActHelper.showVideoStatic(0);
        AdsFlow.closeAdScreen();
        // the re-request a second after the show
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // This wait should never succeed, so it runs all 100 rounds, about five seconds of real
        // sleep, before the count is checked.
        AdsFlow.idleUntil(() -> game.heard.stream().filter("load VIDEO"::equals).count() > 1);
        assertEquals(1, game.heard.stream().filter("load VIDEO"::equals).count());
        assertEquals(1, GameActHelper.getVideoStatus());
    }
}
