/*
 * Builds the local cache data source whenever the factory is invoked, from two registry services:
 * the file creator and the URL extension reader.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidLocalCacheDataSource
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.domain.CreateFile
import com.unity3d.ads.core.domain.GetFileExtensionFromUrl

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Provides the local cache data source (AndroidLocalCacheDataSource)
 */
internal class AndroidLocalCacheDataSourceFactory(private val registry: ServicesRegistry) : Lambda<CacheDataSource>(0), Function0<CacheDataSource> {
    /**
     * Unlike the remote factory, no dispatcher is resolved here. The result is typed as the
     * CacheDataSource interface, the same type the remote factory returns.
     */
    override fun invoke(): CacheDataSource = AndroidLocalCacheDataSource(
        registry.resolveService(ServiceKey("", CreateFile::class)) as CreateFile,
        registry.resolveService(ServiceKey("", GetFileExtensionFromUrl::class)) as GetFileExtensionFromUrl
    )
}
