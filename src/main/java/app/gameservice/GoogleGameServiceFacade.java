/*
 * Implements GoogleGameServiceProvider by forwarding each call unchanged to the
 * GooglePlayGameService singleton, and keeps no state of its own. Every facade instance reaches
 * the same singleton, so they all share one account status, sign-in callback and activity. The
 * singleton's call order also applies here: init with an activity has to come before the sign-in,
 * achievement and leaderboard calls that use it.
 */
package app.gameservice;

import android.app.Activity;
import android.content.Intent;

import com.common.route.other.GameServiceSignInCallback;
import com.common.route.other.GoogleGameServiceProvider;

/**
 * Facade外观对象
 */

public class GoogleGameServiceFacade implements GoogleGameServiceProvider {

    @Override
    public int getAccountStatus() {
        return GooglePlayGameService.getInstance().getAccountStatus();
    }

    @Override
    public boolean getShowAchievementsEntrance() {
        return GooglePlayGameService.getInstance().getShowAchievementsEntrance();
    }

    @Override
    public String getUserInfo() {
        return GooglePlayGameService.getInstance().getUserInfo();
    }

    @Override
    public void init(Activity activity) {
        // Until this runs, the singleton has no activity, so its install check fails and signIn
        // ends with the not-installed error.
        GooglePlayGameService.getInstance().init(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GooglePlayGameService.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        GooglePlayGameService.getInstance().onResume();
    }

    @Override
    public void showAchievements() {
        GooglePlayGameService.getInstance().showAchievements();
    }

    @Override
    public void showLeaderboards(String gameId, int type) {
        GooglePlayGameService.getInstance().showLeaderboards(gameId, type);
    }

    @Override
    public void signIn(GameServiceSignInCallback callback) {
        GooglePlayGameService.getInstance().signIn(callback);
    }

    @Override
    public void signOut() {
        GooglePlayGameService.getInstance().signOut();
    }

    @Override
    public void unlockAchievements(int type, String achievementId, int increment) {
        GooglePlayGameService.getInstance().unlockAchievements(type, achievementId, increment);
    }

    @Override
    public void updateScore(String gameId, int score) {
        GooglePlayGameService.getInstance().updateScore(gameId, score);
    }
}
