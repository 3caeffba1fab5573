/*
 * Opens the game page and asks the engine for the eligible-age alert, which must show a message
 * naming age 12. It then dismisses the alert through EligibleAgeBridge and waits until it is no
 * longer showing.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.bridge.EligibleAgeBridge;
import app.bridge.GamePage;

@RunWith(RobolectricTestRunner.class)
public class EligibleAgeAlertTest {

    @Test
    public void engineOpensTheEligibleAgeAlertWithTheAgeLevel() throws Exception {
        GamePage.start();
        GameActHelper.showEligibleAgeAlertStatic();
        GamePage.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("This game is suitable for players aged 12 and above.", shadowOf(alert).getMessage().toString());

        EligibleAgeBridge.dismissEligibleAgeAlert();
        // The dismissal may land on a later looper turn, so the test waits for it before the final
        // check.
        GamePage.idleUntil(() -> !alert.isShowing());
        assertFalse(alert.isShowing());
    }
}
