/*
 * Builds the cache repository when called as a zero-argument function. Each of its nine
 * dependencies comes out of the services registry by a key made of a qualifier string and a class.
 * Two dependencies share the CacheDataSource type and differ only by the qualifiers local and
 * remote, so the qualifier alone decides which source fills which parameter.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.data.repository.AndroidCacheRepository
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CreateFile
import com.unity3d.ads.core.domain.GetCacheDirectory
import com.unity3d.ads.core.domain.work.DownloadPriorityQueue
import com.unity3d.services.core.network.domain.CleanupDirectory

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Provides AndroidCacheRepository over the local and remote cache data sources
 */
internal class AndroidCacheRepositoryFactory(private val registry: ServicesRegistry) : Lambda<CacheRepository>(0), Function0<CacheRepository> {
    /**
     * Arguments are positional, so the local source must stay third and the remote fourth.
     * Swapping the two keys would still compile but hand the repository the wrong sources. If the
     * registry hands back null or an object of another type, that cast throws, and each call
     * constructs a new repository.
     */
    override fun invoke(): CacheRepository = AndroidCacheRepository(
        registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
        registry.resolveService(ServiceKey("", GetCacheDirectory::class)) as GetCacheDirectory,
        registry.resolveService(ServiceKey("local", CacheDataSource::class)) as CacheDataSource,
        registry.resolveService(ServiceKey("remote", CacheDataSource::class)) as CacheDataSource,
        registry.resolveService(ServiceKey("", Context::class)) as Context,
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        registry.resolveService(ServiceKey("", CleanupDirectory::class)) as CleanupDirectory,
        registry.resolveService(ServiceKey("", DownloadPriorityQueue::class)) as DownloadPriorityQueue,
        registry.resolveService(ServiceKey("", CreateFile::class)) as CreateFile,
    )
}
