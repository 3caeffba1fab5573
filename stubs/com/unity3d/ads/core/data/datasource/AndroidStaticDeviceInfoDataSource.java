// Stand-in for Unity Ads' com.unity3d.ads.core.data.datasource.AndroidStaticDeviceInfoDataSource: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.data.datasource;

import android.content.Context;

public class AndroidStaticDeviceInfoDataSource implements StaticDeviceInfoDataSource {
    private final Context context;
    private final ByteStringDataSource byteStringDataSource;
    private final AnalyticsDataSource analyticsDataSource;
    private final StoreDataSource storeDataSource;
    private final UnityBootConfigDataSource unityBootConfigDataSource;

    public AndroidStaticDeviceInfoDataSource(Context context, ByteStringDataSource byteStringDataSource, AnalyticsDataSource analyticsDataSource, StoreDataSource storeDataSource, UnityBootConfigDataSource unityBootConfigDataSource) {
        this.context = context;
        this.byteStringDataSource = byteStringDataSource;
        this.analyticsDataSource = analyticsDataSource;
        this.storeDataSource = storeDataSource;
        this.unityBootConfigDataSource = unityBootConfigDataSource;
    }
}
