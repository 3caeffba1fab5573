// Stand-in for the Moloco SDK NativeAd: a native ad loaded from an S2S bid response (a non-empty one; else
// AD_LOAD_FAILED) on the main thread, with assets made locally (a media view, no image uris). The app reports the
// impression and clicks it sees through handleImpression / handleGeneralAdClick.
package com.moloco.sdk.publisher;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements AdLoad {
    public interface InteractionListener {
        void onImpressionHandled();

        void onGeneralClickHandled();
    }

    public class Assets {
        private View mediaView;

        public View getMediaView() {
            if (mediaView == null) {
                ImageView image = new ImageView(context);
                image.setBackgroundColor(Color.LTGRAY);
                mediaView = image;
            }
            return mediaView;
        }

        public Uri getMainImageUri() {
            return null;
        }

        public Uri getIconUri() {
            return null;
        }

        /**
         * These texts are fixed strings built from the ad unit id, and the rating is always null,
         * whereas the Moloco SDK takes these assets from the bid response.
         */
        public String getTitle() {
            return "Ad " + adUnitId;
        }

        public String getDescription() {
            return "Sponsored content for " + adUnitId;
        }

        public String getCallToActionText() {
            return "Open";
        }

        public String getSponsorText() {
            return "Sponsored";
        }

        public Float getRating() {
            return null;
        }
    }

    private final Context context;
    private final String adUnitId;
    private InteractionListener interactionListener;
    private Assets assets;
    private boolean impressed;
    private boolean destroyed;

    public NativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void load(String bidResponse, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            if (TextUtils.isEmpty(bidResponse)) {
                if (listener != null) listener.onAdLoadFailed(new MolocoAdError(adUnitId,
                        MolocoAdError.ErrorType.AD_LOAD_FAILED, "empty bid response"));
                return;
            }
            assets = new Assets();
            if (listener != null) listener.onAdLoadSuccess(new MolocoAd(adUnitId));
        });
    }

    @Override
    public boolean isLoaded() {
        return assets != null && !destroyed;
    }

    public Assets getAssets() {
        return destroyed ? null : assets;
    }

    public void handleImpression() {
        if (impressed || !isLoaded()) return;
        impressed = true;
        if (interactionListener != null) interactionListener.onImpressionHandled();
    }

    public void handleGeneralAdClick() {
        if (isLoaded() && interactionListener != null) interactionListener.onGeneralClickHandled();
    }

    public void destroy() {
        destroyed = true;
    }
}
