/*
 * Runs when the consent form loaded after a successful update closes: it refreshes consent state
 * as a launcher call, reports the stored EU flag to the game bridge, then completes the delegate.
 */
package gdpr.ump;

import androidx.annotation.Nullable;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.game.GameCallbackBridge;

public class GdprUmpHelper$DismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final GdprUmpHelper$SuccessListener listener;

    @Override
    public void onConsentFormDismissed(@Nullable FormError formError) {
        listener.helper.logDebug("onConsentFormDismissed ");
        listener.helper.updateConsentState(listener.consentInfo.isConsentFormAvailable(), listener.context,1);
        GameCallbackBridge.isRequestLocationInEeaOrUnknownCallback(listener.helper.isLocationInEur(listener.context));
        // The timeout runnable has already called onComplete with "Timeout", so a second
        // completion is suppressed here.
        if (!listener.helper.timedOut) {
            listener.delegate.onComplete(0, 0, "onConsentFormDismissed");
        }
    }

    public GdprUmpHelper$DismissListener(GdprUmpHelper$SuccessListener listener) {
        this.listener = listener;
    }
}
