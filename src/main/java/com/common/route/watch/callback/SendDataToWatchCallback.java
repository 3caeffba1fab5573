package com.common.route.watch.callback;

/**
 * Result code of sending data to the watch.
 */
public interface SendDataToWatchCallback {
    void onSendResult(int code);
}
