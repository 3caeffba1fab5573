// Stand-in for the Maticoo (Vallania) SDK's MRAID view helper.
package com.vallania.sdk.base.common.mraid.utils;

import android.content.res.Resources;

public final class Utils {
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
