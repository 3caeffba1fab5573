/*
 * Static entry points that pass permission work to the single PermissionRequestProvider registered
 * in ProviderRegistry. The provider is looked up on each call. When none is registered, each
 * method still ends the caller's flow: the finish listener fires, or the callback receives an
 * empty denied array.
 */
package app.permission;

import android.app.Activity;

import com.common.route.permission.PermissionRequestProvider;

import registry.ProviderRegistry;

public class PermissionRequester {

    /**
     * 检查权限申请
     */
    public static void checkRequestPermission(final Activity activity, final PermissionRequestFinishListener listener) {
        PermissionRequestProvider provider = ProviderRegistry.getInstance().getSingleProvider(PermissionRequestProvider.class);
        if (provider != null) {
            provider.checkRequestPermission(activity, listener);
        } else {
            // Without a provider the check counts as finished at once, so callers waiting on the
            // listener are not left stalled.
            if (listener != null)
                listener.permissionRequestFinish();
        }
    }

    /**
     * 权限申请结果返回
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // With no provider registered the result is dropped, because nothing could have started a
        // request.
        PermissionRequestProvider provider = ProviderRegistry.getInstance().getSingleProvider(PermissionRequestProvider.class);
        if (provider != null) {
            provider.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 请求权限
     *
     * @param callback 权限请求回调
     */
    public static void requestPermission(PermissionCallback callback) {
        PermissionRequestProvider provider = ProviderRegistry.getInstance().getSingleProvider(PermissionRequestProvider.class);
        if (provider != null) {
            provider.requestPermission(callback);
        } else {
            // An empty denied array reports that nothing was denied, since no request was made.
            if (callback != null)
                callback.deniedPermissionsCallback(new String[0]);
        }
    }

    /**
     * 请求权限带频控
     *
     * @param callback 权限请求回调
     */
    public static void requestPermissionWithFrequencyLimit(PermissionCallback callback) {
        PermissionRequestProvider provider = ProviderRegistry.getInstance().getSingleProvider(PermissionRequestProvider.class);
        if (provider != null) {
            // The frequency limiting happens inside the provider; this method only passes the call
            // on.
            provider.requestPermissionWithFrequencyLimit(callback);
        } else {
            if (callback != null)
                callback.deniedPermissionsCallback(new String[0]);
        }
    }
}
