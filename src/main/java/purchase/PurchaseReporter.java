package purchase;

import app.bridge.ReportPurchaseManager;

/** Adds the revenue of the mediation networks (AdMob, MAX) to the ads-and-pay revenue that attribution gets. */
public class PurchaseReporter {
    private static final PurchaseReporter INSTANCE = new PurchaseReporter();

    public static PurchaseReporter getInstance() {
        return INSTANCE;
    }

    public void reportAdmobPurchase(double revenue, String adzCode) {
        report(revenue);
    }

    public void reportMaxPurchase(double revenue, String adzCode) {
        report(revenue);
    }

    private void report(double revenue) {
        if (revenue > 0) {
            ReportPurchaseManager.getInstance().reportAdsAndPayRevenue((float) revenue);
        }
    }
}
