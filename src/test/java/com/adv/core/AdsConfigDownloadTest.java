package com.adv.core;

import static org.junit.Assert.assertEquals;

import com.common.game.GameActHelper;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.AdsServer;

/** The ad config as the app downloads it at start (AdsConfigFetcher) from the config server, and the zones built from it. */
@RunWith(RobolectricTestRunner.class)
public class AdsConfigDownloadTest {
    private AdsServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void downloadedAtStartBuildsTheVideoZone() throws Exception {
        server = AdsServer.start(Paths.get("stubs/server/ads-data.json"), Paths.get("target/tls/server.p12"), "changeit");
        AdsFlow.startGame();
        AdsFlow.idleUntil(() -> GameActHelper.getVideoStatus() == 2);
        assertEquals(2, GameActHelper.getVideoStatus());
        // the first answer names the app id "a1", so the app asks again under it and keeps that answer
        List<Map<String, String>> asked = server.getConfigRequests();
        assertEquals("", asked.get(0).get("appId"));
        assertEquals("a1", asked.get(1).get("appId"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), asked.get(1).get("pkg"));
    }
}
