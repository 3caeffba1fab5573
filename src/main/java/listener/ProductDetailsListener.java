/*
 * Takes the store's product-details answer: a BillingResult with the outcome, plus the returned
 * ProductDetails list.
 */
package listener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

/** Product details answered by the store. */
public interface ProductDetailsListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
