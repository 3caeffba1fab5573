// Stand-in for Google Mobile Ads NativeAd: the assets of one native ad served for a unit id (built locally, no
// network), its paid-event listener, and the impression and click that a NativeAdView reports for it.
package com.google.android.gms.ads.nativead;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Collections;
import java.util.List;

/**
 * Its assets are fixed text built from the unit id plus one 320x168 light-gray bitmap, made
 * without any network request, whereas Mobile Ads NativeAd takes them from the served ad.
 */
public class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image image;
    private final MediaContent mediaContent;
    private final ResponseInfo responseInfo;
    private final AdListener adListener;
    private OnPaidEventListener paidEventListener;
    private boolean impressed;
    private boolean destroyed;

    public NativeAd(String unitId, ResponseInfo responseInfo, AdListener adListener) {
        this.headline = "Ad " + unitId;
        this.body = "Sponsored content for " + unitId;
        this.callToAction = "Open";
        Bitmap bitmap = Bitmap.createBitmap(320, 168, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        this.image = new Image(new BitmapDrawable(null, bitmap));
        this.mediaContent = new MediaContent(image.getDrawable());
        this.responseInfo = responseInfo;
        this.adListener = adListener;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Uri getUri() {
            return null;
        }

        /**
         * The scale is always 1.0 here.
         */
        public double getScale() {
            return 1.0;
        }
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    /**
     * The icon is the same image as the single media image here.
     */
    public Image getIcon() {
        return image;
    }

    public List<Image> getImages() {
        return Collections.singletonList(image);
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidEventListener = listener;
    }

    /** Called by NativeAdView when the ad is first on screen: impression, then the paid event (no revenue here). */
    void recordImpression() {
        if (impressed || destroyed) {
            return;
        }
        impressed = true;
        if (adListener != null) adListener.onAdImpression();
        // The paid event here always carries zero micros in USD with unknown precision, not the
        // ad's real value.
        if (paidEventListener != null) paidEventListener.onPaidEvent(new AdValue(AdValue.PRECISION_UNKNOWN, "USD", 0L));
    }

    void performClick() {
        if (destroyed) {
            return;
        }
        if (adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
