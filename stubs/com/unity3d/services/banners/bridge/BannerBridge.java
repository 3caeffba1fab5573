// Stand-in for Unity Ads' com.unity3d.services.banners.bridge.BannerBridge: only its banner events, which
// ScarEventsBlock turns into messages to the web view.
package com.unity3d.services.banners.bridge;

import android.view.View;

public final class BannerBridge {
    private BannerBridge() {
    }

    public abstract static class BannerEvent {
        /** The banner loaded into the given view. */
        public static final class AdLoaded extends BannerEvent {
            private final View view;

            public AdLoaded(View view) {
                this.view = view;
            }

            public View getView() {
                return view;
            }
        }

        public static final class AdClicked extends BannerEvent {
        }

        public static final class AdFailedToLoad extends BannerEvent {
        }

        public static final class AdSkipped extends BannerEvent {
        }
    }
}
