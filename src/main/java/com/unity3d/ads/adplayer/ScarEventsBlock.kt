/*
 * Waits for a banner to load through SCAR events, then relays later banner events to the web view.
 * The banner show request is sent from onStart, so it goes out only once the wait is already
 * listening.
 */
package com.unity3d.ads.adplayer

import com.unity3d.ads.core.domain.scar.GmaEventData
import com.unity3d.services.banners.bridge.BannerBridge.BannerEvent
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart

internal class ScarEventsBlock(
    private val player: AndroidEmbeddableWebViewAdPlayer,
    private val scarEvents: SharedFlow<GmaEventData>,
    private val showOptions: ShowOptions
) {
    suspend operator fun invoke() {
        // Suspends until the first matching SCAR event arrives.
        player.onScarEvent.onStart {
            // Only banner show options send a request; other option types start the wait without
            // one.
            when(showOptions) {
                is BannerAdPlayer.BannerShowOptions -> player.webViewAdPlayer.requestShowBanner(
                    viewWidth = showOptions.viewWidth,
                    viewHeight =  showOptions.viewHeight
                )
            }
        }.first {
            if (it is GmaEventData.BannerEvent && it.value is BannerEvent.AdLoaded) {
                return@first true
            }

            // Every other event is skipped and the wait continues.
            return@first false
        }

        // Events with no banner event are dropped; collecting a shared flow never completes, so
        // this runs until the calling coroutine is cancelled.
        scarEvents.mapNotNull {
            it.bannerEvent
        }.collect {
            when(it) {
                is BannerEvent.AdLoaded -> player.webViewAdPlayer.sendBannerLoaded(
                    width = it.view.width,
                    height = it.view.height
                )
                is BannerEvent.AdClicked -> player.webViewAdPlayer.sendBannerClicked()
                is BannerEvent.AdFailedToLoad -> player.webViewAdPlayer.sendBannerLoadError()
                is BannerEvent.AdSkipped -> player.webViewAdPlayer.requestHideBanner()
                else -> Unit
            }
        }
    }
}
