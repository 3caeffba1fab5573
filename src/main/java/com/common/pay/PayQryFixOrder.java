/*
 * One order entry of a qryFixOrder answer, filled by field name from the server's JSON and only
 * read back through its getters.
 */
package com.common.pay;

import androidx.annotation.Keep;

/** One order the server wants delivered again. */
@Keep
public class PayQryFixOrder {
    private String orderNo;
    private String prodId;
    private String action;
    private int prodNum;

    public String getOrderNo() {
        return orderNo;
    }

    public String getProdId() {
        return prodId;
    }

    public String getAction() {
        return action;
    }

    public int getProdNum() {
        return prodNum;
    }
}
