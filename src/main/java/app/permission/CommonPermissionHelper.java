/*
 * Requests a callback's permissions one group at a time and reports every permission the user
 * denied once the sequence ends. requestPermissions builds a queue from getDeniedPermissions,
 * drops camera under a config flag, and merges storage and location pairs into one entry each. It
 * then asks for the first entry with request code 2433. Each result passed to
 * requestPermissionsResult moves requestIndex on, asks for the next entry and stores the finished
 * batch's outcomes. When the queue is used up, the callback receives deniedList. A per-permission
 * result count is kept in shared preferences, and on a later run getDeniedPermissions uses it to
 * skip permissions the system will no longer prompt for.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import app.util.AnalyticsFacade;
import app.util.AppConfig;
import app.util.Logger2;

import com.common.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 封装申请权限的助手
 */
public class CommonPermissionHelper {

    private final Activity activity;
    private final PermissionCallback callback;
    /**
     * Prefix joined to a permission name to form the preferences key for its recorded result
     * count, e.g. "showNum_" + CAMERA.
     */
    public static String showNumPrefix = "showNum_";
    /**
     * These four flags are set by each requestPermissions call and read later by
     * requestCurrentPermission to decide which pair to request together.
     */
    private boolean writeStorage;
    private boolean readStorage;
    private boolean fineLocation;
    private boolean coarseLocation;
    private String curPermission;
    /**
     * Collects permissions whose result was denied across all batches of one sequence, and becomes
     * the array given to the callback.
     */
    private final List<String> deniedList = new ArrayList<>();

    public CommonPermissionHelper(@NonNull Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }


    /**
     * Position in deniedPermissions of the entry whose request is in flight; it advances once per
     * 2433 result.
     */
    private int requestIndex = 0;

    /**
     * Working queue with one entry per system request, built after filtering and pair merging.
     */
    private final ArrayList<String> deniedPermissions = new ArrayList<>();

    /**
     * 开始申请
     */
    public void requestPermissions() {

        // Resetting here lets one helper run a new sequence without earlier state leaking into it.
        requestIndex = 0;
        curPermission = "";
        deniedList.clear();

        String[] permissions = getDeniedPermissions();
        // For null or empty, the callback fires at once with an empty denied list,
        // and no dialog is shown.
        if (permissions == null || permissions.length == 0) {
            callback.deniedPermissionsCallback(getDeniedList());
            return;
        }

        deniedPermissions.clear();
        deniedPermissions.addAll(Arrays.asList(permissions));

        // With this config flag on, camera is never requested here even if it is denied.
        if (AppConfig.getUseAppCommonInfoPage()) {
            deniedPermissions.remove(Manifest.permission.CAMERA);
        }

        // The flags are taken before merging, so they still show both members of a pair after one
        // is removed from the queue.
        writeStorage = deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        readStorage = deniedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE);
        fineLocation = deniedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION);
        coarseLocation = deniedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION);

        // Example: the queue [WRITE, READ, CAMERA] becomes [READ, CAMERA], and the READ entry
        // later requests both storage permissions.
        if (writeStorage && readStorage) {
            deniedPermissions.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (fineLocation && coarseLocation) {
            deniedPermissions.remove(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // The queue can be empty here when camera was its only entry, and then the callback fires
        // with an empty denied list.
        if (deniedPermissions.size() > 0) {
            requestCurrentPermission(deniedPermissions.get(0));
        } else {
            callback.deniedPermissionsCallback(getDeniedList());
        }
    }

    /**
     * Returns true when another request was issued and false when the queue is finished.
     * requestIndex is advanced first, so with a queue of 2 the first result gives index 1 (the
     * next request goes out) and the second gives index 2 (done).
     */
    private boolean doRequestPermis(@NonNull String[] permissions, @NonNull int[] grantResults) {
        debugLog("开始 doRequestPermis：" + requestIndex + "<deniedPermissions.size>" + deniedPermissions.size());
        requestIndex++;
        if (requestIndex < deniedPermissions.size()) {
            debugLog("开始申请：" + deniedPermissions.get(requestIndex));
            // The next request goes out before this batch's results are stored, but the stored
            // results still belong to the batch that just finished.
            requestCurrentPermission(deniedPermissions.get(requestIndex));
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == -1) {
                    deniedList.add(permissions[i]);
                }
                recordPermissionResult(permissions[i], grantResults[i]);
            }
            return true;
        } else {
            // Only the result that exactly completes the queue is stored; if a result arrives once
            // the index has passed the size, nothing is recorded.
            if (requestIndex == deniedPermissions.size()) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == -1) {
                        deniedList.add(permissions[i]);
                    }
                    recordPermissionResult(permissions[i], grantResults[i]);
                }
            }
        }
        return false;
    }


    /**
     * 申请结果回调
     */
    public boolean requestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
        debugLog("申请权限回调回来1");
        // 2433 is the code requestCurrentPermission uses, so results for other codes are ignored
        // and return false.
        if (requestCode == 2433) {
            if (doRequestPermis(permissions, grantResults)) {
                debugLog("申请权限回调回来2");
                // False tells the caller the sequence is still running.
                return false;
            } else {
                debugLog("申请权限回调回来3");
                // True marks the end of the sequence, once the callback has received every
                // permission denied along the way.
                callback.deniedPermissionsCallback(getDeniedList());
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a fresh array, so later changes to deniedList do not reach an array the callback
     * already holds.
     */
    private String[] getDeniedList() {
        return deniedList.toArray(new String[0]);
    }

    /**
     * 申请当前权限，存储和定位权限成组申请
     */
    private void requestCurrentPermission(String permission) {
        // Storage grouping goes by substring: any name containing "_EXTERNAL_STORAGE" takes the
        // grouped branch, which only ever requests the storage pair. Location grouping covers only
        // fine and coarse. The flags come from the last requestPermissions call.
        curPermission = permission;
        String[] curPermissions;
        if (permission.contains("_EXTERNAL_STORAGE")) {
            if (writeStorage && readStorage) {
                curPermissions = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
            } else {
                if (writeStorage) {
                    curPermissions = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                } else {
                    curPermissions = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                }
            }
        } else {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                    || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                if (coarseLocation && fineLocation) {
                    curPermissions = new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    };
                } else {
                    if (coarseLocation) {
                        curPermissions = new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        };
                    } else {
                        curPermissions = new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION
                        };
                    }
                }
            } else {
                curPermissions = new String[]{
                        permission
                };
            }
        }
        // Every group goes out with the fixed code 2433, and that code is what
        // requestPermissionsResult checks for.
        PermissionUtil.requestPermissions(this.activity, curPermissions, 2433);
    }


    private void saveDialogCount(String name, int dialogNum) {
        debugLog("记录权限弹框次数  权限：" + name + " 次数：" + dialogNum);
        SharedPreferencesUtil.getInstance().setInt(showNumPrefix + name, dialogNum);
    }

    /**
     * The count goes up once for each result, whether granted or denied, so a first-ever result
     * stores 1. A grant also sends an "app_permission_agree" analytics event with that count.
     */
    private void recordPermissionResult(String permission, int grantResult) {
        int dialogCount = getDialogCount(permission);
        dialogCount += 1;
        saveDialogCount(permission, dialogCount);
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            debugLog("触发了app_permission_agree 权限：" + permission + " dialog次数：" + dialogCount);
            HashMap<String, Object> params = new HashMap<>();
            params.put("name", permission);
            params.put("count", dialogCount);
            AnalyticsFacade.onNewEvent("app_permission_agree", params);
        }
    }

    /**
     * Returns the queue entry last requested and not the whole group, e.g. READ_EXTERNAL_STORAGE
     * even when WRITE went with it, or "" before any request.
     */
    public String getCurPermissionName() {
        if (this.curPermission != null && !TextUtils.isEmpty(this.curPermission)) {
            return this.curPermission;
        } else {
            return "";
        }
    }

    private void debugLog(String log) {
        Logger2.LogD("COM-CommonPermissionHelper", log);
    }

    private int getDialogCount(String name) {
        return SharedPreferencesUtil.getInstance().getInt(showNumPrefix + name, 0);
    }

    /**
     * 获取真实需要申请的权限
     * 过滤掉弹过框且不能再次弹出的权限
     */
    public String[] getDeniedPermissions() {
        // A null result is returned as null, and requestPermissions treats that like an empty
        // array.
        String[] permisss = PermissionUtil.getDeniedPermissions(this.activity, callback.getPermissions());
        if (permisss == null) return null;
        List<String> permisssList = new ArrayList<>(Arrays.asList(permisss));

        List<String> removeList = new ArrayList<>();
        for (int i = 0; i < permisssList.size(); i++) {
            String name = permisssList.get(i);
            //本次申请时能否再次申请
            boolean caResetRequest = ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
            int dialogNum = getDialogCount(name);
            debugLog("canRepeatLast..>" + name + "<..>" + caResetRequest + "<>" + dialogNum);
            // Example: a permission with a stored count of 2 for which the system gives no
            // rationale is left out. With a count of 0 it is kept, so it is always offered on the
            // first attempt.
            if (dialogNum != 0 && !caResetRequest) {
                // 弹过框且不能再次弹出 本次不申请
                removeList.add(name);
            }
        }
        permisssList.removeAll(removeList);
        String[] left = permisssList.toArray(new String[0]);
        debugLog("left..size...>" + left.length);
        return left;
    }

}
