/*
 * Supplies the request code and permissions, and receives the request's success or failure.
 */
package app.permission;

public interface PermissionRequestHandler {
    int getPermissionsRequestCode();

    String[] getPermissions();

    void requestPermissionsSuccess();

    void requestPermissionsFail();
}
