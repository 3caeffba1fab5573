/*
 * Requests all of a handler's denied permissions in one system call and reports plain success or
 * failure. requestPermissions removes camera under a config flag, then either issues the request
 * with the handler's own request code or reports success at once. requestPermissionsResult matches
 * that code, records each permission's outcome and calls the success or fail method. For each
 * permission, preferences hold a prompt count plus a flag saying whether the system allowed asking
 * again after the last result.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import app.UserAppHelper;
import app.util.AppConfig;

import com.common.common.OnlineConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PermissionHelper {
    private Activity activity;
    private PermissionRequestHandler callback;

    public static String showNumPrefix = "showNum_";
    /**
     * Key prefix for the stored flag saying whether the system showed a rationale after the last
     * recorded result for a permission.
     */
    public static String canResetPrefix = "canReset_";

    public PermissionHelper(@NonNull Activity activity, PermissionRequestHandler callback) {
        this.activity = activity;
        this.callback = callback;
        log("初始化完成");
    }


    public static int getPermissonDialogNum(String name) {
        return UserAppHelper.getSharePrefParamIntValue(showNumPrefix + name, 0);
    }

    /**
     * A result adds to the count on the first recorded result, or when the previous result left
     * the flag true. Example: denied with rationale gives count 1 and flag true; then a denial
     * with "don't ask again" gives count 2 and flag false; any later result keeps count 2.
     */
    private void recordPermissionRequest(String permission, int grantResult) {
        int dialogNum = getPermissonDialogNum(permission);
        boolean canRequestAgain = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        if (dialogNum == 0) {
            // 第一次申请 一定是弹出了权限弹框 记录一次弹框 记录是否能再次申请
            log("第一次申请 一定是弹出了权限弹框");
            dialogNum++;
            setPermissonDialogNum(permission, dialogNum);
            if (canRequestAgain) {
                log("能否再次申请： " + canRequestAgain);
                //如果可以再次申请 记录一下 后续再申请时计为弹出了对话框
                UserAppHelper.setSharePrefParamBooleanValue(canResetPrefix + permission, true);
            }
        } else {
            // 第二次之后
            //上次记录能再次申请时 认为弹过窗 再加一次
            boolean lastCanRequestAgain = UserAppHelper.getSharePrefParamBooleanValue(canResetPrefix + permission, false);
            log("上次记录的能再次申请： " + lastCanRequestAgain);
            if (lastCanRequestAgain) {
                dialogNum++;
                setPermissonDialogNum(permission, dialogNum);
            }
            //这一次申请权限之后 能否再次申请
            log("记录此次申请后能否再次申请：" + canRequestAgain);
            // Overwritten on every result after the first, so the flag always reflects the most
            // recent result.
            UserAppHelper.setSharePrefParamBooleanValue(canResetPrefix + permission, canRequestAgain);
        }
        // The analytics event carries the count as updated by this result.
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            log("触发了app_permission_agree 权限：" + permission + " dialog次数：" + dialogNum);
            HashMap<String, Object> params = new HashMap<>();
            params.put("name", permission);
            params.put("count", dialogNum);
            OnlineConfig.onNewEvent("app_permission_agree", params);
        }
    }

    public static void setPermissonDialogNum(String name, int dialogNum) {

        log("记录权限弹框次数  权限：" + name + " 次数：" + dialogNum);
        UserAppHelper.setSharePrefParamIntValue(showNumPrefix + name, dialogNum);
    }

    public static void log(String log) {
        UserAppHelper.LogD("COM-PermissionHelper", log);
    }

    public void requestPermissions() {

        String[] deniedPermissions = PermissionUtil.getDeniedPermissions(activity, callback.getPermissions());
        // Camera is removed only when the array is non-null and the config flag is on; otherwise
        // the array is used unchanged.
        if (AppConfig.getUseAppCommonInfoPage()) {
            if (deniedPermissions != null) {
                List<String> permissionList = Arrays.asList(deniedPermissions);
                ArrayList<String> permissions = new ArrayList<>(permissionList);
                if (permissions.contains(Manifest.permission.CAMERA)) {
                    permissions.remove(Manifest.permission.CAMERA);
                    deniedPermissions = permissions.toArray(new String[permissions.size()]);
                }
            }
        }
        // With nothing left to ask for, the result is reported as success without any system
        // dialog.
        if (deniedPermissions != null && deniedPermissions.length > 0)
            PermissionUtil.requestPermissions(activity, deniedPermissions, callback.getPermissionsRequestCode());
        else
            callback.requestPermissionsSuccess();
    }

    public boolean requestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
        log("申请权限回调回来");
        if (requestCode == callback.getPermissionsRequestCode()) {
            boolean result = true;
            for (int i = 0; i < grantResults.length; i++) {
                // Any single denial makes the whole batch a failure, but every permission is still
                // recorded.
                if (grantResults[i] == -1) result = false;
                recordPermissionRequest(permissions[i], grantResults[i]);
            }
            if (result) {
                callback.requestPermissionsSuccess();
            } else {
                callback.requestPermissionsFail();
            }
            // True means the result belonged to this helper's request code.
            return true;
        }
        return false;
    }
}
