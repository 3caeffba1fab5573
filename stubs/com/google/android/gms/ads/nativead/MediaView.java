// Stand-in for Google Mobile Ads MediaView: shows the main image of a native ad's media content.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

/**
 * Only the main image of the content is shown, in an ImageView; the Mobile Ads MediaView also
 * plays video.
 */
public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(MediaContent content) {
        mediaContent = content;
        removeAllViews();
        if (content != null && content.getMainImage() != null) {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(content.getMainImage());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }
}
