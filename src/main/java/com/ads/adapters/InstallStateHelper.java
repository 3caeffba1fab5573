package com.ads.adapters;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import config.AdzConfig2;

/**
 * Adds the Amazon (APS) bid held for an adz to its AdMob request, so AdMob's mediation can let the APS bid compete.
 * A bid is held per adz code until it is used once.
 */
public class InstallStateHelper {
    private static final InstallStateHelper instance = new InstallStateHelper();
    private final Map<String, Bundle> amazonBundles = new ConcurrentHashMap<>();

    public static InstallStateHelper getInstance() {
        return instance;
    }

    /** Holds the APS bid extras (bid info, price point...) for the adz with this code. */
    public void putAmazonBundle(String adzCode, Bundle bundle) {
        if (adzCode != null && bundle != null) amazonBundles.put(adzCode, bundle);
    }

    public void addAmazonBundle(Context context, AdzConfig2 adzConfig, AdRequest.Builder builder, String unionId) {
        if (adzConfig == null || adzConfig.adzCode == null || builder == null) return;
        Bundle bundle = amazonBundles.remove(adzConfig.adzCode);
        if (bundle == null) return;
        bundle.putString("admobUnionId", unionId);
        builder.addCustomEventExtrasBundle(com.google.ads.mediation.api.APICustomAdapter.class, bundle);
    }
}
