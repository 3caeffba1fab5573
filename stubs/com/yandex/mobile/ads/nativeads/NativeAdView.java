// Stand-in for Yandex Mobile Ads' NativeAdView: the frame a native ad is drawn and bound in.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }
}
