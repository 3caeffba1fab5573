package com.common.game;

import app.UserAppHelper;
import app.bridge.AccountLoginBridge;
import app.game.GameCallbackBridge;

import callback.LoginCallback;

import com.common.common.UserApp;
import com.common.common.login.UserInfo;

/**
 * Facebook login started by the game (GameActHelper.loginFacebookStatic, on the UI thread); the
 * result goes back to the game as loginCallback(1, user info) or loginCallback(0, message).
 */
public class FacebookLoginTask implements Runnable {

    @Override
    public void run() {
        AccountLoginBridge.serverLoginAppOtherTypeStatic(UserInfo.UserType.FACEBOOK.ordinal(), new LoginCallback() {
            @Override
            public void onLoginFailed(int code, String msg) {
                UserApp.LogD("COM-Login", "facebook login failed, code = " + code + ", msg = " + msg);
                GameCallbackBridge.loginCallback(0, msg);
            }

            @Override
            public void onLoginSuccess(UserInfo info) {
                GameCallbackBridge.loginCallback(1, info.toString(UserAppHelper.getInstance().getMainAct()));
            }
        });
    }
}
