// Stand-in for Unity Ads' com.unity3d.ads.core.data.datasource.AndroidUnityBootConfigDataSource: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.data.datasource;

import android.content.Context;

public class AndroidUnityBootConfigDataSource implements UnityBootConfigDataSource {
    private final Context context;

    public AndroidUnityBootConfigDataSource(Context context) {
        this.context = context;
    }
}
