// Stand-in for Google Mobile Ads AdRequest: the extras bundles a request carries, keyed by the adapter class.
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * This stub's request carries only extras bundles, unlike the Google Mobile Ads AdRequest, whose
 * builder also takes keywords, a content URL and neighboring content URLs.
 */
public class AdRequest {
    private final Map<Class<?>, Bundle> networkExtras;
    private final Map<Class<?>, Bundle> customEventExtras;

    private AdRequest(Builder builder) {
        networkExtras = new HashMap<>(builder.networkExtras);
        customEventExtras = new HashMap<>(builder.customEventExtras);
    }

    public Bundle getNetworkExtrasBundle(Class<? extends MediationExtrasReceiver> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    public Bundle getCustomEventExtrasBundle(Class<? extends CustomEvent> adapterClass) {
        return customEventExtras.get(adapterClass);
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        private final Map<Class<?>, Bundle> customEventExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<? extends MediationExtrasReceiver> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public Builder addCustomEventExtrasBundle(Class<? extends CustomEvent> adapterClass, Bundle extras) {
            customEventExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
