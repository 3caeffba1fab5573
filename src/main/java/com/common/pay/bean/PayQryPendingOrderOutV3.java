/*
 * Receives the pending-order answer, which lists orders to deliver again and refunded orders. Both
 * lists use the same PendingOrderDTO of order number, product and count.
 */
package com.common.pay.bean;

import androidx.annotation.Keep;

import com.common.pay.NetResultBean;

import java.util.ArrayList;

/** v3 list/pending answer: orders to deliver again and refunded orders. */
@Keep
public class PayQryPendingOrderOutV3 extends NetResultBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    @Keep
    public static class DataDTO {
        /**
         * Either list may be null when the answer leaves it out, so callers should check for null
         * as well as for empty.
         */
        private ArrayList<PendingOrderDTO> fixOrder;
        private ArrayList<PendingOrderDTO> refundOrder;

        public ArrayList<PendingOrderDTO> getFixOrder() {
            return fixOrder;
        }

        public ArrayList<PendingOrderDTO> getRefundOrder() {
            return refundOrder;
        }

        @Keep
        public static class PendingOrderDTO {
            private String orderNo;
            private String prodId;
            /**
             * Stays 0 if the answer has no count, so a consumer should not take it as the number
             * to deliver without checking.
             */
            private int prodNum;

            public String getOrderNo() {
                return orderNo;
            }

            public String getProdId() {
                return prodId;
            }

            public int getProdNum() {
                return prodNum;
            }
        }
    }
}
