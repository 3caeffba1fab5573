/*
 * Forwards each Boolean emitted by a collected flow to the player's web view as a focus change.
 */
package com.unity3d.ads.adplayer

import kotlinx.coroutines.flow.FlowCollector

internal class FocusChangeCollector(private val player: AndroidEmbeddableWebViewAdPlayer) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        player.webViewAdPlayer.sendFocusChange(value)
    }
}
