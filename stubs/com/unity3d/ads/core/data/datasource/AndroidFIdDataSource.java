// Stand-in for Unity Ads' com.unity3d.ads.core.data.datasource.AndroidFIdDataSource: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.data.datasource;

import android.content.Context;

public class AndroidFIdDataSource implements FIdDataSource {
    private final Context context;

    public AndroidFIdDataSource(Context context) {
        this.context = context;
    }
}
