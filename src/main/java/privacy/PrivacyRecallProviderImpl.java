package privacy;

import android.app.Activity;
import android.app.AlertDialog;

import com.common.common.R;
import com.common.common.UserApp;
import com.common.route.privacy.PrivacyRecallProvider;

import app.UserAppHelper;

/**
 * Withdrawal of the privacy consent: offered once the policy has been agreed to; confirming
 * clears the agreement and closes the app, so the next start asks again.
 */
public class PrivacyRecallProviderImpl implements PrivacyRecallProvider {
    @Override
    public void openPrivacyRecallAct() {
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_recall_title)
                .setMessage(R.string.privacy_recall_text)
                .setNegativeButton(R.string.screens_cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    PrivacyPolicy.recallAgreement();
                    UserApp.curApp().doAppExit();
                })
                .show());
    }

    @Override
    public boolean showPrivacyRecall() {
        return PrivacyPolicy.isAllowCollectUserInfoNorLogError();
    }
}
