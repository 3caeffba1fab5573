package billing;

import adapter.BillingAdapter;

/**
 * The billing adapter as BillingFactory hands it out by Play Billing Library version.
 */
public interface BillingProxy extends BillingAdapter {
}
