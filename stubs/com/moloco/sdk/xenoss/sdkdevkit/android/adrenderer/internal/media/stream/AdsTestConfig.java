// Stand-in for a stream holder of the Moloco SDK's ad renderer (xenoss), under the name the SDK's pieces use: its
// listener types and the touch point.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

public class AdsTestConfig {
    public interface BuyFailListener {
        void onError(String message);
    }

    public interface EventCache {
        void onStateChanged(int state);
    }

    public static final class TouchPoint {
        public final long x;
        public final long y;

        public TouchPoint(long x, long y) {
            this.x = x;
            this.y = y;
        }
    }
}
