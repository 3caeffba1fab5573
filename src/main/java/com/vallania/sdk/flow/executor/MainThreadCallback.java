/*
 * Decorates a component callback so that onComplete and onError reach the delegate on the main
 * thread: called there, they run at once, and otherwise they are posted to
 * DefaultComponentExecutor.mainHandler. onIntermediateState passes straight through on the
 * caller's thread. Each method logs and swallows exceptions thrown by a synchronous delegate call
 * or by posting.
 */
package com.vallania.sdk.flow.executor;

import android.os.Looper;

import com.vallania.sdk.ads.banner.LogMessageBuilder;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.logging.VallaniaLog.AdLogEvent;
import com.vallania.sdk.flow.components.IComponent;
import com.vallania.sdk.flow.model.ComponentError;
import com.vallania.sdk.flow.model.ComponentState;

public final class MainThreadCallback implements IComponent.ComponentCallback {
    public final IComponent.ComponentCallback delegate;
    public MainThreadCallback(IComponent.ComponentCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onComplete() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                delegate.onComplete();
            } else {
                // When posted, the delegate runs later and outside this try block, so its
                // exceptions are not logged here.
                DefaultComponentExecutor.mainHandler.post(delegate::onComplete);
            }
        } catch (Exception e) {
            VallaniaLog.log(AdLogEvent.CUSTOM, LogMessageBuilder.build("    >> [DefaultComponentExecutor]  wrapCallback onComplete callBack Failed: ", e));
        }
    }

    @Override
    public void onError(ComponentError error) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                delegate.onError(error);
            } else {
                DefaultComponentExecutor.mainHandler.post(() -> delegate.onError(error));
            }
        } catch (Exception e) {
            VallaniaLog.log(AdLogEvent.CUSTOM, LogMessageBuilder.build("    >> [DefaultComponentExecutor]  wrapCallback onError callBack Failed: ", e));
        }
    }

    @Override
    public void onIntermediateState(ComponentState state) {
        try {
            // There is no thread switch here, so the delegate may receive this call on a
            // background thread.
            delegate.onIntermediateState(state);
        } catch (Exception e) {
            VallaniaLog.log(AdLogEvent.CUSTOM, LogMessageBuilder.build("    >> [DefaultComponentExecutor]  wrapCallback onIntermediateState callBack Failed: ", e));
        }
    }
}
