/*
 * Static notification points for custom layout ad events (ready, failed, start, click, impression,
 * closed), each taking a listener and the ad. Every body is empty, so a call returns without
 * reading either argument or raising anything.
 */
package app.ad.events;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdCustomLayoutEventListener;

public final class CustomLayoutCallbacks {
    /**
     * The listener parameter has no null annotation and is never read, so a null listener causes
     * no exception here; only the ad is marked non-null.
     */
    public static void notifyLayoutReady(FiveAdCustomLayoutEventListener eventListener, @NonNull FiveAdCustomLayout nativeAd) {
    }

    public static void notifyLayoutFailed(FiveAdCustomLayoutEventListener eventListener, @NonNull FiveAdCustomLayout nativeAd) {
    }

    public static void notifyLayoutStart(FiveAdCustomLayoutEventListener eventListener, @NonNull FiveAdCustomLayout nativeAd) {
    }

    public static void notifyLayoutClick(FiveAdCustomLayoutEventListener eventListener, @NonNull FiveAdCustomLayout nativeAd) {
    }

    public static void notifyLayoutImpression(FiveAdCustomLayoutEventListener eventListener, @NonNull FiveAdCustomLayout nativeAd) {
    }

    public static void notifyLayoutClosed(FiveAdCustomLayoutEventListener eventListener, @NonNull FiveAdCustomLayout nativeAd) {
    }
}
