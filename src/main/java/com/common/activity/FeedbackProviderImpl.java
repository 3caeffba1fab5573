package com.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.UserAppHelper;

import com.common.route.feedback.FeedBackProvider;

/**
 * The feedback page behind app.bridge.FeedbackBridge: opens FeedbackActivity and keeps the game
 * info that each feedback carries as "extra".
 */
public class FeedbackProviderImpl implements FeedBackProvider {

    private volatile String gameInfo = "";

    @Override
    public String getGameInfo() {
        return gameInfo;
    }

    @Override
    public void setGameInfo(String gameInfo) {
        this.gameInfo = gameInfo == null ? "" : gameInfo;
    }

    /** The entry shows when the page is declared in the manifest. */
    @Override
    public boolean isShowFeedback() {
        Context context = UserAppHelper.curApp();
        return context != null && new Intent(context, FeedbackActivity.class).resolveActivity(context.getPackageManager()) != null;
    }

    @Override
    public void showFeedback(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
