package com.adv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.common.game.GameActHelper;

import java.time.Duration;

import app.UserAppHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import widget.ClickTracker;

/**
 * Banner: Bigo's platform 154 -> BannerController -> BigoBannerAdapter -> a bar on the game page. Asked for before its
 * zone exists, it shows once the zone is built; hidden and asked for again, it comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Test
    public void bigoBannerLoadsAndShowsAtTheBottomOfTheGamePage() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        // asked for as the config arrives, before the zone is built: shown once it is
        GameActHelper.showBannerStatic(0, false);
        AdsFlow.serverAnswers(AdsFlow.zone(0, "BANNER", 154, "bigoApp,banner1", ""));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        AdsFlow.idleUntil(() -> game.heard("show BANNER"));
        assertTrue(game.heard.toString(), game.heard("load BANNER") && game.heard("show BANNER"));
        ClickTracker bar = bar();
        assertNotNull(bar);
        assertEquals(1, bar.getChildCount());

        bar.getChildAt(0).performClick();
        assertTrue(game.heard("click BANNER"));
        GameActHelper.hideBannerStatic();
        assertNull(bar());
        GameActHelper.showBannerStatic(0, false);
        AdsFlow.idleUntil(() -> bar() != null);
        assertNotNull(bar());
    }

    private static ClickTracker bar() {
        ViewGroup content = ((Activity) UserAppHelper.getInstance().getMainAct()).findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            if (v instanceof ClickTracker) return (ClickTracker) v;
        }
        return null;
    }
}
