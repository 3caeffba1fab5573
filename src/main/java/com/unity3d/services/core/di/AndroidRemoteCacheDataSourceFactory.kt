/*
 * Builds the remote cache data source, the counterpart of the local one, from four registry
 * services. These are the dispatcher qualified as io_dispatcher, the file creator, the URL
 * extension reader and the HTTP client provider.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidRemoteCacheDataSource
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.domain.CreateFile
import com.unity3d.ads.core.domain.GetFileExtensionFromUrl
import com.unity3d.ads.core.domain.HttpClientProvider

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Provides the remote cache data source (AndroidRemoteCacheDataSource)
 */
internal class AndroidRemoteCacheDataSourceFactory(private val registry: ServicesRegistry) : Lambda<CacheDataSource>(0), Function0<CacheDataSource> {
    /**
     * The dispatcher is the only service here looked up with a named qualifier, and the cache
     * repository factory asks for the same io_dispatcher key. Each call builds a new data source,
     * and a null or mistyped result throws at its cast.
     */
    override fun invoke(): CacheDataSource = AndroidRemoteCacheDataSource(
        registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
        registry.resolveService(ServiceKey("", CreateFile::class)) as CreateFile,
        registry.resolveService(ServiceKey("", GetFileExtensionFromUrl::class)) as GetFileExtensionFromUrl,
        registry.resolveService(ServiceKey("", HttpClientProvider::class)) as HttpClientProvider
    )
}
