/*
 * Destroys the given player when invoked, suspending until destroy returns.
 */
package com.unity3d.ads.adplayer

internal class DestroyPlayerOnEndBlock(private val player: AndroidEmbeddableWebViewAdPlayer) {
    suspend operator fun invoke() {
        player.destroy()
    }
}
