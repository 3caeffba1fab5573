/*
 * Supplies permissions and their title and description texts, and receives the denied ones.
 */
package app.permission;

public interface PermissionCallback {

    String[] getPermissionsTitleAndDesc();
    void deniedPermissionsCallback(String[] permissions);

    String[] getPermissions();

}
