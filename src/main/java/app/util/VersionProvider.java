/*
 * Single shared instance that reads the app's version code and names through util.AppVersionUtils
 * and records the current version name in shared preferences under LAST_USE_VERSION.
 */
package app.util;

import android.content.Context;

import com.common.common.utils.SharedPreferencesUtil;

public class VersionProvider {
    private static VersionProvider instance;

    public static VersionProvider getInstance() {
        if (instance == null) {
            instance = new VersionProvider();
        }
        return instance;
    }

    private VersionProvider() {
    }

    public int getVersionCode(Context context) {
        return util.AppVersionUtils.getVersionCode(context);
    }

    public String getVersionName(Context context) {
        return util.AppVersionUtils.getVersionName(context);
    }

    public String getVersionNameOrg(Context context) {
        return util.AppVersionUtils.getVersionNameOrg(context);
    }

    /**
     * Stores the version name, not the code, overwriting any earlier value under that key.
     */
    public void setLastVer(Context context) {
        String version = getVersionName(context);
        SharedPreferencesUtil.getInstance().setString(context, "LAST_USE_VERSION", version);
    }
}
