/*
 * Static wrappers over Logger2 that each fix one tag, so callers pick a method instead of passing
 * a tag string. Only LogE and noRemoveLogE write errors, through different Logger2 methods, while
 * every other method logs at debug level under its own tag.
 */
package app.ads;

import app.util.Logger2;

public class DauLogger {

    private static final String TAG = "DAU";
    private static final String DEBUGTAG = "DAU-DEBUG";
    private static final String CONFIGTAG = "DAU-CONFIG";
    private static final String DEBUGADS = "ADSIMP-DEBUG";
    private static final String DETIMERBUGTAG = "ADS-TIMER";
    private static final String DEBUGMAX = "MAX-DEBUG";
    private static final String DEBUGADMOB = "ADMOB-DEBUG";
    private static final String DEBUGBIDDING = "BIDDING-DEBUG";

    public static void LogE(String content) {
        Logger2.LogE(TAG, content);
    }

    public static void noRemoveLogE(String content) {
        Logger2.noRemoveLogE(TAG, content);
    }

    /**
     * Plain debug output goes to the "DAU-DEBUG" tag through LogDByDebug, not to the "DAU" tag
     * that LogE uses.
     */
    public static void LogD(String content) {
        LogDByDebug(content);
    }

    public static void LogDByDebug(String content) {
        Logger2.LogD(DEBUGTAG, content);
    }

    public static void LogDForConfig(String content) {
        Logger2.LogD(CONFIGTAG, content);
    }


    public static void LogDByAdsDebug(String content) {
        Logger2.LogD(DEBUGADS, content);
    }

    public static void LogDByTimerDebug(String msg) {
        Logger2.LogD(DETIMERBUGTAG, msg);
    }

    /**
     * Max
     */
    public static void LogDByMaxDebug(String content) {
        Logger2.LogD(DEBUGMAX, content);
    }

    /**
     * ADMOB
     */
    public static void LogDByAdMobDebug(String content) {
        Logger2.LogD(DEBUGADMOB, content);
    }

    /**
     * BIDDING
     */
    public static void LogDByBiddingDebug(String content) {
        Logger2.LogD(DEBUGBIDDING, content);
    }
}
