// Stand-in for the TikTok Business SDK's GPBillVersions (com.tiktok.iap.billing), members the app calls only.
package com.tiktok.iap.billing;

/**
 * Which Google Play Billing Library major version is on the class path. The stand-in billing
 * library (stubs/com/android/billingclient) is an 8.x one.
 */
public class GPBillVersions {
    public enum GPBillingVer {NONE, V1, V2_V4, V5_V8}

    public static GPBillingVer getMajorVersion() {
        try {
            Class.forName("com.android.billingclient.api.PendingPurchasesParams");
            return GPBillingVer.V5_V8;
        } catch (ClassNotFoundException e) {
            return GPBillingVer.NONE;
        }
    }
}
