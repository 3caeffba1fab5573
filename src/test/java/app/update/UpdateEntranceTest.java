/*
 * Serves ForceUpgrade 1 and UpgradeColse 1 and waits for ForceUpgrade to arrive. It then opens the
 * game page, where a ForceUpdateDialog must show at start. After that dialog is dismissed, the
 * engine's entrance check must report true, and the entrance click must open a second
 * ForceUpdateDialog that is showing.
 */
package app.update;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.common.common.OnlineConfig;
import com.common.game.GameActHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.bridge.GamePage;
import server.ConfigServer;
import update.dialog.ForceUpdateDialog;

/** The engine's update entrance (UpgradeHelper -> ForeignUpgradeProvider), served by ForceUpdateManager. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UpdateEntranceTest {

    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void engineUpdateEntranceFollowsTheOnlineConfigAndShowsTheUpdateDialog() throws Exception {
        Path data = Files.createTempFile("config-data", ".json");
        Files.write(data, "{\"zoneTime\":\"GMT+08:00\",\"paramValueMap\":{\"ForceUpgrade\":\"1\",\"UpgradeColse\":\"1\"}}"
                .getBytes(StandardCharsets.UTF_8));
        server = ConfigServer.start(data, Paths.get("target/tls/server.p12"), "changeit");
        RuntimeEnvironment.getApplication();
        // Only ForceUpgrade is awaited, since both values come from the same served file.
        GamePage.idleUntil(() -> "1".equals(OnlineConfig.getOnlineConfigParams("ForceUpgrade")));
        GamePage.start();
        GamePage.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ForceUpdateDialog);
        Dialog atStart = ShadowDialog.getLatestDialog();
        assertTrue(atStart instanceof ForceUpdateDialog);
        // Dismissed so the dialog from the click can be told apart from this one.
        atStart.dismiss();

        assertTrue(GameActHelper.checkShowUpdateEntranceStatic());
        GameActHelper.showUpdateClickDialogStatic();
        // Waits for any dialog other than the one at start; the check after it requires that
        // dialog to be a showing ForceUpdateDialog.
        GamePage.idleUntil(() -> ShadowDialog.getLatestDialog() != atStart);
        assertNotSame(atStart, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ForceUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
