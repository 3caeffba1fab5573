/*
 * Handles a successful consent-info request. It cancels the timeout, queues duration reporting and
 * a state refresh as a background task, then asks the library to load and show the consent form if
 * one is required. Completing the delegate is left to the dismiss listener, which receives this
 * object and reads its fields.
 */
package gdpr.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.common.route.privacy.NewGDPRDelegate;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.thread.ThreadPools;

public class GdprUmpHelper$SuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final GdprUmpHelper helper;
    public final Handler timeoutHandler;
    public final long startTime;
    public final ConsentInformation consentInfo;
    public final Context context;
    public final NewGDPRDelegate delegate;

    @Override
    public void onConsentInfoUpdateSuccess() {
        helper.logDebug("onConsentInfoUpdateSuccess ");
        // The consent information state was updated.
        timeoutHandler.removeCallbacksAndMessages(null);
        // Elapsed wall-clock time in ms; a request started at 1000 and answered at 1450 gives
        // 450.0.
        double durationTime = System.currentTimeMillis() - startTime;
        ThreadPools.runCache(new GdprUmpHelper$SuccessTask(this,"UmpHelper",durationTime));
        // The cast holds because showGDPRInLauncher only builds this listener for an Activity
        // context.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity) context, new GdprUmpHelper$DismissListener(this));
    }

    public GdprUmpHelper$SuccessListener(GdprUmpHelper helper, Handler timeoutHandler, long startTime, ConsentInformation consentInfo, Context context, NewGDPRDelegate delegate) {
        this.helper = helper;
        this.timeoutHandler = timeoutHandler;
        this.startTime = startTime;
        this.consentInfo = consentInfo;
        this.context = context;
        this.delegate = delegate;
    }
}
