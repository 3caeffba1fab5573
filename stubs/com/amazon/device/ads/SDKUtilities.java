// Stand-in for Amazon Publisher Services SDKUtilities: reads the price point and the bid info of a response.
package com.amazon.device.ads;

public class SDKUtilities {
    public static String getPricePoint(DTBAdResponse response) {
        return response == null ? "" : response.pricePoint;
    }

    public static String getBidInfo(DTBAdResponse response) {
        return response == null ? "" : response.bidInfo;
    }
}
