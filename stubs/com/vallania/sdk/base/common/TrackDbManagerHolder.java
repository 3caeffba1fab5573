// Stand-in for the holder of the Maticoo (Vallania) SDK's one TrackDbManager.
package com.vallania.sdk.base.common;

public final class TrackDbManagerHolder {
    public static final TrackDbManager INSTANCE = new TrackDbManager();
}
