package com.common.route.pay.callback;

/** Outcome of uploading the game's data to the pay platform. */
public interface UploadGameDataCallback {
    void fail(int code, String msg);
}
