/*
 * Wraps the refunded order list, which stays null when the answer has no list.
 */
package com.common.pay.response;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class RefundProductData {
    private List<RefundProduct> refundOrderList;

    public List<RefundProduct> getRefundOrderList() {
        return refundOrderList;
    }
}
