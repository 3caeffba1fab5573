/*
 * Checks the engine's exit request end to end. The dialog appears over the game page without
 * finishing it, and a show event reaches a local stats server. Confirming the dialog then finishes
 * the host activity and closes the dialog.
 */
package ui.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.common.common.R;
import com.common.game.GameActHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.analytics3.StatsRun;
import app.bridge.GamePage;

import server.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    private StatsServer server;

    @Before
    public void setUp() throws Exception {
        server = StatsServer.start(StatsRun.KEYS, "changeit");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void engineExitDialogClosesTheGameOnConfirm() throws Exception {
        Activity host = GamePage.start();

        GameActHelper.showExitDialog();
        // The dialog is not there at once, so the test idles until it is the latest dialog
        // Robolectric has seen.
        GamePage.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ExitDialog);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        assertFalse(host.isFinishing());
        // Waits for stats to be flushed to the server before reading events of that name; the
        // first one must carry result exit_dialog_show.
        assertTrue(StatsRun.flushUntil(server, "exit_dialog"));
        assertEquals("exit_dialog_show", StatsRun.events(server, "exit_dialog").get(0).get("result").getAsString());

        // Clicks the confirm button found by its layout id, as a user would.
        exit.findViewById(R.id.com_exit_submityes_btn).performClick();
        GamePage.idleUntil(host::isFinishing);
        assertTrue(host.isFinishing());
        assertFalse(exit.isShowing());
    }
}
