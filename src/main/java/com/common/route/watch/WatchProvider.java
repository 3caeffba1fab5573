/*
 * Declares the wearable link: connecting with a state callback, sending messages and files by path
 * with result codes, and registering a receiver for incoming connection state, messages and files.
 */
package com.common.route.watch;

import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

/**
 * Route contract of the wearable link (app.bridge.WatchFacade).
 */
public interface WatchProvider {
    void cancelFileToWatch(String fileObPath, CancelFileTransferCallback callback);

    void initWatchConnect(InitWatchConnectCallback callback);

    /**
     * The progress query and cancelFileToWatch identify a transfer by the same fileObPath that was
     * given to sendFileToWatch.
     */
    long querySendFileToWatchProgress(String fileObPath);

    void receiveMessageFromWatch(ReceiveDataFromWatchCallBack callback);

    void sendFileToWatch(String fileObPath, SendDataToWatchCallback callback);

    void sendMessageToWatch(String data, SendDataToWatchCallback callback);
}
