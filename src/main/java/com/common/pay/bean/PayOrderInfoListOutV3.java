/*
 * Receives the order-info list answer, one DataDTO per order number asked about. Callers compare
 * each entry's payStatus and shipStatus with the codes in the comment below.
 */
package com.common.pay.bean;

import androidx.annotation.Keep;

import com.common.pay.NetResultBean;

import java.util.List;

/** v3 queryOrderInfoListByOrderNos answer: payStatus 20 paid (21 paid, delivery pending), shipStatus 10 shipped. */
@Keep
public class PayOrderInfoListOutV3 extends NetResultBean {
    /**
     * May be null when the answer has no data, and its length need not match the number of order
     * numbers asked about.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    @Keep
    public static class DataDTO {
        private String orderNo;
        private String prodId;
        /**
         * The order number from the other party, kept apart from orderNo, which is the pay
         * server's own order number.
         */
        private String origThirdOrderNo;
        private int payStatus;
        private int shipStatus;
        /**
         * Stays 0 when the field is missing from the answer.
         */
        private int prodNum;

        public String getOrderNo() {
            return orderNo;
        }

        public String getProdId() {
            return prodId;
        }

        public String getOrigThirdOrderNo() {
            return origThirdOrderNo;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public int getShipStatus() {
            return shipStatus;
        }

        public int getProdNum() {
            return prodNum;
        }
    }
}
