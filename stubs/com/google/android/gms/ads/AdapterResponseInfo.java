// Stand-in for Google Mobile Ads AdapterResponseInfo: what one mediation adapter did for a request.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdapterResponseInfo {
    private final String adapterClassName;
    private final Bundle credentials;
    private final AdError adError;
    private final long latencyMillis;

    public AdapterResponseInfo(String adapterClassName, Bundle credentials, AdError adError, long latencyMillis) {
        this.adapterClassName = adapterClassName;
        this.credentials = credentials;
        this.adError = adError;
        this.latencyMillis = latencyMillis;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }

    public Bundle getCredentials() {
        return credentials;
    }

    public AdError getAdError() {
        return adError;
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }

    /**
     * This stub returns a plain one-line summary, unlike the Google Mobile Ads class, whose
     * toString gives the response as indented JSON text.
     */
    @Override
    public String toString() {
        return "AdapterResponseInfo{" + adapterClassName + ", credentials=" + credentials + ", error=" + adError
                + ", latency=" + latencyMillis + "}";
    }
}
