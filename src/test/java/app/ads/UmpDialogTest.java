/*
 * Serves GDPRCustom "2" from the config server, waits until the app holds it, and confirms that
 * nothing is agreed yet. Pushing the game page then brings up an AlertDialog. Pressing its
 * positive button must close the dialog and set both the stored HAS_AGREE_CUSTOMIZE_UMP flag and
 * the consent UmpDialogUtil reports.
 */
package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.onlineconfig.OnlineConfigStartTest;
import com.common.common.OnlineConfig;
import com.common.common.utils.SharedPreferencesUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import server.ConfigServer;

/** The custom UMP dialog at start (GDPRTask) when the online config asks for it (GDPRCustom "2"); NEXT agrees. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UmpDialogTest {
    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void shownAtStartAndAgreedWithNext() throws Exception {
        Path data = Files.createTempFile("config-data", ".json");
        Files.write(data, "{\"paramValueMap\":{\"GDPRCustom\":\"2\"}}".getBytes(StandardCharsets.UTF_8));
        server = ConfigServer.start(data, Paths.get("target/tls/server.p12"), "changeit");
        RuntimeEnvironment.getApplication();
        // Waiting here keeps the page push below from running before the config value has arrived.
        OnlineConfigStartTest.idleUntil(() -> "2".equals(OnlineConfig.getOnlineConfigParams("GDPRCustom")));
        // Both consent checks start out false, so the true values asserted later can only come
        // from the button click.
        assertFalse(hasAgreed());
        assertFalse(UmpDialogUtil.getInstance().isUserConsent());

        OnlineConfigStartTest.pushGamePage();
        // The wait ends once the latest shown dialog is an AlertDialog, and that dialog is the one
        // the test clicks.
        OnlineConfigStartTest.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ump = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ump.isShowing());
        ump.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test idles until the dialog is gone before it reads the stored flag, so any work
        // still queued on the looper has run.
        OnlineConfigStartTest.idleUntil(() -> !ump.isShowing());
        assertFalse(ump.isShowing());
        assertTrue(hasAgreed());
        assertTrue(UmpDialogUtil.getInstance().isUserConsent());
    }

    /**
     * False is the default, so a missing key counts as not agreed.
     */
    private static boolean hasAgreed() {
        return SharedPreferencesUtil.getInstance().getBoolean("HAS_AGREE_CUSTOMIZE_UMP", false);
    }
}
