// Stand-in for the TradPlus SDK's TPAdInfo: which ad source of the TradPlus placement filled, and at what price.
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String tpAdUnitId;
    public String adNetworkId;
    public String adSourceName;
    public String adSourceId;
    /** eCPM in USD, as a string. */
    public String ecpm;
    public String ecpmPrecision;
    public boolean isBiddingNetwork;

    @Override
    public String toString() {
        return "TPAdInfo{tpAdUnitId=" + tpAdUnitId + ", adNetworkId=" + adNetworkId + ", adSourceName=" + adSourceName
                + ", adSourceId=" + adSourceId + ", ecpm=" + ecpm + "}";
    }
}
