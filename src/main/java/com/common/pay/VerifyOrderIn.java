/*
 * Holds the data the pay server needs to verify one store purchase, filled only through setters.
 * It implements Serializable, so it can travel in a Bundle or through Java serialization. It
 * declares no serialVersionUID, so the serialized form is tied to how the class is compiled.
 */
package com.common.pay;

import androidx.annotation.Keep;

/** Request body of the v2 OrderToVerify call. */
@Keep
public class VerifyOrderIn implements java.io.Serializable {
    private String chnl;
    private String orderNo;
    private String platOrderNo;
    /**
     * quantity and orderType are ints that default to 0 when never set, while the String fields
     * default to null.
     */
    private int quantity;
    private String productId;
    private int orderType;
    /**
     * Holds the purchase proof that is passed on for verification; the code gives it no fixed
     * format.
     */
    private String credentials;
    private String pkgName;
    private String group;
    private String userId;
    private String clientId;

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPlatOrderNo(String platOrderNo) {
        this.platOrderNo = platOrderNo;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

}
