// Stand-in for Unity Ads' com.unity3d.ads.core.domain.AndroidGetLifecycleFlow: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.domain;

import android.content.Context;

public class AndroidGetLifecycleFlow {
    private final Context context;

    public AndroidGetLifecycleFlow(Context context) {
        this.context = context;
    }
}
