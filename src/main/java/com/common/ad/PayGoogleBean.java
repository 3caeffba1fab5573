/*
 * Serializable record of one Play purchase: product, price, order numbers, purchase token,
 * quantity, state and acknowledgement flag. Fields start at empty strings, zero or one. The
 * setters for productName, price, payOrderNo, platOrderNo, googleToken and version ignore empty or
 * zero input, so a later partial update cannot erase a value already stored. The setters for
 * proId, type, quantity, stateMachine, acknowledged and purchaseType overwrite their field
 * unconditionally.
 */
package com.common.ad;

import android.text.TextUtils;

import java.io.Serializable;

public class PayGoogleBean implements Serializable {
    private String proId = "";
    private String productName = "";
    /**
     * Boxed Float, so setPrice unboxes it when comparing.
     */
    private Float price = 0f;
    private Integer type = 0;
    private String payOrderNo = "";
    private String googleToken = "";
    private String version = "";
    private String platOrderNo = "";
    /**
     * Defaults to one unit when no quantity is set.
     */
    private int quantity = 1;
    /**
     * Stays zero until setStateMachine is called; its values are given meaning only by callers.
     */
    private int stateMachine;
    private boolean isAcknowledged = false;
    private int purchaseType = 0;

    /**
     * TextUtils.isEmpty treats null and "" alike, so neither replaces the stored token. Example:
     * after setGoogleToken("abc"), a call to setGoogleToken("") leaves "abc".
     */
    public void setGoogleToken(String googleToken) {
        if (TextUtils.isEmpty(googleToken)) {
            return;
        }
        this.googleToken = googleToken;
    }
    /**
     * Because null and "" are ignored and the field starts as "", getPayOrderNo never returns
     * null.
     */
    public void setPayOrderNo(String payOrderNo) {
        if (TextUtils.isEmpty(payOrderNo)) {
            return;
        }
        this.payOrderNo = payOrderNo;
    }
    public void setPlatOrderNo(String platOrderNo) {
        if (TextUtils.isEmpty(platOrderNo)) {
            return;
        }
        this.platOrderNo =platOrderNo;
    }
    /**
     * Comparing the Float with 0 unboxes it, so a null argument throws NullPointerException. A
     * value of 0f keeps the previous price. Example: after setPrice(1.99f), a call to setPrice(0f)
     * still leaves 1.99.
     */
    public void setPrice(Float price) {
        if (price == 0) {
            return;
        }
        this.price = price;
    }
    public void setProductName(String productName) {
        if (TextUtils.isEmpty(productName)) {
            return;
        }
        this.productName = productName;
    }
    public void setVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return;
        }
        this.version = version;
    }

    public String getGoogleToken() {
        return googleToken;
    }
    public String getPayOrderNo() {
        return payOrderNo;
    }
    public String getPlatOrderNo() {
        return platOrderNo;
    }
    public Float getPrice() {
        return price;
    }
    public String getProId() {
        return this.proId;
    }
    public String getProductName() {
        return this.productName;
    }
    public int getPurchaseType() {
        return this.purchaseType;
    }
    public int getQuantity() {
        return quantity;
    }
    public int getStateMachine() {
        return stateMachine;
    }
    public Integer getType() {
        return type;
    }
    public String getVersion() {
        return version;
    }

    public boolean isAcknowledged() {
        return isAcknowledged;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.isAcknowledged = acknowledged;
    }

    /**
     * No empty check here: null or "" overwrite the id, so getProId can return null.
     */
    public void setProId(String proId) {
        this.proId = proId;
    }

    public void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
    public void setStateMachine(int stateMachine) {
        this.stateMachine = stateMachine;
    }
    /**
     * Accepts null, after which getType returns null.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // purchaseType is left out, and quantity and isAcknowledged are printed in quotes like
        // strings.
        return "PayGoogleBean{" +
                "proId='" + proId + '\'' +
                ", productName='" + productName + '\'' +
                ", price=" + price +
                ", type=" + type +
                ", payOrderNo='" + payOrderNo + '\'' +
                ", googleToken='" + googleToken + '\'' +
                ", stateMachine=" + stateMachine +
                ", version='" + version + '\'' +
                ", platOrderNo='" + platOrderNo + '\'' +
                ", quantity='" + quantity + '\'' +
                ", isAcknowledged ='" + isAcknowledged + '\'' +
                '}';
    }
}
