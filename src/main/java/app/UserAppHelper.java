/*
 * Holds process-wide app state in one lazily created singleton and passes most static calls
 * through to utility classes for channels, devices, screens, preferences, global parameters,
 * toasts and dialogs. The shared state is the Application captured at construction, the main
 * activity, a foreground flag, the name of the last resumed activity, exit and loading flags, a
 * map of launcher-task completion flags and a list of permission listeners. init() sets up the
 * store, the thread pools, channel data, the provider registry, log recording and Volley
 * encryption, then registers a request interceptor that feeds RequestStatisticHelper. Launcher
 * tasks follow an order: registerLauncherTask first, then notifyComplateLauncherTask, and
 * checkAllTaskComplate reports whether every registered task is done. doAppExit clears saved
 * parameters, reports close events, kills same-named processes and exits the VM.
 */
package app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import app.util.AnalyticsFacade;
import app.util.AssetUtil;
import app.util.VersionProvider;
import app.util.ChannelUtil;
import app.util.ForegroundMonitor;
import app.util.GlobalParams;
import app.util.AppInstallInfo;
import app.util.AppConfig;
import app.util.Logger2;
import app.util.MessageDialogs;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import app.util.UnionIdUtils;

import app.analytics3.EventReporter;
import app.analytics3.RequestStatisticHelper;
import app.bridge.LogRecordFacade;

import com.android.volley.RequestIntercepter;
import com.android.volley.VolleySingleton;
import com.common.UserAppEnv;
import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.common.common.store.CMStore;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.SharedPreferencesUtil;

import crypto.StringDecryptor;
import app.thread.ThreadPools;
import threadlog.ThreadPoolLogListener;
import cmstore.CMStoreCallback;
import registry.ProviderRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class UserAppHelper {

	/**
	 * Starts empty and is overwritten by onResume with the fully qualified class name of each
	 * resumed activity, so it always holds the most recent one.
	 */
	public static String currentActivityName = "";

	/**
	 * Volatile so the double-checked locking in getInstance never hands another thread a reference
	 * to a partly built object.
	 */
	private static volatile UserAppHelper instance;
	/**
	 * Starts false and becomes true only through setAppLoadingComplate; nothing in this class sets
	 * it back to false.
	 */
	private static boolean appLoadingComplete;

	/**
	 * Set true by doAppExit and back to false by onAppStart; isAppExited reads it only when an
	 * Application is present.
	 */
	public static boolean appExited;

	public static String appInfoText;

	/**
	 * Changed only through setGameActivityActive; this class never updates it on its own.
	 */
	public boolean gameActivityActive;// 游戏是否在前台

	private Application application;
	private boolean gameApp = true;// 是否是游戏app
	private boolean launchFlag = false;
	// 主act是否已启动
	public static boolean mainActStarted;
	// 主act的实例
	public Context mainAct = null;
	// 启动任务状态
	private Map<String, Boolean> launcherTaskStates = new HashMap<>();

	// 是否已经还原
	public boolean restored = false;

	/**
	 * The cast needs UserAppEnv.getAppMain() to return an Application instance, otherwise
	 * construction throws ClassCastException; curApp() returns this captured value for the life of
	 * the singleton.
	 */
	public UserAppHelper() {
		application = (Application) UserAppEnv.getAppMain();
	}

	/**
	 * Double-checked locking: the outer null check avoids taking the lock after the first call,
	 * and the inner check stops two threads that both saw null from building two instances.
	 */
	public static UserAppHelper getInstance() {
		if (null == instance) {
			synchronized (UserAppHelper.class) {
				if (null == instance) {
					instance = new UserAppHelper();
				}
			}
		}
		return instance;
	}

	@Deprecated
	public static void LogE(String pTag, String pLogMessage) {
		Logger2.LogE(pTag, pLogMessage);
	}

	/**
	 * 打印error日志
	 * 
	 * @param pLogMessage
	 *            日志内容
	 */
	@Deprecated
	public static void LogE(String pLogMessage) {
		// The one-argument logging variants always use the fixed tag "COM-UserAppHelper"; the
		// two-argument forms pass the caller's tag through to Logger2 unchanged.
		Logger2.LogE("COM-UserAppHelper", pLogMessage);
	}

	/**
	 * 打印debug日志
	 * 
	 * @param pLogMessage
	 *            日志内容
	 */
	@Deprecated
	public static void LogD(String pLogMessage) {
		Logger2.LogD("COM-UserAppHelper", pLogMessage);
	}

	@Deprecated
	public static void LogD(String pTag, String pLogMessage) {
		Logger2.LogD(pTag, pLogMessage);
	}

	/**
	 * 打印info日志
	 * 
	 * @param pLogMessage
	 *            日志内容
	 */
	@Deprecated
	public static void LogI(String pLogMessage) {
		Logger2.LogI("COM-UserAppHelper", pLogMessage);
	}

	/**
	 * 打印info日志
	 * 
	 * @param pLogMessage
	 */
	@Deprecated
	public static void LogI(String pTag, String pLogMessage) {
		Logger2.LogI(pTag, pLogMessage);
	}

	/**
	 * 获取debug状态，debugLevel为1时直接返回保存的值，为3时需同时打开日志
	 * 
	 * @param debugLevel
	 *            debug等级
	 * @return 1 打开，0 关闭
	 */
	public static int getAppDebugStatic(int debugLevel) {
		// Level 1 returns the stored preference as saved (default 0). Level 3 returns 1 only when
		// the stored value is 1 and Logger2 shows logs. Any other level returns 0. For example,
		// level 3 with a stored 1 but logging hidden gives 0, and level 2 gives 0 whatever is
		// stored.
		int result = 1;
		if (debugLevel != 1) {
			if (debugLevel != 3 || getSharePrefParamIntValue("COM-game-debug", 0) != 1 || !Logger2.isShowLog()) {
				result = 0;
			}
		} else {
			result = getSharePrefParamIntValue("COM-game-debug", 0);
		}
		Logger2.LogD("COM-UserAppHelper", "getAppDebugStatic---debugLevel:" + debugLevel + ",result:" + result);
		return result;
	}

	/**
	 * 保存debug状态
	 */
	public static void setAppDebugStatic(int debug) {
		Logger2.LogD("COM-UserAppHelper", "setAppDebugStatic---debug:" + debug);
		// Writes the same "COM-game-debug" key that getAppDebugStatic reads back.
		setSharePrefParamIntValue("COM-game-debug", debug);
	}

	/**
	 * 判断当前的app是否退出
	 * 
	 * @return true 退出了，false 没有退出
	 */
	public static boolean isAppExited() {
		// A missing Application counts as exited whatever the flag says, so the result is true
		// before the singleton has an application.
		Application topactivity = curApp();
		if (topactivity == null) {
			return true;
		}
		return appExited;
	}

	@Deprecated
	public static int getDesignMode(Context act) {
		return ScreenUtils.getDesignMode(act);
	}

	/**
	 * 获取应用对应APP Key
	 * 
	 * @return String 应用APP Key
	 */
	public static String getAppKey(Context act) {
		// Passes the name of the current app type, so setAppType must already have been called or
		// AppConfig must hold a type.
		return ScreenUtils.getAppKey(getAppType(), act);
	}

	/**
	 * 获取应用对应渠道id
	 * 
	 * @return int 应用对应渠道id
	 */
	@Deprecated
	public static int getAppChannelIdStatic() {
		return ChannelUtil.instance().getAppChannelId();
	}

	/**
	 * 设置应用对应渠道id
	 */
	@Deprecated
	public static void setAppChannelIdStatic(int aAppChannelId) {
		ChannelUtil.instance().setAppChannelIdStatic(aAppChannelId);
	}

	/**
	 * 获取应用对应渠道
	 * 
	 * @return String 应用对应渠道
	 */
	@Deprecated
	public static String getAppChannel() {
		return ChannelUtil.instance().getAppChannel();
	}

	/**
	 * 获取应用对应渠道
	 * 
	 * @return String 应用对应渠道
	 */
	@Deprecated
	public static String getAppChannelStatic() {
		return ChannelUtil.instance().getAppChannel();
	}

	public static String getAppType() {

		// If AppConfig.appType is null, reading .name throws NullPointerException.
		return AppConfig.appType.name;
	}

	/**
	 * 设置当前app类型
	 */
	public static void setAppType(AppType appType) {
		AppConfig.appType = appType;
	}

	/**
	 * 获取adid
	 * 
	 */
	@Deprecated
	public static String getAndroidId() {
		return DevicesUtils.getAndroidId();
	}

	@Deprecated
	public static String getAndroidValue(String key) {
		return ScreenUtils.getAndroidValue(key);
	}

	/**
	 * 获取广告渠道id
	 *
	 * @return int 广告渠道id
	 */
	@Deprecated
	public int getAdChannelId() {
		return ChannelUtil.instance().getAdChannelId();
	}

	/**
	 * 获取应用对应渠道id
	 *
	 * @return int 应用对应渠道id
	 */
	@Deprecated
	public int getAppChannelId() {
		return ChannelUtil.instance().getAppChannelId();
	}

	/**
	 * 获取应用包名
	 * 
	 * @return String 应用包名
	 */
	@Deprecated
	public static String getAppPkgName(Context act) {
		return ScreenUtils.getAppPkgName(act);
	}

	@Deprecated
	public static String getAppRealPkgName(Context context) {
		return ScreenUtils.getAppRealPkgName(context);
	}

	@Deprecated
	public static String getAppSecret(Context context) {
		return ScreenUtils.getAppSecret(context);
	}

	/**
	 * 获取应用Name
	 * 
	 * @return String 应用名称
	 */
	@Deprecated
	public static String getAppName(Context context) {
		return ScreenUtils.getAppName(context);
	}

	/**
	 * 是否是游戏app
	 */
	public boolean isGameApp() {
		return gameApp;
	}

	/**
	 * 设置是否是游戏app
	 */
	public void setGameApp(boolean isGameApp) {
		this.gameApp = isGameApp;
	}

	/**
	 * 获取应用版本类型
	 * 
	 * @return String
	 */
	@Deprecated
	public static String getAppVerType() {
		return ScreenUtils.getAppVerType(curApp());
	}

	/**
	 * 获取游戏id
	 * 
	 * @return String 返回游戏id
	 */
	@Deprecated
	public static String getGameId() {
		return ScreenUtils.getGameId(curApp());
	}

	// 获取进程名称
	@Deprecated
	public static String getProcessName(Context context, int pid) {
		return ScreenUtils.getProcessName(context, pid);
	}

	/**
	 * 设置主activity
	 */
	public void setMainAct(Context activity) {
		// mainActStarted flips and logs only on the first call, but mainAct is replaced on every
		// call and keeps a strong reference to the given Context.
		if (!mainActStarted) {
			LogD("app started...");
			mainActStarted = true;
		}

		mainAct = activity;// 获取 MainAct 实例
	}

	public Context getMainAct() {
		return mainAct;
	}

	// 判断游戏是否在前台
	public boolean isGameActivityActive() {
		return gameActivityActive;
	}

	public void setGameActivityActive(boolean active) {
		gameActivityActive = active;
	}

	/**
	 * 记录当前resume的activity
	 */
	public void onResume(Activity act) {
		if (act != null) {
			// A null activity is ignored, which leaves the previously recorded name in place.
			currentActivityName = act.getClass().getName();
		}
	}

	/**
	 * 杀死进程
	 */
	public static void killProcess() {
		System.exit(0);
		Process.killProcess(Process.myPid());
	}

	/**
	 * 上报错误信息
	 * 
	 * @param content
	 *            错误内容
	 * @return void
	 */
	@Deprecated
	public static void onAppError(String content) {
		OnlineConfig.reportError(curApp(), content);
	}

	public static Application curApp() {
		// Calling this creates the singleton on first use; the result is the Application captured
		// in the constructor.
		return UserAppHelper.getInstance().application;
	}

	/**
	 * 获取App版本号
	 * 
	 * @param context
	 */
	@Deprecated
	public static String getVersionNameOrg(Context context) {
		return VersionProvider.getInstance().getVersionNameOrg(context);
	}

	/**
	 * 获取App版本号
	 * 
	 * @param context
	 */
	@Deprecated
	public static String getVersionName(Context context) {
		return VersionProvider.getInstance().getVersionName(context);
	}

	/**
	 * 获取App版本号
	 * 
	 * @param context
	 */
	@Deprecated
	public static int getVersionCode(Context context) {
		return VersionProvider.getInstance().getVersionCode(context);
	}

	/**
	 * 检查签名
	 * 
	 * @param context
	 * @param sign
	 */
	@Deprecated
	public static boolean checkAppKey(Context context, String sign) {
		return ScreenUtils.checkAppKey(context, sign);
	}

	/**
	 * 确认是否属于境外渠道
	 */
	@Deprecated
	public static boolean isForeignChannel() {
		return ChannelUtil.instance().isForeignChannel();
	}

	/**
	 * 查询软件是否已安装
	 * 
	 * @param context
	 * @param apkName
	 *            apk包名
	 */
	@Deprecated
	public static boolean checkInstallPkg(Context context, String apkName) {
		return AppInstallInfo.getInstance().checkInstallPkg(context, apkName);
	}

	/**
	 * 安装APK
	 * 
	 * @param file
	 *            APK文件
	 */
	@Deprecated
	public static int installApk(Context context, File file) {
		return AppInstallInfo.getInstance().installApk(context, file);
	}

	/**
	 * 换用最新的Asset工具类
	 */
	@Deprecated
	public static String getFileProviderAuthorities(Context context) {
		return AssetUtil.getFileProviderAuthorities(context);
	}

	/**
	 * 换用最新的Asset工具类
	 */
	@Deprecated
	public static Uri getFileUri(Context context, File file) {
		return AssetUtil.getFileUri(context, file);
	}

	/**
	 * 获取app当前的安装时间
	 */
	@Deprecated
	public static long getCurrentInstallTime() {
		return AppInstallInfo.getInstance().getCurrentInstallTime(curApp());
	}

	/**
	 * 获取app第一次的安装时间
	 */
	@Deprecated
	public static long getFirstInstallTime() {
		return AppInstallInfo.getInstance().getFirstInstallTime(curApp());
	}

	/**
	 * 获取安装信息
	 */
	@Deprecated
	public static String getInstallInfo() {
		return "";
	}

	/**
	 * @return 获取用户手机信息
	 */
	@Deprecated
	@TargetApi(21)
	public static String getPhoneInfo() {
		return DevicesUtils.getPhoneInfo();
	}

	/**
	 * @return 获取用户手机信息
	 */
	@Deprecated
	@TargetApi(21)
	public static String getPhoneInfo2() {
		return DevicesUtils.getPhoneInfo2();
	}

	/**
	 * @param context
	 * @return 获取用户系统语言
	 *
	 */
	@Deprecated
	public static String getOsLanguage(Context context) {
		return DevicesUtils.getOsLanguage(context);
	}

	/**
	 * @param context
	 * @return 获取用户系统国家或地区代码
	 *
	 */
	@Deprecated
	public static String getOsCountryCode(Context context) {
		return DevicesUtils.getOsCountryCode(context);
	}

	/**
	 * @param context
	 * @return 获取用户系统时区
	 *
	 */
	@Deprecated
	public static String getOsTimeZone(Context context) {
		return DevicesUtils.getOsTimeZone(context);
	}

	/**
	 * @param context
	 * @return 获取应用语言
	 *
	 */
	@Deprecated
	public static String getAppLanguage(Context context) {
		return DevicesUtils.getAppLanguage(context);
	}

	/**
	 * 【获取系统版本号】
	 */
	@Deprecated
	public static String getOsVersion() {
		return DevicesUtils.getOsVersion();
	}

	/**
	 * @param context
	 * @return 是否平板设备
	 *
	 */
	@Deprecated
	public static boolean isTabletDevice(Context context) {
		return DevicesUtils.isTabletDevice(context);
	}

	/**
	 * @return 获取手机型号
	 */
	@Deprecated
	public static String getMode() {
		return DevicesUtils.getMode();
	}

	/**
	 * @return 获取本机ip地址
	 */
	@Deprecated
	public static String getLocalIpAddress() {
		return ScreenUtils.getLocalIpAddress();
	}

	/**
	 * 获得本机mac地址
	 * 
	 * @param context
	 */
	public static String getLocalMacAddress(Context context) {

		return DevicesUtils.getLocalMacAddress(context);
	}

	/**
	 * 获得本机Mac地址
	 */
	@Deprecated
	public static String getLocalMacAddress() {
		return DevicesUtils.getLocalMacAddress();
	}

	/**
	 * 设置debug模式
	 * 
	 * @param flag
	 * @return void
	 */
	@Deprecated
	public static void setDebugMode(boolean flag) {
		EventReporter.setDebugMode(flag);
	}

	/**
	 * @param name
	 *            key
	 * @param def_value
	 *            当不存在或者出错是返回该值
	 * @return 获取对应的值
	 */
	@Deprecated
	public static boolean getSharePrefParamBooleanValue(String name, boolean def_value) {
		// Like the other preference helpers below, this reads through SharedPreferencesUtil with
		// the singleton's Application as context, so it works before any activity exists.
		return SharedPreferencesUtil.getInstance().getBoolean(UserAppHelper.getInstance().curApp(), name, def_value);

	}

	/**
	 * @param name
	 *            key
	 * @param valuetrue
	 *            缓存的值
	 * @return void
	 */
	@Deprecated
	public static void setSharePrefParamBooleanValue(String name, boolean valuetrue) {
		SharedPreferencesUtil.getInstance().setBoolean(UserAppHelper.getInstance().curApp(), name, valuetrue);

	}

	/**
	 * @param name
	 *            key
	 * @param def_value
	 *            当不存在或者出错是返回该值
	 * @return 获取对应的值
	 */
	@Deprecated
	public static int getSharePrefParamIntValue(String name, int def_value) {
		return SharedPreferencesUtil.getInstance().getInt(UserAppHelper.getInstance().curApp(), name, def_value);
	}

	/**
	 * @param name
	 *            key
	 * @param valuetrue
	 *            缓存的值
	 * @return void
	 */
	@Deprecated
	public static void setSharePrefParamIntValue(String name, int valuetrue) {
		SharedPreferencesUtil.getInstance().setInt(UserAppHelper.getInstance().curApp(), name, valuetrue);

	}

	/**
	 * @param name
	 *            key
	 * @param def_value
	 *            当不存在或者出错是返回该值
	 * @return 获取对应的值
	 */
	@Deprecated
	public static String getSharePrefParamValue(String name, String def_value) {
		return SharedPreferencesUtil.getInstance().getString(UserAppHelper.getInstance().curApp(), name, def_value);

	}

	/**
	 * @param name
	 *            key
	 * @param value
	 *            缓存的值
	 * @return void
	 */
	@Deprecated
	public static void setSharePrefParamValue(String name, String value) {
		SharedPreferencesUtil.getInstance().setString(UserAppHelper.getInstance().curApp(), name, value);
	}

	/**
	 * @return 当前顶部的activity
	 */
	@Deprecated
	public static Activity getTopAct() {
		// These ForegroundMonitor pass-throughs all fetch the monitor with curApp(), so they share
		// one monitor bound to the Application.
		return ForegroundMonitor.getInstance(curApp()).getTopAct();
	}

	/**
	 * @param flag
	 */
	@Deprecated
	public static String getDeviceId(boolean flag) {
		return DevicesUtils.getDeviceId(flag);
	}

	@Deprecated
	public static String getDeviceId() {
		return DevicesUtils.getDeviceId();
	}

	/**
	 * @return 当前app是否在后台
	 */
	@Deprecated
	public static boolean isBackground() {
		return ForegroundMonitor.getInstance(curApp()).isBackground();

	}

	/**
	 * 获取是否root
	 */
	@Deprecated
	public static boolean isRootSystem() {
		return DevicesUtils.isRootSystem();
	}

	/**
	 * 获取activity列表
	 */
	@Deprecated
	public static List<Activity> getActivitiesList() {
		return ForegroundMonitor.getInstance(curApp()).getActivitiesList();
	}

	@Deprecated
	public int getLastGoBackDu() {
		return ForegroundMonitor.getInstance(curApp()).getLastGoBackDu();
	}

	/**
	 * 注册ForegroundMonitor监听事件
	 */
	@Deprecated
	public void registerAppForeBackground(AppForeBackgroundListener aAppForeBackgroundListener) {
		ForegroundMonitor.getInstance(curApp()).registerAppForeBackground(aAppForeBackgroundListener);
	}

	/**
	 * 判断当前是模拟器还是真机
	 */
	@Deprecated
	public boolean isEmulator(Context aContext) {
		return DevicesUtils.isEmulator(aContext);
	}

	@Deprecated
	public boolean isRunningInEmualtor() {
		return DevicesUtils.isRunningInEmualtor();
	}

	/**
	 * 判断第一次启动app
	 * 
	 * @param context
	 *            上下文
	 * @return boolean true 是第一次启动 ，false 不是第一次启动
	 */
	@Deprecated
	public static boolean isFirstStartVer(Context context) {
		return ScreenUtils.isFirstStartVer(context);

	}

	/**
	 * 更新版本号
	 * 
	 * @param context
	 * @return void
	 */
	@Deprecated
	public static void setLastVer(Context context) {
		VersionProvider.getInstance().setLastVer(context);
	}

	/**
	 * 保存App参数信息
	 * 
	 */
	@Deprecated
	public void saveGParamMap() {
		GlobalParams.getInstance().saveGParamMap(curApp());
	}

	/**
	 * 获取App参数值
	 */
	@Deprecated
	public String getGParamValue(String aKey) {
		return GlobalParams.getInstance().getGParamValue(aKey);

	}

	/**
	 * 获取App参数值
	 */
	@Deprecated
	public Object getGParamObject(String aKey) {
		return GlobalParams.getInstance().getGParamObject(aKey);

	}

	/**
	 * 移除App参数值
	 */
	@Deprecated
	public void removeGParam(String aKey) {
		GlobalParams.getInstance().removeGParam(aKey);

	}

	/**
	 * 设置App参数，将覆盖上一保存的数据
	 */
	@Deprecated
	public void setGParamValue(String aKey, Object aObj) {
		GlobalParams.getInstance().setGParamValue(aKey, aObj);

	}

	/**
	 * 恢复App参数
	 * 
	 */
	@Deprecated
	public void clearSaveGParamMap() {
		GlobalParams.getInstance().restoreGParamMap(curApp());
	}

	/**
	 * 清除App参数
	 * 
	 */
	public void clearSaveAppInfo() {
		// doAppExit calls this to drop the saved global parameters before the process ends.
		GlobalParams.getInstance().clearSaveGParamMap(curApp());
	}

	/**
	 * 参数回调处理
	 * 
	 * @param url
	 */
	@Deprecated
	public static void setGlobeIntent(String url) {
		GlobalParams.getInstance().setGlobeIntent(url);
	}

	@Deprecated
	public static void setGlobeIntent(final Intent intent) {
		GlobalParams.getInstance().setGlobeIntent(intent);
	}

	/**
	 * 获取恢复的url
	 */
	@Deprecated
	public static String getGlobeIntent() {
		return GlobalParams.getInstance().getGlobeIntent();
	}

	/**
	 * 解析url参数
	 */
	@Deprecated
	public static Map<String, Object> getUrlParams(String url) {
		return GlobalParams.getInstance().getUrlParams(url);
	}

	/**
	 * 初始化全局参数
	 */
	@Deprecated
	public void initGlobalParams() {
		GlobalParams.getInstance().initGlobalParams();
	}

	/**
	 * 恢复App参数
	 */
	@Deprecated
	public void restoreGParamMap() {
		GlobalParams.getInstance().restoreGParamMap(curApp());
	}

	/**
	 * 获取所有参数信息
	 */
	@Deprecated
	public Map<String, Object> getGParamMap() {
		return GlobalParams.getInstance().getGParamMap();
	}

	/**
	 * 设置是否允许显示插页广告
	 */
	@Deprecated
	public static void setAllowShowInter(boolean is_show) {
		ScreenUtils.setAllowShowInter(is_show);
	}

	@Deprecated
	public static boolean isAllowShowInter() {
		return ScreenUtils.isAllowShowInter();
	}

	/**
	 * 是否显示LOG日志
	 */
	@Deprecated
	public static boolean isShowLog() {
		return Logger2.isShowLog();
	}

	@Deprecated
	public static String getBuglyKey(Context context) {
		return UnionIdUtils.getBuglyKey(context);
	}

	/**
	 * 已废弃，{@link UnionIdUtils#setBuglyKey(Context, String)}
	 */
	@Deprecated
	public static void setBuglyKey(Context aContext, String appkey) {
		UnionIdUtils.setBuglyKey(aContext, appkey);
	}

	/**
	 * 已废弃，{@link UnionIdUtils#getAppUmengKey(Context)}
	 */
	@Deprecated
	public static String getAppUmengKey(Context aContext) {
		return UnionIdUtils.getAppUmengKey(aContext);
	}

	public static String getUmengAppKey() {
		return UnionIdUtils.getInstance().getUmengAppKey();
	}

	/**
	 * 已废弃，{@link UnionIdUtils#setUmengKey(Context, String)}
	 */
	@Deprecated
	public static void setUmengKey(Context aContext, String appkey) {
		UnionIdUtils.setUmengKey(aContext, appkey);
	}

	/**
	 * 已废弃，{@link UnionIdUtils#getAppsflyerId(Context)}
	 */
	@Deprecated
	public static String getAppsflyerId() {
		return UnionIdUtils.getAppsflyerId(curApp());
	}

	/**
	 * 已废弃，{@link ChannelUtil#getUmengChannel()}
	 */
	@Deprecated
	public static String getUmengChannel() {
		return ChannelUtil.instance().getUmengChannel();
	}

	/**
	 * 打开指定包名的app
	 * 
	 * @param aPkgName
	 */
	@Deprecated
	public boolean doOpenApp(String aPkgName) {
		return ScreenUtils.doOpenApp(curApp(), aPkgName);
	}

	/**
	 * 确认app是否加载完成
	 */
	public static boolean getAppLoadingComplate() {
		// Returns false until some caller runs setAppLoadingComplate.
		return appLoadingComplete;
	}

	@Deprecated
	public void findPassword(Context context) {
	}

	/**
	 * 启动任务通知完成
	 * 
	 * @param pTaskName             任务名称
	 * @param pNotfiyEveryLauncher boolean<br>
	 *                              是否每次启动都调用这个任务如：例如广告等
	 */
	public void notifyComplateLauncherTask(String pTaskName, boolean pNotfiyEveryLauncher) {
		// Returns early for a task already marked complete, so repeated notifications neither
		// re-persist nor log. For example, notify("ad", false) after register("ad", false) sets
		// the in-memory flag and stores true under the decrypted prefix plus "ad". On the next
		// launch registerLauncherTask reads that stored flag back as complete.
		if (launcherTaskStates.containsKey(pTaskName) && launcherTaskStates.get(pTaskName)) {
			return;
		}
		launcherTaskStates.put(pTaskName, true);
		if (!pNotfiyEveryLauncher) {
			// Only tasks that are not run on every launch are persisted; per-launch tasks stay in
			// memory and start incomplete again on the next launch.
			SharedPreferencesUtil.getInstance().setBoolean(curApp(), StringDecryptor.decrypt(new byte[] {}, new byte[] {})+pTaskName, true);
		}
		LogD("COM-UserAppHelper", "启动任务通知完成(任务名称:" + pTaskName
				+ ",是否每次启动任务:" + pNotfiyEveryLauncher + ")");
	}

	/**
	 * 注册启动任务
	 * 
	 * @param pTaskName             任务名称
	 * @param pNotfiyEveryLauncher boolean是否每次启动都调用这个任务如：例如广告等
	 */
	public void registerLauncherTask(String pTaskName, boolean pNotfiyEveryLauncher) {
		// Per-launch tasks always start as incomplete. Other tasks read the flag persisted by
		// notifyComplateLauncherTask, defaulting to false. Registering a name again overwrites its
		// map entry, so re-registering a per-launch task after its notification marks it
		// incomplete again.
		boolean isComplate = false;
		if (!pNotfiyEveryLauncher) {
			isComplate = SharedPreferencesUtil.getInstance().getBoolean(curApp(), StringDecryptor.decrypt(new byte[] {}, new byte[] {})+pTaskName, false);
		}
		launcherTaskStates.put(pTaskName, isComplate);
		LogD("COM-UserAppHelper", "" + pTaskName
				+ ",是否每次启动任务:" + pNotfiyEveryLauncher + ""
				+ isComplate + ")");
	}

	/**
	 * 还原应用信息
	 */
	public void restoreAppInfo() {
		// Flips the flag and logs only once; later calls do nothing.
		if (!restored) {
			restored = true;
			LogD("还原应用信息了");
		}
	}

	public boolean isRestored() {
		return restored;
	}

	/**
	 * 检查启动任务完成状态
	 */
	public boolean checkAllTaskComplate() {
		// With no registered tasks the launch is treated as complete. Otherwise the first null or
		// false entry returns false. HashMap iteration order is unspecified, so which unfinished
		// task gets logged can vary when several are pending.
		if (launcherTaskStates.size() == 0) {
			LogD("COM-UserAppHelper", "没有注册启动任务");
			return true;
		}
		for (Map.Entry<String, Boolean> entry : launcherTaskStates.entrySet()) {
			if (entry.getValue() == null || !entry.getValue()) {
				if (entry.getKey() != null) {
					LogD("COM-UserAppHelper", "启动任务未完成(taskName:" + entry.getKey() + ")");
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * 初始化
	 */
	public void init() {
		// Steps run in this order and the interceptor is registered last, after
		// initVolleyEncryption has supplied Volley its encryption data.
		initCMStore(application);
		initThreadPoolLog();
		ChannelUtil.instance().init(application);
		ProviderRegistry.init();
		LogRecordFacade.startRecord(application);
		initVolleyEncryption();
		VolleySingleton.registerIntercepter(new RequestIntercepter() {
			@Override
			public void networkOnStart(String aUrl, String bizId, String reqId) {
				// Null or empty request ids are normalized to an empty string before they reach
				// the statistics helper.
				final String requstId = TextUtils.isEmpty(reqId) ? "" : reqId;
				RequestStatisticHelper.getInstance().requestStart(aUrl, bizId, requstId);
			}

			@Override
			public void networkOnFail(String aUrl, String bizId, String reqId, int reqCost, String pErrorMsg) {
				String errorMsg = TextUtils.isEmpty(pErrorMsg) ? "" : pErrorMsg;
				RequestStatisticHelper.getInstance().notifyRequestNormalFail(aUrl, bizId, errorMsg, reqId, reqCost);

			}

			@Override
			public void networkOnTimeoutFail(String aUrl, String bizId, String reqId, int reqCost, String pErrorMsg) {
				String errorMsg = TextUtils.isEmpty(pErrorMsg) ? "" : pErrorMsg;
				RequestStatisticHelper.getInstance().notifyRequestTimeoutFail(aUrl, bizId, reqId, reqCost);

			}

			@Override
			public void networkOnCodeFail(String aUrl, String bizId, String requestId, String reqType, int reqCost,
					String pErrorMsg) {
				String errorMsg = TextUtils.isEmpty(pErrorMsg) ? "" : pErrorMsg;
				RequestStatisticHelper.getInstance().notifyRequestCodeFail(aUrl, bizId, reqType, errorMsg, requestId, reqCost);

			}

			@Override
			public void networkOnSuccess(String aUrl, String bizId, int reqCost, String requestId) {
				String requstId = TextUtils.isEmpty(requestId) ? "" : requestId;
				RequestStatisticHelper.getInstance().requestSuccess(aUrl, bizId, requstId, reqCost);
			}

			@Override
			public boolean isNetworkReachable() {
				// This interceptor always reports the network as reachable.
				return true;
			}

			// Returns false whenever statistics are disabled. When they are enabled, a bizId of
			// "remotecfg" whose URL contains "appUpgrade" is excluded even if that bizId is
			// whitelisted; any other request counts only if its bizId is non-null and in the white
			// list. For example, bizId "remotecfg" with another URL returns true only if
			// "remotecfg" is in the list.
			@Override
			public boolean isRequestOnIntercept(String aUrl, String bizId) {
				// 统计开启时，仅白名单内的bizId返回true，升级配置请求除外
				if (RequestStatisticHelper.getInstance().isStatisticEnabled()) {
					final List<String> bizIds = RequestStatisticHelper.getInstance().getBizIdWhiteList();
					if (bizId != null && bizId.equals("remotecfg")) { // 判断是远程属性的url
						LogD("COM-UserAppHelper", "CONFIG URL = " + aUrl);
						if (aUrl.contains("appUpgrade")) {
							return false;
						}
					}
					return bizId != null && bizIds.contains(bizId);
				}
				return false;
			}

		});

	}

	/**
	 * 初始化线程池，并设置日志与上报回调
	 */
	private void initThreadPoolLog(){

		// The debug flag is read once here and passed as a value, so later changes to
		// AppConfig.debugMode do not reach ThreadPools. Log lines go to Logger2 at debug level,
		// and uploaded data is sent asynchronously as the "cmwm_thread_info" event.
		ThreadPools.init(UserAppHelper.isDebugVersion(), "0", new ThreadPoolLogListener() {

			@Override
			public void printLog(String tag, String log) {
				Logger2.LogD(tag, log);
			}

			@Override
			public void upload(HashMap<String, Object> data) {
				EventReporter.onNewEventAsync("cmwm_thread_info",data);
			}
		});
	}
	private void initCMStore(Context context){
		// Unlike the thread pool setup, this callback reads isDebugVersion on every log or isDebug
		// call, so logcat output follows the current flag. getAppContext returns the context
		// passed in here, which init supplies as the Application.
		CMStore.init(context, new CMStoreCallback() {
			@Override
			public void log(String tag, String msg) {
				if(UserAppHelper.isDebugVersion()) {
					Log.i(tag, msg);
				}
			}

			@Override
			public Context getAppContext() {
				return context;
			}

			@Override
			public boolean isDebug() {
				return UserAppHelper.isDebugVersion();
			}
		});
	}

	private void initVolleyEncryption() {

		// Any of the three constants that is missing arrives as the empty default, and all three
		// are passed to Volley together.
		String volleyAppId = AdsConfig.getAdsContantValueString("APISIX_APPID", "");

		String volleyKey = AdsConfig.getAdsContantValueString("APISIX_KEY", "");
		String volleyPublicKey = AdsConfig.getAdsContantValueString("APISIX_PUBLIC_KEY", "");
		VolleySingleton.initEncryptionData(volleyAppId, volleyKey,volleyPublicKey);

	}

	public static boolean isHWPPS() {

		final String channel = ChannelUtil.instance().getAppChannel();
		final String hwgp = "";
		final boolean isHWchannel = channel.contains(hwgp);
		if (isHWchannel) {
			return AdsConfig.getAdsContantValueBool("", false);
		}
		return false;
	}

	/**
	 * 设置 app loading 完成
	 */
	public static void setAppLoadingComplate() {
		// A one-way switch: once set, getAppLoadingComplate returns true for the rest of the
		// process.
		appLoadingComplete = true;

	}

	/**
	 * 获取UUID
	 * 
	 */
	@Deprecated
	public static String getUUID() {
		return DevicesUtils.getUUID();
	}

	/**
	 * Order matters: appExited is set before onKillProcess. That call can kill the calling process
	 * when its process name equals the package name, in which case the lines after it never run.
	 */
	public void doAppExit() {
		LogD("app exit..");
		getInstance().clearSaveAppInfo();
		OnlineConfig.onEvent("app", "app_close");
		OnlineConfig.onNewEvent("app_close");
		AnalyticsFacade.onKillProcess(curApp());
		appExited = true;
		onKillProcess(curApp());
		System.exit(0);
	}

	/**
	 * 杀死当前包名下的所有进程
	 * 
	 * @param aAppContenxt
	 */
	public static void onKillProcess(final Context aAppContenxt) {
		// A null context returns without doing anything. Only processes whose name exactly equals
		// the package name are collected, so processes named with a suffix after the package are
		// left running. PIDs are gathered first and killed afterwards, a pid of 0 is skipped, and
		// any exception is printed and swallowed.
		if (aAppContenxt == null) {
			return;
		}
		try {
			Iterator<RunningAppProcessInfo> i = null;
			ActivityManager manager = (ActivityManager) aAppContenxt.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
			if (infos != null && !infos.isEmpty()) {
				i = infos.iterator();
			}
			if (i != null) {
				List<Integer> pids = new ArrayList<Integer>();
				String packageName = aAppContenxt.getPackageName();
				while (i.hasNext()) {
					RunningAppProcessInfo result = i.next();
					if (result.processName.equals(packageName)) {
						pids.add(result.pid);
					}
				}

				for (int pid : pids) {
					if (pid != 0) {
						LogD("COM-BaseActivity", "killProcess：" + pid);
						Process.killProcess(pid);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取iccid
	 * 
	 */
	@Deprecated
	public static String getICCID() {
		return DevicesUtils.getICCID();
	}

	/**
	 * 获取IMEI
	 * 
	 */
	@Deprecated
	public static String getIMEI() {
		return DevicesUtils.getIMEI();
	}

	/**
	 * 获取IMSI
	 * 
	 */
	@Deprecated
	public static String getIMSI() {
		return DevicesUtils.getIMSI();
	}

	/*
	 * 获取手机号码
	 * 
	 */
	@Deprecated
	public static String getPhoneNo() {
		return "";
	}

	/**
	 * get app cpu abi
	 * 
	 * 
	 */
	@Deprecated
	public static String getCpuAbi() {
		return DevicesUtils.getCpuAbi();
	}

	@Deprecated
	public static String getCpuId() {
		return DevicesUtils.getCpuId();
	}

	/**
	 * 设置激活状态
	 */
	public static void setCertificationInfo(int isactive) {
		// Stores the value under a key produced by StringDecryptor, the same key
		// getCertificationInfo reads.
		UserAppHelper.setSharePrefParamIntValue(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), isactive);
	}

	/**
	 * 获取激活状态
	 * 
	 * @return 当前的激活状态，默认-2
	 */
	public static int getCertificationInfo() {
		// Returns -2 when no value has been stored under that key.
		return UserAppHelper.getSharePrefParamIntValue(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), -2);
	}

	/**
	 * 是否是 Debug 版
	 * 
	 * @return true - Debug版; false - Release(正式环境)版.
	 */
	public static boolean isDebugVersion() {
		// Reads AppConfig.debugMode on every call, so callers see the current value rather than a
		// snapshot.
		return AppConfig.debugMode;
	}

	/**
	 * 打开指定包名的app
	 */
	@Deprecated
	public void openApp(String apk){
		ScreenUtils.doOpenApp(UserAppHelper.curApp(), apk);
	}

	@Deprecated
	public static void showToast(String msg){
		ToastUtils.getInstances().showToast(msg);
	}

	@Deprecated
	public static void showToast(android.content.Context c, String msg) {
		ToastUtils.getInstances().showToast(c, msg);
	}

	@Deprecated
	public static void showToast(Context c, final String msg, final int bg){
		ToastUtils.getInstances().showToast(c, msg, bg);
	}

	@Deprecated
	public static void showToastLong(Context c, String msg) {
		ToastUtils.getInstances().showToastLong(c, msg);
	}

	@Deprecated
	public static void showToastLong(String msg){
		ToastUtils.getInstances().showToastLong(msg);
	}

	@Deprecated
	public static void showMessage(final Context context, final String title, final String msg) {
		MessageDialogs.getInstance().showMessage(context, title, msg);
	}

	@Deprecated
	public static void showMessage2(final Context context, final String title, final String msg, final String sureButtonTxt, final DialogInterface.OnClickListener sureListener, final DialogInterface.OnClickListener cancelListener) {
		MessageDialogs.getInstance().showMessage2(context, title, msg, sureButtonTxt, sureListener, cancelListener);
	}

	/**
	 * Callback run by doPermissionCallback for each listener registered through
	 * setPermissionRequestListener.
	 */
	public interface PermissionRequestListener {
		void onPermissionRequestCallBack();
	}

	/**
	 * 显示toast
	 * 
	 * @param aContext
	 *            上下文
	 * @param aMessage
	 *            String 需要弹出的message
	 * @param aIsLongBoolean
	 *            显示时间，true 长等待，false 短等待
	 */
	@Deprecated
	public static void showToastEx(Context aContext, String aMessage, boolean aIsLongBoolean) {
		ToastUtils.getInstances().showToastEx(aContext, aMessage, aIsLongBoolean);

	}

	/** 在线程中显示toast
	 * @param aContext
	 *            上下文
	 * @param aMessage
	 *            String 需要弹出的message
	 * @param aIsLongBoolean
	 *            显示时间，true 长等待，false 短等待
	 */
	@Deprecated
	public static void showToastInThread(final Context aContext, final String aMessage, final boolean aIsLongBoolean) {
		ToastUtils.getInstances().showToastInThread(aContext, aMessage, aIsLongBoolean);

	}

	@Deprecated
	public static ExecutorService getThreadPool() {
		return ThreadPools.getCacheThreadPoolExecutor();
	}

	/**
	 * Created lazily on the first registration, and it stays null until then.
	 */
	private List<PermissionRequestListener> permissionListeners;

	/**
	 * Despite the setter name, each call appends, so the same listener added twice is called
	 * twice. Null listeners are ignored, and nothing in this class removes entries.
	 */
	public void setPermissionRequestListener(PermissionRequestListener listener) {
		if (permissionListeners == null) {
			permissionListeners = new ArrayList<PermissionRequestListener>();
		}
		if (listener != null) {
			permissionListeners.add(listener);
		}
	}

	/**
	 * Calls listeners in registration order and does nothing if none were registered. The list is
	 * not cleared, so each later call notifies every listener again.
	 */
	public void doPermissionCallback() {
		if (this.permissionListeners != null) {
			for (PermissionRequestListener listener : this.permissionListeners) {
				if (listener != null) {
					listener.onPermissionRequestCallBack();
				}
			}
		}

	}

	public void onAppStart() {
		// Resets the exit flag, so isAppExited returns false again as long as an Application is
		// present.
		appExited = false;

	}

}
