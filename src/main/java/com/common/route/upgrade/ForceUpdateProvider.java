package com.common.route.upgrade;

import android.app.Activity;

/**
 * Route contract of the force-update check (app.bridge.ForceUpdateBridge).
 */
public interface ForceUpdateProvider {
    boolean isShowing();

    void startCheck(Activity activity);
}
