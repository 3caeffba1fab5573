// Stand-in for the Odeeo SDK's ImpressionData: the placement and eCPM (USD) of a shown ad.
package io.odeeo.sdk.callbackData;

public class ImpressionData {
    private final String placementId;
    private final double ecpm;

    public ImpressionData(String placementId, double ecpm) {
        this.placementId = placementId;
        this.ecpm = ecpm;
    }

    public String getPlacementId() {
        return placementId;
    }

    public double getECPM() {
        return ecpm;
    }
}
