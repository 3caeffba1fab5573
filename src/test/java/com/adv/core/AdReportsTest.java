package com.adv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.game.GameActHelper;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.AdsServer;

/** A shown video is reported to the ad event server at once, and its eCPM goes out with the next config request. */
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
        AdsFlow.idleUntil(() -> game.heard("close VIDEO") && server.getEvents().stream()
                .anyMatch(e -> e.get("upType").getAsInt() == 3));
        assertTrue(server.getEvents().stream().anyMatch(e -> e.get("upType").getAsInt() == 3
                && e.get("adzId").getAsInt() == 1 && e.get("platformId").getAsInt() == 642));

        int asked = server.getConfigRequests().size();
        AdsManager.getInstance().requestConfig();
        AdsFlow.idleUntil(() -> server.getConfigRequests().size() > asked);
        List<Map<String, String>> requests = server.getConfigRequests();
        // one show at 0.5 USD, averaged over calc_times_4 = 1 show: 500 per mille
        assertEquals("500.0", requests.get(requests.size() - 1).get("videoEcpm"));
    }
}
