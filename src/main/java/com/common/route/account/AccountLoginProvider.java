/*
 * Defines the calls the account-login module must provide. init takes the Application, and
 * initInGameFirstSceneLoadEnd runs after the game's first scene. Login, switch-account and bind
 * calls report back through a LoginCallback rather than a return value. The data upload and get
 * calls return nothing, so their results reach the caller another way.
 */
package com.common.route.account;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import callback.LoginCallback;

/**
 * Route contract of the account-login module (looked up in the provider registry by
 * app.bridge.AccountLoginBridge; app.account.AccountLoginHelper takes it as a parameter type).
 */
public interface AccountLoginProvider {
    void init(Application application);

    void initInGameFirstSceneLoadEnd(Context context);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void doAccountLoginOff();

    void serverLoginApp(LoginCallback callback);

    /**
     * The login without UI receives the token, the game info and the uin from the caller instead
     * of showing a login screen.
     */
    void serverNoUiLoginApp(String inToken, String inGameInfo, String inUin, LoginCallback callback);

    /**
     * Returns the login state as an int code instead of a boolean.
     */
    int serverLoginState();

    void serverLoginUploadData(String key, String value);

    void serverLoginGetData(String key);

    /**
     * The 1_5 pair has the same key and value signatures as serverLoginUploadData and
     * serverLoginGetData.
     */
    void serverLoginUploadData1_5(String key, String value);

    void serverLoginGetData1_5(String key);

    void serverLoginGetUnionCode(String code, String kid);

    void serverChangeLoginAccount();

    void serverClearUserData();

    void serverLoginExit();

    /**
     * Returns the user info as a String; the boolean argument is passed on as the caller gives it.
     */
    String serverLoginGetUserInfo(boolean b);

    void serverLoginClearInfoStatic();

    void serverLoginShowUserCenter();

    String serverLoginSupportItemInfo();

    void serverSwitchAccount(LoginCallback callback);

    void loginComStatic(int type, String extends1, LoginCallback callback);

    void serverTouristBindThridLogin(LoginCallback callback);

    void serverLoginAppOtherType(int loginType, LoginCallback callback);
}
