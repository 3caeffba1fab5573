package billing;

import adapter.BillingAdapterImpl;

/** Later Play Billing Library versions; the calls used here are the same. */
public class ModernBillingProxy extends BillingAdapterImpl implements BillingProxy {
}
