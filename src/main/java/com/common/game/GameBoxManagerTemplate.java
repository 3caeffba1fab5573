/*
 * Starts a mini game, named by its package, through that package's launch intent. The main
 * activity is the context, or the current app when there is none. On success the callback gets
 * onDownloaded and then onLaunched; on failure it gets onError with -1 when there is nothing to
 * launch, or -2 when the start throws.
 */
package com.common.game;

import android.content.Context;
import android.content.Intent;

import app.UserAppHelper;
import app.util.Logger2;

import callback.MiniGameCallback;

/**
 * Mini-game launcher. A mini game here is an installed app named by its package: it is started
 * when present, otherwise the callback gets an error.
 */
public class GameBoxManagerTemplate {
    private static final String TAG = "GameBoxManagerTemplate";
    private static volatile GameBoxManagerTemplate instance;

    public static GameBoxManagerTemplate getInstance() {
        if (instance == null) {
            synchronized (GameBoxManagerTemplate.class) {
                if (instance == null) {
                    instance = new GameBoxManagerTemplate();
                }
            }
        }
        return instance;
    }

    public void launcherMiniGame(String gameId, MiniGameCallback callback) {
        Context context = UserAppHelper.getInstance().getMainAct();
        if (context == null) {
            context = UserAppHelper.curApp();
        }
        // The intent is null when there is no context, no id, or the package has no launcher
        // activity.
        Intent intent = context == null || gameId == null ? null
                : context.getPackageManager().getLaunchIntentForPackage(gameId);
        if (intent == null) {
            Logger2.LogD(TAG, "mini game not installed: " + gameId);
            // The callback is used without a null check, so callers must pass one.
            callback.onError(-1, "mini game not found: " + gameId);
            return;
        }
        callback.onDownloaded(gameId);
        // NEW_TASK is needed when the context is the application and not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            callback.onLaunched();
        } catch (Exception e) {
            callback.onError(-2, String.valueOf(e.getMessage()));
        }
    }
}
