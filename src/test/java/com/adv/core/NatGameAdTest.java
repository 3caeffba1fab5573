/*
 * Checks that the native in-game zone hears nothing in its first round, loads in a later round,
 * draws into a box the game asks for, and is gone after hide. The box checks go through adBoxes,
 * which reads the main activity's view tree, so they do not rely on the heard events.
 */
package com.adv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.common.game.GameActHelper;

import java.time.Duration;

import app.UserAppHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import touch.RootAdLayout;

/**
 * Native in-game ad: Vungle's platform 196 -> DAUNatGameAdController -> VungleNativeAdapter -> drawn in the game's
 * box. Vungle is still starting at the first round, so the ad loads in the round after.
 */
@RunWith(RobolectricTestRunner.class)
public class NatGameAdTest {
    @Test
    public void vungleNativeLoadsInTheNextRoundAndShowsInTheGamesBox() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.serverAnswers(AdsFlow.zone(0, "NATGAME", 196, "vungleApp,native1", ""));
        shadowOf(Looper.getMainLooper()).idle();
        // An empty list shows that the first round produced no event of any kind, not only no
        // NATGAME load.
        assertEquals("[]", game.heard.toString());
        // Eleven seconds of looper time carry the zone past its first round, so the next round's
        // load can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        AdsFlow.idleUntil(() -> game.heard("load NATGAME"));
        assertEquals("[load NATGAME]", game.heard.toString());

        GameActHelper.showNatGameAd(10, 10, 300, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AdsFlow.idleUntil(() -> game.heard("show NATGAME"));
        assertTrue(game.heard.toString(), game.heard("show NATGAME"));
        assertEquals(1, adBoxes());

        GameActHelper.hideNatGameAd();
        assertEquals(0, adBoxes());
    }

    /**
     * Counts the RootAdLayout children of the main activity's content view that hold at least one
     * child. An empty layout left behind after hide is not counted, so 0 means no ad is drawn, not
     * that no layout exists.
     */
    private static int adBoxes() {
        ViewGroup content = ((android.app.Activity) UserAppHelper.getInstance().getMainAct()).findViewById(android.R.id.content);
        int n = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof RootAdLayout && ((ViewGroup) content.getChildAt(i)).getChildCount() > 0) n++;
        }
        return n;
    }
}
