package com.common.route.watch.callback;

/**
 * Connection state of the watch link.
 */
public interface InitWatchConnectCallback {
    void onConnected(int state);
}
