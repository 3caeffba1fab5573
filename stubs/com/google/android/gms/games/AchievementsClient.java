// Stand-in for Play Games Services v2 (com.google.android.gms.games.AchievementsClient): keeps unlocked
// achievements and incremental steps; the achievements UI is an Intent for the Play Games app.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {

    AchievementsClient() {
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }

    public void unlock(String achievementId) {
        if (PlayGames.signedInAccount == null) {
            return;
        }
        synchronized (PlayGames.unlockedAchievements) {
            PlayGames.unlockedAchievements.add(achievementId);
        }
    }

    public void increment(String achievementId, int numSteps) {
        if (PlayGames.signedInAccount == null) {
            return;
        }
        synchronized (PlayGames.achievementSteps) {
            Integer steps = PlayGames.achievementSteps.get(achievementId);
            PlayGames.achievementSteps.put(achievementId, (steps == null ? 0 : steps) + numSteps);
        }
    }
}
