// Stand-in for the TradPlus SDK's TPBaseAd: a loaded native ad of an ad source.
package com.tradplus.ads.base.bean;

public class TPBaseAd {
    public static final int AD_TYPE_NORMAL_NATIVE = 0;

    public int getNativeAdType() {
        return AD_TYPE_NORMAL_NATIVE;
    }
}
