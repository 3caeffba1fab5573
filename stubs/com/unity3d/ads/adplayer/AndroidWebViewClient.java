// Stand-in for Unity Ads' com.unity3d.ads.adplayer.AndroidWebViewClient: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.adplayer;

import com.unity3d.ads.core.domain.GetCachedAsset;
import com.unity3d.ads.core.domain.SendDiagnosticEvent;

public class AndroidWebViewClient extends android.webkit.WebViewClient {
    private final GetCachedAsset getCachedAsset;
    private final SendDiagnosticEvent sendDiagnosticEvent;

    public AndroidWebViewClient(GetCachedAsset getCachedAsset, SendDiagnosticEvent sendDiagnosticEvent) {
        this.getCachedAsset = getCachedAsset;
        this.sendDiagnosticEvent = sendDiagnosticEvent;
    }
}
