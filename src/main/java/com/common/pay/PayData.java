package com.common.pay;

import androidx.annotation.Keep;

/**
 * One order as kept in the local order table. Its Gson JSON goes to the game with a verified
 * purchase, so the field names stay as they are.
 */
@Keep
public class PayData {
    public String orderNum;
    public String orderSign;
    public String productId;
    public String productDesc;
    public float productPrice;
    public String pltOrderNum;
    public String createTime;
    /** 0 open, 1 delivered to the game (PAYOVER), 2 failed. */
    public int status;
    /** 0 open, 1 paid and verified, 2 failed, 3 being verified. */
    public int serverStatus;
    public String statusMsg;
    public int quantity = 1;
    public String receiptId;

    @Override
    public String toString() {
        return "PayData{orderNum=" + orderNum + ", productId=" + productId + ", status=" + status
                + ", serverStatus=" + serverStatus + ", quantity=" + quantity + ", pltOrderNum=" + pltOrderNum
                + ", statusMsg=" + statusMsg + "}";
    }
}
