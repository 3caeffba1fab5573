/*
 * Destroys the given player when invoked, suspending until its destroy call returns.
 */
package com.unity3d.ads.adplayer

internal class DestroyPlayerBlock(private val player: AndroidEmbeddableWebViewAdPlayer) {
    suspend operator fun invoke() {
        player.destroy()
    }
}
