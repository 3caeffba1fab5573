// Stand-in for Unity Ads' com.unity3d.services.store.gpbl.bridges.billingclient.BillingClientAdapter: the SDK's bridge
// to Google Play Billing; the DI providers only pass it on.
package com.unity3d.services.store.gpbl.bridges.billingclient;

import android.content.Context;

public class BillingClientAdapter {
    private final Context context;

    public BillingClientAdapter(Context context) {
        this.context = context;
    }
}
