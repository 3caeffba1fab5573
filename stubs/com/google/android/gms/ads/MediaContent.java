// Stand-in for Google Mobile Ads MediaContent: the main media of a native ad (an image here, never a video).
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public class MediaContent {
    private final Drawable mainImage;

    public MediaContent(Drawable mainImage) {
        this.mainImage = mainImage;
    }

    public boolean hasVideoContent() {
        return false;
    }

    public Drawable getMainImage() {
        return mainImage;
    }

    public float getAspectRatio() {
        return mainImage == null || mainImage.getIntrinsicHeight() <= 0 ? 0f
                : (float) mainImage.getIntrinsicWidth() / mainImage.getIntrinsicHeight();
    }
}
