/*
 * Callback contract that receives a currency string once it is obtained.
 */
package billing.listeners;

public interface CurrencyListener {
    void onGetCurrency(String currency);
}
