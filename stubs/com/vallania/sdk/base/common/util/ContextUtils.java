// Stand-in for the Maticoo (Vallania) SDK's context check.
package com.vallania.sdk.base.common.util;

import android.app.Activity;
import android.content.Context;

public final class ContextUtils {
    /** True for null and for an Activity that is finishing or destroyed. */
    public static boolean isInvalid(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
