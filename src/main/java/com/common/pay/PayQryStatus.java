/*
 * Server state of one order in a qryOrderStatus answer, filled by field name; only platStatus can
 * be changed after parsing.
 */
package com.common.pay;

import androidx.annotation.Keep;

/** Server state of one order: platStatus "1" paid, clientStatus "1" delivered. */
@Keep
public class PayQryStatus {
    private String orderNo;
    private String prodId;
    private String platStatus;
    private String clientStatus;
    private String clientPayStatus;
    private String platOrderNo;
    /**
     * An int, so a prodNum missing from the answer reads as 0.
     */
    private int prodNum;

    public String getOrderNo() {
        return orderNo;
    }

    public String getProdId() {
        return prodId;
    }

    public String getPlatStatus() {
        return platStatus;
    }

    /**
     * The only setter: code can overwrite the parsed platStatus, which changes what getPlatStatus
     * reports afterwards.
     */
    public void setPlatStatus(String platStatus) {
        this.platStatus = platStatus;
    }

    public String getClientStatus() {
        return clientStatus;
    }

    public String getClientPayStatus() {
        return clientPayStatus;
    }

    public String getPlatOrderNo() {
        return platOrderNo;
    }

    public int getProdNum() {
        return prodNum;
    }
}
