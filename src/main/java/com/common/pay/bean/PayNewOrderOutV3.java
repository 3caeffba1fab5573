/*
 * Receives the pre-order answer: the common result fields from NetResultBean plus a data object
 * with the new order number and its signature.
 */
package com.common.pay.bean;

import androidx.annotation.Keep;

import com.common.pay.NetResultBean;

/** v3 preOrder answer. */
@Keep
public class PayNewOrderOutV3 extends NetResultBean {
    /**
     * Stays null when the answer has no data, so callers must check before reading the order
     * number.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    @Keep
    public static class DataDTO {
        private String orderNo;
        private String orderSign;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderSign() {
            return orderSign;
        }
    }
}
