/*
 * Carries the order list of a qryFixOrder answer.
 */
package com.common.pay;

import androidx.annotation.Keep;

import java.util.ArrayList;

/** v2 qryFixOrder answer. */
@Keep
public class PayQryFixOrderOut extends NetResultBean {
    private ArrayList<PayQryFixOrder> listFixOrder;

    /**
     * Never null: a missing list gives a new empty one, which is not stored.
     */
    public ArrayList<PayQryFixOrder> getListFixOrder() {
        return listFixOrder == null ? new ArrayList<PayQryFixOrder>() : listFixOrder;
    }
}
