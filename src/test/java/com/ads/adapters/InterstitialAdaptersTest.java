package com.ads.adapters;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.adv.core.AdsFlow;
import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Interstitial adapters of eleven platforms, each picked by its platform id from one config (zone INT_<platId>): each
 * loads through its SDK stand-in, shows when the game asks for that zone, and reports back to the game. Platforms 528
 * and 521 are the publisher's own API interstitial (adapters that declare ADPLAT_ID 0 serve the API platforms); 521
 * waits for the offline API config, unpacked from the bundled zip ten seconds after its first request.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdaptersTest {
    private static final String[][] PLATS = {{"106", "1234,5678"}, {"111", "vgApp,pid1"}, {"116", "pub1,123,unit1"},
            {"232", "yx,R-M-1"}, {"238", "bigoApp,slot1"}, {"258", "matApp,pid1"}, {"393", "pagApp,pid1"},
            {"744", "tpApp,pid2"}, {"844", "yx,R-M-2"}, {"528", "apiPid"}, {"521", ""}};

    @Test
    public void eachNetworksInterstitialLoadsAndShows() throws Exception {
        AdsFlow game = AdsFlow.startGame();
        StringBuilder zones = new StringBuilder();
        for (String[] p : PLATS) {
            zones.append(zones.length() == 0 ? "" : ",")
                    .append(BannerVideoFlow.body(AdsFlow.zone(1, "INT_" + p[0], Integer.parseInt(p[0]), p[1], "")));
        }
        AdsFlow.serverAnswers("{\"code\":\"0\",\"appId\":\"a1\",\"cfgVer\":\"2\",\"adzCfgs\":[" + zones + "]}");
        for (int round = 0; round < 4; round++) {
            AdsFlow.idleUntil(() -> {
                for (String[] p : PLATS) if (!game.heard("load INT_" + p[0])) return false;
                return true;
            });
        }
        for (String[] p : PLATS) {
            assertTrue(p[0] + " " + game.heard, game.heard("load INT_" + p[0]));
            assertTrue(p[0], GameActHelper.isInterstitialReadyStatic("", p[0]));
            assertTrue(p[0], GameActHelper.showInterstitialResult("", "level_end", p[0]));
            AdsFlow.createAdActivity();
            AdsFlow.idleUntil(() -> game.heard("show INT_" + p[0]));
            assertTrue(p[0] + " " + game.heard, game.heard("show INT_" + p[0]));
            Dialog ad = ShadowDialog.getLatestDialog();
            View close = ad == null || !ad.isShowing() ? null : ad.getWindow().getDecorView().findViewWithTag("close");
            if (close != null) {
                close.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(p[0] + " " + game.heard, game.heard("close INT_" + p[0]));
            }
        }
    }
}
