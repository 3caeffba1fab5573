/*
 * Declares picking an image from the album or camera, with optional compression and the path
 * reported to PhotoPickCallBack; the pick launcher is registered and unregistered per Activity.
 */
package com.common.route.photopick;

import android.app.Activity;

/**
 * Route contract of the photo picker (app.analytics3.PhotoPickHelper).
 */
public interface PhotoPickProvider {
    void pickPicFromAlbum(Activity activity, boolean compress, PhotoPickCallBack callBack);

    void pickPicFromCamera(Activity activity, boolean compress, PhotoPickCallBack callBack);

    void registerPickLauncher(Activity activity);

    void unregisterPickLauncher(Activity activity);
}
