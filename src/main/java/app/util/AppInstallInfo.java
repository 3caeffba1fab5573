/*
 * Reports install and launch facts about this app and checks whether other packages are present,
 * using the package manager and shared preferences. First-launch state is read from the
 * "AppLaunchPref" tag once per process and cached in static fields. getFirstLaunchTime therefore
 * relies on isFirstLaunch having written the launch timestamp first. The install version lives
 * either in game defaults or under the preference key "user_installVersion", depending on the app
 * type, and isInstallVersion compares it with the running version name.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.common.common.AppType;
import com.common.common.utils.SharedPreferencesUtil;

import app.UserAppHelper;

import java.io.File;
import java.util.List;

public class AppInstallInfo {
    private static AppInstallInfo instance;
    private static Long firstLaunchTime = null;
    private static Boolean firstLaunch = null;
    private static final String[] wbPackages = new String[]{"com.sina.weibo", "com.sina.weibog3"};

    /**
     * Creates the single instance on the first call; there is no locking.
     */
    public static AppInstallInfo getInstance() {
        if (instance == null) {
            instance = new AppInstallInfo();
        }
        return instance;
    }

    public int installApk(Context context, File apkFile) {
        return 0;
    }

    /**
     * Returns true when getPackageInfo finds the package and false when it throws
     * NameNotFoundException.
     */
    public boolean checkInstallPkg(Context context, String packageName) {
        boolean ret = true;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * Uses lastUpdateTime, so the value moves forward after each update; returns 0 if the lookup
     * fails.
     */
    public long getCurrentInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public long getFirstInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Calls isFirstLaunch first so that, on the very first launch, the current time is stored
     * before it is read back. A stored 0 falls back to the first install time, and the result is
     * cached for the process.
     */
    public long getFirstLaunchTime(Context context) {
        if (firstLaunchTime == null) {
            isFirstLaunch(context);
            firstLaunchTime = Long.valueOf(SharedPreferencesUtil.getInstance().getLongWithTag("AppLaunchPref", "FirstLaunchTime", 0L));
            if (firstLaunchTime.longValue() == 0) {
                firstLaunchTime = Long.valueOf(getFirstInstallTime(context));
            }
        }
        return firstLaunchTime.longValue();
    }

    public String getInstallVersion(Context context) {
        String installVersion = "";
        if (context != null) {
            // Before the first play the current version counts as the install version
            if (AppType.C_GAME_APP.equals(UserAppHelper.getAppType())) {
                int firstPlayTime = GameUserDefaults.getInstance(context).getIntValue("user_firstPlayTime", 0);
                if (firstPlayTime == 0) {
                    return UserAppHelper.getVersionName(context);
                }
                // After the first play the value comes from game defaults, and it is "" if it was
                // never written there.
                return GameUserDefaults.getInstance(context).getStringValue("user_installVersion", "");
            }
            String currentVersion = UserAppHelper.getVersionName(context);
            installVersion = UserAppHelper.getSharePrefParamValue("user_installVersion", "");
            // When nothing is stored yet, the current version is saved and returned, so the first
            // version that calls this becomes the install version; a null context yields "".
            if (TextUtils.isEmpty(installVersion)) {
                UserAppHelper.setSharePrefParamValue("user_installVersion", currentVersion);
                return currentVersion;
            }
        }
        return installVersion;
    }

    public boolean isFirstLaunch(Context context) {
        // The flag defaults to true when absent. Seeing true flips the stored flag to false and
        // records now as FirstLaunchTime, yet the cached true is still returned for the rest of
        // this process.
        if (firstLaunch == null) {
            firstLaunch = Boolean.valueOf(SharedPreferencesUtil.getInstance().getBooleanWithTag("AppLaunchPref", "FirstLaunch", true));
            if (firstLaunch.booleanValue()) {
                SharedPreferencesUtil.getInstance().setBooleanWithTag("AppLaunchPref", "FirstLaunch", false);
                SharedPreferencesUtil.getInstance().setLongWithTag("AppLaunchPref", "FirstLaunchTime", System.currentTimeMillis());
            }
        }
        return firstLaunch.booleanValue();
    }

    public boolean isInstallVersion(Context context) {
        String newestVersion = null, installVersion = null;
        if (context != null) {
            installVersion = getInstallVersion(context);
            newestVersion = UserAppHelper.getVersionName(context);
        }
        // True only when a non-empty install version equals the running version name, e.g. "2.1"
        // stored and "2.1" running; false for a null context.
        return installVersion != null && installVersion.length() > 0 && installVersion.equals(newestVersion);
    }

    public boolean isWbPackageInstalled(Context context) {
        if (context == null) {
            return false;
        }
        boolean installed = false;
        // Asks each listed package for a service handling the SDK identity action and returns true
        // on the first one that resolves.
        for (String pkg : wbPackages) {
            Intent intent = new Intent("com.sina.weibo.action.sdkidentity");
            intent.setPackage(pkg);
            intent.addCategory("android.intent.category.DEFAULT");
            List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, 0);
            if (list != null && !list.isEmpty()) {
                return true;
            }
        }
        return installed;
    }

    private AppInstallInfo() {
    }
}
