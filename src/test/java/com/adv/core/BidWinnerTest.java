/*
 * Writes its own server data, with three platforms (224, 240, 790) in one video zone and a server
 * bid table, and starts the AdsServer on it. After the video is ready, it advances the clock until
 * the server records a notice, then checks that a bid request for platform id 15 arrived. Finally
 * it shows the video and compares the revenue the engine heard with the 2.5 bid.
 */
package com.adv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.game.GameCallbackBridge;
import com.common.game.GameActHelper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.AdsServer;

/**
 * A client bid loaded in the first round (Bigo 224 at 1.0) does not stop the server bidders whose SDKs were still
 * starting: Mintegral's 240 bids once its SDK is ready, and its higher price (2.5) wins the show.
 */
@RunWith(RobolectricTestRunner.class)
public class BidWinnerTest {
    private AdsServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void serverBidAboveTheLoadedClientBidWinsTheShow() throws Exception {
        // Files.writeString truncates an existing file, so each run starts from exactly this data.
        Path data = Paths.get("target/bid-winner-ads-data.json");
        Files.writeString(data, "{\"appId\":\"a1\",\"cfgVer\":\"3\",\"country\":\"US\",\"adzCfgs\":[{\"adzId\":1,"
                + "\"adzType\":4,\"adzCode\":\"VIDEO\",\"skipOutTime\":3,\"adPlatDistribConfigs\":["
                + "{\"platId\":224,\"adIdVals\":\"bigoApp,slot1\",\"priority\":1,\"price\":0.5},"
                + "{\"platId\":240,\"adIdVals\":\"mApp,mKey,mUnit\",\"priority\":1,\"price\":0.5},"
                + "{\"platId\":790,\"adIdVals\":\"vgApp,vgVideo\",\"priority\":1,\"price\":0.5}]}],\"bids\":{\"15\":2.5}}");
        server = AdsServer.start(data, Paths.get("target/tls/server.p12"), "changeit");
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.idleUntil(() -> GameActHelper.getVideoStatus() == 2);
        // The loop makes at most three rounds of 11 seconds of clock and stops as soon as the
        // server holds a notice.
        for (int i = 0; i < 3 && server.getNotices().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            AdsFlow.idleUntil(() -> !server.getNotices().isEmpty());
        }
        assertTrue(server.getBidRequests().toString(), server.getBidRequests().stream()
                .anyMatch(r -> r.get("platId").getAsString().equals("15")));

        GameActHelper.showVideoStatic(0);
        AdsFlow.idleUntil(() -> game.heard("close VIDEO"));
        // The first two callback args are the zone code and the value: 2.5, not Bigo's 1.0, so the
        // server bid won.
        assertEquals(Arrays.asList("VIDEO", 2.5), GameCallbackBridge.getLast("adValueCallBack").args.subList(0, 2));
    }
}
