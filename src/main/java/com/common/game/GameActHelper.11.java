package com.common.game;

import app.AdsConfig;
import app.UserAppHelper;
import app.bridge.AccountLoginBridge;
import bridge.BrowserHelper;
import app.bridge.QRCodeHelper;
import app.bridge.ShareBridge;
import app.bridge.WatchFacade;
import app.permission.NotificationHelper;
import util.Logger2;
import util.ObjectConverter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.login.LoginManager;
import com.common.common.login.UserInfo;
import com.common.common.utils.DevicesUtils;
import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;
import com.safedk.android.utils.Logger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import gamebridge.GameCallbackBridge;
import gamebridge.SoundEngine;
import app.analytics3.StatisticFilter;
import threads.CacheTask;
import threads.ThreadPools;

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so the public
 * static names stay stable.
 */
@Keep
@SuppressLint("NewApi")
public class GameActHelper extends com.common.common.OnlineConfig  {

	/**
	 * The tag is "COM-" followed by the fully qualified class name.
	 */
	public static final String TAG = "COM-" + GameActHelper.class.getName();

    private enum AppID { Sina, Wechat, QQ, QQZone, Facebook, Twitter, }
	private enum DeviceType { UUID, MAC, IDFA, ANDROIDID, IMEI, IMSI }
    
    private static SoundEngine sC2dSound;
    
    /**
     * Uses the default type "0".
     */
    public static boolean interstitialIsReadyStatic(String game) {
    	Logger2.LogD(TAG,  "interstitialIsReadyStatic game = " + game);
        return GameActHelper.isInterstitialReadyStatic(game, "0");
    }

     
    public static boolean isInterstitialReadyStatic(String game, String type) {
        UserApp.LogD(TAG, "isInterstitialReadyStatic---game:" + game + ",type:" + type);
        return AdsManagerHelper.getInstance().interstitialIsReady(game, type);
    }
     
    public static void loginGetUserDataStatic(String userId, String keyInfo) {
        UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic---userId:" + userId + ",keyInfo:" + keyInfo);
        GameActHelper.serverLoginGetDataStatic(keyInfo);
    }
 

    public static void onNewEventOnlyOnce(String event_id, String jsonProperties) {
    	Logger2.LogD(TAG,  "onNewEventOnlyOnce event_id = " + event_id  + ",jsonProperties = " + jsonProperties);
        com.common.common.OnlineConfig.onNewEventOnlyOnce(event_id, jsonProperties);
    }
    
     
    public static int playEffect(String name, boolean loop, float volume, float pitch, float pan) {
    	Logger2.LogD(TAG,  "playEffect");
    	// initGame must run first. Until it does, sC2dSound is null and this throws
    	// NullPointerException.
    	return sC2dSound.playEffect(name, loop, volume, pitch, pan);
    }
    

    public static void setGlobeIntent(final String value) {
        UserApp.LogD(TAG,  "setGlobeIntent---value:" + value);
        com.common.common.OnlineConfig.setGlobeIntent(value);
    }
    
    
    public static void shareApp(int type, final String title, final String content, final String thumbPath, final String[] thumbData, final int orientation) {
    	Logger2.LogD(TAG,  "shareApp type = " + type + ", title = " + title + ", content = " + content);
    	ShareBridge.shareApp(type, title, content, thumbPath, thumbData, orientation);
    }


    public static void showBannerStatic(final int pos, final boolean filterHighMemorySDK) {
    	Logger2.LogD(TAG,  "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + filterHighMemorySDK);
    	AdsManagerHelper.getInstance().showBanner(pos, filterHighMemorySDK);
    }

  
    /**
     * Uses the default type "0".
     */
    public static boolean showInterstitialResult(String game, String interName) {
        Logger2.LogD(TAG,  "showInterstitialResult game = " + game + ", interName = " + interName);
        return GameActHelper.showInterstitialResult(game, interName, "0");
    }

    public static void showInterstitialStatic(String game) {
    	Logger2.LogD(TAG,  "showInterstitialStatic game = " + game);
        // Uses an empty interName and type "0".
        GameActHelper.showInterstitialStatic(game, "", "0");
    }
 
    public static void trackVideoStatic(int status, String game) {
    	Logger2.LogD(TAG,  "trackVideoStatic type = " + status + ", game = " + game);
    	AdsManagerHelper.getInstance().trackVideo(status, game);
    }

  
    @JavascriptInterface
    public static void LogD(String log) {
        UserApp.LogD(TAG, log);
    }
 
    public static String createQRcodeSyncStatic(String str, int width, int height, int logoWidth) {
    	String tag = TAG;
        Logger2.LogD(tag, "createQRcodeSyncStatic");
        String qrcode = QRCodeHelper.getPathQRCode(str, width, logoWidth);
        Logger2.LogD(tag, "createQRcodeSyncStatic...>" + qrcode);
        return qrcode;
    }

    public static String getOnlineConfigParams(String key, int Snotype) {
        // The guard skips building the log string when logging is off.
        if (Logger2.showLog)
            Logger2.LogD(TAG, "getOnlineConfigParams param = " + key + ", platform = " + Snotype);
        return com.common.common.OnlineConfig.getOnlineConfigParams(key, Snotype);
    }

    public static void loginComStatic(int loginType, auth.LoginCallback loginCallback) {
    	Logger2.LogD(TAG,  "loginComStatic");
        // The cast throws ClassCastException if the main act is not an Activity.
        Activity activity = (Activity) (UserAppHelper.getInstance().getMainAct());
        loginComStatic(activity, loginType, loginCallback);
    }
 
    public static void onEventDuration(String event_id, String label, int ms) {
        if (Logger2.showLog)
        	Logger2.LogD(TAG, "onEventDuration event_id = " + event_id + ",label = " + label + ",ms = " + ms);
        com.common.common.OnlineConfig.onEventDuration(event_id, label, ms);
    }

    public static void onEventOnlyOnce(String event_id, String label, int n) {
        if (Logger2.showLog)
        	Logger2.LogD(TAG, "onEventOnlyOnce event_id = " + event_id  + ",label = " + label + ",n = " + n);
        com.common.common.OnlineConfig.onEventOnlyOnce(event_id, label, n);
    }
    
   
    public static void onNewEvent(String event_id, String jsonProperties) {
    	if (Logger2.showLog)
    		Logger2.LogD(TAG,  "onNewEvent event_id = " + event_id  + ",jsonProperties = " + jsonProperties);
    	com.common.common.OnlineConfig.onNewEvent(event_id, jsonProperties);
    }
    
 
    public static void requestNoticificationPermission(Activity activity) {
		boolean enabled_local = AdsConfig.getAdsContantValueBool("enableNotiPermissionReq", false);
		// The online value overrides the local flag. The local flag is used only as the default,
		// so it decides just when ObjectToIntDef falls back to that default.
		int enabled_online = ObjectConverter.ObjectToIntDef(com.common.common.OnlineConfig.getOnlineConfigParams("enable_notify_permission_request"),
                enabled_local ? 1 : 0);
		// Only exactly 1 enables the request. For example, online "0" disables it even when the
		// local flag is true, and "2" also disables it.
		boolean final_enabled = enabled_online == 1 ? true : false;

		Logger2.LogD(TAG, "requestNoticificationPermission enabledLocal = " + enabled_local + ", enableOnline = " + final_enabled);

		if (final_enabled) {
			NotificationHelper.callNotificationPermission(activity);
		}
    }
    

    public static boolean interstitialIsReadyStatic(String game, String type) {
    	 Logger2.LogD(TAG,  "interstitialIsReadyStatic game = " + game + ", type = " + type);
         return isInterstitialReadyStatic(game, type);
    }
 
    public static void onEvent(String event_id, int n) {
        if (Logger2.showLog)
        	Logger2.LogD(TAG, "onEvent event_id = " + event_id + ",n = " + n);
        com.common.common.OnlineConfig.onEvent(event_id, n);
    }
    
    public static void showBannerStatic(final int pos, final boolean filterHighMemorySDK, final int iBannerTopY) {
    	 Logger2.LogD(TAG,  "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + filterHighMemorySDK + ", iBannerTopY = " + iBannerTopY) ;
         AdsManagerHelper.getInstance().showBanner(pos, filterHighMemorySDK); 
    }


    public static boolean showInterstitialResult(String game, String interName, String type) {
    	Logger2.LogD(TAG,  "showInterstitialResult game = " + game + ", interName = " + interName + ", type = " + type);
    	return AdsManagerHelper.getInstance().showInterstitialResult(game, interName, type);
    }



    public static void showInterstitialStatic(String game, String interName) {
    	Logger2.LogD(TAG,  "showInterstitialStatic game = " + game + ", interName = " + interName);
        showInterstitialStatic(game, interName, "0");
    }
    

    public static void loginComStatic(Activity activity, int loginType, auth.LoginCallback loginCallback) {
    	Logger2.LogD(TAG,  "loginComStatic");
        // The whole login flow runs on the UI thread. A null activity throws NullPointerException
        // here, before any callback is made.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String domain = String.valueOf(LoginManager.getAppLoginType(activity));
                auth.LoginCallback callback = new auth.LoginCallback() {
                     
                    public void onLoginSuccess(UserInfo userInfo) {
                    	UserApp.LogD("COM-Login", "登入成功:" + userInfo.userId);
                        // The game receives 1 with the serialized user info on success, and 0 with
                        // the failure message on failure.
                        GameCallbackBridge.loginCallback(1, userInfo.toString(UserAppHelper.getInstance().getMainAct()));
                    }

                    public void onLoginFailed(int code, String msg) {
                    	UserApp.LogD("COM-Login", "登入失败， code = " + code + ", msg = " + msg);
                         GameCallbackBridge.loginCallback(0, msg);
                    }
                     
                };

                // Login type "2" goes to third-party server login, and loginType is not used on
                // that path. Every other value is passed to the common login together with
                // loginType.
                if (TextUtils.equals("2",domain)){
                    AccountLoginBridge.serverLoginThirdSDKStatic(callback);
                }else{
                    AccountLoginBridge.loginComStatic(loginType, domain, callback);
                }
            }
        });
    }
    

    public static void showInterstitialStatic(String game, String interName, String type) {
    	Logger2.LogD(TAG,  "showInterstitialStatic game = " + game + ", interName = " + interName + ", type = " + type);
    	AdsManagerHelper.getInstance().showInterstitial(game, interName, type);
    }

    public static void onEvent(String event_id, String label) {
        if (Logger2.showLog)
        	Logger2.LogD(TAG, "onEvent event_id = " + event_id + ",label = " + label);
        com.common.common.OnlineConfig.onEvent(event_id, label);
    }

    public static String getClipboardMsg() {
        Logger2.LogD(TAG, "getClipboardMsg");
        // StringBuffer is used because the worker thread appends and this thread reads; its
        // methods are synchronized, so the polling loop sees the appended text.
        final StringBuffer ClipbordStr = new StringBuffer("");
        ThreadPools.runCache(new CacheTask("common-GetClipboardMsgThread") {
            @Override
            public void execute() {
                Looper.prepare();
                Context ctx = UserAppHelper.getInstance().getMainAct();
                String content = getClipboardMsg(ctx);
                // The value is appended before Looper.loop(), so the waiting caller can see it
                // without the loop ever returning. If the lookup returns null, append adds the
                // text "null", and the caller receives that.
                ClipbordStr.append(content);
                Looper.loop();
            }
        });

        // Wait up to about 500 ms for the clipboard thread to deliver a value
        int count = 0;
        // An empty clipboard looks the same as no answer yet. Either way, all five 100 ms sleeps
        // run and "" is returned after about 500 ms.
        do {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restoring the interrupt flag makes every later Thread.sleep throw at once. After
                // an interrupt the remaining passes do not wait, and count reaches 5 almost
                // immediately.
                Thread.currentThread().interrupt();
            }
            ++count;
        } while ("".equals(ClipbordStr.toString()) && count < 5);

        UserApp.LogD(TAG, "ClipbordStr = " + ClipbordStr.toString());
        return ClipbordStr.toString();
    }

    public static void changeScreenOrientation(int orientation) {
        String ss = TAG;
        Logger2.LogD(ss, "changeScreenOrientation---type:" + orientation);

        // Only LANDSCAPE (0), PORTRAIT (1) and SENSOR_LANDSCAPE (6) are accepted. Any other value,
        // such as 4 (SENSOR), returns without changing anything.
        Integer[] integerArr = new Integer[]{ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE};
        List<Integer> list = new ArrayList<Integer>(Arrays.asList(integerArr));
        if (!list.contains(orientation)) {
            return;
        }
        Logger2.LogD(ss, "changeScreenOrientation---type1:" + orientation);
        // The cast throws ClassCastException if the main act is not an Activity.
        changeOrientation((Activity) (UserAppHelper.getInstance().getMainAct()), orientation);
    }

    @JavascriptInterface
    public static void log(String strMsg) {
    }

    public static void loginDismissDialog() {
        UserApp.LogD("COM-Login", "loginGetCurrentUserInfo");
    }

    @JavascriptInterface
    public static void onDuration(String key, String event, int time) {
        com.common.common.OnlineConfig.onEventDuration(key, event, time);
    }

    public static void createBadgeNumberNotificationInfoStatic(String badge) {}

 	public static void createUserNotificationInfoStatic(String title, String content, String date, int id) {}

	public static void cancelUserNotificationInfoStatic() {}


    @JavascriptInterface
    public static void hideBanner() {
        AdsManagerHelper.getInstance().hideBanner();
    }

    public static void initGame(Activity activity) {
        // Each call replaces any earlier engine, so earlier calls do not keep theirs.
        sC2dSound = new SoundEngine(activity);
    }

    public static void initShareSDK(MainGameAct mainGameAct) {}

    public static void initShareSDKInApplication(Context context) {}

    public static int isAllowedUserNotificationStatic() { return 0; }

    @Deprecated
    public static boolean isShowForeignPolicy() { return false; }

    public static boolean isShowWallPaperStatic() { return false; }


    public static void jumpToNotificationSettings() {}

    @JavascriptInterface
    @Deprecated
    public static void gotoPrivacyPolicyForeignStatic() {}

    @JavascriptInterface
    @Deprecated
    public static void gotoTermsServiceForeignStatic() {}


    public static void loginStatic() {}

    @JavascriptInterface
    public static void removeFeedAd() {}

	public static void scheduleInAppMessageStatic() {}

	public static void setGameEventExtraProperties(String extra) {
		StatisticFilter.getInstance().setGameEventExtraProperties(extra);
	}

	public static void setGameLoginAccountId(String userId, String server, String role) { 
		DevicesUtils.setGameLoginInfo(userId, server, role);
	}

    public static void showAllowedUserNotificationStatic() {}

    @JavascriptInterface
    public static void showBanner(int pos, boolean filterHighMemorySDK) {
    	AdsManagerHelper.getInstance().showBanner(pos, filterHighMemorySDK);
    }

    @JavascriptInterface
    public static void showFeedAd() {}
 
    @JavascriptInterface
    public static void showInterstitialExc(String eventId) {
      // eventId is passed as the game, with an empty interName and type "0", the same as
      // showInterstitialStatic(game).
      AdsManagerHelper.getInstance().showInterstitial(eventId, "","0");
    }

    @JavascriptInterface
    public static void showReputationDialog() {}

    public static void startSettingStatic(String type) {
    	Logger2.LogD(TAG,  "startSettingStatic");
    }

    public static void goToWallpaperSettingStatic() {}


    public static String getMainGameNameStatic() {
		String name = StatisticFilter.getInstance().getMainGameName();
		return name;
	}

    public static int getEvaluateMode() {
    	Logger2.LogD(TAG, "getEvaluateMode");
    	// Always returns 0.
    	return 0;
    }

	@Deprecated
    public static int getMarketTypeStatic() {
    	Logger2.LogE(TAG, "getMarketTypeStatic deprecated");
		return 0;
	}

	@Deprecated
    public static void startAskAIGCStatic(String prompt, String subprompt, String style, String msgId, String userId, String appId) {
    	Logger2.LogE(TAG,  "startAskAIGCStatic deprecated");
    }



    public static String getFireConfigValue(String key) {
    	return "";
    }

	@Deprecated
	public static void serverLoginNoUiUploadDataStatic(String key, String value) {
		Logger2.LogD(TAG,  "serverLoginNoUiUploadDataStatic key = " + key + ", value = " + value);
	}

	@Deprecated
	public static void serverLoginNoUiGetDataStatic(String key) {
		Logger2.LogD(TAG,  "serverLoginNoUiGetDataStatic key = " + key);
	}

	@Deprecated
	public static void serverNoUiLoginExitStatic() {
		Logger2.LogD(TAG,  "serverNoUiLoginExitStatic ");
	}

	@Deprecated
	public static void serverNoUiLoginOutStatic(String type) {
		Logger2.LogD(TAG,  "serverNoUiLoginOutStatic type = " + type);
	}

	@Deprecated
	public static void serverNoUiBindAccountStatic(String type, String subType, String openId, String unionCode) {
		Logger2.LogD(TAG,  "serverNoUiBindAccountStatic type = " + type +  ", subType = " + subType + ", openId = " + openId + ", unionCode = " + unionCode);
	}

	@Deprecated
	public static void serverNoUiUnBindAccountStatic(String type, String subType, String openId, String unionCode) {
		Logger2.LogD(TAG,  "serverNoUiUnBindAccountStatic type = " + type +   ", subType = " + subType + ", openId = " + openId + ", unionCode = " + unionCode);
	}

	@Deprecated
	public static void serverNoUiLoginUpDateAccountStatic(String type, String openId, String unionCode) {
		Logger2.LogD(TAG,  "serverNoUiLoginUpDateAccountStatic type = " + type + ", openId = " + openId + ", unionCode = " + unionCode);
	}

	@Deprecated
	public static void serverNoUiGetUnionCodeStatic(String form, String type, String openId) {
		Logger2.LogD(TAG,  "serverNoUiGetUnionCodeStatic form = " + form +   ",type = " + type + ", openId = " + openId);
	}

	@Deprecated
	public static String serverLoginNoUiSupportItemInfoStatic() {
		Logger2.LogD(TAG,  "serverLoginNoUiSupportItemInfoStatic ");
	    return "";
	}

	@Deprecated
	public static String gameGetCurDynamicLinks() {
		Logger2.LogE(TAG , "gameGetCurDynamicLinks 已过时");
		return "";
	}

	@Deprecated
	public static void gameShareDynamicLinks(String eventId) {
		Logger2.LogE(TAG , "gameShareDynamicLinks 已过时");
	}

     
    public static String serverLoginSupportItemInfoStatic() {
		return AccountLoginBridge.serverLoginSupportItemInfoStatic();
    }
    
    public static String serverLoginGetHwUserInfoStatic() {
    	Logger2.LogD(TAG,  "serverLoginGetHwUserInfoStatic");
        return "";
    }


	public static void  initWatchConnect() {
		WatchFacade.getInstance().initWatchConnect(new InitWatchConnectCallback() {
			@Override
			public void onConnected(int state) {
				GameCallbackBridge.initWatchConnect(state);
			}
		});
	}

	public static void receiveMessageFromWatch(){
		WatchFacade.getInstance().receiveMessageFromWatch(new ReceiveDataFromWatchCallBack() {
			@Override
			public void onConnect(int state) {
				GameCallbackBridge.receiveMessageConnectStateCallBack(state);
			}

			@Override
			public void onMessage(String message) {
				GameCallbackBridge.receiveMessageFromWatchCallBack(message);
			}

			@Override
			public void onFile(String filePath) {
				GameCallbackBridge.receiveFileFromWatchCallBack(filePath);
			}
		});
	}

	public static void sendMessageToWatch(String jsonData){
		WatchFacade.getInstance().sendMessageToWatch(jsonData, new SendDataToWatchCallback() {
			@Override
			public void onSendResult(int code) {
				GameCallbackBridge.sendMessageToWatchSendResultCallBack(code);
			}
		});
	}

	public static void sendFileToWatch(String filePath){
		WatchFacade.getInstance().sendFileToWatch(filePath, new SendDataToWatchCallback() {
			@Override
			public void onSendResult(int code) {
				GameCallbackBridge.sendFileToWatchSendResultCallBack(code);
			}
		});
	}

	public static void cancelFileToWatch(String id){
		WatchFacade.getInstance().cancelFileToWatch(id, new CancelFileTransferCallback() {
			@Override
			public void onCancelResult(int code) {
				GameCallbackBridge.cancelFileToWatchCancelResultCallBack(code);
			}
		});
	}

	public static void startActivityFromApplication(Application application, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Application;->startActivity(Landroid/content/Intent;)V");
		// The log line is written even when the intent is null and nothing is started.
		if(null == intent) return;
		// Starting from an Application context needs FLAG_ACTIVITY_NEW_TASK on the intent, or
		// Android throws AndroidRuntimeException.
		application.startActivity(intent);
	}

	public static void startActivityFromContext(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		// A non-Activity context needs FLAG_ACTIVITY_NEW_TASK on the intent, or Android throws
		// AndroidRuntimeException.
		if(null == intent) return;
		context.startActivity(intent);
	}

	private static void deleteFenriRexLambda(String key, int resultCode, String fileName, String filePath) {
		// The arguments go out in the order resultCode, fileName, key, which is not the parameter
		// order. filePath is not forwarded.
		GameCallbackBridge.deleteFenriRexCallback(resultCode, fileName, key);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException throwActual(Throwable t) throws T {
	    throw (T) t;
	}

    // Login callback bodies; each reports result 2 back to the game
    private static void serverNoUiLoginAppStaticLambda(int code, String params) {
        // This variant passes "2" as a string, while the other login callbacks pass the int 2.
        GameCallbackBridge.serverNoUiLoginCallBack("2");
    }

    private static void serverLoginAppOtherTypeStaticLambda(int code, String params) {
        GameCallbackBridge.serverLoginResultCallBack(2);
    }

    private static void serverLoginAppStaticLambda(int code, String params) {
        GameCallbackBridge.serverLoginResultCallBack(2);
    }

    private static void serverLoginSwitchAccountLambda(int code, String params) {
        GameCallbackBridge.serverLoginResultCallBack(2);
    }

    private static void serverTouristBindThridLoginStaticLambda(int code, String params) {
        GameCallbackBridge.serverLoginResultCallBack(2);
    }

    /**
     * The public callbacks only forward to their bodies. code and params are not used in the
     * result.
     */
    public static void serverLoginAppStaticCallback(int code, String params) {
        serverLoginAppStaticLambda(code, params);
    }

    public static void serverLoginSwitchAccountCallback(int code, String params) {
        serverLoginSwitchAccountLambda(code, params);
    }

    public static void serverTouristBindThridLoginStaticCallback(int code, String params) {
        serverTouristBindThridLoginStaticLambda(code, params);
    }

    public static void serverLoginAppOtherTypeStaticCallback(int code, String params) {
        serverLoginAppOtherTypeStaticLambda(code, params);
    }

    public static void serverNoUiLoginAppStaticCallback(int code, String params) {
        serverNoUiLoginAppStaticLambda(code, params);
    }

    public static String getShiLingTiShiStatic() {
		return getShilingtishi(1);
    }

    public static String getRewardAd() {
		return AdsManagerHelper.getInstance().getVideoRewardStatus();
    }

	private static void openUrlLambda(Activity activity, String url) {
		BrowserHelper.showBrowser(activity, url);
	}

	private static void onEventHomeAppLambda(HashMap map) {
		// The raw map is sent as the properties of the fixed event "app_home".
		com.common.common.OnlineConfig.onNewEvent("app_home", map);
	}

    public boolean checkShowComment(int type, int count) {
    	Logger2.LogD(TAG, "checkShowComment");
    	// Always returns true, whatever the type and count.
    	return true;
    }
}
