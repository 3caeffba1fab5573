package com.common.common.givengift.bean;

import androidx.annotation.Keep;

/**
 * One given gift: its order id, product id and quantity.
 */
@Keep
public class GivenGift {

    private String id;
    private String prodId;
    private int prodNum;

    public String getId() {
        return id;
    }

    public String getProdId() {
        return prodId;
    }

    public int getProdNum() {
        return prodNum;
    }
}
