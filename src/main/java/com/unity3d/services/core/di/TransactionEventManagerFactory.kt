/*
 * Builds the transaction event manager from ten registry services. Two keys are qualified: the
 * coroutine scope named transaction_scope and the byte-string data source named
 * iap_transaction.pb. The rest are keyed by class alone. Among them are BillingClientAdapter and
 * ProductDetailsFetcher, the types that the billing adapter and product details factories here
 * return.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.billing.IsBillingClientAvailable
import com.unity3d.ads.core.domain.billing.ProductDetailsFetcher
import com.unity3d.ads.core.domain.events.GetTransactionData
import com.unity3d.ads.core.domain.events.GetTransactionRequest
import com.unity3d.ads.core.log.Logger
import com.unity3d.services.store.gpbl.bridges.billingclient.BillingClientAdapter

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineScope

/**
 * Provides the TransactionEventManager
 */
internal class TransactionEventManagerFactory(private val registry: ServicesRegistry) : Lambda<TransactionEventManager>(0), Function0<TransactionEventManager> {
    /**
     * Arguments are positional and must follow the constructor order: scope, adapter, transaction
     * data, transaction request, event repository, byte-string store, billing availability check,
     * session repository, details fetcher and logger. The adapter is cast to a non-null type, so a
     * null from the registry throws before the manager is created, as does any mistyped result.
     */
    override fun invoke(): TransactionEventManager = TransactionEventManager(
        registry.resolveService(ServiceKey("transaction_scope", CoroutineScope::class)) as CoroutineScope,
        registry.resolveService(ServiceKey("", BillingClientAdapter::class)) as BillingClientAdapter,
        registry.resolveService(ServiceKey("", GetTransactionData::class)) as GetTransactionData,
        registry.resolveService(ServiceKey("", GetTransactionRequest::class)) as GetTransactionRequest,
        registry.resolveService(ServiceKey("", TransactionEventRepository::class)) as TransactionEventRepository,
        registry.resolveService(ServiceKey("iap_transaction.pb", ByteStringDataSource::class)) as ByteStringDataSource,
        registry.resolveService(ServiceKey("", IsBillingClientAvailable::class)) as IsBillingClientAvailable,
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        registry.resolveService(ServiceKey("", ProductDetailsFetcher::class)) as ProductDetailsFetcher,
        registry.resolveService(ServiceKey("", Logger::class)) as Logger
    )
}
