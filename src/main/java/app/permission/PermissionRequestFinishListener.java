/*
 * Callback with one method signalling that a permission request finished.
 */
package app.permission;

public interface PermissionRequestFinishListener {
    void permissionRequestFinish();
}
