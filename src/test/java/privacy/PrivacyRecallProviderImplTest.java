/*
 * Withdraws privacy consent from the engine after a normal start. The recall entry is offered
 * while consent is given, opening it shows an AlertDialog, and its positive button withdraws
 * consent and exits. The exit is counted by a UserApp shadow, and afterwards the recall entry is
 * no longer offered and collection is off.
 */
package privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.common.common.UserApp;
import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import app.bridge.GamePage;
import testsupport.ShadowUserApp;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrivacyRecallProviderImplTest.ShadowExitingApp.class)
public class PrivacyRecallProviderImplTest {

    /** The app's exit ends the process (System.exit), which would end the test JVM: it is only counted here. */
    @Implements(UserApp.class)
    public static class ShadowExitingApp extends ShadowUserApp {
        /**
         * Static and never reset; the single test expects one exit after the confirm.
         */
        static int exits;

        @Implementation
        protected void doAppExit() {
            exits++;
        }
    }

    @Test
    public void engineRecallWithdrawsTheConsentAndCloses() throws Exception {
        GamePage.start();
        // Agreeing during the start is what makes recall available.
        assertTrue(GameActHelper.showPrivacyRecallStatic());

        GameActHelper.openPrivacyRecallActStatic();
        GamePage.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The positive button confirms the withdrawal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GamePage.idleUntil(() -> ShadowExitingApp.exits > 0);
        assertEquals(1, ShadowExitingApp.exits);
        // With consent withdrawn there is nothing left to recall.
        assertFalse(GameActHelper.showPrivacyRecallStatic());
        assertFalse(PrivacyPolicy.isAllowCollectUserInfoNorLogError());
    }
}
