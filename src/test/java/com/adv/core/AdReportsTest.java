/*
 * Starts a local AdsServer on the stub data and TLS keystore, lets the app fetch its config and
 * load the video, and shows it once. It checks that a show event (upType 3) for zone 1 and
 * platform 642 reaches the server. It then reads videoEcpm from fresh config requests before and
 * after two more shows.
 */
package com.adv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.game.GameActHelper;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.AdsServer;

/**
 * A shown video is reported to the ad event server at once, and its eCPM, averaged over calc_times shows, goes out
 * with the next config request.
 */
@RunWith(RobolectricTestRunner.class)
public class AdReportsTest {
    private AdsServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void showReportedAndEcpmSentWithTheNextConfigRequest() throws Exception {
        server = AdsServer.start(Paths.get("stubs/server/ads-data.json"), Paths.get("target/tls/server.p12"), "changeit");
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.idleUntil(() -> GameActHelper.getVideoStatus() == 2);
        GameActHelper.showVideoStatic(0);
        AdsFlow.closeAdScreen();
        // The show event and the game's close callback are separate signals, so the wait covers
        // both before the events are read.
        AdsFlow.idleUntil(() -> game.heard("close VIDEO") && server.getEvents().stream()
                .anyMatch(e -> e.get("upType").getAsInt() == 3));
        assertTrue(server.getEvents().stream().anyMatch(e -> e.get("upType").getAsInt() == 3
                && e.get("adzId").getAsInt() == 1 && e.get("platformId").getAsInt() == 642));

        // calc_times_4 = 2: one show at 0.5 USD gives no average yet; two more give theirs, 500 per mille
        assertEquals("0", nextRequestsVideoEcpm());
        for (int i = 0; i < 2; i++) {
            // Moving the clock two seconds lets the video load again before the wait for status 2
            // and the next show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            AdsFlow.idleUntil(() -> GameActHelper.getVideoStatus() == 2);
            GameActHelper.showVideoStatic(0);
            AdsFlow.closeAdScreen();
        }
        assertEquals("500.0", nextRequestsVideoEcpm());
    }

    /**
     * Counts the config requests so far, asks for a new one, and waits until the count grows, then
     * returns the videoEcpm parameter of the latest request as sent, for example "0" or "500.0".
     * If the wait gives up, an older request is read.
     */
    private String nextRequestsVideoEcpm() throws InterruptedException {
        int asked = server.getConfigRequests().size();
        AdsManager.getInstance().requestConfig();
        AdsFlow.idleUntil(() -> server.getConfigRequests().size() > asked);
        List<Map<String, String>> requests = server.getConfigRequests();
        return requests.get(requests.size() - 1).get("videoEcpm");
    }
}
