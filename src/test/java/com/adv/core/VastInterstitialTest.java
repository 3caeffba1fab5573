/*
 * Starts the ads server on an edited copy of the stub data in which the interstitial zone uses
 * platform 3. It checks the bid request's material type, the start of VideoAct and the downloaded
 * video file, whose text must name the bid id recorded in the server's first notice.
 */
package com.adv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.adv.ortb.video.VideoAct;
import com.common.game.GameActHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.AdsServer;

/** A VAST bid (ORTB S2S video interstitial): the VAST player downloads the bid's video and plays it in VideoAct. */
@RunWith(RobolectricTestRunner.class)
public class VastInterstitialTest {
    private AdsServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void vastBidIsDownloadedAndPlayed() throws Exception {
        // Only a temp copy is edited, so the stub file stays as other tests read it.
        // String.replace changes every occurrence of the exact text, including its space and
        // comma.
        Path data = Files.createTempFile("ads-data", ".json");
        // the interstitial zone's platform 3 is the ORTB video interstitial
        Files.writeString(data, Files.readString(Paths.get("stubs/server/ads-data.json")).replace("\"platId\": 1,", "\"platId\": 3,"));
        server = AdsServer.start(data, Paths.get("target/tls/server.p12"), "changeit");
        AdsFlow game = AdsFlow.startGame();
        AdsFlow.idleUntil(() -> !server.getBidRequests().isEmpty());
        AdsFlow.idleUntil(() -> game.heard("load INT"));
        assertEquals(3, server.getBidRequests().get(0).get("materialType").getAsInt());

        assertTrue(GameActHelper.showInterstitialResult("", "level_end", "0"));
        // getNextStartedActivity takes the earliest started activity not yet read, so the show
        // must start VideoAct before any other activity.
        Intent played = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoAct.class.getName(), played.getComponent().getClassName());
        String video = new String(Files.readAllBytes(new File(played.getStringExtra("videoPath")).toPath()));
        assertEquals("placeholder video of bid " + server.getNotices().get(0).get("bidId"), video);
    }
}
