/*
 * Mutable holder for one price comparison: a list of per-platform maps, a second bid price with a
 * backup value, and two integer ids set by the public constructor. @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.jh.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public class MaxPriceBean {
    /**
     * Starts as an empty list. The getter returns this same list, so callers that add to it change
     * this object, and the setter replaces the reference.
     */
    private List<HashMap<String, Object>> maxPriceSuccessPlat = new ArrayList<>();
    /**
     * Both prices stay 0.0 and both ids stay -1 until set.
     */
    private double secondBidPrice = 0.0;
    private double secondBidPriceBackUp = 0.0;
    private int priceAdzPlat = -1;
    private int pricePlatId = -1;

    private MaxPriceBean() {
    }

    public MaxPriceBean(int priceAdzPlat, int pricePlatId) {
        setPriceAdzPlat(priceAdzPlat);
        setPricePlatId(pricePlatId);
    }

    public List<HashMap<String, Object>> getMaxPriceSuccessPlat() {
        return maxPriceSuccessPlat;
    }

    public int getPriceAdzPlat() {
        return priceAdzPlat;
    }

    public int getPricePlatId() {
        return pricePlatId;
    }

    public double getSecondBidPrice() {
        return secondBidPrice;
    }

    public double getSecondBidPriceBackUp() {
        return secondBidPriceBackUp;
    }

    public void setMaxPriceSuccessPlat(List<HashMap<String, Object>> maxPriceSuccessPlat) {
        this.maxPriceSuccessPlat = maxPriceSuccessPlat;
    }

    public void setPriceAdzPlat(int priceAdzPlat) {
        this.priceAdzPlat = priceAdzPlat;
    }

    public void setPricePlatId(int pricePlatId) {
        this.pricePlatId = pricePlatId;
    }

    public void setSecondBidPrice(double secondBidPrice) {
        this.secondBidPrice = secondBidPrice;
    }

    public void setSecondBidPriceBackUp(double secondBidPriceBackUp) {
        this.secondBidPriceBackUp = secondBidPriceBackUp;
    }
}
