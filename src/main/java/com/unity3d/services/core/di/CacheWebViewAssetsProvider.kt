/*
 * Binds CacheWebViewAssets to AndroidCacheWebViewAssets, built from the cache and session
 * repositories resolved from the registry on each call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidCacheWebViewAssets
import com.unity3d.ads.core.domain.CacheWebViewAssets

internal class CacheWebViewAssetsProvider (
    private val registry: ServicesRegistry
) : () -> CacheWebViewAssets {

    override operator fun invoke() : CacheWebViewAssets {
        // The return type is the interface, so consumers see only CacheWebViewAssets.
        return AndroidCacheWebViewAssets(
            registry.resolveService(ServiceKey("", CacheRepository::class)) as CacheRepository,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository)
    }
}
