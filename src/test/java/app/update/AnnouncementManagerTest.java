/*
 * Serves an announcement text from a local config server and waits until the app holds it. It then
 * opens the game page and signals game start from the engine. The latest alert dialog must be
 * showing with exactly that text as its message.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.common.common.OnlineConfig;
import com.common.game.GameActHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.bridge.GamePage;
import server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AnnouncementManagerTest {

    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void firstSceneShowsTheOnlineAnnouncement() throws Exception {
        Path data = Files.createTempFile("config-data", ".json");
        Files.write(data, "{\"zoneTime\":\"GMT+08:00\",\"paramValueMap\":{\"announcement\":\"Server maintenance at 3:00\"}}"
                .getBytes(StandardCharsets.UTF_8));
        server = ConfigServer.start(data, Paths.get("target/tls/server.p12"), "changeit");
        RuntimeEnvironment.getApplication();
        // A key not yet fetched reads as an empty string here, so the wait ends only once the
        // announcement is held, before u3DGameStart is called.
        GamePage.idleUntil(() -> !OnlineConfig.getOnlineConfigParams("announcement").isEmpty());

        GamePage.start();
        GameActHelper.u3DGameStart();
        GamePage.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        // The message is taken from the dialog's shadow, which records the text the dialog was
        // given.
        assertEquals("Server maintenance at 3:00", shadowOf(notice).getMessage().toString());
    }
}
