/*
 * Request of a qryOrderStatus call: set-only fields that the serializer reads by name, with every
 * queried order in the one orderNos string.
 */
package com.common.pay;

import androidx.annotation.Keep;

/** Request body of the v2 qryOrderStatus call. */
@Keep
public class PayQryStatusIn {
    private String applicationId;
    private String appId;
    private String orderNos;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderNos(String orderNos) {
        this.orderNos = orderNos;
    }

}
