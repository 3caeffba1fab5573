// Stand-in for Unity Ads' com.unity3d.ads.core.data.datasource.UniversalRequestDataSource: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.data.datasource;

public class UniversalRequestDataSource {
    private final UniversalRequestDataStoreProvider universalRequestDataStoreProvider;

    public UniversalRequestDataSource(UniversalRequestDataStoreProvider universalRequestDataStoreProvider) {
        this.universalRequestDataStoreProvider = universalRequestDataStoreProvider;
    }
}
