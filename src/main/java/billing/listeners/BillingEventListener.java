/*
 * Callback contract for billing analytics events, server results run with an optional loading
 * state, and failures with codes.
 */
package billing.listeners;

import java.util.Map;

public interface BillingEventListener {
    void doEvent(Map<String, String> params);

    void doServerResult(boolean showLoading, Map<String, String> params, Runnable runnable);

    void onFail(String event, int errCode, String errMsg, String appId);
}
