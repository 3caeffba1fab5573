/*
 * Picks a billing proxy implementation from the detected Google Play Billing major version.
 */
package billing;

import com.tiktok.iap.billing.GPBillVersions;

/**
 * 支付代理工厂
 */
public class BillingFactory {

    /**
     * 根据 Google Play 结算库版本创建对应的支付代理
     * @return 返回对应的支付代理
     */
    public static BillingProxy createBillingProxy() {
        // Only the V5_V8 group gets the legacy proxy; every other version falls through to the
        // modern one.
        if(GPBillVersions.getMajorVersion() == GPBillVersions.GPBillingVer.V5_V8) {
            return new LegacyBillingProxy();
        }
        return new ModernBillingProxy();
    }
}
