/*
 * Wraps the per-order results of a qryOrderStatus answer; unlike the fix-order list, getResult can
 * return null when the answer has none.
 */
package com.common.pay;

import androidx.annotation.Keep;

import java.util.List;

/** v2 qryOrderStatus answer. */
@Keep
public class PayQryStatusOut extends NetResultBean {
    private List<PayQryStatus> result;

    public List<PayQryStatus> getResult() {
        return result;
    }
}
