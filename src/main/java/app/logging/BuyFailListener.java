package app.logging;

/**
 * Detects whether the Android SDK is on the class path and builds the Android logger and main-
 * thread poster that PlatformSupport hands out.
 */
public class BuyFailListener {

    public static boolean isAndroidSDKAvailable() {
        try {
            Class<?> looperClass = Class.forName("android.os.Looper");
            return looperClass.getDeclaredMethod("getMainLooper").invoke(null) != null;
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static PlatformSupport instantiateAndroidComponents() {
        return new PlatformSupport(new AndroidLogger("EventBus"), new AndroidPosterFactory()) {
        };
    }
}
