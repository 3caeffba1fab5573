// Stand-in for the FiveAd (LINE Ads) SDK (com.five_corp.ad.FiveAd): initialization keeps the config; no network.
package com.five_corp.ad;

import android.content.Context;

public class FiveAd {
    private static volatile FiveAdConfig config;

    public static void initialize(Context context, FiveAdConfig fiveAdConfig) {
        config = fiveAdConfig;
    }

    public static boolean isInitialized() {
        return config != null;
    }
}
