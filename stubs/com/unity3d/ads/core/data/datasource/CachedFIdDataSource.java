// Stand-in for Unity Ads' com.unity3d.ads.core.data.datasource.CachedFIdDataSource: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.data.datasource;

import kotlinx.coroutines.CoroutineDispatcher;

public class CachedFIdDataSource implements FIdDataSource {
    private final CoroutineDispatcher dispatcher;
    private final FIdDataSource fIdDataSource;

    public CachedFIdDataSource(CoroutineDispatcher dispatcher, FIdDataSource fIdDataSource) {
        this.dispatcher = dispatcher;
        this.fIdDataSource = fIdDataSource;
    }
}
