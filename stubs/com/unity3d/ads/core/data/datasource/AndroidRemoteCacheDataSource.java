// Stand-in for Unity Ads' com.unity3d.ads.core.data.datasource.AndroidRemoteCacheDataSource: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.data.datasource;

import com.unity3d.ads.core.domain.CreateFile;
import com.unity3d.ads.core.domain.GetFileExtensionFromUrl;
import com.unity3d.ads.core.domain.HttpClientProvider;
import kotlinx.coroutines.CoroutineDispatcher;

public class AndroidRemoteCacheDataSource implements CacheDataSource {
    private final CoroutineDispatcher dispatcher;
    private final CreateFile createFile;
    private final GetFileExtensionFromUrl getFileExtensionFromUrl;
    private final HttpClientProvider httpClientProvider;

    public AndroidRemoteCacheDataSource(CoroutineDispatcher dispatcher, CreateFile createFile, GetFileExtensionFromUrl getFileExtensionFromUrl, HttpClientProvider httpClientProvider) {
        this.dispatcher = dispatcher;
        this.createFile = createFile;
        this.getFileExtensionFromUrl = getFileExtensionFromUrl;
        this.httpClientProvider = httpClientProvider;
    }
}
