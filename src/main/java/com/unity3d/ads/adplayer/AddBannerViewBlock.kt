/*
 * Adds the player's web view as a child of the banner view when invoked.
 */
package com.unity3d.ads.adplayer

import com.unity3d.services.banners.BannerView

internal class AddBannerViewBlock(
    private val bannerView: BannerView,
    private val player: AndroidEmbeddableWebViewAdPlayer
) {
    suspend operator fun invoke() {
        bannerView.addView(player.webViewContainer.webView)
    }
}
