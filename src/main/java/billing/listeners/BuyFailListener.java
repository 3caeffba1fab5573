package billing.listeners;

/** A purchase that failed at the store (code 30003 user cancelled, 30001 other). */
public interface BuyFailListener {
    void onFail(String orderNo, int code, String showStr, String logStr);
}
