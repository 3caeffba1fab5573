/*
 * Serves an interstitial zone whose timesLimit allows one show, shows it and closes it. It then
 * runs the clock on to check that the zone does not load again and that a second show is refused.
 */
package com.adv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.game.GameActHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A zone's own show cap (the zone's timesLimit "request,fill,show,click"): after its one show the zone shows no more. */
@RunWith(RobolectricTestRunner.class)
public class ZoneCapTest {
    @Test
    public void zoneCappedAtOneShowNeitherReloadsNorShows() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.serverAnswers(AdsFlow.zone(1, "INT5", 642, "game1,inter", ",\"timesLimit\":\"0,0,1,0\""));
        AdsFlow.idleUntil(() -> game.heard("load INT5"));
        GameActHelper.showInterstitialResult("", "level_end", "5");
        AdsFlow.closeAdScreen();
        AdsFlow.idleUntil(() -> game.heard("close INT5"));
        // the re-request a second after the show
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A second load, if one came, would end this wait and fail the count check below.
        AdsFlow.idleUntil(() -> game.heard.stream().filter("load INT5"::equals).count() > 1);
        assertEquals(1, game.heard.stream().filter("load INT5"::equals).count());
        assertFalse(GameActHelper.showInterstitialResult("", "level_end", "5"));
    }
}
