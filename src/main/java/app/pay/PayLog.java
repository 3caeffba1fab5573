package app.pay;

import app.util.Logger2;

/**
 * The pay module's log calls; they go to the app's log (Logger2).
 */
public class PayLog {
    public static void LogD(String msg) {
        Logger2.LogD(msg);
    }

    public static void LogD(String tag, String msg) {
        Logger2.LogD(tag, msg);
    }

    public static void LogE(String tag, String msg) {
        Logger2.LogE(tag, msg);
    }
}
