/*
 * Holds one order's delivery report as the body of a request to the pay server. Callers fill it
 * only through the setters, because it has no getters, so its private fields are read only by
 * whatever serializes the object. @Keep stops code shrinking from removing or renaming the class,
 * so its field names keep their JSON keys.
 */
package com.common.pay;

import androidx.annotation.Keep;

/** Request body of the v2 upSendResultNew call (delivery state). */
@Keep
public class PaySendResultIn {
    private String applicationId;
    private String appId;
    private String orderNo;
    private String status;
    private String platOrderNo;
    private String finishDate;
    private String resMsg;
    private String receipt;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPlatOrderNo(String platOrderNo) {
        this.platOrderNo = platOrderNo;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

}
