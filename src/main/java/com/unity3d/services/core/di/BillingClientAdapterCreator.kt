/*
 * Creates the billing client adapter through its own factory, feeding it the Android context from
 * the registry, with a result type that allows null.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.services.store.gpbl.bridges.billingclient.BillingClientAdapter
import com.unity3d.services.store.gpbl.bridges.billingclient.BillingClientAdapterFactory

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Optional service
 * Creates a BillingClientAdapter; may be null
 */
internal class BillingClientAdapterCreator(private val registry: ServicesRegistry) : Lambda<BillingClientAdapter?>(0), Function0<BillingClientAdapter?> {
    /**
     * A new BillingClientAdapterFactory is made on every call, and whatever
     * createBillingClientAdapter returns, including null, is passed back as is.
     */
    override fun invoke(): BillingClientAdapter? = BillingClientAdapterFactory().createBillingClientAdapter(
        registry.resolveService(ServiceKey("", Context::class)) as Context
    )
}
