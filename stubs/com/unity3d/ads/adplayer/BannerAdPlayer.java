// Stand-in for Unity Ads' com.unity3d.ads.adplayer.BannerAdPlayer: only its show options (the banner view's size),
// which ScarEventsBlock sends with the banner show request.
package com.unity3d.ads.adplayer;

public interface BannerAdPlayer {
    final class BannerShowOptions implements ShowOptions {
        private final int viewWidth;
        private final int viewHeight;

        public BannerShowOptions(int viewWidth, int viewHeight) {
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
        }

        public int getViewWidth() {
            return viewWidth;
        }

        public int getViewHeight() {
            return viewHeight;
        }
    }
}
