/*
 * Sends revenue to AppsFlyer through AppsFlyerHelper, with the amount always put as af_revenue and
 * the currency as "USD"; init does nothing.
 */
package app.analytics2;

import app.analytics3.AppsFlyerHelper;

import com.common.route.report.ReportAppPurchaseProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Revenue (ads, and ads plus payments) to attribution: AppsFlyer events with the revenue in USD.
 */
public class ReportAppPurchaseProviderImpl implements ReportAppPurchaseProvider {

    @Override
    public void init() {
    }

    @Override
    public void reportAdsAndPayRevenue(float price) {
        Map<String, Object> params = new HashMap<>();
        // The price is passed on as given, without conversion, and labelled USD.
        params.put("af_revenue", price);
        params.put("af_currency", "USD");
        AppsFlyerHelper.onEvent("ads_and_pay_revenue", params);
    }

    @Override
    public void reportAdsRevenue(float price, int adFormat, String adName, String adUnitId, int adSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("af_revenue", price);
        params.put("af_currency", "USD");
        // Format, name, unit id and source are added as received, and adFormat and adSource stay
        // ints.
        params.put("ad_format", adFormat);
        params.put("ad_name", adName);
        params.put("ad_unit_id", adUnitId);
        params.put("ad_source", adSource);
        AppsFlyerHelper.onEvent("ads_revenue", params);
    }
}
