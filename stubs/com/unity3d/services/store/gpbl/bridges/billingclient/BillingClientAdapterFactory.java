// Stand-in for Unity Ads' com.unity3d.services.store.gpbl.bridges.billingclient.BillingClientAdapterFactory: builds the
// optional BillingClientAdapter (BillingClientAdapterCreator), null when the app has no Google Play Billing library.
package com.unity3d.services.store.gpbl.bridges.billingclient;

import android.content.Context;

public class BillingClientAdapterFactory {
    public BillingClientAdapter createBillingClientAdapter(Context context) {
        try {
            Class.forName("com.android.billingclient.api.BillingClient");
        } catch (ClassNotFoundException e) {
            return null;
        }
        return new BillingClientAdapter(context);
    }
}
