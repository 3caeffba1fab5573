// Stand-in for the Maticoo (Vallania) SDK's ad response (one campaign as the ad server returned it).
package com.vallania.sdk.base.network;

import java.io.Serializable;

public class AdResponse implements Serializable {
    private final String id;
    public final String unitId;
    public final String adType;
    public final int position;
    /** Wall-clock ms after which the campaign may no longer be shown; 0 for none. */
    public final long expireAt;
    public int isHB;
    public int polling;

    public AdResponse(String id, String unitId, String adType, int position, long expireAt) {
        this.id = id;
        this.unitId = unitId;
        this.adType = adType;
        this.position = position;
        this.expireAt = expireAt;
    }

    public String getId() {
        return id;
    }

    public void setIsHB(int isHB) {
        this.isHB = isHB;
    }

    public void setPolling(int polling) {
        this.polling = polling;
    }

    @Override
    public String toString() {
        return "AdResponse{id=" + id + ", unitId=" + unitId + ", adType=" + adType + "}";
    }
}
