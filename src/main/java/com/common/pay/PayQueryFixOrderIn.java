/*
 * Request of a qryFixOrder call; the seven fields are only set and never read by this class, so
 * the serializer reads them by name and @Keep keeps those names through shrinking.
 */
package com.common.pay;

import androidx.annotation.Keep;

/** Request body of the v2 qryFixOrder call. */
@Keep
public class PayQueryFixOrderIn {
    /**
     * Unset fields stay null; nothing here checks that any of them is filled.
     */
    private String applicationId;
    private String appId;
    private String chnl;
    private String pkg;
    private String appVer;
    private String deviceId;
    private String userId;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
