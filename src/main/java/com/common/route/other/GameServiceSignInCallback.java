package com.common.route.other;

/**
 * Result of a Play Games sign-in: the user info JSON, or an error code and message.
 */
public interface GameServiceSignInCallback {
    void onSignInSuccess(String userInfo);

    void onSignInFailed(int errorCode, String errorMsg);
}
