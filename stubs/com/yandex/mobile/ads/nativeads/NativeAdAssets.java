// Stand-in for Yandex Mobile Ads' NativeAdAssets: the texts and images of a native ad.
package com.yandex.mobile.ads.nativeads;

public class NativeAdAssets {
    private final String adUnitId;

    NativeAdAssets(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getTitle() {
        return "Yandex " + adUnitId;
    }

    public String getBody() {
        return "Native ad of unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    /**
     * Fixed here for every ad; the real SDK gives the domain of the loaded ad.
     */
    public String getDomain() {
        return "yandex.com";
    }

    public String getWarning() {
        return "";
    }

    public String getPrice() {
        return "";
    }

    public String getSponsored() {
        return "Ad";
    }

    /**
     * Always null in this stub, as is getIcon; the real SDK gives the ad's image when it has one.
     */
    public NativeAdImage getFavicon() {
        return null;
    }

    public NativeAdImage getIcon() {
        return null;
    }
}
