/*
 * Starts a local ads server from the stub data and a TLS keystore, then lets game startup send a
 * bid request. It follows the win notice, the markup drawn in a WebView and the bill notice. The
 * test reads notices by position: index 0 must be the win and index 1 the bill.
 */
package com.adv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.common.game.GameActHelper;

import java.nio.file.Paths;
import java.util.Map;

import miteVio.GameActManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.AdsServer;

/** A server-side (S2S) bid round: the ORTB interstitial asks the bidding server, wins, shows the markup and bills. */
@RunWith(RobolectricTestRunner.class)
public class S2sBidTest {
    private AdsServer server;

    @After
    public void stopServer() {
        // server stays null when start threw, so only a started server is stopped.
        if (server != null) server.stop();
    }

    @Test
    public void bidAboveTheFloorWinsShowsAndIsBilled() throws Exception {
        server = AdsServer.start(Paths.get("stubs/server/ads-data.json"), Paths.get("target/tls/server.p12"), "changeit");
        AdsFlow.startGame();
        AdsFlow.idleUntil(() -> !server.getBidRequests().isEmpty());
        // Waiting for exactly one notice makes the win arrive before anything is shown.
        AdsFlow.idleUntil(() -> server.getNotices().size() == 1);
        // the request carried the platform's floor; the win notice came back
        assertEquals(0.8, server.getBidRequests().get(0).get("bidFloor").getAsDouble(), 0);
        assertEquals("win", server.getNotices().get(0).get("event"));

        assertTrue(GameActHelper.showInterstitialResult("", "level_end", "0"));
        Activity act = GameActManager.getInstance().getGameTemplate().getAct();
        AdsFlow.idleUntil(() -> find(act.getWindow().getDecorView(), WebView.class) != null);
        WebView web = find(act.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("INT 1.2"));
        // The page-finished callback is called by hand, and the second notice is awaited only
        // after it.
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        AdsFlow.idleUntil(() -> server.getNotices().size() == 2);
        Map<String, String> bill = server.getNotices().get(1);
        assertEquals("bill", bill.get("event"));
        // 1200.0 is 1000 times the 1.2 in the markup.
        assertEquals("1200.0", bill.get("price"));
    }

    /**
     * Searches depth-first from v. It returns v when v is of the type; otherwise it returns the
     * first match among the children in child order. It returns null when nothing matches or v is
     * not a ViewGroup.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
