// Stand-in for Play Games Services v2 (com.google.android.gms.games.GamesSignInClient): signs in with
// the device's Google account; fails with SIGN_IN_REQUIRED (4) when the device has none.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Authentication here only matches the first Google account on the device, with no sign-in screen
 * or server check.
 */
public class GamesSignInClient {

    private final Activity activity;

    GamesSignInClient(Activity activity) {
        this.activity = activity;
    }

    public Task<AuthenticationResult> isAuthenticated() {
        String account = PlayGames.signedInAccount;
        boolean stillOnDevice = account != null && account.equals(PlayGames.deviceGoogleAccount(activity));
        if (!stillOnDevice) {
            PlayGames.signedInAccount = null;
        }
        return Tasks.forResult(new AuthenticationResult(stillOnDevice));
    }

    public Task<AuthenticationResult> signIn() {
        String account = PlayGames.deviceGoogleAccount(activity);
        if (account == null) {
            return Tasks.forException(new ApiException(4, "SIGN_IN_REQUIRED: no Google account on this device"));
        }
        PlayGames.signedInAccount = account;
        return Tasks.forResult(new AuthenticationResult(true));
    }
}
