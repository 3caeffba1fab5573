package access;

/**
 * Result of a runtime permission request (MainGameAct.checkCameraAlbumPermission).
 */
public interface PermissionResultCallback {
    void onPermissionResult(boolean granted);
}
