/*
 * Declares the runtime permission flow: a check for an Activity that tells its finish listener,
 * plain and frequency-limited requests taking a PermissionCallback, and the system's
 * onRequestPermissionsResult answer forwarded in.
 */
package com.common.route.permission;

import android.app.Activity;

import app.permission.PermissionCallback;
import app.permission.PermissionRequestFinishListener;

/**
 * Route contract of the runtime permission flow (app.permission.PermissionRequester).
 */
public interface PermissionRequestProvider {
    void checkRequestPermission(Activity activity, PermissionRequestFinishListener listener);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void requestPermission(PermissionCallback callback);

    void requestPermissionWithFrequencyLimit(PermissionCallback callback);
}
