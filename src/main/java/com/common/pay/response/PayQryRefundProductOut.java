/*
 * Receives the refund-list answer, wrapping a RefundProductData that may be null.
 */
package com.common.pay.response;

import androidx.annotation.Keep;

import com.common.pay.NetResultBean;

/** v2 refund/orderList answer. */
@Keep
public class PayQryRefundProductOut extends NetResultBean {
    private RefundProductData data;

    public RefundProductData getData() {
        return data;
    }
}
