// Stand-in for Unity Ads' com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.data.datasource;

import android.content.Context;
import kotlinx.coroutines.CoroutineDispatcher;

public class UniversalRequestDataStoreProvider {
    private final Context context;
    private final CoroutineDispatcher dispatcher;

    public UniversalRequestDataStoreProvider(Context context, CoroutineDispatcher dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
    }
}
