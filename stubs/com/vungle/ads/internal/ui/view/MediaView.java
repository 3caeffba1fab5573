// Stand-in for the Vungle SDK's MediaView: the view a native ad's main image or video is drawn into.
package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
