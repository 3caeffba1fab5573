// Stand-in for Unity Ads' com.unity3d.ads.core.domain.scar.GmaEventData: an event of the Google Mobile Ads (SCAR)
// bridge; ScarEventsBlock reads the banner events among them.
package com.unity3d.ads.core.domain.scar;

import com.unity3d.services.banners.bridge.BannerBridge;

public abstract class GmaEventData {
    /** The banner event this carries, null for other events. */
    public BannerBridge.BannerEvent getBannerEvent() {
        return null;
    }

    public static final class BannerEvent extends GmaEventData {
        private final BannerBridge.BannerEvent value;

        public BannerEvent(BannerBridge.BannerEvent value) {
            this.value = value;
        }

        public BannerBridge.BannerEvent getValue() {
            return value;
        }

        @Override
        public BannerBridge.BannerEvent getBannerEvent() {
            return value;
        }
    }
}
