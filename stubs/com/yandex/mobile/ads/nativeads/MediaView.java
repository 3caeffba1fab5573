// Stand-in for Yandex Mobile Ads' MediaView: the view a native ad's main image or video is drawn into.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
