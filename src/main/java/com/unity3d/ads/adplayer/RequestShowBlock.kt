package com.unity3d.ads.adplayer

internal class RequestShowBlock(
    private val player: AndroidEmbeddableWebViewAdPlayer,
    private val showOptions: ShowOptions
) {
    suspend operator fun invoke() {
        (showOptions as AndroidShowOptions).unityAdsShowOptions.let {
            player.webViewAdPlayer.requestShow(it)
        }
        // Forwards app focus changes to the web view for as long as the flow is collected.
        player.lifecycleDataSource.appActive.collect(FocusChangeCollector(player))
    }
}
