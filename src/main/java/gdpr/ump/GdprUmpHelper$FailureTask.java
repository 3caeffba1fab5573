/*
 * Background work for the failure path: records the request duration as a failed request,
 * refreshes consent state, and passes the stored EU flag to the game bridge.
 */
package gdpr.ump;

import app.thread.CacheTask;

import app.game.GameCallbackBridge;

public class GdprUmpHelper$FailureTask extends CacheTask {
    public final GdprUmpHelper$FailureListener listener;
    public final double durationMs;

    @Override
    public void execute() {
        listener.helper.sendDurationEvent(durationMs,false);
        // Source 0 refreshes state without sending any result event.
        listener.helper.updateConsentState(listener.consentInfo.isConsentFormAvailable(),listener.context,0);
        GameCallbackBridge.isRequestLocationInEeaOrUnknownCallback(listener.helper.isLocationInEur(listener.context));
    }

    public GdprUmpHelper$FailureTask(GdprUmpHelper$FailureListener listener, String name, double durationMs) {
        super(name);
        this.listener = listener;
        this.durationMs = durationMs;
    }
}
