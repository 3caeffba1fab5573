/*
 * Holds one order's store payment result as a request body for the pay server, filled only through
 * setters and read only by serialization. resCode, amount and prodNum are primitives, so any the
 * caller never sets go out as 0, while an unset String field stays null.
 */
package com.common.pay;

import androidx.annotation.Keep;

/** Request body of the v2 upPayResultNew call (store payment state). */
@Keep
public class PayUpResultIn {
    private String appId;
    private String orderNo;
    private String payStatus;
    private String payDate;
    private String platOrderNo;
    /**
     * Stays 0 unless setResCode is called, so a zero here cannot be told apart from an unset
     * value.
     */
    private int resCode;
    private String resMsg;
    private String receipt;
    /**
     * The amount is a float, so a price with many decimal places may be rounded before it is sent.
     */
    private float amount;
    private String currency;
    private int prodNum;
    private String orderType;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPlatOrderNo(String platOrderNo) {
        this.platOrderNo = platOrderNo;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setProdNum(int prodNum) {
        this.prodNum = prodNum;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

}
