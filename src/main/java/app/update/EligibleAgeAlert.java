/*
 * Keeps at most one age-notice dialog: each show first dismisses the previous one, fills "_age_"
 * in the shilingtishi text with the age level, and tells the listener from the dialog's dismiss
 * listener. With no usable activity the listener is told at once, so callers get a dismiss signal
 * either way.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;

import com.common.common.R;
import com.common.route.eligibleage.EligibleAgeProvider;
import com.common.route.eligibleage.OnEligibleDismissListener;

import app.AdsConfig;

/**
 * The eligible-age alert: the packaged age level (AdsConfig UnderAgeLimitLevel) in the text
 * shilingtishi; the listener is told when the alert is gone.
 */
public class EligibleAgeAlert implements EligibleAgeProvider {
    private AlertDialog dialog;

    @Override
    public int getUnderAgeLimitLevelStatic() {
        // 12 is passed to AdsConfig as the fallback value for this constant.
        return AdsConfig.getAdsContantValueInt("UnderAgeLimitLevel", 12);
    }

    @Override
    public void showEligibleAgeAlert(final Activity activity, final OnEligibleDismissListener listener) {
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onEligibleDismiss();
            }
            return;
        }
        activity.runOnUiThread(() -> {
            // Dismissing an earlier dialog fires its own dismiss listener, so the earlier caller
            // is told before the new dialog appears.
            dismissEligibleAgeAlert();
            // Example: a level of 16 turns each "_age_" in the text into "16".
            String text = activity.getString(R.string.shilingtishi)
                    .replace("_age_", String.valueOf(getUnderAgeLimitLevelStatic()));
            dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.eligible_age_title)
                    .setMessage(text)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(d -> {
                        if (listener != null) {
                            listener.onEligibleDismiss();
                        }
                    })
                    .show();
        });
    }

    @Override
    public void dismissEligibleAgeAlert() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was no longer showing, so the next show starts fresh.
        dialog = null;
    }
}
