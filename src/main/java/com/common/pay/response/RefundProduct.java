/*
 * Gives one refunded order's number, product and count; prodNum stays 0 if the answer leaves it
 * out.
 */
package com.common.pay.response;

import androidx.annotation.Keep;

/** One refunded order. */
@Keep
public class RefundProduct {
    private String orderNo;
    private String prodId;
    private int prodNum;

    public String getOrderNo() {
        return orderNo;
    }

    public String getProdId() {
        return prodId;
    }

    public int getProdNum() {
        return prodNum;
    }
}
