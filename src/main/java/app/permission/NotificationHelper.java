/*
 * Asks for the notification permission on Android 13 and newer. callNotificationPermission checks
 * the device level and the current grant state. It then either issues a runtime request through
 * requestNotificationPermission or, for apps targeting an older SDK, creates a notification
 * channel instead. On older devices nothing happens beyond a debug log, and the class keeps no
 * state besides its log tag.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.Logger2;

public class NotificationHelper {

    public static String tag = "NotificationHelper";
    public static void callNotificationPermission(Activity act) {
        int targetSdk = act.getApplication().getApplicationInfo().targetSdkVersion;
        // True when the app targets Android 13 or higher; this picks the runtime request branch
        // over the channel branch below.
        boolean POST_COND = targetSdk >= Build.VERSION_CODES.TIRAMISU;
        boolean VER_COND = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        if (VER_COND) {
            // Acts only while the permission is ungranted and no rationale is due, so a granted
            // permission, or one the user has already declined once, leaves this a no-op.
            if (ContextCompat.checkSelfPermission(act, Manifest.permission.POST_NOTIFICATIONS)
                            != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(
                            act, Manifest.permission.POST_NOTIFICATIONS)) {
                if (POST_COND) {
                    requestNotificationPermission(act);
                    Logger2.LogD(tag,"当前满足申请权限的条件，使用正常权限申请的方式处理");
                } else {
                    createNotificationChannel2(act);
                    Logger2.LogD(tag,"当前满足申请权限的条件，部署版本较低，使用通知渠道方式开启");
                }
            }
        } else {
            Logger2.LogD(tag,"当前不满足申请权限的条件");
        }
    }

    private static void createNotificationChannel2(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "NOTICIFICATION_ACTIVATE";
            // The id doubles as the visible channel name; creating a channel whose id already
            // exists does not add a second channel.
            NotificationChannel vChannel = new NotificationChannel(id, id, NotificationManager.IMPORTANCE_DEFAULT);
            vChannel.setDescription("");
            NotificationManager nm = act.getSystemService(NotificationManager.class);
            nm.createNotificationChannel(vChannel);
        }
    }

    public static void requestNotificationPermission(Activity act) {
        // Repeats the caller's checks so it can be called on its own; the result arrives in the
        // activity's permission-result callback with request code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(act, Manifest.permission.POST_NOTIFICATIONS)
                            == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(
                            act, Manifest.permission.POST_NOTIFICATIONS)) {
                String POST_NOTIFICATION = Manifest.permission.POST_NOTIFICATIONS;
                ActivityCompat.requestPermissions(act, new String[] {POST_NOTIFICATION}, 100);
            }
        }
    }
}
