// Stand-in for Unity Ads' com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.domain;

import android.content.Context;
import com.unity3d.ads.adplayer.AndroidWebViewClient;
import kotlinx.coroutines.CoroutineDispatcher;

public class AndroidGetWebViewContainerUseCase {
    private final Context context;
    private final AndroidWebViewClient androidWebViewClient;
    private final SendWebViewClientErrorDiagnostics sendWebViewClientErrorDiagnostics;
    private final CoroutineDispatcher mainDispatcher;
    private final CoroutineDispatcher defaultDispatcher;

    public AndroidGetWebViewContainerUseCase(Context context, AndroidWebViewClient androidWebViewClient, SendWebViewClientErrorDiagnostics sendWebViewClientErrorDiagnostics, CoroutineDispatcher mainDispatcher, CoroutineDispatcher defaultDispatcher) {
        this.context = context;
        this.androidWebViewClient = androidWebViewClient;
        this.sendWebViewClientErrorDiagnostics = sendWebViewClientErrorDiagnostics;
        this.mainDispatcher = mainDispatcher;
        this.defaultDispatcher = defaultDispatcher;
    }
}
