// Stand-in for Play Games Services v2 (com.google.android.gms.games.PlayGames): the sign-in, players,
// leaderboards and achievements clients. Sign-in is not rebuilt: it answers from the Google accounts
// the device holds (AccountManager, type "com.google"); the player is the signed-in account; scores
// and achievements are kept in this process.
package com.google.android.gms.games;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PlayGames {

    /** Google account signed in through GamesSignInClient.signIn(); null until then. */
    static String signedInAccount;
    static final Map<String, Long> bestScores = new HashMap<>();
    static final Set<String> unlockedAchievements = new HashSet<>();
    static final Map<String, Integer> achievementSteps = new HashMap<>();

    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient(activity);
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }

    /** The first Google account on the device, or null. */
    static String deviceGoogleAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        return accounts.length > 0 ? accounts[0].name : null;
    }
}
