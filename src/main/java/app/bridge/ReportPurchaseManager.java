/*
 * Forwards purchase and ad revenue reports to a ReportAppPurchaseProvider looked up once when the
 * singleton is created. The constructor also calls init, so the provider is initialised on the
 * first getInstance without a separate step. Every method does nothing when no provider is
 * registered.
 */
package app.bridge;

import com.common.route.report.ReportAppPurchaseProvider;

import registry.ProviderRegistry;

public class ReportPurchaseManager {

    private static ReportAppPurchaseProvider purchaseProvider;
    private static volatile ReportPurchaseManager instance;

    /**
     * Lookup must come before init(), because init() reads purchaseProvider.
     */
    private ReportPurchaseManager() {
        purchaseProvider = ProviderRegistry.getInstance().getSingleProvider(ReportAppPurchaseProvider.class);
        init();
    }

    public static ReportPurchaseManager getInstance() {
        if (instance == null) {
            synchronized (ReportPurchaseManager.class) {
                if (instance == null) {
                    instance = new ReportPurchaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Public as well, so a caller invoking it again forwards init to the provider a second time.
     */
    public void init() {
        if (purchaseProvider != null) {
            purchaseProvider.init();
        }
    }

    public void reportAdsAndPayRevenue(float price) {
        if (purchaseProvider != null) {
            purchaseProvider.reportAdsAndPayRevenue(price);
        }
    }

    public void reportAdsRevenue(float price, int ad_format, String ad_name, String ad_unit_id, int ad_source) {
        if (purchaseProvider != null) {
            purchaseProvider.reportAdsRevenue(price, ad_format, ad_name, ad_unit_id, ad_source);
        }
    }
}
