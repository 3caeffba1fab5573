// Stand-in for the TradPlus SDK's TradPlus: the SDK version.
package com.tradplus.ads.base;

public class TradPlus {
    public static String getTradPlusVersion() {
        return "12.8.10.1";
    }
}
