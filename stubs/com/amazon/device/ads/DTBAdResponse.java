// Stand-in for Amazon Publisher Services DTBAdResponse: one bid for a slot (creative id, price point, bid info).
package com.amazon.device.ads;

public class DTBAdResponse {
    private final String slotUUID;
    private final String crid;
    final String pricePoint;
    final String bidInfo;

    DTBAdResponse(String slotUUID, String crid, String pricePoint, String bidInfo) {
        this.slotUUID = slotUUID;
        this.crid = crid;
        this.pricePoint = pricePoint;
        this.bidInfo = bidInfo;
    }

    public String getCrid() {
        return crid;
    }

    public String getSlotUUID() {
        return slotUUID;
    }
}
