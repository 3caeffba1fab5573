/*
 * Keeps one shared record of the hot splash ad on screen. startMonitor stores its platform id,
 * adzone code and network and stamps the start time. stopMonitor logs how many milliseconds it
 * stayed and clears the stamp. A start time of 0 means nothing is being watched.
 */
package tools;

import android.content.Context;

import app.ads.DauLogger;

/** Watches the hot splash ad on screen: which network shows it, from when, and how long it stayed. */
public class HotSplashMonitor {
    private static final HotSplashMonitor INSTANCE = new HotSplashMonitor();
    private volatile long startTime;
    private volatile int platId;
    private volatile String adzCode = "";
    private volatile String network = "";

    public static HotSplashMonitor getInstance() {
        return INSTANCE;
    }

    public void startMonitor(Context context, int platId, String adzCode, String network) {
        this.platId = platId;
        this.adzCode = adzCode;
        this.network = network;
        this.startTime = System.currentTimeMillis();
    }

    public boolean isMonitoring() {
        return startTime > 0;
    }

    public void stopMonitor() {
        if (startTime > 0) {
            DauLogger.LogDByDebug("HotSplashMonitor " + adzCode + " plat " + platId + " " + network
                    + " shown " + (System.currentTimeMillis() - startTime) + " ms");
        }
        // The stamp is cleared even when nothing was started, so a second stop in a row logs
        // nothing.
        startTime = 0;
    }
}
