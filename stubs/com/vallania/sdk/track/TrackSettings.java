// Stand-in for the Maticoo (Vallania) SDK's tracking settings.
package com.vallania.sdk.track;

public final class TrackSettings {
    private static volatile boolean doNotTrack;

    public static void setDoNotTrack(boolean value) {
        doNotTrack = value;
    }

    public static boolean isDoNotTrack() {
        return doNotTrack;
    }
}
