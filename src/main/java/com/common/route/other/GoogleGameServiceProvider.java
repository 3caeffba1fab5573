/*
 * Declares the Play Games services contract: init with an Activity, sign-in reported through
 * GameServiceSignInCallback, sign-out, leaderboards, scores and achievements, and the host
 * Activity's onActivityResult and onResume forwarded to the implementation.
 */
package com.common.route.other;

import android.app.Activity;
import android.content.Intent;

/**
 * Route contract of Google Play Games services (app.bridge.GoogleGameServiceBridge).
 */
public interface GoogleGameServiceProvider {
    void init(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    int getAccountStatus();

    String getUserInfo();

    boolean getShowAchievementsEntrance();

    void signIn(GameServiceSignInCallback callback);

    void signOut();

    void showLeaderboards(String leaderboard, int sequence);

    void updateScore(String leaderboard, int score);

    void showAchievements();

    void unlockAchievements(int achievementId, String id, int isIncremental);

    void onResume();
}
