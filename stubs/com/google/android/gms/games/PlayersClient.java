// Stand-in for Play Games Services v2 (com.google.android.gms.games.PlayersClient): the current player
// is the signed-in Google account (display name = the part before '@', id derived from the account).
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {

    PlayersClient() {
    }

    public Task<Player> getCurrentPlayer() {
        final String account = PlayGames.signedInAccount;
        if (account == null) {
            return Tasks.forException(new ApiException(4, "SIGN_IN_REQUIRED"));
        }
        return Tasks.forResult(new Player() {
            @Override
            public String getDisplayName() {
                int at = account.indexOf('@');
                return at > 0 ? account.substring(0, at) : account;
            }

            @Override
            public String getPlayerId() {
                return "g" + Integer.toHexString(account.toLowerCase().hashCode());
            }
        });
    }
}
