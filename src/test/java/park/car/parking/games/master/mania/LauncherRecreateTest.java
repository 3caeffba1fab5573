/*
 * Shows that a launcher rebuilt while its privacy dialog is open still reaches the game page. The
 * first launcher is focused until its dialog shows, then the controller recreates it and gives the
 * new instance focus. The test checks that the new instance is the start template and that a
 * different dialog appears, agrees on that dialog and waits for the game page.
 */
package park.car.parking.games.master.mania;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Dialog;

import miteVio.GameActManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The launcher remade by a configuration change while its privacy dialog shows: the new launcher's first focus goes on to the game page. */
@RunWith(RobolectricTestRunner.class)
public class LauncherRecreateTest {

    @Test
    public void remadeLauncherAsksAgainAndPushesTheGamePage() throws Exception {
        ActivityController<StartAct> controller = Robolectric.buildActivity(StartAct.class).setup().windowFocusChanged(true);
        AppStartTest.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();

        // recreate swaps in a new StartAct, whose first focus must be given again before it shows
        // its own dialog.
        controller.recreate().windowFocusChanged(true);
        assertSame(controller.get(), GameActManager.getInstance().getStartTemplate());
        // The latest dialog stays non-null, so waiting means waiting for a dialog other than the
        // first one.
        AppStartTest.idleUntil(() -> ShadowDialog.getLatestDialog() != first);
        assertNotSame("the new launcher shows the privacy dialog", first, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(com.common.common.R.id.privacy_btn_agree).performClick();
        AppStartTest.idleUntil(() -> GameActManager.getInstance().getGameTemplate() != null);
        assertNotNull(GameActManager.getInstance().getGameTemplate());
    }
}
