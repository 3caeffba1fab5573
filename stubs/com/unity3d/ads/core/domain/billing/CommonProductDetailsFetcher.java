// Stand-in for Unity Ads' com.unity3d.ads.core.domain.billing.CommonProductDetailsFetcher: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.domain.billing;

import com.unity3d.services.store.gpbl.bridges.billingclient.BillingClientAdapter;

public class CommonProductDetailsFetcher implements ProductDetailsFetcher {
    private final BillingClientAdapter billingClientAdapter;
    private final String productType;

    public CommonProductDetailsFetcher(BillingClientAdapter billingClientAdapter, String productType) {
        this.billingClientAdapter = billingClientAdapter;
        this.productType = productType;
    }
}
