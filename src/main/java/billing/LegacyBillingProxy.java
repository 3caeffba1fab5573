package billing;

import adapter.BillingAdapterImpl;

/** Play Billing Library 5 to 8 (ProductDetails API). */
public class LegacyBillingProxy extends BillingAdapterImpl implements BillingProxy {
}
