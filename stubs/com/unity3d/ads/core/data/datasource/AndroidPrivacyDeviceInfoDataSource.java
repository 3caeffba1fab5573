// Stand-in for Unity Ads' com.unity3d.ads.core.data.datasource.AndroidPrivacyDeviceInfoDataSource: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.data.datasource;

import android.content.Context;

public class AndroidPrivacyDeviceInfoDataSource implements PrivacyDeviceInfoDataSource {
    private final Context context;
    private final FIdDataSource fIdDataSource;
    private final AndroidAppSetIdDataSource androidAppSetIdDataSource;

    public AndroidPrivacyDeviceInfoDataSource(Context context, FIdDataSource fIdDataSource, AndroidAppSetIdDataSource androidAppSetIdDataSource) {
        this.context = context;
        this.fIdDataSource = fIdDataSource;
        this.androidAppSetIdDataSource = androidAppSetIdDataSource;
    }
}
