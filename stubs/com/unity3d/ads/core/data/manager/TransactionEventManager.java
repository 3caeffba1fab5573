// Stand-in for Unity Ads' com.unity3d.ads.core.data.manager.TransactionEventManager: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.data.manager;

import com.unity3d.ads.core.data.datasource.ByteStringDataSource;
import com.unity3d.ads.core.data.repository.SessionRepository;
import com.unity3d.ads.core.data.repository.TransactionEventRepository;
import com.unity3d.ads.core.domain.billing.IsBillingClientAvailable;
import com.unity3d.ads.core.domain.billing.ProductDetailsFetcher;
import com.unity3d.ads.core.domain.events.GetTransactionData;
import com.unity3d.ads.core.domain.events.GetTransactionRequest;
import com.unity3d.ads.core.log.Logger;
import com.unity3d.services.store.gpbl.bridges.billingclient.BillingClientAdapter;
import kotlinx.coroutines.CoroutineScope;

/**
 * In this stub the class only stores these ten dependencies and never reads them, unlike the SDK
 * class, whose invoke method uses them to turn billing-client purchases into transaction events.
 */
public class TransactionEventManager {
    private final CoroutineScope scope;
    private final BillingClientAdapter billingClientAdapter;
    private final GetTransactionData getTransactionData;
    private final GetTransactionRequest getTransactionRequest;
    private final TransactionEventRepository transactionEventRepository;
    private final ByteStringDataSource byteStringDataSource;
    private final IsBillingClientAvailable isBillingClientAvailable;
    private final SessionRepository sessionRepository;
    private final ProductDetailsFetcher productDetailsFetcher;
    private final Logger logger;

    public TransactionEventManager(CoroutineScope scope, BillingClientAdapter billingClientAdapter, GetTransactionData getTransactionData, GetTransactionRequest getTransactionRequest, TransactionEventRepository transactionEventRepository, ByteStringDataSource byteStringDataSource, IsBillingClientAvailable isBillingClientAvailable, SessionRepository sessionRepository, ProductDetailsFetcher productDetailsFetcher, Logger logger) {
        this.scope = scope;
        this.billingClientAdapter = billingClientAdapter;
        this.getTransactionData = getTransactionData;
        this.getTransactionRequest = getTransactionRequest;
        this.transactionEventRepository = transactionEventRepository;
        this.byteStringDataSource = byteStringDataSource;
        this.isBillingClientAvailable = isBillingClientAvailable;
        this.sessionRepository = sessionRepository;
        this.productDetailsFetcher = productDetailsFetcher;
        this.logger = logger;
    }
}
