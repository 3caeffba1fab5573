// Stand-in for Play Games Services v2 (com.google.android.gms.games.PlayGamesSdk): the stand-in clients
// need no start-up, so initialize does nothing.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {

    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
    }
}
