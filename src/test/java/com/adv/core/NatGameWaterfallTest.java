/*
 * Builds a two-platform waterfall for the native in-game zone by splicing a second entry into the
 * single-platform zone string. It then advances rounds until the zone loads and asks the game to
 * show it in a box.
 */
package com.adv.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.game.GameActHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Native in-game waterfall, Yandex's 232 first, then Vungle's 196: the zone loads and shows in the game's box. */
@RunWith(RobolectricTestRunner.class)
public class NatGameWaterfallTest {
    @Test
    public void yandexThenVungleNativeLoadsAndShows() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        // The replaced text closes the only platform entry and everything after it, so the 196
        // entry, with priority 0 and price 0.4, is appended after the 232 entry.
        AdsFlow.serverAnswers(AdsFlow.zone(0, "NATGAME", 232, "yApp,yPid", "").replace("}]}]}",
                "},{\"platId\":196,\"adIdVals\":\"vungleApp,native1\",\"priority\":0,\"price\":0.4}]}]}"));
        // At most three 11-second rounds are run, and the loop stops early once a load is heard.
        // If none is heard, the assertion below fails and prints the heard list.
        for (int i = 0; i < 3 && !game.heard("load NATGAME"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            AdsFlow.idleUntil(() -> game.heard("load NATGAME"));
        }
        assertTrue(game.heard.toString(), game.heard("load NATGAME"));
        GameActHelper.showNatGameAd(10, 10, 300, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AdsFlow.idleUntil(() -> game.heard("show NATGAME"));
        assertTrue(game.heard.toString(), game.heard("show NATGAME"));
    }
}
