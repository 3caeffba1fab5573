// Stand-in for Play Games Services v2 (com.google.android.gms.games.Player): the signed-in player.
package com.google.android.gms.games;

public interface Player {
    String getDisplayName();

    String getPlayerId();
}
