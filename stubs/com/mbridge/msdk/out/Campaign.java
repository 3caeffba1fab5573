// Stand-in for the Mintegral (MBridge) SDK Campaign: the assets of one native ad (made locally; the image is a file
// written to the app's cache, given as a file:// url).
package com.mbridge.msdk.out;

public class Campaign {
    private final String id;
    private final String appName;
    private final String appDesc;
    private final String adCall;
    private final String imageUrl;

    public Campaign(String id, String appName, String appDesc, String adCall, String imageUrl) {
        this.id = id;
        this.appName = appName;
        this.appDesc = appDesc;
        this.adCall = adCall;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAdCall() {
        return adCall;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return imageUrl;
    }
}
