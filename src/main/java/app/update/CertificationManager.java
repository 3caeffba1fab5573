/*
 * Answers through CertificationResultCallback.onResult(certified, fromCache): a stored flag gives
 * (true, true) without UI, no usable activity gives (false, false), otherwise a form dialog
 * decides. A valid name and ID number store the flag, so later checks answer from it. supportPay
 * is not read; startCheck and startCheckFromPayLimit pass no callback, so for them only the dialog
 * and the stored flag matter.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.common.common.R;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.certification.CertificationProvider;
import com.common.route.certification.CertificationResultCallback;

import java.util.regex.Pattern;

import app.UserAppHelper;

/**
 * Real-name certification: a stored certification answers at once (from the cache); otherwise the
 * form (layout certification_dialog) asks for a name and an 18-character ID number. The pay side
 * shows the pay-limit notice when it finds payments limited.
 */
public class CertificationManager implements CertificationProvider {
    private static final String KEY_CERTIFIED = "certification_done";
    /**
     * Exactly 18 characters: 17 digits, then a digit or X/x. "12345678901234567x" matches; 17
     * characters, or a letter among the first 17, do not.
     */
    private static final Pattern ID_NUMBER = Pattern.compile("\\d{17}[\\dXx]");

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
    }

    @Override
    public void startCheck(Context context) {
        startCheckForResult(context, false, null);
    }

    @Override
    public void startCheckForResult(Context context, boolean supportPay, final CertificationResultCallback callback) {
        // The flag is only ever set to true, so once certified every later call answers from
        // cache.
        if (SharedPreferencesUtil.getInstance().getBoolean(KEY_CERTIFIED, false)) {
            answer(callback, true, true);
            return;
        }
        final Activity activity = activity(context);
        if (activity == null || activity.isFinishing()) {
            answer(callback, false, false);
            return;
        }
        // Inflated with no parent; the two fields are read only when OK is pressed.
        final View form = activity.getLayoutInflater().inflate(R.layout.certification_dialog, null);
        // Not cancelable, so back or an outside tap cannot close the form; each button answers the
        // callback.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.certification_title)
                .setView(form)
                .setCancelable(false)
                .setNegativeButton(R.string.screens_cancel, (d, w) -> answer(callback, false, false))
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    String name = ((EditText) form.findViewById(R.id.certification_et_name)).getText().toString().trim();
                    String id = ((EditText) form.findViewById(R.id.certification_et_id)).getText().toString().trim();
                    // Name and ID are trimmed first. An invalid entry shows a toast and answers
                    // (false, false), and the dialog closes anyway, as AlertDialog buttons do.
                    boolean valid = !name.isEmpty() && ID_NUMBER.matcher(id).matches();
                    if (valid) {
                        SharedPreferencesUtil.getInstance().setBoolean(KEY_CERTIFIED, true);
                    } else {
                        Toast.makeText(activity, R.string.certification_invalid, Toast.LENGTH_SHORT).show();
                    }
                    answer(callback, valid, false);
                })
                .show();
    }

    @Override
    public void setManualUnderageLimitInfo(boolean underage, boolean limited, int costTotal) {
        // nothing reads manual limits here: the pay side decides from OnlineConfig.getCertificationInfo
    }

    @Override
    public void showLimitPayDialog(Context context) {
        Activity activity = activity(context);
        // With no usable activity the notice is skipped without a sign.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.certification_title)
                .setMessage(R.string.certification_limit_pay)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void startCheckFromPayLimit(Context context) {
        startCheckForResult(context, true, null);
    }

    /** The screen to show on: the given one, else the game's main page (callers pass the Application). */
    private static Activity activity(Context context) {
        // The fallback is the helper's main activity; if that is not an Activity, the caller gets
        // null.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        Context main = UserAppHelper.getInstance().getMainAct();
        return main instanceof Activity ? (Activity) main : null;
    }

    private static void answer(CertificationResultCallback callback, boolean certified, boolean fromCache) {
        // A null callback is allowed and simply gets no answer.
        if (callback != null) {
            callback.onResult(certified, fromCache);
        }
    }
}
