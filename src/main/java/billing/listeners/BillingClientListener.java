/*
 * Callback contract for billing client setup completion, purchase updates, consume results with
 * their token, and initialization failure.
 */
package billing.listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface BillingClientListener {

    void onBillingClientSetupFinished();


    void onPurchasesUpdated(List<Purchase> purchases);

    void onConsumeFinished(String purchaseToken, BillingResult billingResult);

    void onInitFail();
}
