package com.common.route.feedback;

import android.content.Context;

/**
 * Route contract of the feedback page (app.bridge.FeedbackBridge).
 */
public interface FeedBackProvider {
    String getGameInfo();

    boolean isShowFeedback();

    void setGameInfo(String gameInfo);

    void showFeedback(Context context);
}
