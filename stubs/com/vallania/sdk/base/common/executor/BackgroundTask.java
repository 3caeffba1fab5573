// Stand-in for the Maticoo (Vallania) SDK's background task.
package com.vallania.sdk.base.common.executor;

/**
 * The SDK's pieces name the refused-task step onRejected or onError: a task writes one of them and a call of the
 * other reaches it.
 */
public interface BackgroundTask extends Runnable {
    default void onRejected() {
        onError();
    }

    default void onError() {
        onRejected();
    }
}
