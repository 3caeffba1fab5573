package com.common.route.watch.callback;

/**
 * What arrives from the watch: connection state, messages and files.
 */
public interface ReceiveDataFromWatchCallBack {
    void onConnect(int state);

    void onMessage(String message);

    void onFile(String filePath);
}
