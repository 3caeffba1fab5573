/*
 * Static notification points for native ad events (ready, failed, start, click, impression,
 * closed), each given a listener and the ad. All bodies are empty, so calls have no effect on
 * either argument.
 */
package app.ad.events;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdNative;
import com.five_corp.ad.FiveAdNativeEventListener;

public final class NativeCallbacks {
    /**
     * A null listener raises nothing here because it is never read.
     */
    public static void notifyNativeReady(FiveAdNativeEventListener eventListener, @NonNull FiveAdNative nativeAd) {
    }

    public static void notifyNativeFailed(FiveAdNativeEventListener eventListener, @NonNull FiveAdNative nativeAd) {
    }

    public static void notifyNativeStart(FiveAdNativeEventListener eventListener, @NonNull FiveAdNative nativeAd) {
    }

    public static void notifyNativeClick(FiveAdNativeEventListener eventListener, @NonNull FiveAdNative nativeAd) {
    }

    public static void notifyNativeImpression(FiveAdNativeEventListener eventListener, @NonNull FiveAdNative nativeAd) {
    }

    public static void notifyNativeClosed(FiveAdNativeEventListener eventListener, @NonNull FiveAdNative nativeAd) {
    }
}
