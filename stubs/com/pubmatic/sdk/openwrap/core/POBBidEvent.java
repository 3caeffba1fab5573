// Stand-in for PubMatic OpenWrap's POBBidEvent: an ad that ran a bid and waits to be told how to go on.
package com.pubmatic.sdk.openwrap.core;

public interface POBBidEvent {
    enum BidEventError { OTHER, CLIENT_SIDE_AUCTION_LOST, AD_SERVER_AUCTION_LOST }

    boolean proceedToLoadAd();

    void proceedOnError(BidEventError error, String message);
}
