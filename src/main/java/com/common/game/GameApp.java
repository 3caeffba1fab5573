package com.common.game;

import app.UserAppHelper;

import com.common.common.AppType;
import com.common.common.UserApp;

/**
 * Application base of the cocos game: marks the app as a C++ (cocos) game before UserApp.onCreate
 * reads the app type.
 */
public class GameApp extends UserApp {

    @Override
    public void onCreate() {
        UserAppHelper.setAppType(AppType.C_GAME_APP);
        isGameApp = true;
        super.onCreate();
    }
}
