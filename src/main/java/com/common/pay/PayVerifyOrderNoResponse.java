/*
 * Holds the server's reply to an order-number verification. NetResultBean supplies the code and
 * msg, and this class adds a data payload carrying newestThirdOrderNo. @Keep on both classes keeps
 * their names and fields from being removed or renamed when the code is shrunk.
 */
package com.common.pay;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * <p>
 * 服务端校验订单号的响应
 */
@Keep
public class PayVerifyOrderNoResponse extends NetResultBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PayVerifyOrderNoResponse{" +
                "data=" + data +
                "code=" + getCode() +
                "msg=" + getMsg() +
                '}';
    }

    /**
     * The nested payload is Serializable, so it can be passed where Java serialization is
     * required.
     */
    @Keep
    public static class Data implements Serializable {

        private String newestThirdOrderNo;

        public String getNewestThirdOrderNo() {
            return newestThirdOrderNo;
        }

        public void setNewestThirdOrderNo(String newestThirdOrderNo) {
            this.newestThirdOrderNo = newestThirdOrderNo;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "newestThirdOrderNo='" + newestThirdOrderNo + '\'' +
                    '}';
        }
    }
}
