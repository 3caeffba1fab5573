/*
 * Wraps one component execution as a BackgroundTask, so that DefaultComponentExecutor can hand it
 * to BackgroundExecutor when backgroundExecutorMode is 1. run calls back into the executor's
 * static runComponentInBackground. onRejected turns a refusal by the pool into a
 * LOAD_FAILED_TOO_MANY_TASKS error on the callback.
 */
package com.vallania.sdk.flow.executor;

import com.vallania.sdk.base.common.executor.BackgroundTask;
import com.vallania.sdk.flow.components.IComponent;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.model.ComponentError;

import org.json.JSONObject;

public final class ComponentExecutionTask implements BackgroundTask {

    public final DefaultComponentExecutor executor;
    public final IComponent.ComponentCallback callback;
    public final IComponent component;
    public final FlowContext context;
    public final JSONObject params;

    @Override
    public void onRejected() {
        // This prefix is used alone if the component is null or reading its class name throws; for
        // a component of class Foo the text ends in "Foo".
        String message = "Rejected Error on background executing component: ";
        if (callback == null) return;
        try {
            if (component != null) {
                message = "Rejected Error on background executing component: " + component.getClass().getSimpleName();
            }
        } catch (Throwable ignored) {}
        callback.onError(ComponentError.createCustomInternalMsg(ComponentError.LOAD_FAILED_TOO_MANY_TASKS, message));
    }

    public ComponentExecutionTask(DefaultComponentExecutor executor, IComponent.ComponentCallback callback, IComponent component,
                           FlowContext context, JSONObject params) {
        this.executor = executor;
        this.callback = callback;
        this.component = component;
        this.context = context;
        this.params = params;
    }

    @Override
    public void run() {
        // The raw callback is passed here because runComponentInBackground wraps it in
        // MainThreadCallback itself.
        executor.runComponentInBackground(component, context, callback, params);
    }
}
