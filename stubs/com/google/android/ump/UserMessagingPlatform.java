// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump.UserMessagingPlatform). It answers from a
// setting of the consent state instead of Google's servers and forms:
//   -Dump.region=eea        the user is in the EEA (any other value or none: outside it, no form);
//   -Dump.answer=<purposes> what the user picks in a form, written as IABTCF_PurposeConsents (default "1111111111",
//                           all purposes; "0" refuses);
//   -Dump.error=<message>   the consent-info request fails with this message.
// A shown form stores the answer in the default SharedPreferences, as a consent platform does.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public class UserMessagingPlatform {

    static final String KEY_REGION = "ump.region";
    static final String KEY_ANSWER = "ump.answer";
    static final String KEY_ERROR = "ump.error";
    private static final String PURPOSE_CONSENTS = "IABTCF_PurposeConsents";

    private static ConsentInformation consentInformation;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation(context);
        }
        return consentInformation;
    }

    /** Shows the form (stores the answer) only when consent is required; the listener is always told. */
    public static void loadAndShowConsentFormIfRequired(final Activity activity,
                                                        final ConsentForm.OnConsentFormDismissedListener listener) {
        final boolean required = getConsentInformation(activity).isConsentRequired();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (required) {
                storeAnswer(activity);
            }
            listener.onConsentFormDismissed(null);
        });
    }

    /** The privacy options form lets an EEA user answer again; outside the EEA there is none. */
    public static void showPrivacyOptionsForm(final Activity activity,
                                              final ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isInEea()) {
                storeAnswer(activity);
                listener.onConsentFormDismissed(null);
            } else {
                listener.onConsentFormDismissed(new FormError(FormError.INVALID_OPERATION,
                        "Privacy options form is not required."));
            }
        });
    }

    static boolean isInEea() {
        return "eea".equalsIgnoreCase(System.getProperty(KEY_REGION));
    }

    static boolean hasAnswer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(PURPOSE_CONSENTS);
    }

    private static void storeAnswer(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(PURPOSE_CONSENTS, System.getProperty(KEY_ANSWER, "1111111111")).commit();
    }
}
