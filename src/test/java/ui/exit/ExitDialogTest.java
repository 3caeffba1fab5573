package ui.exit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.common.common.R;
import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.bridge.GamePage;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void engineExitDialogClosesTheGameOnConfirm() throws Exception {
        Activity host = GamePage.start();

        GameActHelper.showExitDialog();
        GamePage.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ExitDialog);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        assertFalse(host.isFinishing());

        exit.findViewById(R.id.com_exit_submityes_btn).performClick();
        GamePage.idleUntil(host::isFinishing);
        assertTrue(host.isFinishing());
        assertFalse(exit.isShowing());
    }
}
