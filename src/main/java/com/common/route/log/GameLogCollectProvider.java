package com.common.route.log;

/**
 * Route contract of the game log upload (app.bridge.GameLogCollectFacade).
 */
public interface GameLogCollectProvider {
    void feedbackOverCallback(String file);

    void gameLogPathStatic(String logPath, String limitSize);

    void gameLogUploadSusCallback();
}
