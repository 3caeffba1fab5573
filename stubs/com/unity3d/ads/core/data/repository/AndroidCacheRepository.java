// Stand-in for Unity Ads' com.unity3d.ads.core.data.repository.AndroidCacheRepository: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.data.repository;

import android.content.Context;
import com.unity3d.ads.core.data.datasource.CacheDataSource;
import com.unity3d.ads.core.domain.CreateFile;
import com.unity3d.ads.core.domain.GetCacheDirectory;
import com.unity3d.ads.core.domain.work.DownloadPriorityQueue;
import com.unity3d.services.core.network.domain.CleanupDirectory;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * In this stub the class declares none of the cache operations and never reads its fields, unlike
 * the SDK class, which uses them to fetch, look up and clear cached files.
 */
public class AndroidCacheRepository implements CacheRepository {
    private final CoroutineDispatcher dispatcher;
    private final GetCacheDirectory getCacheDirectory;
    private final CacheDataSource localCacheDataSource;
    private final CacheDataSource remoteCacheDataSource;
    private final Context context;
    private final SessionRepository sessionRepository;
    private final CleanupDirectory cleanupDirectory;
    private final DownloadPriorityQueue downloadPriorityQueue;
    private final CreateFile createFile;

    public AndroidCacheRepository(CoroutineDispatcher dispatcher, GetCacheDirectory getCacheDirectory, CacheDataSource localCacheDataSource, CacheDataSource remoteCacheDataSource, Context context, SessionRepository sessionRepository, CleanupDirectory cleanupDirectory, DownloadPriorityQueue downloadPriorityQueue, CreateFile createFile) {
        this.dispatcher = dispatcher;
        this.getCacheDirectory = getCacheDirectory;
        this.localCacheDataSource = localCacheDataSource;
        this.remoteCacheDataSource = remoteCacheDataSource;
        this.context = context;
        this.sessionRepository = sessionRepository;
        this.cleanupDirectory = cleanupDirectory;
        this.downloadPriorityQueue = downloadPriorityQueue;
        this.createFile = createFile;
    }
}
