// Stand-in for Play Asset Delivery (com.google.android.play.core.assetpacks.AssetPackManagerFactory):
// hands out the one AssetPackManager of this stand-in.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public final class AssetPackManagerFactory {

    private static AssetPackManager instance;

    private AssetPackManagerFactory() {
    }

    public static synchronized AssetPackManager getInstance(Context context) {
        if (instance == null) {
            instance = new AssetPackManager(context.getApplicationContext());
        }
        return instance;
    }
}
