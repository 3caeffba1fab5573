// Stand-in for Unity Ads' com.unity3d.ads.core.data.datasource.AndroidMediationDataSource: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.data.datasource;

import com.unity3d.services.core.misc.JsonStorage;

public class AndroidMediationDataSource implements MediationDataSource {
    private final JsonStorage jsonStorage;

    public AndroidMediationDataSource(JsonStorage jsonStorage) {
        this.jsonStorage = jsonStorage;
    }
}
