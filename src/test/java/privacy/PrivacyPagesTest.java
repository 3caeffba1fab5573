/*
 * Opens the privacy policy and terms pages from the engine calls after the start, checks each
 * dialog's title and closes the policy through its agree button. It then checks that the engine's
 * policy URLs name bundled assets containing the same texts as the dialogs. The open helper finds
 * each new dialog, and the asset helper reads the bundled files.
 */
package privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.common.common.R;
import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.bridge.GamePage;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPagesTest {

    /**
     * Remembers the latest dialog, runs the call, and idles until another dialog is latest. The
     * start's privacy dialog is still latest beforehand, so the check is by identity, not by null.
     * assertNotSame fails if no new dialog came within the wait.
     */
    private static Dialog open(Runnable engineCall) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        engineCall.run();
        GamePage.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        assertNotSame(before, ShadowDialog.getLatestDialog());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void engineOpensThePrivacyPolicyAndTermsPages() throws Exception {
        GamePage.start();
        Dialog policy = open(GameActHelper::gotoPrivacyPolicyStatic);
        assertEquals("Privacy Policy", ((TextView) policy.findViewById(R.id.privacy_tv_title)).getText().toString());
        // The pages share the privacy dialog's layout, so agree is also what closes them.
        policy.findViewById(R.id.privacy_btn_agree).performClick();
        assertFalse(policy.isShowing());

        Dialog terms = open(GameActHelper::gotoTermsServiceStatic);
        assertEquals("Terms of Service", ((TextView) terms.findViewById(R.id.privacy_tv_title)).getText().toString());

        // with no channel the engine's policy URLs name the bundled pages, which hold the same texts
        assertTrue(asset(GameActHelper.getPrivacyPolicyUrlStatic()).contains(policy.getContext().getString(R.string.privacy_policy_text)));
        // The dialog's own context resolves the string, so the text compared is the one the dialog
        // shows.
        assertTrue(asset(GameActHelper.getTermsServiceUrlStatic()).contains(terms.getContext().getString(R.string.terms_service_text)));
    }

    private static String asset(String url) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(url.substring("file:///android_asset/".length()))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
