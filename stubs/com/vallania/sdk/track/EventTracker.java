// Stand-in for the Maticoo (Vallania) SDK's event tracker: events go to the SDK log unless the user chose
// do-not-track.
package com.vallania.sdk.track;

import com.vallania.sdk.base.common.logging.VallaniaLog;

public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(TrackEvent event) {
        if (event != null && !TrackSettings.isDoNotTrack()) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "track", event);
        }
    }
}
