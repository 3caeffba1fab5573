// Stand-in for the AppLovin SDK AppLovinAdClickListener: told when an ad is tapped.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
