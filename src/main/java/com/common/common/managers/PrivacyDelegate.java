package com.common.common.managers;

/**
 * Result of a privacy page (policy dialog, confirm page); code 0 means the user declined.
 */
public interface PrivacyDelegate {

    void onComplete(int code, String msg);
}
