/*
 * Declines the privacy dialog on a launcher built without GamePage.start, which would have agreed.
 * A shadow of UserApp counts exit calls instead of running the real exit. The test waits for one
 * exit, then checks that the dialog is gone, the launcher is finishing, data collection is not
 * allowed and no game page was pushed.
 */
package privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.common.common.R;
import com.common.common.UserApp;

import miteVio.GameActManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import app.bridge.GamePage;
import park.car.parking.games.master.mania.StartAct;
import testsupport.ShadowUserApp;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrivacyPolicyTest.ShadowExitingApp.class)
public class PrivacyPolicyTest {

    /** The app's exit ends the process (System.exit), which would end the test JVM: it is only counted here. */
    @Implements(UserApp.class)
    public static class ShadowExitingApp extends ShadowUserApp {
        /**
         * Static and never reset, so it counts every exit in the class; this one test expects
         * exactly one.
         */
        static int exits;

        @Implementation
        protected void doAppExit() {
            exits++;
        }
    }

    @Test
    public void declinedPrivacyPolicyClosesTheStartAndExitsBeforeTheGame() throws Exception {
        Activity start = Robolectric.buildActivity(StartAct.class).setup().windowFocusChanged(true).get();
        GamePage.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog privacy = ShadowDialog.getLatestDialog();

        privacy.findViewById(R.id.privacy_btn_decline).performClick();
        // The exit happens on posted work, so the looper is idled until the counter moves.
        GamePage.idleUntil(() -> ShadowExitingApp.exits > 0);
        assertEquals(1, ShadowExitingApp.exits);
        assertFalse(privacy.isShowing());
        assertTrue(start.isFinishing());
        assertFalse(PrivacyPolicy.isAllowCollectUserInfoNorLogError());
        // A null game template proves that declining stops the start before the game page.
        assertNull(GameActManager.getInstance().getGameTemplate());
    }
}
