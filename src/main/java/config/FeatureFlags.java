package config;

import app.pay.PayApiImpl;
import pay.order.PayOrderManager;
import payapi.PayApi;

/**
 * Build switches of the pay module. useV3Api picks the pay server protocol: v3
 * (pay.order.PayOrderManager) or v2 (app.pay.PayApiImpl). PayManagerCom's fix and refund queries
 * follow the same switch, so create() must give the matching client.
 */
public class FeatureFlags {
    public static boolean useV3Api = true;

    public static PayApi create() {
        return useV3Api ? new PayOrderManager() : new PayApiImpl();
    }
}
