// Stand-in for the Meta Audience Network BidderTokenProvider: the bidder token sent with an S2S bid request (made
// locally from the app's package and a random id; empty before the SDK is started).
package com.facebook.ads;

import android.content.Context;

import java.util.UUID;

public class BidderTokenProvider {
    public static String getBidderToken(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) return "";
        return context.getPackageName() + ":" + UUID.randomUUID();
    }
}
