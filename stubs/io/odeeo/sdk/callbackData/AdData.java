// Stand-in for the Odeeo SDK's AdData: the placement and eCPM (USD) of an available ad.
package io.odeeo.sdk.callbackData;

public class AdData {
    private final String placementId;
    private final double ecpm;

    public AdData(String placementId, double ecpm) {
        this.placementId = placementId;
        this.ecpm = ecpm;
    }

    public String getPlacementId() {
        return placementId;
    }

    public double getECPM() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "AdData{placementId=" + placementId + ", ecpm=" + ecpm + "}";
    }
}
