package com.common.game;

import app.UserAppHelper;

import app.activity.ActivityBase;
import app.bridge.AccountLoginBridge;
import app.bridge.AnnouncementBridge;
import app.bridge.DeviceInfoFacade;
import app.bridge.GameLogCollectFacade;
import app.bridge.GoogleAssetFacade;
import app.bridge.GoogleGameServiceBridge;
import app.bridge.NotificationBridge;
import app.util.AppConfig;
import app.util.ChannelUtil;
import app.util.DeviceScoreUtil;
import app.util.LauncherDayTracker;
import app.util.Logger2;
import app.util.ScreenUtils;
import file.FileSelector;
import miteVio.GameActManager;
import engine.GameCallbackBridge;
import engine.SoundPlayer;
import inappmsg.InAppMessageManager;
import scene.SceneLoadTracker;
import com.common.common.OnlineConfig;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.common.ad.PayManagerTemplate;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.route.other.GameServiceSignInCallback;
import com.common.route.other.GoogleAssetDownloadCallBack;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏方调用接口，js调用，回调交给game callback bridge
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    private static SoundPlayer sC2dSound;

    /**
     * 下载 Google 资源模块，结果通过 GameCallbackBridge 回调给游戏
     */
    public static void downloadGoogleAsset(String moduleName) {
        UserApp.LogD(TAG, "downloadGoogleAsset---moduleName:" + moduleName);
        GoogleAssetFacade.downloadGoogleAsset(moduleName, new GoogleAssetDownloadCallBack() {
            @Override
            public void downloadSuccessCallBack(String moduleName, String localPath) {
                // An empty localPath is treated as neither success nor failure, so the game gets
                // no result callback for that download.
                if (!TextUtils.isEmpty(localPath)) {
                    GameCallbackBridge.downloadGoogleAssetSuccessCallBack(moduleName, localPath);
                }
            }

            @Override
            public void downloadFailCallBack(String moduleName, int errorCode) {
                GameCallbackBridge.downloadGoogleAssetFailCallBack(moduleName, errorCode);
            }

            @Override
            public void downloadScheduleCallBack(String moduleName, long bytesDownloaded, long totalBytesToDownload) {
                GameCallbackBridge.downloadGoogleAssetScheduleCallBack(moduleName, bytesDownloaded, totalBytesToDownload);
            }
        });
    }

    public static void end() {
        Logger2.LogD(TAG, "end");
        sC2dSound.end();
    }

    /**
     * 退出游戏
     */
    public static void exitAppStatic() {
        Logger2.LogD(TAG, "exitAppStatic");
        ((Activity) UserAppHelper.getInstance().getMainAct()).finish();
        UserApp.curApp().exitApp();
    }


    /**
     * assets目录下是否存在某文件或文件夹
     */
    public static boolean fileAssetsExists(String name) {
        Logger2.LogD(TAG, "fileAssetsExists");
        AssetManager assetManager = UserApp.curApp().getAssets();
        try {
            // Success of open is the only test. Any IOException, including a missing name, maps to
            // false.
            InputStream inputStream = assetManager.open(name);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    //设备sd卡下是否存在某文件或文件夹
    public static boolean fileExists(String filePath) {
        Logger2.LogD(TAG, "fileExists");
        // File.exists is true for both files and directories. A relative path is resolved against
        // the process working directory.
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 唤起相册、文件管理列表
     *
     * @param fileType 文件格式
     */
    public static void fileSelectorStatic(String fileType) {
        Logger2.LogD(TAG, "游戏调用 fileSelectorStatic 文件选择，文件格式： " + fileType);
        final String format = fileType;
        ActivityBase activity = (MainGameAct) GameActManager.getInstance().getGameTemplate();
        // Nothing happens if there is no game activity or it is finishing or destroyed. Otherwise
        // the selector is opened on the UI thread.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileSelector.fileSelector(format);
            }
        });
    }

    /**
     * 有未完成订单时补发/等待订单结果接口
     *
     * @param orderId 订单号
     * @param api     api
     */
    public static void fixOrderResultByPlatStatic(final String orderId, final String api, final String showPlat) {
        Logger2.LogD(TAG, "fixOrderResultByPlatStatic");
        PayManagerTemplate.fixOrderResultByPlatStatic(orderId, api, showPlat);
    }

    public static void gameCenterStatic() {
        Logger2.LogD(TAG, "gameCenterStatic");
        PayManagerTemplate.gameCenterStatic();
    }

    public static void gameClearLocalNotify(@Nullable String notifyListString) {
        Logger2.LogD(TAG, "gameClearLocalNotify..>" + notifyListString);
        NotificationBridge.cancelCurNotify(notifyListString);
    }

    @JavascriptInterface
    /**
     * 游戏调用退出接口
     */
    public static void gameExitGame() {
        Logger2.LogD(TAG, "游戏调用 gameExitGame 接口 退出游戏: ");
        MainGameAct gameAct = (MainGameAct) GameActManager.getInstance().getGameTemplate();
        // The exit request is dropped when the game activity is absent or already going away, so
        // finishAct is never called twice on a dying activity.
        if (gameAct == null || gameAct.isFinishing() || gameAct.isDestroyed()) {
            return;
        }
        gameAct.finishAct();
    }

    /**
     * This is set on the first call and never reset, so all later calls return at once. This holds
     * even if the first call bailed out because there was no main activity.
     */
    private static boolean isFirstSenceLoadEnd = false;//防止重复调用

    /**
     * 游戏第一个场景加载结束
     */
    public static void gameFirstSenceLoadEnd() {
        UserApp.LogD("游戏第一个场景加载结束：gameFirstSenceLoadEnd");
        if (isFirstSenceLoadEnd) {
            return;
        }
        isFirstSenceLoadEnd = true;

        // 通知场景加载追踪器：第一个场景加载结束
        SceneLoadTracker.notifyFirstSceneLoadEnd();

        // This runs before the main-activity check, so loading is marked complete even when the UI
        // steps below are skipped.
        OnlineConfig.setAppLoadingComplate();
        if (UserAppHelper.getInstance().getMainAct() == null) return;
        ((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //通知自己app，游戏在运行时
                UserApp.curApp().onAppInGame();
                AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
                //申请通知权限
                requestNoticificationPermission((Activity) UserAppHelper.getInstance().getMainAct());
                //游戏第一个场景加载结束，要显示公告
                AnnouncementBridge.initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
                //游戏第一个场景加载结束，启动账户初始化
                AccountLoginBridge.initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());

                // 通知配置更新
                online.OnlineConfigManager.onGameFirstSceneLoad();
            }
        });
    }

    public static String gameGetDevicePerformanceJson() {
        String DevicePerformanceJson = DeviceScoreUtil.loadDevicePerformanceJson(UserAppHelper.curApp());
        Logger2.LogD(TAG, "gameGetDevicePerformanceJson---performance:" + DevicePerformanceJson);
        return DevicePerformanceJson;
    }

    public static int gameGetDevicePerformanceScore() {
        int devicePerformanceScore = DeviceScoreUtil.loadDeviceScore(UserAppHelper.curApp());
        Logger2.LogD(TAG, "gameGetDevicePerformanceScore---score:" + devicePerformanceScore);
        return devicePerformanceScore;
    }

    /**
     * 获取通知当前的开关状态
     * true 代表打开，false 代表关闭
     */
    public static boolean gameGetNotificationOpenState() {
        boolean ret = NotificationBridge.getNotifyOpenState();
        Logger2.LogD(TAG, "gameGetNotificationOpenState..>" + ret);
        return ret;
    }


    public static void gameInAppMsgTriggerEvent(String event_id) {
        Logger2.LogD(TAG, "gameInAppMsgTriggerEvent..>" + event_id);
        InAppMessageManager.triggerEvent(event_id);
    }

    @JavascriptInterface
    /**
     * 游戏调用退出弹窗判断
     * 返回true  退出游戏显示自定义弹窗
     * 返回false 退出游戏显示公司退出弹窗
     */
    public static boolean gameIsUsingExitDialog() {
        // The value is inverted. It returns true (use the custom dialog) exactly when the pay
        // manager does not support exit.
        boolean isExit = !PayManagerTemplate.getInstance().supportExit();
        Logger2.LogD(TAG, "当前App是否为公司退出弹框: " + isExit);
        return isExit;
    }


    @JavascriptInterface
    public static boolean gameLoadLibrary(String libName) {
        boolean ret = ScreenUtils.loadArmV7Library(UserApp.curApp(), libName);
        Logger2.LogD(TAG, "gameLoadLibrary , libName:" + libName + "_result:" + ret);
        return ret;
    }

    /**
     * 游戏方告诉sdk游戏日志数据的存放路径
     *
     * @param jsonStr   log信息的json 字符串
     * @param filePaths 日志存放路径
     */
    public static void gameLogPathStatic(String jsonStr, String filePaths) {
        Logger2.LogD(TAG, "gameLogPathStatic---call");
        GameLogCollectFacade.gameLogPathStatic(jsonStr, filePaths);
    }

    /**
     * 游戏方打开facebook 地址，装有 facebook 应用时优先用应用打开主页
     *
     * @param url facebook 主页地址
     */
    public static void gameOpenFacebookUrl(String url) {
        Logger2.LogD(TAG, "gameOpenFaceBookUrl..>" + url);
        // An empty URL opens nothing.
        if (url.isEmpty()) {
            return;
        }
        String[] suburl = url.split("m.facebook.com/");//要分成两段
        if (suburl.length == 2 && !suburl[1].isEmpty()) {
            String pageId = suburl[1];
            try {
                // getApplicationInfo throws when the package is not installed. The catch below
                // swallows that, so a missing or disabled app falls through to the web path.
                ApplicationInfo info = UserAppHelper.curApp().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                if (info.enabled) {
                    Uri uri = Uri.parse("fb://page/" + pageId);
                    Intent intent = new Intent();
                    // The activity is started from the application context rather than an
                    // Activity, so NEW_TASK is needed here and in the web fallback.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);
                    safedk_Application_startActivity_1baa8fbf075affc453c08de2ba4a507f(UserAppHelper.curApp(), intent);
                    Logger2.LogD(TAG, "open Facebook..app.>" + uri);
                    return;
                }
            } catch (Exception e) {
            }
        }

        // Web fallback. Any URL without a usable page id, or any failure to reach the app, opens
        // the original URL with ACTION_VIEW.
        Uri uri = Uri.parse(url);
        Logger2.LogD(TAG, "open Facebook web...>" + uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        safedk_Application_startActivity_1baa8fbf075affc453c08de2ba4a507f(UserAppHelper.curApp(), intent);
    }

    /**
     * 查询 Google Game Service 的账户状态
     */
    public static int gameServiceGetAccountStatus() {
        UserApp.LogD(TAG, "gameServiceGetAccountStatus");

        int result = GoogleGameServiceBridge.getAccountStatus();
        UserApp.LogD(TAG, "gameServiceGetAccountStatus---result:" + result);
        return result;
    }

    /**
     * 获得用户信息，通过 gameServiceGetUserInfoCallback 回调给游戏
     */
    public static void gameServiceGetUserInfo() {
        UserApp.LogD(TAG, "gameServiceGetUserInfo");
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        // Like the other game-service calls below, this silently does nothing when the main
        // activity is null or finishing, and the game gets no callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On this path status is always 0, and the user info string is passed through
                // unchanged.
                int status = 0;
                String result = GoogleGameServiceBridge.getUserInfo();
                UserApp.LogD(TAG, "gameServiceGetUserInfo---status:" + status + "---result:" + result);
                GameCallbackBridge.gameServiceGetUserInfoCallback(status, result);
            }
        });
    }


    /**
     * 是否显示成就列表入口
     */
    public static boolean gameServiceIsShowAchievements() {
        boolean showAchievementsEntrance = GoogleGameServiceBridge.getShowAchievementsEntrance();
        Logger2.LogD(TAG, "gameServiceIsShowAchievements..>" + showAchievementsEntrance);
        return showAchievementsEntrance;
    }

    /**
     * 显示成就列表
     */
    public static void gameServiceShowAchievements() {
        Logger2.LogD(TAG, "gameServiceShowAchievements");

        GoogleGameServiceBridge.showAchievements();

    }

    //显示排行榜 UI
    public static void gameServiceShowLeaderboards(final String leaderboardId, final int timeSpan) {
        UserApp.LogD(TAG, "gameServiceShowLeaderboards---gameId:" + leaderboardId + ",type:" + timeSpan);
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleGameServiceBridge.showLeaderboards(leaderboardId, timeSpan);
            }
        });
    }


    //玩家点击登录 Google Play Games 按钮，尝试进行登录
    //结果通过 gameServiceSignInCallback 回调：1 成功，0 失败（errorCode-errorMsg）
    public static void gameServiceSignIn() {
        UserApp.LogD(TAG, "gameServiceSignIn with callback");
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();

        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleGameServiceBridge.signIn(new GameServiceSignInCallback() {
                    @Override
                    public void onSignInSuccess(String userInfo) {
                        GameCallbackBridge.gameServiceSignInCallback(1, userInfo);
                    }

                    @Override
                    public void onSignInFailed(int errorCode, String errorMsg) {
                        // Failure text is "errorCode-errorMsg". For example, code 4 with message
                        // "cancel" gives "4-cancel". Status is 1 on success and 0 on failure.
                        String errMsg = errorCode + "-" + errorMsg;
                        GameCallbackBridge.gameServiceSignInCallback(0, errMsg);
                    }
                });
            }
        });
    }


    //登出接口没有 callback
    public static void gameServiceSignOut() {
        UserApp.LogD(TAG, "gameServiceSignOut");
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleGameServiceBridge.signOut();
            }
        });
    }

    //设置成就
    // type 成就操作类型
    // achievementId 成就Id
    // incrementAmount 成就进度
    public static void gameServiceUnlockAchievements(int type, String achievementId, int incrementAmount) {
        Logger2.LogD(TAG, "gameServiceUnlockAchievements..type>" + type + "<.achieveId.>" + achievementId + "<.increment.>" + incrementAmount);
        GoogleGameServiceBridge.unlockAchievements(type, achievementId, incrementAmount);
    }

    //上传排行榜分数
    public static void gameServiceUpdateScore(final String leaderboardId, final int score) {
        UserApp.LogD(TAG, "gameServiceUpdateScore---gameId:" + leaderboardId + ",score:" + score);
        final Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleGameServiceBridge.updateScore(leaderboardId, score);
            }
        });
    }

    public static void gameSetInAppMsgOpenState(boolean opentState) {
        Logger2.LogD(TAG, "gameSetInAppMsgOpenState");
        InAppMessageManager.setInAppMsgOpenState(opentState);
    }

    /**
     * 游戏侧调用，增加待通知或者立即显示通知
     *
     * @param jsonStr 游戏端生成的推送信息
     */
    public static void gameShowDelayNotify(String jsonStr) {
        Logger2.LogD(TAG, "gameShowDelayNotify..>" + jsonStr);
        NotificationBridge.showDelayNotify(jsonStr);
    }

    /**
     * 游戏调用，查询广告状态
     */
    public static int getAdsStatusStatic(int scene, int placeId) {
        Logger2.LogD(TAG, "getAdsStatusStatic scene = " + scene + ", id = " + placeId);
        return C2dxAdsViewHelper.getAdsStatusStatic(scene, placeId);
    }

    /**
     * 获得本地存储数据 JsonStr
     *
     * @param storeName 本地存储key
     * @return 健值对数据的jsonStr
     */
    public static String getAllDataFromStore(String storeName) {
        // A store name that has never been written yields an empty map, so the result is "{}".
        Map<String, ?> allValues = UserAppHelper.curApp().getSharedPreferences(storeName, Context.MODE_PRIVATE).getAll();
        JSONObject jsonObj = new JSONObject();
        try {
            Iterator<? extends Map.Entry<String, ?>> iterator = allValues.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ?> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();

                if (value instanceof String) {
                    jsonObj.put(key, (String) value);
                } else if (value instanceof Integer) {
                    jsonObj.put(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    jsonObj.put(key, (Boolean) value);
                } else if (value instanceof Float) {
                    // A Float is widened to double before it goes into the JSON. For example, 0.1f
                    // becomes 0.10000000149011612, so the game sees the widened value.
                    jsonObj.put(key, ((Float) value).doubleValue());
                } else if (value instanceof Long) {
                    jsonObj.put(key, (Long) value);
                } else {
                    // Types other than the five above, such as string sets, are left out of the
                    // result and only logged.
                    Logger2.LogD(TAG, "不支持的类型，键：" + key + "，值：" + value);
                }
            }
        } catch (JSONException e) {
            Logger2.LogD(TAG, "[getAllDataFromStore] JSONException：" + e.getMessage());
        }
        return jsonObj.toString();
    }


    //====充值相关接口
    //所有失败订单
    public static String getAllFailedOrderIDStatic() {
        Logger2.LogD("getAllFailedOrderIDStatic");
        return PayManagerTemplate.getAllFailedOrderIDStatic();
    }

    /**
     * 获取全部云控参数数组
     */
    public static String getAllOnlineConfigJsonParamsStatic() {
        Logger2.LogD(TAG, "getAllOnlineConfigJsonParamsStatic");
        online.OnlineConfigManager.notifyEventAll();
        String result;
        Map<String, String> map = online.OnlineConfigManager.getAllOnlineParams();
        // Unlike getAllOnlineConfigParamsStatic, this returns a JSON object, for example
        // {"a":"1"}. An empty map gives "{}".
        result = new Gson().toJson(map);
        Logger2.LogD(TAG, "getAllOnlineConfigJsonParamsStatic---result:" + result);
        return result;
    }


    public static String getAllOnlineConfigParamsStatic() {
        Logger2.LogD(TAG, "getAllOnlineConfigParamsStatic");
        String result = "";
        Map<String, String> map = online.OnlineConfigManager.getAllOnlineParams();
        if (!map.isEmpty()) {
            String jsonStr = map.toString();
            // map.toString() gives "{a=1, b=2}", and stripping the first and last character leaves
            // "a=1, b=2". The result is a plain key=value list, not JSON. An empty map returns "".
            result = jsonStr.substring(1, jsonStr.length() - 1);
        }

        Logger2.LogD(TAG, "getAllOnlineConfigParamsStatic---result:" + result);
        return result;
    }

    //所有未完成订单
    public static String getAllUnFinishOrderIDStatic() {
        Logger2.LogD("getAllUnFinishOrderIDStatic");
        return PayManagerTemplate.getAllUnFinishOrderIDStatic();
    }

    public static String getAndroidID(Context context) {
        Logger2.LogD(TAG, "getAndroidID");
        return DeviceInfoFacade.getAndroidId();
    }

    @JavascriptInterface
    public static String getAndroidId() {
        Logger2.LogD(TAG, "getAndroidId");
        return UserApp.getAndroidId();
    }

    public static String getAndroidValue(String keyStr) {
        Logger2.LogD(TAG, "getAndroidValue name = " + keyStr);
        return ScreenUtils.getAndroidValue(keyStr);
    }

    //游戏内部调用
    public static String getAndroidValueStatic(String keyStr) {
        Logger2.LogD(TAG, "getAndroidValueStatic name = " + keyStr);
        return UserApp.getAndroidValueStatic(keyStr);
    }

    @JavascriptInterface
    /**
     * 获取App build时间
     */
    public static long getAppBuildTime() {
        Logger2.LogD(TAG, "getAppBuildTime");
        return ScreenUtils.getBuildTime(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getAppChannel() {
        Logger2.LogD(TAG, "getAppChannel");
        return UserApp.getAppChannelStatic();
    }

    @JavascriptInterface
    /**
     * 获取App渠道分组
     */
    public static String getAppChannelGroup() {
        Logger2.LogD(TAG, "getAppChannelGroup");
        return ChannelUtil.instance().getChannelGroup();
    }

    @JavascriptInterface
    public static int getAppChannelId() {
        Logger2.LogD(TAG, "getAppChannelId");
        return UserApp.getAppChannelIdStatic();
    }

    public static String getAppChannelStatic() {
        Logger2.LogD(TAG, "getAppChannelStatic");
        return UserApp.getAppChannelStatic();
    }

    public static int getAppDebugStatic() {
        Logger2.LogD(TAG, "getAppDebugStatic ");
        return OnlineConfig.getAppDebugStatic();
    }

    /**
     * 获取App图标路径
     */
    public static String getAppIconPathStatic() {
        Logger2.LogD(TAG, "getAppIconPathStatic");
        Resources resources = UserAppHelper.getInstance().getMainAct().getResources();
        int iconResId = resources.getIdentifier("app_icon", "mipmap", UserAppHelper.getInstance().getMainAct().getPackageName());
        Drawable icon = ContextCompat.getDrawable(UserAppHelper.getInstance().getMainAct(), iconResId);

        Bitmap bitmap = null;
        if (icon instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) icon).getBitmap();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && icon instanceof AdaptiveIconDrawable) {
            bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
        }

        String fileName = "app_icon.png";
        File file = new File(UserAppHelper.getInstance().getMainAct().getExternalCacheDir().getAbsolutePath(), fileName);
        // Any previous icon file is removed first. If bitmap is null, the file is recreated empty
        // and its path is still returned.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (bitmap != null) {
                // Quality 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String APP_ICON_PATH = file.getAbsolutePath();
        Logger2.LogD(TAG, "getAppIconPathStatic---path:" + APP_ICON_PATH);
        return APP_ICON_PATH;
    }

    /**
     * 获取当前调用游戏内退出页面样式
     *
     * @return 1 代表使用老版本游戏内退出弹窗样式
     * 2 代表使用新版本游戏内退出弹窗样式
     */
    public static int getAppInfoPageVersion() {
        Logger2.LogD(TAG, "getAppInfoPageVersion");
        // A true config value maps to 2 (new exit page style) and false maps to 1 (old style).
        return AppConfig.getUseAppCommonInfoPage() ? 2 : 1;
    }

    public static String getAppKey() {
        Logger2.LogD(TAG, "getAppKey");
        return ScreenUtils.getAppKey("", null);
    }

    /**
     * 获取App最后启动时间
     */
    public static long getAppLastLaunchTimeStatic() {
        Logger2.LogD(TAG, "getAppLastLaunchTimeStatic");
        long launchTime = LauncherDayTracker.getInstance().getAppLastLaunchTime();
        Logger2.LogD(TAG, "getAppLastLaunchTimeStatic---time:" + launchTime);
        return launchTime;
    }

}
