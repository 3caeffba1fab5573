/*
 * certifiedAnswerFor opens the engine's certification form, fills in the name and ID, submits it
 * and returns the callback's first argument. An ID of the wrong form must answer 0 and a
 * well-formed one must answer 1. After that, a further call must answer 1 with no form shown.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.widget.EditText;

import com.common.common.R;
import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.bridge.GamePage;
import app.game.GameCallbackBridge;

@RunWith(RobolectricTestRunner.class)
public class CertificationManagerTest {

    /**
     * The latest alert is noted before asking so the wait ends only on a new form. The callbacks
     * are cleared so an earlier answer is not taken for this one.
     */
    private static Object certifiedAnswerFor(String name, String id) throws Exception {
        GameCallbackBridge.clearReceived();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        GameActHelper.checkCertificationed();
        GamePage.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) form.findViewById(R.id.certification_et_name)).setText(name);
        ((EditText) form.findViewById(R.id.certification_et_id)).setText(id);
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GamePage.idleUntil(() -> GameCallbackBridge.getLast("checkCertificationedCallback") != null);
        return GameCallbackBridge.getLast("checkCertificationedCallback").args.get(0);
    }

    @Test
    public void engineCertificationFormAnswersAndIsThenRemembered() throws Exception {
        GamePage.start();
        assertEquals(0, certifiedAnswerFor("Li Lei", "12345"));
        assertEquals(1, certifiedAnswerFor("Li Lei", "11010519491231002X"));

        // a stored certification answers without a form
        GameCallbackBridge.clearReceived();
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        GameActHelper.checkCertificationed();
        GamePage.idleUntil(() -> GameCallbackBridge.getLast("checkCertificationedCallback") != null);
        assertEquals(1, GameCallbackBridge.getLast("checkCertificationedCallback").args.get(0));
        // The latest alert staying the same object shows that no new form was built.
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }
}
