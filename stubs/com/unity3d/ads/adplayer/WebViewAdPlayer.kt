// Stand-in for Unity Ads' com.unity3d.ads.adplayer.WebViewAdPlayer: sends the native side's requests and events to the
// ad's web view. Plain stand-in: each message (name and arguments) is kept, in order, in `messages`.
package com.unity3d.ads.adplayer

import java.util.concurrent.CopyOnWriteArrayList

class WebViewAdPlayer {
    val messages: MutableList<Pair<String, List<Any?>>> = CopyOnWriteArrayList()

    fun requestShow(showOptions: Map<String, Any?>?) = send("requestShow", showOptions)

    fun sendFocusChange(isFocused: Boolean) = send("focusChange", isFocused)

    fun requestShowBanner(viewWidth: Int, viewHeight: Int) = send("requestShowBanner", viewWidth, viewHeight)

    fun requestHideBanner() = send("requestHideBanner")

    fun sendBannerLoaded(width: Int, height: Int) = send("bannerLoaded", width, height)

    fun sendBannerClicked() = send("bannerClicked")

    fun sendBannerLoadError() = send("bannerLoadError")

    private fun send(name: String, vararg args: Any?) {
        messages.add(name to args.toList())
    }
}
