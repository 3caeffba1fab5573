/*
 * Background work for the success path: reports the request duration as successful, refreshes
 * consent state, and reports a form-show event when a form is available but no purpose consents
 * are stored yet.
 */
package gdpr.ump;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.thread.CacheTask;

public class GdprUmpHelper$SuccessTask extends CacheTask {
    public final GdprUmpHelper$SuccessListener listener;
    public final double durationMs;

    @Override
    public void execute() {
        listener.helper.sendDurationEvent(durationMs,true);
        listener.helper.updateConsentState(listener.consentInfo.isConsentFormAvailable(),listener.context,0);
        //如果合意信息中不存在相关信息，需要展示表单事件上报
        if (TextUtils.isEmpty(listener.helper.consentString) && listener.consentInfo.isConsentFormAvailable()) {
            Context context = listener.context;
            if (context != null && !((Activity) context).isFinishing()) {
                listener.helper.sendShowEvent(1);
            }
        }
    }

    public GdprUmpHelper$SuccessTask(GdprUmpHelper$SuccessListener listener, String name, double durationMs) {
        super(name);
        this.listener = listener;
        this.durationMs = durationMs;
    }
}
