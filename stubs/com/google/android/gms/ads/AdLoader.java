// Stand-in for Google Mobile Ads AdLoader: loads one native ad for a unit id without any network; an empty or blank
// unit id fails with ERROR_CODE_INVALID_REQUEST. Results come on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String unitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(Builder b) {
        unitId = b.unitId;
        nativeListener = b.nativeListener;
        adListener = b.adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        final long start = System.currentTimeMillis();
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (TextUtils.isEmpty(unitId == null ? null : unitId.trim()) || request == null) {
                LoadAdError error = new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST,
                        "Invalid request: missing ad unit id", "com.google.android.gms.ads", null, null);
                if (adListener != null) adListener.onAdFailedToLoad(error);
                return;
            }
            NativeAd ad = new NativeAd(unitId, ResponseInfo.forUnit(unitId, null, start), adListener);
            if (nativeListener != null) nativeListener.onNativeAdLoaded(ad);
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private final String unitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String unitId) {
            this.unitId = unitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * Options are ignored in this stub, unlike the real builder, which applies them to the
         * native ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
