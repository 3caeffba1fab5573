/*
 * Provides the process-wide Application subclass: it runs startup work and offers static helpers
 * that other code reaches through curApp(). attachBaseContext sets UserAppEnv.appContext and the
 * debug flags from IS_PRO_MODE, and starts launch tracking. onCreate then initializes the helper,
 * the native environment, WebView handling and logging, and only in the main process runs the
 * launch tasks. The later hooks onAppStart, onAppResume and onAppInGame each use a static flag
 * that is set once and never cleared here, so their one-time work runs once per process. The
 * static userProps map holds the user profile and is saved to, or restored from, the "USER_INFO"
 * store. Most of the remaining methods are deprecated one-line delegates to utility singletons,
 * and many of them find the app through curApp().
 */
package com.common.common;

import app.util.AppConfig;
import app.AppForeBackgroundListener;
import app.UserAppHelper;
import app.activity.ActivityBase;
import app.analytics3.EventReporter;
import app.bridge.TaskHelper;
import app.util.AnalyticsFacade;
import app.util.AppInstallInfo;
import app.util.VersionProvider;
import app.util.AssetUtil;
import app.util.ChannelUtil;
import app.util.ForegroundMonitor;
import app.util.GlobalParams;
import app.util.LaunchTracker;
import app.util.Logger2;
import app.util.MessageDialogs;
import app.util.ObjectConverter;
import app.util.ProcessUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import app.util.TrackTimer;
import app.util.UnionIdUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.common.UserAppEnv;
import com.common.common.interior.R;
import com.common.common.store.CMStore;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import compat.WebTokenFixer;
import compat.WebViewDirHelper;

import online.ActivityTracker;

import util.DebugConfig;

import storage.KeyValueStore;

public class UserApp extends Application {

    public static final String SERVER_URL_PARAM = "SERVER_URL";
    /**
     * Log tag for the direct Log.d calls and for the one-argument LogD/LogI/LogE overloads, which
     * forward with this tag.
     */
    public static final String TAG = "COM-UserApp";
    // release mode: true = rel, false = dev
    public static boolean IS_PRO_MODE = true;
    public static SharedPreferences app_params;

    /**
     * Static, so every caller in the process shares one map. updateUserInfo only replaces keys
     * that are already present, so initDefUserProps or restoreUserInfo must add the keys before
     * updates take effect.
     */
    public static Map<String, Object> userProps = new HashMap<String, Object>();
    /**
     * Guard flags for onAppStart, onAppResume and onAppInGame. They are set to true on first use
     * and nothing here sets them back to false, so each guarded step runs once for the life of the
     * process.
     */
    public static boolean appStarted = false;
    public static boolean appResumed = false;
    public static boolean appGamed = false;

    /**
     * Returned by the deprecated isGameApp(). It defaults to true for every instance.
     */
    public boolean isGameApp = true;

    /**
     * Used both as the TrackTimer event key and as the name of the event that reportFirstScene
     * sends, so the measured duration and the reported event share one name.
     */
    public static String APP_LAUNCH = "app_launch";

    /**
     * Returns early outside the main process, so the analytics init, the native call and the
     * launch tasks run only once per app even when several processes exist. onCreate calls it
     * last, after initStaticLibrary and Logger2.init have run.
     */
    private void initMainProcess() {
        if (!ProcessUtils.isMainProcess(this)) {
            return;
        }
        AnalyticsFacade.initBuglyStatic(this);
        // Placed after UserAppEnv.initStaticLibrary in onCreate, so the environment is already set
        // up when this call is made.
        com.common.UserAppEnv.getAppEnv().jniCall("1", "1");
        TaskHelper.executeLaunch();
    }

    /**
     * Always returns true here. Because it is public and not final, a subclass can override it.
     */
    public boolean initAfterPrivacy() {
        return true;
    }

    /**
     * Gets the instance from the environment's jniCall with the given context and casts it. The
     * cast throws ClassCastException if the returned object is not a UserApp.
     */
    public static UserApp curApp(Context ctx) {
        return (UserApp) com.common.UserAppEnv.getAppEnv().jniCall("0", ctx);
    }

    /**
     * Same as curApp(Context) with a null context.
     */
    public static UserApp curApp() {
        return curApp(null);
    }

    /**
     * A null context falls back to curApp() before the package name is looked up.
     */
    public static String getAppPkgName(Context ctx) {
        if (ctx == null) {
            ctx = curApp();
        }
        return ScreenUtils.getAppPkgName(ctx);
    }

    /**
     * These deprecated logging wrappers forward to Logger2. The one-argument forms further below
     * add TAG as the tag.
     */
    @Deprecated
    public static void LogD(String Tag, String Msg) {
        Logger2.LogD(Tag, Msg);
    }

    @Deprecated
    public static void LogI(String Tag, String Msg) {
        Logger2.LogI(Tag, Msg);
    }

    @Deprecated
    public static void LogE(String Tag, String Msg) {
        Logger2.LogE(Tag, Msg);
    }

    @Deprecated
    public static void LogD(String Msg) {
        LogD(TAG, Msg);
    }

    @Deprecated
    public static void LogI(String Msg) {
        LogI(TAG, Msg);
    }

    @Deprecated
    public static void LogE(String Msg) {
        LogE(TAG, Msg);
    }

    /**
     * Clears the map first, so any restored or updated entries are lost. It then seeds three keys,
     * and USERID is stored as the Integer 0, not as a string.
     */
    public static void initDefUserProps() {
        userProps.clear();
        userProps.put("USERID", 0);
        userProps.put("USERNAME", "guest");
        userProps.put("REALNAME", "游客");
    }

    /**
     * Empty hook; it does nothing in this class.
     */
    public void initLimitationAfterGDPR() {

    }

    /**
     * Each of these three foreground methods uses the ForegroundMonitor singleton bound to
     * curApp().
     */
    @Deprecated
    public void registerAppForeBackground(AppForeBackgroundListener listener) {
        ForegroundMonitor.getInstance(curApp()).registerAppForeBackground(listener);
    }

    public static boolean isBackground() {
        return ForegroundMonitor.getInstance(curApp()).isBackground();
    }

    @Deprecated
    public int getLastGoBackDu() {
        return ForegroundMonitor.getInstance(curApp()).getLastGoBackDu();
    }

    /**
     * Runs before onCreate. It sets the shared context and the debug flags early so that code
     * running during onCreate sees them. With the default IS_PRO_MODE of true, isDebugVersion() is
     * false, so both debug flags become false.
     */
    @Override
    protected void attachBaseContext(Context base) {
        Log.d(TAG, "attachBaseContext");
        // The superclass must attach the base context first; until then this Application cannot
        // act as a Context.
        super.attachBaseContext(base);
        UserAppEnv.appContext = this;
        AppConfig.debugMode = isDebugVersion();
        DebugConfig.debugEnabled = isDebugVersion();
        // Launch tracking starts here because this is the earliest point in the app's own code.
        LaunchTracker.startTrack();
    }


    /**
     * Order matters: the helper and the native library are set up before the WebView and logging
     * fixes, and the main-process work comes last, after Logger2 is ready.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "app create");
        UserAppHelper.getInstance().init();
        UserAppEnv.initStaticLibrary(this);
        WebViewDirHelper.handleWebViewDir(this);
        WebTokenFixer.fixBadToken();
        Logger2.init(this);
        initMainProcess();
    }

    /**
     * Three steps in order. If the helper reports that the app has exited, initApp reruns the
     * launch tasks. The first call in a process sets appStarted and copies the helper's debug
     * state. The helper's onAppStart runs on every call.
     */
    public void onAppStart() {
        if (UserAppHelper.isAppExited()) {
            initApp();
        }
        if (!appStarted) {
            LogD("app on start...");
            appStarted = true;
            UserAppHelper.setDebugMode(UserAppHelper.isDebugVersion());
            LogD("app started...");
        }

        UserAppHelper.getInstance().onAppStart();
    }

    /**
     * Only the first call per process runs the resume tasks; later calls do nothing.
     */
    public void onAppResume() {
        if (!appResumed) {
            appResumed = true;
            LogD("app on start activity resume start...");
            TaskHelper.executeResume();
            LogD("app on start activity resume end...");
        }
    }

    /**
     * Logs on every call, but the first-scene report and the game tasks run only on the first
     * call.
     */
    public void onAppInGame() {
        LogD("app on game...");
        if (appGamed) {
            return;
        }
        appGamed = true;
        LogD("game start...");
        //是否真正进入了首页
        reportFirstScene();
        TaskHelper.executeGame();
        LogD("game end...");
    }

    /**
     * Reports the time in milliseconds since the APP_LAUNCH event was recorded in TrackTimer. For
     * example, if launch was marked at 1000 ms and this runs at 3500 ms, _duration_ms is 2500.
     */
    private void reportFirstScene() {
        Long diff = TrackTimer.getInstance().getNowTimeDiffFromEvent(APP_LAUNCH);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "first_scene");
        params.put("_duration_ms", diff);
        EventReporter.onNewEvent(APP_LAUNCH, params, new int[]{1});
    }

    public void doAppExit() {
        UserAppHelper.getInstance().doAppExit();
    }

    /**
     * Returns the shared static map itself, so a caller that changes the result changes userProps.
     */
    public Map<String, Object> getUserProps() {
        return userProps;
    }

    /**
     * Reads every stored key as a string, with "" as the default. Restored values are therefore
     * always Strings: a USERID saved as "0" comes back as the String "0", not an Integer. putAll
     * overwrites matching keys and keeps all other entries.
     */
    public void restoreUserInfo() {
        KeyValueStore sp = CMStore.getStore("USER_INFO");
        Map<String, Object> map = new HashMap<>();
        for (String key : sp.allKeys()) {
            map.put(key, sp.getString(key, ""));
        }
        userProps.putAll(map);
    }

    /**
     * Writes every current entry as a string, and a null conversion result is stored as "". Keys
     * already in the store that are absent from the map are left untouched.
     */
    public void saveUserInfo() {
        KeyValueStore sp = CMStore.getStore("USER_INFO");
        for (String key : userProps.keySet()) {
            String value = ObjectConverter.ObjectToString(userProps.get(key));
            if (value == null) {
                value = "";
            }
            sp.putString(key, value);
        }
    }

    /**
     * Matches keys case-insensitively by upper-casing them with Locale.ROOT, which keeps the
     * result the same in every device locale. Only keys already in userProps are replaced. For
     * example, {"username":"bob","age":3} against the defaults sets USERNAME to "bob" and ignores
     * age. A null key throws NullPointerException, and a non-String key throws ClassCastException.
     */
    public void updateUserInfo(Map<String, Object> attrs) {
        if (attrs == null || attrs.isEmpty()) {
            return;
        }
        Iterator it = attrs.keySet().iterator();
        while (it.hasNext()) {
            String fd = (String) it.next();
            if (!userProps.containsKey(fd.toUpperCase(Locale.ROOT))) {
                continue;
            }
            userProps.put(fd.toUpperCase(Locale.ROOT), attrs.get(fd));
        }
    }

    /**
     * synchronized on the instance, so concurrent calls run one after another. It resets the
     * shared context and reruns the launch tasks; onAppStart reaches it after the helper reports
     * the app as exited.
     */
    public synchronized void initApp() {
        Log.d(TAG, "app init...");
        UserAppEnv.appContext = UserApp.this;
        TaskHelper.executeLaunch();
        LogD("app init end");
    }

    @Deprecated
    public boolean checkAllTaskComplate() {
        return UserAppHelper.getInstance().checkAllTaskComplate();
    }

    @Deprecated
    public void notifyComplateLauncherTask(String taskName, boolean success) {
        UserAppHelper.getInstance().notifyComplateLauncherTask(taskName, success);
    }

    @Deprecated
    public boolean isRestored() {
        return UserAppHelper.getInstance().isRestored();
    }

    @Deprecated
    public static String getAndroidValueStatic(String objName) {
        // Resolves the app through curApp() and then uses the instance method, which ignores the
        // instance and asks ScreenUtils directly.
        UserApp curApp = UserApp.curApp();
        return curApp.getAndroidValue(objName);
    }

    @Deprecated
    public String getAndroidValue(String objName) {
        return ScreenUtils.getAndroidValue(objName);
    }

    /**
     * Empty; it does nothing in this class, and neither does restoreAppInfo below.
     */
    @Deprecated
    public void saveAppInfo() {
    }

    @Deprecated
    public void restoreAppInfo() {
    }

    /**
     * Runs the helper's exit work first, because System.exit(0) then ends the process and nothing
     * after it runs.
     */
    public void finishApp() {
        doAppExit();
        System.exit(0);
    }

    /**
     * Marks the activity tracker as finishing. If the helper holds a main activity, that activity
     * is finished, and the cast assumes it is an Activity. Otherwise the exit work runs directly.
     */
    public void exitApp() {
        ActivityTracker act = ActivityTracker.instance();
        act.inFinish();
        if (UserAppHelper.getInstance().getMainAct() != null) {
            ((Activity) UserAppHelper.getInstance().getMainAct()).finish();
        } else {
            curApp().doAppExit();
        }
    }

    public static void killProcess() {
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Deprecated
    public static boolean isShowLog() {
        return Logger2.isShowLog();
    }

    /**
     * Simply the inverse of IS_PRO_MODE. With the default value it returns false.
     */
    public static boolean isDebugVersion() {
        return !IS_PRO_MODE;
    }

    /**
     * Uses reflection to read the static DEBUG field of the class named "<package>.BuildConfig";
     * for package "a.b" it loads "a.b.BuildConfig". All failures are caught inside the try and
     * give false: a missing class or field, a null value, or a value that is not a Boolean.
     */
    public static boolean isDevVersion() {
        try {
            Log.d(UserApp.TAG, "2");
            Class clazz = Class.forName(UserAppHelper.getAppPkgName(UserApp.curApp())
                    + ".BuildConfig");
            Field field = clazz.getField("DEBUG");
            Object value = field.get(clazz);
            Log.d(UserApp.TAG, "1:" + value);
            return (Boolean) value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void initServerURL(Context ctx) {
        UserAppHelper.isDebugVersion();
    }

    /**
     * Stores the given preferences in the static field, replacing any earlier value.
     */
    public static void setAppParams(SharedPreferences app_params) {
        UserApp.app_params = app_params;
    }

    /**
     * Always returns the constant "1".
     */
    public static String getDataVersion() {
        return "1";
    }

    /**
     * Runs the helper's exit work before the superclass. Android calls onTerminate only in
     * emulated process environments, so exit work elsewhere does not depend on this method.
     */
    @Override
    public void onTerminate() {
        LogD("app term");
        doAppExit();
        super.onTerminate();
    }

    /**
     * Only logs, then defers to the superclass; nothing is released here.
     */
    @Override
    public void onLowMemory() {
        LogD("mem low");
        super.onLowMemory();
    }

    public static String getLocalMacAddress(Context context) {
        return DevicesUtils.getLocalMacAddress(context);
    }

    /**
     * 请使用ChannelUtil.instance().getAppChannelId()
     * 获取当前app的渠道id
     */
    @Deprecated
    public static int getAppChannelIdStatic() {
        return ChannelUtil.instance().getAppChannelId();
    }

    /**
     * 请使用ChannelUtil.instance().getAppChannelId()
     * 获取当前app的渠道id
     */
    @Deprecated
    public int getAppChannelId() {
        return ChannelUtil.instance().getAppChannelId();
    }

    /**
     * 请使用ChannelUtil.instance().setAppChannelIdStatic
     * 设置渠道号，在各个渠道上修改此值即可
     */
    @Deprecated
    public static void setAppChannelIdStatic(int Chn) {
        ChannelUtil.instance().setAppChannelIdStatic(Chn);
    }

    /**
     * 请使用ChannelUtil.instance().getUmengChannel()
     */
    @Deprecated
    public String getUmengChannel() {
        return ChannelUtil.instance().getUmengChannel();
    }

    /**
     * APP渠道
     */
    @Deprecated
    public String getAppChannel() {
        return ChannelUtil.instance().getAppChannel();
    }

    /**
     * 请使用ChannelUtil.instance().getAppChannel()
     * 获取当前app的渠道
     *
     * @return 当前所属渠道的端ID
     */
    @Deprecated
    public static String getAppChannelStatic() {
        return ChannelUtil.instance().getAppChannel();
    }

    /**
     * Deprecated delegate to ChannelUtil, like the channel accessors around it.
     */
    @Deprecated
    public String getChannelLocal() {
        return ChannelUtil.instance().getChannelLocal();
    }

    /**
     * 请使用ChannelUtil.instance().getChannelFlag()
     * 变现渠道号
     */
    @Deprecated
    public String getChannelFlag() {
        return ChannelUtil.instance().getChannelFlag();
    }

    /**
     * 请使用ChannelUtil.instance().getAdChannelId()
     * 变现渠道号
     */
    @Deprecated
    public int getAdChannelId() {
        return ChannelUtil.instance().getAdChannelId();
    }

    /**
     * The GDPR-success flag lives in ScreenUtils. This getter and the setter below only forward to
     * it.
     */
    public boolean getShowGDPRSuccess() {
        return ScreenUtils.getShowGDPRSuccess();
    }

    public void setShowGDPRSuccess(boolean showSuccess) {
        ScreenUtils.setShowGDPRSuccess(showSuccess);
    }

    /**
     * 请使用ChannelUtil.instance().isForeignChannel()
     * 判断是否是国外渠道
     */
    @Deprecated
    public static boolean isForeignChannel() {
        return ChannelUtil.instance().isForeignChannel();
    }

    /**
     * 请使用DevicesUtils.getUUID()
     */
    @Deprecated
    public static String getUUID() {
        return DevicesUtils.getUUID();
    }

    /**
     * 请使用DevicesUtils.getICCID()
     * get sim card iccid
     */
    @Deprecated
    public static String getICCID() {
        return DevicesUtils.getICCID();
    }

    @Deprecated
    public static String getIMSI() {
        return DevicesUtils.getIMSI();
    }

    /**
     * Install helpers forward to the AppInstallInfo singleton with the caller's context. The
     * install-time getters below pass curApp() instead.
     */
    @Deprecated
    public static boolean checkInstallPkg(Context mCtx, String pkgName) {
        return AppInstallInfo.getInstance().checkInstallPkg(mCtx, pkgName);
    }

    @Deprecated
    public static int installApk(Context mCtx, File apkFile) {
        return AppInstallInfo.getInstance().installApk(mCtx, apkFile);
    }

    @Deprecated
    public static String getProcessName(Context ctx, int pid) {
        return ScreenUtils.getProcessName(ctx, pid);
    }

    @Deprecated
    public static long getFirstInstallTime() {
        return AppInstallInfo.getInstance().getFirstInstallTime(UserApp.curApp());
    }

    @Deprecated
    public static long getCurrentInstallTime() {
        return AppInstallInfo.getInstance().getCurrentInstallTime(UserApp.curApp());
    }

    /**
     * The key getters and setters from here on forward to UnionIdUtils, passing the given context
     * or curApp().
     */
    @Deprecated
    public static String getBuglyKey(Context ctx) {
        return UnionIdUtils.getBuglyKey(ctx);
    }

    @Deprecated
    public static void setBuglyKey(Context ctx, String key) {
        UnionIdUtils.setBuglyKey(ctx, key);
    }

    @Deprecated
    public static String getAppUmengKey(Context ctx) {
        return UnionIdUtils.getAppUmengKey(ctx);
    }

    @Deprecated
    public static void setUmengKey(Context ctx, String key) {
        UnionIdUtils.setUmengKey(ctx, key);
    }

    /**
     * Parses URL parameters through the GlobalParams singleton.
     */
    @Deprecated
    public static Map<String, Object> getUrlParams(String unescapedURI) {
        return GlobalParams.getInstance().getUrlParams(unescapedURI);
    }

    public String getUmengAppKey() {
        return UnionIdUtils.getInstance().getUmengAppKey();
    }

    @Deprecated
    public static String getAppsflyerId() {
        return UnionIdUtils.getAppsflyerId(UserApp.curApp());
    }

    /*
     * 获取本机ip地址
     */
    @Deprecated
    public static String getLocalIpAddress() {
        return ScreenUtils.getLocalIpAddress();
    }

    @Deprecated
    public static int getDesignMode(Context ctx) {
        return ScreenUtils.getDesignMode(ctx);
    }

    @Deprecated
    public static String getAppVerType() {
        return ScreenUtils.getAppVerType(UserApp.curApp());
    }

    @Deprecated
    public static boolean isAllowShowInter() {
        return ScreenUtils.isAllowShowInter();
    }

    @Deprecated
    public static void setAllowShowInter(boolean allow) {
        ScreenUtils.setAllowShowInter(allow);
    }

    /**
     * These deprecated screen, toast and emulator helpers forward their arguments unchanged.
     */
    @Deprecated
    public static boolean isFirstStartVer(Context ctx) {
        return ScreenUtils.isFirstStartVer(ctx);
    }

    @Deprecated
    public static void showToast(Context ctx, String s) {
        ToastUtils.getInstances().showToast(ctx, s);
    }

    @Deprecated
    public boolean isEmulator(Context ctx) {
        return DevicesUtils.isEmulator(ctx);
    }

    @Deprecated
    public static void showToast(Context ctx, String s, int duration) {
        ToastUtils.getInstances().showToast(ctx, s, duration);
    }

    @Deprecated
    public static void showToastEx(Context context, String s, boolean longShow) {
        ToastUtils.getInstances().showToastEx(context, s, longShow);
    }

    @Deprecated
    public static void showToastInThread(Context ctx, String s, boolean longShow) {
        ToastUtils.getInstances().showToastInThread(ctx, s, longShow);
    }

    /**
     * Builds the intent, copies any bundle extras, starts the activity, and optionally finishes
     * the caller. It then sets the transition right after those calls so that it applies to them.
     * The context must be an Activity or the casts throw ClassCastException. Targets whose simple
     * class name equals "GameAct" (ignoring case) get an alpha exit and no entry animation; all
     * others slide in from the right.
     */
    public static void startActivity(Context context, Class<?> cl, boolean seffclose,
                                     Bundle bundle) {
        Intent intent = new Intent(context, cl);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        safedkContextStartActivity(context, intent);
        if (seffclose) {
            ((Activity) context).finish();
        }
        int animOut = R.anim.common_out_to_left;
        int animIn = R.anim.common_in_from_right;
        // Example: GameAct.class gives animIn 0 and animOut common_alpha_out, while any other
        // class keeps the two slide animations.
        if (cl.getSimpleName().equalsIgnoreCase("GameAct")) {
            animOut = R.anim.common_alpha_out;
            animIn = 0;
        }
        ((Activity) context).overridePendingTransition(animIn, animOut);
    }

    /**
     * Same launch and optional finish as startActivity, but always uses an alpha exit and no entry
     * animation, whatever the target.
     */
    public static void startActivityAlphaOut(Context context, Class<?> cl, boolean seffclose,
                                             Bundle bundle) {
        Intent intent = new Intent(context, cl);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        safedkContextStartActivity(context, intent);
        if (seffclose) {
            ((Activity) context).finish();
        }
        int animOut = R.anim.common_alpha_out;
        int animIn = 0;
        ((Activity) context).overridePendingTransition(animIn, animOut);
    }

    /**
     * Passing 0 for both animation ids removes the transition animations entirely.
     */
    @Deprecated
    public static void startActivityNoAnima(Context context, Class<?> cl, boolean seffclose,
                                            Bundle bundle) {
        Intent intent = new Intent(context, cl);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        safedkContextStartActivity(context, intent);
        if (seffclose) {
            ((Activity) context).finish();
        }
        int animOut = 0;
        int animIn = 0;
        ((Activity) context).overridePendingTransition(animIn, animOut);
    }

    public static void startActivity(ActivityBase activityBase, Class<?> cl, boolean seffclose,
                                     Bundle bundle) {
    }

    @Deprecated
    public static void startActivityNoAnima(ActivityBase activityBase, Class<?> cl,
                                            boolean seffclose, Bundle bundle) {

    }

    /**
     * Launches with request code 0, so the result arrives in onActivityResult with that code. No
     * transition is overridden, and the context must be an Activity.
     */
    @Deprecated
    public static void startActivityForResult(Context context, Class<?> cl, boolean seffclose,
                                              Bundle bundle) {
        Intent intent = new Intent(context, cl);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        Activity activity = (Activity) context;
        safedkActivityStartActivityForResult(activity, intent, 0);
        if (seffclose) {
            activity.finish();
        }
    }

    /**
     * Checks for a receiver of the boot-completed broadcast by running isReceiverEnable with
     * ACTION_BOOT_COMPLETED.
     */
    public static Boolean canReceiverBootStart(Context context, String bootReceiverClsName) {
        return isReceiverEnable(context, bootReceiverClsName, Intent.ACTION_BOOT_COMPLETED);
    }

    /**
     * Queries every receiver for the action on the device, not only this app's, and matches on
     * class name alone. A query with flags 0 returns only enabled components, so a disabled
     * receiver gives FALSE. A null class name always gives FALSE, and the result is never null.
     */
    public static Boolean isReceiverEnable(Context context, String bootReceiverClsName, String action) {
        if (context == null) {
            context = UserApp.curApp();
        }
        Boolean isEnable = Boolean.FALSE;
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(action, null);
        List<ResolveInfo> resolveInfos = pm.queryBroadcastReceivers(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (resolveInfo.activityInfo == null) {
                continue;
            }
            if (bootReceiverClsName != null && bootReceiverClsName.equals(resolveInfo.activityInfo.name)) {
                isEnable = Boolean.TRUE;
            }
        }
        return isEnable;
    }

    @Deprecated
    public static String getAppRealPkgName(Context context) {
        return ScreenUtils.getAppRealPkgName(context);
    }

    @Deprecated
    public static String getDBTFileProviderAuthorities(Context context) {
        return AssetUtil.getFileProviderAuthorities(context);
    }

    @Deprecated
    public static Uri getFileUri(Context context, File file) {
        return AssetUtil.getFileUri(context, file);
    }

    /**
     * 请使用ScreenUtils.checkAppKey
     */
    @Deprecated
    public static boolean checkAppKey(Context ctx, String debugMode) {
        return ScreenUtils.checkAppKey(ctx, debugMode);
    }

    @Deprecated
    public boolean doOpenApp(String pkgName) {
        return ScreenUtils.doOpenApp(UserApp.curApp(), pkgName);
    }

    @Deprecated
    public static String getGameId() {
        return ScreenUtils.getGameId(UserApp.curApp());
    }

    @Deprecated
    public static String getOsCountryCode(Context ctx) {
        return DevicesUtils.getOsCountryCode(ctx);
    }

    @Deprecated
    public static String getAppLanguage(Context ctx) {
        return DevicesUtils.getAppLanguage(ctx);
    }

    /**
     * Always returns an empty string; no phone number is read.
     */
    @Deprecated
    public static String getPhoneNo() {
        return "";
    }

    /**
     * The instance forms use curApp() as the preferences context. The static forms further below
     * take an explicit context.
     */
    @Deprecated
    public String getSharePrefParamValue(String aKey, String aDefValue) {
        return SharedPreferencesUtil.getInstance().getString(UserApp.curApp(), aKey, aDefValue);
    }

    @Deprecated
    public void setSharePrefParamValue(String aKey, String aValue) {
        SharedPreferencesUtil.getInstance().setString(UserApp.curApp(), aKey, aValue);
    }

    @Deprecated
    public boolean getSharePrefParamBooleanValue(String aKey, boolean aDefValue) {
        return SharedPreferencesUtil.getInstance().getBoolean(UserApp.curApp(), aKey, aDefValue);
    }

    @Deprecated
    public void setSharePrefParamBooleanValue(String aKey, boolean aValue) {
        SharedPreferencesUtil.getInstance().setBoolean(UserApp.curApp(), aKey, aValue);
    }

    @Deprecated
    public int getSharePrefParamIntValue(String aKey, int aDefValue) {
        return SharedPreferencesUtil.getInstance().getInt(UserApp.curApp(), aKey, aDefValue);
    }

    @Deprecated
    public void setSharePrefParamIntValue(String aKey, int aValue) {
        SharedPreferencesUtil.getInstance().setInt(UserApp.curApp(), aKey, aValue);
    }

    @Deprecated
    public static String getSharePrefParamValue(Context appCon, String aKey, String aDefValue) {
        return SharedPreferencesUtil.getInstance().getString(appCon, aKey, aDefValue);
    }

    @Deprecated
    public static void setSharePrefParamValue(Context appCon, String aKey, String aValue) {
        SharedPreferencesUtil.getInstance().setString(appCon, aKey, aValue);
    }

    @Deprecated
    public static void showToast(String s) {
        ToastUtils.getInstances().showToast(s);
    }

    @Deprecated
    public static void showToastLong(Context ctx, String s) {
        ToastUtils.getInstances().showToastLong(ctx, s);
    }

    @Deprecated
    public static void showToastLong(String s) {
        ToastUtils.getInstances().showToastLong(s);
    }

    @Deprecated
    public static boolean isTabletDevice(Context context) {
        return DevicesUtils.isTabletDevice(context);
    }

    /**
     * Parameters arrive as (Msg, title) but are forwarded as (title, Msg), so the caller's order
     * differs from MessageDialogs' order.
     */
    @Deprecated
    public static void showMessage(Context ctx, String Msg, String title) {
        MessageDialogs.getInstance().showMessage(ctx, title, Msg);
    }

    /**
     * Forwards the arguments in the same order it receives them, including both click listeners.
     */
    @Deprecated
    public static void showMessage2(Context ctx, String title, String Msg, String okStr,
                                    DialogInterface.OnClickListener okBtnClk,
                                    DialogInterface.OnClickListener cancelBtnClk) {
        MessageDialogs.getInstance().showMessage2(ctx, title, Msg, okStr, okBtnClk, cancelBtnClk);
    }

    @Deprecated
    public boolean isRunningInEmualtor() {
        return DevicesUtils.isRunningInEmualtor();
    }

    @Deprecated
    public boolean isGameApp() {
        return isGameApp;
    }

    @Deprecated
    public static boolean isRootSystem() {
        return DevicesUtils.isRootSystem();
    }

    @Deprecated
    public void openApp(String pkgName) {
        ScreenUtils.doOpenApp(UserApp.curApp(), pkgName);
    }

    @Deprecated
    public static String getCpuAbi() {
        return DevicesUtils.getCpuAbi();
    }

    @Deprecated
    public static String getCpuId() {
        return DevicesUtils.getCpuId();
    }

    /**
     * Always returns an empty string.
     */
    @Deprecated
    public static String getInstallInfo() {
        return "";
    }

    @Deprecated
    public static String getPhoneInfo() {
        return DevicesUtils.getPhoneInfo();
    }

    @Deprecated
    public static String getOsLanguage(Context ctx) {
        return DevicesUtils.getOsLanguage(ctx);
    }

    @Deprecated
    public static String getPhoneInfo2() {
        return DevicesUtils.getPhoneInfo2();
    }

    @Deprecated
    public static String getAppSecret(Context context) {
        return ScreenUtils.getAppSecret(context);
    }

    @Deprecated
    public static String getOsTimeZone(Context ctx) {
        return DevicesUtils.getOsTimeZone(ctx);
    }

    @Deprecated
    public static String getMode() {
        return DevicesUtils.getMode();
    }

    @Deprecated
    public static String getOsVersion() {
        return DevicesUtils.getOsVersion();
    }

    @Deprecated
    public void findPassword(Context context) {

    }

    /**
     * Makes the same call as restoreGParamMap(): it reloads the global parameter map for curApp().
     */
    @Deprecated
    public void clearSaveGParamMap() {
        GlobalParams.getInstance().restoreGParamMap(UserApp.curApp());
    }

    /**
     * The global parameter accessors from here on forward to the GlobalParams singleton.
     */
    @Deprecated
    public static void initGlobalParams() {
        GlobalParams.getInstance().initGlobalParams();
    }

    @Deprecated
    public Map<String, Object> getGParamMap() {
        return GlobalParams.getInstance().getGParamMap();
    }

    @Deprecated
    public Object getGParamObject(String key) {
        return GlobalParams.getInstance().getGParamObject(key);
    }

    @Deprecated
    public String getGParamValue(String key) {
        return GlobalParams.getInstance().getGParamValue(key);
    }

    @Deprecated
    public void setGParamValue(String key, Object value) {
        GlobalParams.getInstance().setGParamValue(key, value);
    }

    @Deprecated
    public void removeGParam(String key) {
        GlobalParams.getInstance().removeGParam(key);
    }

    @Deprecated
    public void restoreGParamMap() {
        GlobalParams.getInstance().restoreGParamMap(UserApp.curApp());
    }

    @Deprecated
    public void saveGParamMap() {
        GlobalParams.getInstance().saveGParamMap(UserApp.curApp());
    }

    /**
     * From here on, device, app-type, activity, thread-pool and intent accessors forward to
     * DevicesUtils, UserAppHelper or GlobalParams.
     */
    @Deprecated
    public static String getDeviceId(boolean bNoLimit) {
        return DevicesUtils.getDeviceId(bNoLimit);
    }

    @Deprecated
    public static String getAppType() {
        return UserAppHelper.getAppType();
    }

    @Deprecated
    public static void setAppType(AppType value) {
        UserAppHelper.setAppType(value);
    }

    @Deprecated
    public static Activity getTopAct() {
        return UserAppHelper.getTopAct();
    }

    @Deprecated
    public static List<Activity> getActivitiesList() {
        return UserAppHelper.getActivitiesList();
    }

    public Context getMainAct() {
        return UserAppHelper.getInstance().getMainAct();
    }

    @Deprecated
    public ExecutorService getThreadPool() {
        return UserAppHelper.getThreadPool();
    }

    @Deprecated
    public static String getGlobeIntent() {
        return GlobalParams.getInstance().getGlobeIntent();
    }

    @Deprecated
    public static void setGlobeIntent(String globeIntent) {
        GlobalParams.getInstance().setGlobeIntent(globeIntent);
    }

    @Deprecated
    public static void setGlobeIntent(Intent globeIntent) {
        GlobalParams.getInstance().setGlobeIntent(globeIntent);
    }

    @Deprecated
    public static String getAppName(Context dbtConfigContext) {
        return ScreenUtils.getAppName(dbtConfigContext);
    }

    @Deprecated
    public static String getLocalMacAddress() {
        return DevicesUtils.getLocalMacAddress();
    }

    @Deprecated
    public static String getIMEI() {
        return DevicesUtils.getIMEI();
    }

    @Deprecated
    public void registerLauncherTask(String taskName, boolean isMainThread) {
        UserAppHelper.getInstance().registerLauncherTask(taskName, isMainThread);
    }

    /**
     * The version helpers forward to VersionProvider. Of these, only getVersionName replaces a
     * null context with curApp().
     */
    @Deprecated
    public static int getVersionCode(Context context) {
        return VersionProvider.getInstance().getVersionCode(context);
    }

    @Deprecated
    public static String getVersionName(Context context) {
        if (null == context)
            context = UserApp.curApp();
        return VersionProvider.getInstance().getVersionName(context);
    }

    @Deprecated
    public static String getVersionNameOrg(Context context) {
        return VersionProvider.getInstance().getVersionNameOrg(context);
    }

    @Deprecated
    public static void setLastVer(Context context) {
        VersionProvider.getInstance().setLastVer(context);
    }

    @Deprecated
    public static String getAndroidId() {
        return DevicesUtils.getAndroidId();
    }

    /********************************SafeDK Patching******************************************/
    public static void safedkActivityStartActivityForResult(Activity activity, Intent intent,
                                                            int requestCode) {
        // Logs a fixed marker through the imported Logger. It then returns without starting
        // anything when the intent is null, instead of passing null to startActivityForResult.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Logs a fixed marker through the imported Logger and starts the activity. A null intent
     * returns silently, so callers see no exception.
     */
    public static void safedkContextStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
