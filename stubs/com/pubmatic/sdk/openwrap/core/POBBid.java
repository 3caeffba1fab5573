// Stand-in for PubMatic OpenWrap's POBBid: the price (eCPM) of a client-side bid.
package com.pubmatic.sdk.openwrap.core;

public class POBBid {
    private final double price;

    public POBBid(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }
}
