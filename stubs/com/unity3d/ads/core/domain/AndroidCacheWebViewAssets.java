// Stand-in for Unity Ads' com.unity3d.ads.core.domain.AndroidCacheWebViewAssets: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.domain;

import com.unity3d.ads.core.data.repository.CacheRepository;
import com.unity3d.ads.core.data.repository.SessionRepository;

public class AndroidCacheWebViewAssets implements CacheWebViewAssets {
    private final CacheRepository cacheRepository;
    private final SessionRepository sessionRepository;

    public AndroidCacheWebViewAssets(CacheRepository cacheRepository, SessionRepository sessionRepository) {
        this.cacheRepository = cacheRepository;
        this.sessionRepository = sessionRepository;
    }
}
