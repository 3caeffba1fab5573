/*
 * Follows game-service sign-in and leaderboards through the engine bridge. The first sign-in fails
 * with code 0 and a not-installed message. Once the games package is installed and a Google
 * account is added, sign-in reports 1 with the player's name. With an activity registered for the
 * leaderboard intent, showing board 2 starts that activity for a result, carrying the leaderboard
 * id mapped from the game id.
 */
package app.gameservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.common.game.GameActHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge.GamePage;
import app.game.GameCallbackBridge;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayGameServiceTest {

    @Test
    public void engineSignInFailsWithoutPlayGamesThenAnswersTheSignedInPlayer() throws Exception {
        Activity host = GamePage.start();

        GameActHelper.gameServiceSignIn();
        GamePage.idleUntil(() -> GameCallbackBridge.getLast("gameServiceSignInCallback") != null);
        assertEquals(Arrays.asList(0, "1001-Play Games not installed"), GameCallbackBridge.getLast("gameServiceSignInCallback").args);

        PackageInfo games = new PackageInfo();
        games.packageName = "com.google.android.play.games";
        games.versionCode = 1;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(games);
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("driver@gmail.com", "com.google"));
        // Earlier callbacks are cleared so the wait below ends on the new sign-in answer, not on
        // the failed one already recorded.
        GameCallbackBridge.clearReceived();
        GameActHelper.gameServiceSignIn();
        GamePage.idleUntil(() -> GameCallbackBridge.getLast("gameServiceSignInCallback") != null);
        GameCallbackBridge.Call signedIn = GameCallbackBridge.getLast("gameServiceSignInCallback");
        assertEquals(1, signedIn.args.get(0));
        // Only the account name is checked, since the player text may hold more than that name.
        assertTrue(String.valueOf(signedIn.args.get(1)).contains("driver"));

        // the shipped assets/leaderboards.xml gives the engine's game id "2" its leaderboard, whose board opens
        ResolveInfo board = new ResolveInfo();
        board.activityInfo = new ActivityInfo();
        board.activityInfo.packageName = games.packageName;
        board.activityInfo.name = "LeaderboardActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES"), board);
        GameActHelper.gameServiceUpdateScore("2", 5310);
        GameActHelper.gameServiceShowLeaderboards("2", 2);
        // The board is opened for a result, so it is looked for in the started-for-result queue.
        GamePage.idleUntil(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        assertEquals("CgkIleaderboard2", shadowOf(host).getNextStartedActivityForResult().intent
                .getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
    }
}
