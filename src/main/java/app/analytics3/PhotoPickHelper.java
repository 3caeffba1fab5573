/*
 * Forwards photo picking to the PhotoPickProvider from the ProviderRegistry, cached in a static
 * field after the first successful lookup. Album and camera picking each have a plain and a
 * WithCompress variant, which differ only in passing false or true to the provider. Every call
 * does nothing when no provider is registered.
 */
package app.analytics3;

import android.app.Activity;

import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.photopick.PhotoPickProvider;

import registry.ProviderRegistry;

public class PhotoPickHelper {

    private static PhotoPickProvider pickProvider;

    /**
     * getProvider fills pickProvider, so the field is non-null inside this branch.
     */
    public static void pickPicFromAlbum(Activity activity, PhotoPickCallBack callBack) {
        if (getProvider() != null) {
            pickProvider.pickPicFromAlbum(activity, false, callBack);
        }
    }

    public static void pickPicFromAlbumWithCompress(Activity activity, PhotoPickCallBack callBack) {
        if (getProvider() != null) {
            pickProvider.pickPicFromAlbum(activity, true, callBack);
        }
    }

    public static void pickPicFromCamera(Activity activity, PhotoPickCallBack callBack) {
        if (getProvider() != null) {
            pickProvider.pickPicFromCamera(activity, false, callBack);
        }
    }

    public static void pickPicFromCameraWithCompress(Activity activity, PhotoPickCallBack callBack) {
        if (getProvider() != null) {
            pickProvider.pickPicFromCamera(activity, true, callBack);
        }
    }

    private static PhotoPickProvider getProvider() {
        if (pickProvider == null) {
            pickProvider = ProviderRegistry.getInstance().getSingleProvider(PhotoPickProvider.class);
        }
        return pickProvider;
    }

    /**
     * Registration and unregistration are simply forwarded per activity. This class keeps no
     * record of which activities are registered.
     */
    public static void registerPickLauncher(Activity activity) {
        if (getProvider() != null) {
            pickProvider.registerPickLauncher(activity);
        }
    }

    public static void unregisterPickLauncher(Activity activity) {
        if (getProvider() != null) {
            pickProvider.unregisterPickLauncher(activity);
        }
    }
}
