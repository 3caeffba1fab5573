/*
 * Handles a failed consent-info request started by the helper's launcher flow. It cancels the
 * pending timeout, measures how long the request took, and hands reporting and the state refresh
 * to a background task. It then completes the delegate unless the timeout fired first. The fields
 * carry the request context so that task can reach it.
 */
package gdpr.ump;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.common.route.privacy.NewGDPRDelegate;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.thread.ThreadPools;

public class GdprUmpHelper$FailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final GdprUmpHelper helper;
    public final Handler timeoutHandler;
    public final long startTime;
    public final ConsentInformation consentInfo;
    public final Context context;
    public final NewGDPRDelegate delegate;

    @Override
    public void onConsentInfoUpdateFailure(@NonNull FormError formError) {
        // Handle the error.
        helper.logDebug("onConsentInfoUpdateFailure ");
        // Passing null drops every pending runnable on this handler, which showGDPRInLauncher
        // created for this request and used only for the timeout.
        timeoutHandler.removeCallbacksAndMessages(null);
        double durationTime = System.currentTimeMillis() - startTime;
        ThreadPools.runCache(new GdprUmpHelper$FailureTask(this,"UmpHelper",durationTime));
        if (!helper.timedOut) {
            delegate.onComplete(0, 0, "onConsentInfoUpdateFailure");
        }
    }

    public GdprUmpHelper$FailureListener(GdprUmpHelper helper, Handler timeoutHandler, long startTime, ConsentInformation consentInfo, Context context, NewGDPRDelegate delegate) {
        this.helper = helper;
        this.timeoutHandler = timeoutHandler;
        this.startTime = startTime;
        this.consentInfo = consentInfo;
        this.context = context;
        this.delegate = delegate;
    }
}
