package listener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/** Owned purchases answered by the store. */
public interface QueryPurchasesListener {
    void queryPurchasesFinished(BillingResult billingResult, List<Purchase> purchases);

    /** Whether subscriptions are to be asked for too. */
    boolean subscriptionsSupported();
}
