package com.common.pay;

import androidx.annotation.Keep;

/** An order result upload still owed to the pay server (kept in SP "pay_upload_server_cache"). */
@Keep
public class UploadServerBean {
    private String orderID;
    private String orderType;
    private int errCode;

    public UploadServerBean(String orderID, String orderType, int errCode) {
        this.orderID = orderID;
        this.orderType = orderType;
        this.errCode = errCode;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getErrCode() {
        return errCode;
    }
}
