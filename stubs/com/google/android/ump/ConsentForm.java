// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump.ConsentForm): the consent form's
// dismissal callback.
package com.google.android.ump;

import androidx.annotation.Nullable;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** formError is null when the form closed normally (or none had to be shown). */
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
