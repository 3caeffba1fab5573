package com.common.route;

import app.game.GameCallbackBridge;

/**
 * The game's side of the app's results that have no bridge method of their own: the online-config
 * load state and the UATT config, each handed on to the engine through GameCallbackBridge.
 */
public class UserGameHelperRoute {

    private static final UserGameHelperRoute instance = new UserGameHelperRoute();

    public static UserGameHelperRoute getInstance() {
        return instance;
    }

    /** 0 fetch failed, 1 fetched and unchanged, 2 fetched and changed. */
    public void onlineParamLoadStateCallBack(int code) {
        GameCallbackBridge.onlineParamLoadStateCallBack(code);
    }

    /** The UATT config JSON, the first time one arrives. */
    public void uattCallback(String config) {
        GameCallbackBridge.uattCallback(config);
    }
}
