// Stand-in for Unity Ads' com.unity3d.ads.adplayer.AndroidWebViewContainer: holds the ad's web view, which
// AddBannerViewBlock puts into the banner and the player destroys at its end.
package com.unity3d.ads.adplayer;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

public class AndroidWebViewContainer {
    private final WebView webView;

    public AndroidWebViewContainer(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Takes the web view out of its parent and destroys it. */
    public void destroy() {
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.destroy();
    }
}
