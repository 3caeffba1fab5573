// Stand-in for Google Mobile Ads ResponseInfo: the id of one ad response and the adapters that took part.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ResponseInfo {
    /** The class name GMA reports for its own (non-mediated) ad source. */
    public static final String ADMOB_ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";
    private final String responseId;
    private final List<AdapterResponseInfo> adapterResponses;

    public ResponseInfo(String responseId, List<AdapterResponseInfo> adapterResponses) {
        this.responseId = responseId;
        this.adapterResponses = adapterResponses;
    }

    /** The response of one request for unitId served by AdMob itself; error is null on a fill. */
    public static ResponseInfo forUnit(String unitId, AdError error, long startMillis) {
        Bundle credentials = new Bundle();
        credentials.putString("pubid", unitId);
        List<AdapterResponseInfo> list = new ArrayList<>();
        list.add(new AdapterResponseInfo(ADMOB_ADAPTER, credentials, error, System.currentTimeMillis() - startMillis));
        return new ResponseInfo(error == null ? UUID.randomUUID().toString() : null, Collections.unmodifiableList(list));
    }

    public String getResponseId() {
        return responseId;
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return adapterResponses;
    }
}
