package core;

import app.ads.DauLogger;

/** Debug log of the API ads module, tagged with the ad type. */
public class AdLog {
    public static void LogD(String adType, String msg) {
        DauLogger.LogDByDebug(adType + " " + msg);
    }
}
