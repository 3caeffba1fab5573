// Stand-in for Play Games Services v2 (com.google.android.gms.games.LeaderboardsClient): keeps the best
// submitted score per leaderboard; the leaderboard UI is an Intent for the Play Games app.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {

    LeaderboardsClient() {
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId, int timeSpan) {
        if (leaderboardId == null) {
            return Tasks.forException(new IllegalArgumentException("leaderboardId is null"));
        }
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES");
        intent.putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
        intent.putExtra("com.google.android.gms.games.LEADERBOARD_TIME_SPAN", timeSpan);
        return Tasks.forResult(intent);
    }

    public void submitScore(String leaderboardId, long score) {
        if (leaderboardId == null || PlayGames.signedInAccount == null) {
            return;
        }
        synchronized (PlayGames.bestScores) {
            Long best = PlayGames.bestScores.get(leaderboardId);
            if (best == null || score > best) {
                PlayGames.bestScores.put(leaderboardId, score);
            }
        }
    }
}
