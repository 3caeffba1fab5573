// Stand-in for the LevelPlay SDK LevelPlayImpressionData: the data of one impression (its mediation ad unit).
package com.unity3d.mediation.impression;

public class LevelPlayImpressionData {
    private final String mediationAdUnitId;

    public LevelPlayImpressionData(String mediationAdUnitId) {
        this.mediationAdUnitId = mediationAdUnitId;
    }

    public String getMediationAdUnitId() {
        return mediationAdUnitId;
    }

    @Override
    public String toString() {
        return "LevelPlayImpressionData{" + mediationAdUnitId + "}";
    }
}
