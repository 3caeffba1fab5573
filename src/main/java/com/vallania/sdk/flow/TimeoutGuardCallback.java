/*
 * Wraps a SubSceneCallback so that a component's outcome and a pending timeout task share one
 * AtomicBoolean. The first success or error to flip it cancels the timeout task and forwards to
 * the wrapped callback: directly when already on the main looper, otherwise by posting to the
 * handler. Later outcomes are dropped.
 */
package com.vallania.sdk.flow;

import android.os.Handler;
import android.os.Looper;

import com.vallania.sdk.flow.components.IComponent;
import com.vallania.sdk.flow.model.ComponentError;
import com.vallania.sdk.flow.model.ComponentState;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 超时保护回调
 */
public final class TimeoutGuardCallback implements IComponent.ComponentCallback {
    public final AtomicBoolean completed;
    public final Handler handler;
    public final Runnable timeoutTask;
    public final SubSceneCallback callback;

    public TimeoutGuardCallback(AtomicBoolean completed, Handler handler, Runnable timeoutTask, SubSceneCallback callback) {
        this.completed = completed;
        this.handler = handler;
        this.timeoutTask = timeoutTask;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // compareAndSet(false, true) succeeds for only one caller sharing this flag, so a second
        // onSuccess or onError does nothing.
        if (this.completed.compareAndSet(false, true)) {
            this.handler.removeCallbacks(this.timeoutTask);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.callback.onSuccess();
            } else {
                this.handler.post(() -> this.callback.onSuccess());
            }
        }
    }

    @Override
    public void onError(ComponentError error) {
        if (this.completed.compareAndSet(false, true)) {
            this.handler.removeCallbacks(this.timeoutTask);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.callback.onError(error);
            } else {
                this.handler.post(() -> this.callback.onError(error));
            }
        }
    }

    @Override
    public void onResult(ComponentState result) {
        // Results bypass the completion flag, so they are still dispatched after a final outcome.
        this.callback.owner.dispatchResult(result, this.callback.context);
    }
}
