/*
 * After the start, the engine's filing call shows an AlertDialog. With no filing number packaged,
 * the facade returns "" and the dialog gives the "No filing information." message. This uses the
 * app.bridge GamePage helper.
 */
package privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.bridge.BanhaoFacade;
import app.bridge.GamePage;

@RunWith(RobolectricTestRunner.class)
public class BanhaoProviderImplTest {

    @Test
    public void engineOpensTheFilingPage() throws Exception {
        GamePage.start();
        GameActHelper.showGameBanHao();
        // getLatestAlertDialog stays null until the engine's call has shown a dialog, which needs
        // the looper idled.
        GamePage.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(page.isShowing());
        // the app packages no filing number (AdsConfig BanhaoCode / AppFilings)
        assertEquals("", BanhaoFacade.getBanhaoInGame(page.getOwnerActivity()));
        assertEquals("No filing information.", shadowOf(page).getMessage().toString());
    }
}
