/*
 * Holds one process-wide PlatformSupport, fixed when the class loads. BuyFailListener supplies it
 * if it reports the Android SDK available; otherwise it stays null, get returns null, and
 * areAvailable returns false.
 */
package app.logging;

import bb.e_2;
import bb.xjVkM;

public abstract class PlatformSupport {

    private static final PlatformSupport instance =
            BuyFailListener.isAndroidSDKAvailable()
                    ? BuyFailListener.instantiateAndroidComponents()
                    : null;

    public static boolean areAvailable() {
        return instance != null;
    }

    public static PlatformSupport get() {
        return instance;
    }

    /**
     * Both fields are final and set only by the constructor.
     */
    public final xjVkM logger;
    public final e_2 threadPoster;

    public PlatformSupport(xjVkM logger, e_2 threadPoster) {
        this.logger = logger;
        this.threadPoster = threadPoster;
    }
}
