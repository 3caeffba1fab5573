/*
 * Runs flow components on the Android main thread or off it, as chosen by the callbackOnMain flag
 * of dispatch. Off-main work goes to BackgroundExecutor when SdkConfig's backgroundExecutorMode is
 * 1. Otherwise it goes to one HandlerThread made in the constructor, so those components run one
 * at a time in post order. The component always receives a MainThreadCallback, which moves
 * onComplete and onError to the main thread. shutdown quits the HandlerThread, after which work
 * posted to it is not run.
 */
package com.vallania.sdk.flow.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.vallania.sdk.ads.banner.LogMessageBuilder;
import com.vallania.sdk.base.common.executor.BackgroundExecutor;
import com.vallania.sdk.base.common.LogFormatter;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.logging.VallaniaLog.AdLogEvent;
import com.vallania.sdk.base.common.setting.SdkConfig;
import com.vallania.sdk.flow.components.IComponent;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.model.ComponentError;

import org.json.JSONObject;

public final class DefaultComponentExecutor {


    /**
     * Runs components either on the main thread or on a background thread.
     * All callbacks are wrapped in MainThreadCallback.
     */

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public HandlerThread workerThread = null;
    public android.os.Handler workerHandler = null;

    public DefaultComponentExecutor() {
        try {
            // The mode is read once here, while executeAsync reads it again on every call, so
            // workerHandler exists only if the mode was not 1 at construction.
            final boolean useNewThread =   SdkConfig.Holder.INSTANCE.backgroundExecutorMode == 1;
            if (!useNewThread) {
                workerThread = new HandlerThread("ComponentExecutor");
                workerThread.start();
                workerHandler = new android.os.Handler(workerThread.getLooper());
            }

            VallaniaLog.log(AdLogEvent.CUSTOM, "DefaultComponentExecutor initialized with");
        } catch (Throwable e) {
            VallaniaLog.log(AdLogEvent.CUSTOM, LogFormatter.format("    >> [DefaultComponentExecutor] DefaultComponentExecutor Failed: ", e));
        }
    }

    public void dispatch(IComponent component,
                         FlowContext ctx,
                         IComponent.ComponentCallback sdkCallback,
                         boolean callbackOnMain,
                         JSONObject requestParams) {
        // true runs the component on the main thread and false runs it off it; both paths wrap the
        // callback in MainThreadCallback.
        if (callbackOnMain) {
            executeOnMainThread(component, ctx, sdkCallback, requestParams);
        } else {
            executeAsync(component, ctx, sdkCallback, requestParams);
        }
    }

    public void executeAsync(IComponent component, FlowContext context,
                              IComponent.ComponentCallback callback, JSONObject requestParams) {
        final boolean useNewThread = SdkConfig.Holder.INSTANCE.backgroundExecutorMode == 1;
        if (useNewThread) {

            BackgroundExecutor.execute( new ComponentExecutionTask(this, callback, component, context, requestParams), "executeOnBackgroundThread");
            return;
        }
        // When workerHandler is null the request is dropped and the callback is never called.
        if (workerHandler != null) {
            workerHandler.post(() ->
                    runComponentInBackground(component, context, callback, requestParams)
            );
        }

    }

    // Main thread -----------------------
    public void executeOnMainThread(IComponent component, FlowContext context,
                                     IComponent.ComponentCallback callback, JSONObject requestParams) {
        try {
            // Already on the main thread, the component runs synchronously. An exception it throws
            // is logged and reported to the callback through onError.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                component.execute(context, new MainThreadCallback(callback), requestParams);
            } else {
                // From another thread the work is posted, so exceptions thrown later inside
                // executeDirectly occur on the main looper and are not caught by the catch below.
                mainHandler.post(() -> executeDirectly(component, context, callback, requestParams));
            }
        } catch (Exception e) {
            VallaniaLog.log(AdLogEvent.CUSTOM, LogMessageBuilder.build("    >> [DefaultComponentExecutor] executeOnMainThread failed: ", e));
            new MainThreadCallback(callback).onError(ComponentError.createCustomInternalMsg(ComponentError.LOAD_FAILED_INTERNAL_ERROR, "Error on main executing component: " + component.getClass().getSimpleName() + e.getMessage()));
        }
    }

    public void executeDirectly(IComponent component, FlowContext context, IComponent.ComponentCallback callback, JSONObject requestParams) {
        component.execute(context, new MainThreadCallback(callback), requestParams);
    }


    /**
     * Runs on the thread that calls it, which is the HandlerThread or the thread
     * BackgroundExecutor runs the task on.
     */
    public static void runComponentInBackground(IComponent component, FlowContext context, IComponent.ComponentCallback callback, JSONObject requestParams) {
        try {
            VallaniaLog.log(AdLogEvent.CUSTOM, "Executing component on background thread: " + component.getClass().getSimpleName());
            component.execute(context, new MainThreadCallback(callback), requestParams);
        } catch (Exception e) {
            VallaniaLog.log(AdLogEvent.CUSTOM_WITH_THROWABLE, "Error executing component: " + component.getClass().getSimpleName(), e);
            // The error goes to the raw callback, not to a MainThreadCallback, so this onError
            // runs on the background thread; the internal message joins the class name and
            // e.getMessage() with no separator.
            callback.onError(ComponentError.createCustomInternalMsg(ComponentError.LOAD_FAILED_INTERNAL_ERROR, "Error on background executing component: " + component.getClass().getSimpleName() + e.getMessage()));
        }
    }


    public void shutdown() {
        try {
            VallaniaLog.log(AdLogEvent.CUSTOM, "Shutting down DefaultComponentExecutor");

            if (workerThread != null && workerThread.isAlive()) {
                // quitSafely lets messages that are already due finish and drops delayed ones; the
                // thread is not joined.
                workerThread.quitSafely();
            }

            VallaniaLog.log(AdLogEvent.CUSTOM, "DefaultComponentExecutor shutdown completed");
        } catch (Exception e) {
            VallaniaLog.log(AdLogEvent.CUSTOM, "DefaultComponentExecutor shutdown completed" + e.getMessage());
        }
    }
}
