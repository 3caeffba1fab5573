package com.common.route.report;

/**
 * Route contract of revenue reporting to attribution (app.bridge.ReportPurchaseManager).
 */
public interface ReportAppPurchaseProvider {
    void init();

    void reportAdsAndPayRevenue(float price);

    void reportAdsRevenue(float price, int adFormat, String adName, String adUnitId, int adSource);
}
