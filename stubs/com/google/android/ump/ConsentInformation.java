// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump.ConsentInformation): the consent-info
// request. Instead of asking Google's servers it answers from the settings read by UserMessagingPlatform
// (system properties ump.region, ump.error), on the main thread as the SDK does.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final Context context;
    private volatile boolean formAvailable;

    ConsentInformation(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Fails with an internet error when ump.error is set; else learns the region (ump.region). */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         final OnConsentInfoUpdateSuccessListener success,
                                         final OnConsentInfoUpdateFailureListener failure) {
        final String error = System.getProperty(UserMessagingPlatform.KEY_ERROR);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null && !error.isEmpty()) {
                failure.onConsentInfoUpdateFailure(new FormError(FormError.INTERNET_ERROR, error));
            } else {
                formAvailable = UserMessagingPlatform.isInEea();
                success.onConsentInfoUpdateSuccess();
            }
        });
    }

    /** True after a successful update for a user in the EEA (a consent form exists for them). */
    public boolean isConsentFormAvailable() {
        return formAvailable;
    }

    /** The form must be shown while the EEA user has given no answer yet. */
    boolean isConsentRequired() {
        return formAvailable && !UserMessagingPlatform.hasAnswer(context);
    }
}
