package com.common.route.privacy;

/**
 * Told when a consent form is done: status, result code and a message.
 */
public interface NewGDPRDelegate {
    void onComplete(int status, int resultCode, String message);
}
