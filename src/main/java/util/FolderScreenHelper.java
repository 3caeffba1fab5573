package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Foldable-screen detection for the engine (GameActHelper.isFolderScreenDevice).
 */
public class FolderScreenHelper {

    /**
     * True when the device reports a hinge-angle sensor, which foldable devices declare (API 30+).
     */
    public static boolean isFolderScreen(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }
}
