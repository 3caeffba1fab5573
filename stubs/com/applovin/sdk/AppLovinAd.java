// Stand-in for the AppLovin SDK AppLovinAd: one ad served for a zone.
package com.applovin.sdk;

public interface AppLovinAd {
    String getZoneId();

    long getAdIdNumber();

    AppLovinAdSize getSize();
}
