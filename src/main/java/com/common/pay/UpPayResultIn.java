/*
 * Holds the result of one order sent for another delivery as a request body for the pay server.
 * All five fields are Strings, so any the caller does not set stay null.
 */
package com.common.pay;

import androidx.annotation.Keep;

/** Request body of the v2 upResendResult call (result of a fix order). */
@Keep
public class UpPayResultIn {
    private String applicationId;
    private String appId;
    private String orderNo;
    private String result;
    private String failMsg;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

}
