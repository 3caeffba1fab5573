// Stand-in for the LevelPlay SDK LevelPlayImpressionDataListener: told the data of each impression.
package com.unity3d.mediation.impression;

public interface LevelPlayImpressionDataListener {
    void onImpressionSuccess(LevelPlayImpressionData data);
}
