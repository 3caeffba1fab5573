// Stand-in for the Maticoo (Vallania) SDK's banner content view.
package com.vallania.sdk.flow.components.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerContentView extends FrameLayout {
    public BannerContentView(Context context) {
        super(context);
    }
}
