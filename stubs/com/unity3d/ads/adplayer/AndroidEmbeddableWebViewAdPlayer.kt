// Stand-in for Unity Ads' com.unity3d.ads.adplayer.AndroidEmbeddableWebViewAdPlayer: the web-view ad player whose steps
// the blocks beside it (AddBannerViewBlock, RequestShowBlock, ScarEventsBlock, DestroyPlayer*Block) run.
package com.unity3d.ads.adplayer

import com.unity3d.ads.core.data.datasource.LifecycleDataSource
import com.unity3d.ads.core.domain.scar.GmaEventData
import kotlinx.coroutines.flow.Flow

class AndroidEmbeddableWebViewAdPlayer(
    val webViewAdPlayer: WebViewAdPlayer,
    val webViewContainer: AndroidWebViewContainer,
    val lifecycleDataSource: LifecycleDataSource,
    val onScarEvent: Flow<GmaEventData>,
) {
    fun destroy() {
        webViewContainer.destroy()
    }
}
