/*
 * Static wrappers over the Context and Activity permission APIs for checking, filtering and
 * requesting runtime permissions.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    public static boolean checkAlbumPermission(Context context) {
        boolean hasAlbumPermission;
        // Below Android 10, album access depends on WRITE_EXTERNAL_STORAGE; from Android 10 on it
        // is reported as granted without any check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {// android 10
            hasAlbumPermission =
                    PermissionUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            hasAlbumPermission = true;
        }
        return hasAlbumPermission;
    }

    /**
     * Keeps the denied permissions in input order. It returns null rather than an empty array when
     * every permission is granted or the input is empty, so callers must null-check.
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.size() > 0) {
            return deniedPermissions.toArray(new String[deniedPermissions.size()]);
        }
        return null;
    }

    public static boolean hasPermission(Context context, String permission) {
        int status = context.checkSelfPermission(permission);

        return status == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
