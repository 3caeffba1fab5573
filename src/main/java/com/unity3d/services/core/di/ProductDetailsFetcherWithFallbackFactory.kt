/*
 * Builds a product details fetcher that wraps two common fetchers over the billing client adapter,
 * one for product type inapp and one for subs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.billing.CommonProductDetailsFetcher
import com.unity3d.ads.core.domain.billing.ProductDetailsFetcher
import com.unity3d.ads.core.domain.billing.ProductDetailsFetcherWithFallback
import com.unity3d.services.store.gpbl.bridges.billingclient.BillingClientAdapter

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Product details fetcher for in-app products, with subscriptions as fallback
 */
internal class ProductDetailsFetcherWithFallbackFactory(private val registry: ServicesRegistry) : Lambda<ProductDetailsFetcher>(0), Function0<ProductDetailsFetcher> {
    /**
     * ProductDetailsFetcherWithFallback receives the inapp fetcher as its first argument and the
     * subs fetcher as its second, so swapping them swaps their roles. The adapter is resolved
     * twice, once per fetcher, and each resolution is cast to a non-null type.
     */
    override fun invoke(): ProductDetailsFetcher = ProductDetailsFetcherWithFallback(
        CommonProductDetailsFetcher(
            registry.resolveService(ServiceKey("", BillingClientAdapter::class)) as BillingClientAdapter,
            "inapp"
        ),
        CommonProductDetailsFetcher(
            registry.resolveService(ServiceKey("", BillingClientAdapter::class)) as BillingClientAdapter,
            "subs"
        )
    )
}
