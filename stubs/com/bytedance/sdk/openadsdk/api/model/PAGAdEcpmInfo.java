// Stand-in for the Pangle (PAG) SDK's PAGAdEcpmInfo: the network, placement and price of a loaded or shown ad.
package com.bytedance.sdk.openadsdk.api.model;

/**
 * Keeps network, placement, unit, format, bidding type and cpm strings; revenue is cpm/1000, "2.5"
 * giving "0.0025", and null or non-numeric cpm giving "0.0".
 */
public class PAGAdEcpmInfo {
    private final String adnName;
    private final String placement;
    private final String adUnit;
    private final String adFormat;
    private final String biddingType;
    private final String cpm;
    private final String revenue;

    public PAGAdEcpmInfo(String adnName, String placement, String adUnit, String adFormat, String biddingType, String cpm) {
        this.adnName = adnName;
        this.placement = placement;
        this.adUnit = adUnit;
        this.adFormat = adFormat;
        this.biddingType = biddingType;
        this.cpm = cpm;
        double value;
        try {
            value = Double.parseDouble(cpm) / 1000;
        } catch (Exception e) {
            value = 0;
        }
        this.revenue = String.valueOf(value);
    }

    public String getAdnName() {
        return adnName;
    }

    public String getPlacement() {
        return placement;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getBiddingType() {
        return biddingType;
    }

    /** Price per thousand impressions, USD. */
    public String getCpm() {
        return cpm;
    }

    /** Revenue of one impression, USD. */
    public String getRevenue() {
        return revenue;
    }

    public String getCurrency() {
        return "USD";
    }

    public String getPrecision() {
        return "exact";
    }
}
