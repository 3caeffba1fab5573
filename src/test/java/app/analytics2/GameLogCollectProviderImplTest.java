/*
 * Runs the game log upload end to end against a local HTTPS ServicesServer. The test creates a
 * marker file in external storage and writes a log into the app's files directory. It then hands
 * the engine a log path list and accepts a feedback. Finally it waits for the collector's "game
 * log up" log line and checks that an STS token was requested on the way to the upload.
 */
package app.analytics2;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import app.bridge.GameLogCollectFacade;

import com.common.game.GameActHelper;
import com.common.game.GamePage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.ServicesServer;

/**
 * Game log upload: the engine names its log (GameActHelper.gameLogPathStatic), a feedback is accepted
 * (GameLogCollectFacade.feedbackOverCallback) -> OssBridge -> OSSProviderImpl -> StsTokenManager -> S3Uploader.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class GameLogCollectProviderImplTest {
    private ServicesServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server is started for each test and stopped in tearDown, so no requests carry
        // over between tests.
        server = ServicesServer.start(Paths.get("target/tls/server.p12"), "changeit");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void acceptedFeedbackUploadsTheGameLog() throws Exception {
        File marker = new File(Environment.getExternalStorageDirectory(), "APP_TOOLS/_CommonTestModel");
        // Because of the &&, the assertion also fails when the directory already exists, since
        // mkdirs then returns false.
        assertTrue(marker.getParentFile().mkdirs() && marker.createNewFile());
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "game.log");
        Files.write(log.toPath(), "level 7 crash".getBytes());

        // The path argument is a comma-separated list whose first entry names no existing file, so
        // the upload has to get past it to reach game.log.
        GameActHelper.gameLogPathStatic("{\"uid\":\"u1\"}", "/nowhere.log," + log.getPath());
        GameLogCollectFacade.feedbackOverCallback("fb1");
        // Only the most recent line under the tag is checked, so the wait ends when the latest
        // message starts with "game log up".
        GamePage.idleUntil(() -> !ShadowLog.getLogsForTag("COM-GameLogCollect").isEmpty()
                && ShadowLog.getLogsForTag("COM-GameLogCollect").get(ShadowLog.getLogsForTag("COM-GameLogCollect").size() - 1).msg.startsWith("game log up"));

        // The request list doubles as the failure message, which shows what the server did
        // receive.
        assertTrue(server.getRequests().toString(), server.getRequests().contains("POST /StsServ/sts/token"));
    }
}
