package com.common.game;

import app.AdsConfig;
import app.UserAppHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import app.util.ScreenUtils;
import app.util.ObjectConverter;
import app.util.FeedbackUtils;
import app.util.Logger2;
import app.util.ToastUtils;
import app.bridge.GivenGiftBridge;
import app.bridge.AccountLoginBridge;
import app.bridge.AnnouncementBridge;
import app.bridge.VoiceControlHelper;
import app.bridge.QRCodeHelper;
import app.bridge.UpgradeHelper;
import app.bridge.PrivacyRecallFacade;
import app.bridge.BanhaoFacade;

import com.common.ad.PayManagerTemplate;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;

import miteVio.GameActManager;

import app.permission.PermissionUtil;
import camerapermission.PermissionResultCallback;
import gamebridge.Cocos2dSound;
import gamebridge.GameCallbackBridge;
import app.zip.UnZipHelper;
import app.zip.UnZipCallback;
import lifecycle.ActivityTracker;
import loading.LoadingNotifier;
import scene.SceneEvents;
import tracing.TraceUtil;
import fenrirex.FenriRexHelper;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig
{
	private static Cocos2dSound sC2dSound;
	public static final String TAG ="COM-"+GameActHelper.class.getName();
	private static boolean isFirstSenceLoadEnd = false;
	private static Vibrator vibrator = null;
	private static boolean vibrateCheck = false;

	@JavascriptInterface
	public static void showToast(String strText) 
    {
		Logger2.LogD(TAG, "showToast");
		// Falls back to the top activity when the main activity is not set yet.
		if(UserAppHelper.getInstance().getMainAct()!= null)
		{
			UserApp.showToastInThread(UserAppHelper.getInstance().getMainAct(),strText, false);
		}
		else
		{
			UserApp.showToastInThread(UserApp.getTopAct(),strText, false);
		}
    }
	
	@JavascriptInterface
	public static void showPreferences(){
		Logger2.LogD(TAG, "showPreferences");
		OnlineConfig.showPreferences(UserApp.getTopAct());
	}

	public static void showGameBanHao()
	{
		UserApp.LogD(TAG, "showGameBanHao,游戏调用展示版本信息web");
		// Without a main activity nothing is shown.
		if(UserAppHelper.getInstance().getMainAct() == null)
			return;
		
		((Activity)UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() 
		{
			
			@Override
			public void run() 
			{
				BanhaoFacade.showBanhaoActivity(UserAppHelper.getInstance().getMainAct());
			}
		});
	}

	public static void showUpdateDalogStatic() {
		Logger2.LogD(TAG, "showDoConfigDialogStatic");
		UpgradeHelper.showConfigDialog(UserAppHelper.getInstance().getMainAct());
	}

	public static void showUpdateClickDialogStatic() {
		Logger2.LogD(TAG, "showClickDoConfigDialogStatic");
		UpgradeHelper.showClickDialog();
	}

	public static void showIconAds() {
		Logger2.LogD(TAG,"showIconAds");
		AdsManagerHelper.getInstance().showIconAds();
	}

	public static void showNatGameAd(final float topX,final float topY,final float maxWidth,final float maxHeight)
	{
		Logger2.LogD(TAG," 游戏调用 showNatGameAd topX" + topX + " topY " + topY + " maxWidth " + maxWidth
				+ " maxHeight " + maxHeight);
		AdsManagerHelper.getInstance().showNatGameAd(topX, topY, maxWidth, maxHeight);
	}

	public static boolean showMoreGameStatic() {
		Logger2.LogD(TAG, "showMoreGameStatic");
		boolean showMoreGame = false;
		if (AdsConfig.getAdsContantValueBool("onlyOldUserShowMoreGame", false)) {
			showMoreGame = showMoreGameOnlyOldUser();
		} else {
			showMoreGame = showMoreGameByDefault();
		}
		UserApp.LogD(TAG, "游戏调用：showMoreGameStatic:" + showMoreGame);
		return showMoreGame;
	}

	public static boolean showMoreGameByDefault() {
		UserApp.LogD(TAG, "showMoreGameByDefault start");
		try {
			// Once the flag below has been stored as true, every later call returns true here and
			// skips the version and online checks.
			if (GameActHelper.getGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", false)) {
				UserApp.LogD(TAG, "showMoreGameByDefault show more game");
				return true;
			}
			
			String verType = UserApp.getAppVerType();
			if (verType != null) {
				// Checked before "HIDDEN_MORE_GAME" because that text is contained in this one, so
				// contains() would match both.
				if (verType.contains("HIDDEN_MORE_GAME0")) {
					return false;
				} else if (verType.contains("HIDDEN_MORE_GAME")) {
					// Both times end up in milliseconds. The stored first play time is in seconds,
					// e.g. 1700000000 becomes 1700000000000 ms. Within the first day of play the
					// entry stays hidden.
					long today = (int) (System.currentTimeMillis() / 1000);
					today *= 1000;

					long first_play = GameActHelper.getGameUserDefalutIntValue(UserApp.curApp(), "user_firstPlayTime", 0);
					first_play *= 1000;

					if (ScreenUtils.getIntervalDay(first_play, today) < 1) {
						return false;
					}
				}
			}
			
			final boolean firstConfig = AdsConfig.getAdsContantValueBool("userFirstConfigShowMoreGame", false);
			if(firstConfig){
				// Holds 1 once the online value 1 was seen, so the entry stays hidden even when
				// the online config is not loaded.
				int showMoreGame = UserApp.curApp().getSharePrefParamIntValue("show_more_game_first_config", -1);
				if(showMoreGame == 1){
					UserApp.LogD(TAG, "showMoreGameByDefault local config:1");
					return false;
				}
			}
			
			if (AdsConfig.getAdsContantValueBool("NeedControlMoreGame", false)) {
				// A missing value gives -1, so only an explicit 0 lets the entry show. Any other
				// value hides it.
				int showMoreGame = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams(UserAppHelper.getInstance().getMainAct(), "ShowMoreGame"), -1);
				if (showMoreGame != 0) {
					UserApp.LogD(TAG, "showMoreGameByDefault showMoreGame != 0");
					if(firstConfig){
						if(showMoreGame == 1){
							UserApp.curApp().setSharePrefParamIntValue("show_more_game_first_config", showMoreGame);
							UserApp.LogD(TAG, "showMoreGameByDefault config:1");
						}
					}
					return false;
				}
			}
			// Persisted so the first allowed result sticks for later calls.
			GameActHelper.setGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", true);
			UserApp.LogD(TAG, "showMoreGameByDefault showmoregame = true");
			return true;
		} catch (Exception e) {
			UserApp.LogD(TAG, "showMoreGameByDefault error:" + e.getMessage());
			return false;
		}
	}

	public static boolean showMoreGameOnlyOldUser() {
		UserApp.LogD(TAG, "showMoreGameOnlyOldUser start");
		try {
			// Old user means not the install version. A failure falls through to false.
			boolean oldUser = !OnlineConfig.isInstallVersion(UserAppHelper.getInstance().getMainAct());
			if (oldUser) {
				UserApp.LogD(TAG, "showMoreGameOnlyOldUser oldUser:" + oldUser);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static int showOfflineAdsStatic() {
		Logger2.LogD(TAG, "showOfflineAdsStatic");

		return AdsConfig.getAdsContantValueInt("showOfflineAds", 0);

	}

	public static boolean showInterstitialResult(final String nativeGame) {
		Logger2.LogD(TAG, "showInterstitialResult game = " + nativeGame);
		// Same as the three-argument form with an empty second argument and "0".
		return showInterstitialResult(nativeGame, "", "0");
	}

	public static void showInterstitialStatic() {
		Logger2.LogD(TAG, "showInterstitialStatic");
		AdsManagerHelper.getInstance().showInterstitial("", "", "0");
	}

	public static boolean showYinliuBigAdsStatic() {
		UserApp.LogD(TAG, "游戏调用是否能展示引流信息流showYinliuBigAdsStatic");
		String yilNumberValue = OnlineConfig.getOnlineConfigParams("showYinliuBigAds");
		UserApp.LogD(TAG, "引流信息流showYinliuBigAds:" + yilNumberValue);
		// Defaults to 1, so the feature is off unless the online value is exactly 0.
		int value = ObjectConverter.ObjectToIntDef(yilNumberValue,1);
		UserApp.LogD(TAG, "引流信息流value:" + value);
		if(value == 0) {
			String delayTimeStr = OnlineConfig.getOnlineConfigParams("showYinliuDelayTime");
			// 600 is the fallback used when the online delay is empty or not a number.
			int delayTime = 10*60;
			if(!TextUtils.isEmpty(delayTimeStr)) {
				delayTime = ObjectConverter.ObjectToIntDef(delayTimeStr, delayTime);
			}
			UserApp.LogD(TAG, "引流信息流showYinliuDelayTime:" + delayTimeStr);
			int liveTime = ObjectConverter.ObjectToIntDef(ActivityTracker.instance().getLiveTimeSp(), 0);
			UserApp.LogD(TAG, "引流信息流liveTime:" + liveTime);
			// Shown only after the tracked live time reaches the delay, e.g. with the default 600
			// a value of 599 still returns false.
			if(liveTime >= delayTime) {
				UserApp.LogD(TAG, "引流信息流开");
				return true;
			}
		}
		return false;
	}

	public static boolean showPrivacyRecallStatic() {
		Logger2.LogD(TAG, "showPrivacyRecallStatic");
		boolean result = PrivacyRecallFacade.showPrivacyRecall();
		Logger2.LogD(TAG,"showPrivacyRecallStatic---result:"+result);
		return result;
	}

	public static void upSendGivenGiftResultStatic(String order) {
		Logger2.LogD(TAG, "upSendGivenGiftResultStatic orderId = " + order);
		GivenGiftBridge.upSendGivenGiftResult(order);
	}
	
	public static void onEvent(String eventId) {
		// Guarded so the message string is only built when debug logging is on.
		if (Logger2.debugEnabled) {
			Logger2.LogD(TAG, "onEvent event_id = " + eventId);
		}
		OnlineConfig.onEvent(eventId);
	}

	public static void openUrl(String url) {
		Logger2.LogD(TAG, "openUrl:"+url);
		// Only the cast and the posting are inside the try. A failure inside openUrlOnMainThread
		// happens later on the UI thread and is not caught here.
		try {
			Activity activity = (Activity)UserAppHelper.getInstance().getMainAct();
			activity.runOnUiThread(()->{
				openUrlOnMainThread(activity, url);
			});
		} catch (Exception e) {
			UserApp.LogD(TAG, "网址打开失败:URL = " + url + "; \n错误原因:\n");
			e.printStackTrace();
		}
	}

	public static void updateGlViewSize(Activity activity) {
		Resources resource = activity.getResources();
		int resourceId = resource.getIdentifier("navigation_bar_height","dimen", "android");
		int navibarSize = 0;
		navibarSize = resource.getDimensionPixelSize(resourceId);
		UserApp.LogD(TAG,"navigation bar height:"+navibarSize);
		Point size = new Point();
		Point size1 = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		int width = size.x;
		int height = size.y;
		activity.getWindowManager().getDefaultDisplay().getRealSize(size1);
		int realwidth = size1.x;
		int realheight = size1.y;
		// Same width and a usable height that reaches the real height once the nav bar is added
		// means the bar is not taking space. In that case the full real height is used, e.g. 2270
		// + 130 >= 2400 gives 2400.
		if(realwidth==width&&height+navibarSize>=realheight){
			height = realheight;
		}
		UserApp.LogD(TAG,"updateGlViewSize width"+width + "height" + height);
		GameCallbackBridge.notifyScreenSizeChanged(width,height);
	}

	public static String getVersionName(Context context) {
		Logger2.LogD(TAG, "getVersionName");
		return UserApp.getVersionName(context);
	}

	/**get device id
	 * */
	public static String getDeviceId(boolean isDetail) {
		Logger2.LogD(TAG, "getDeviceId checkDev = " + isDetail);
		return UserApp.getDeviceId(isDetail);
	}

	public static boolean gotoAppStore(String packageName,String path) {
		Logger2.LogD(TAG, "gotoAppStore");
		// Any failure, including having no store app, shows a hint toast and returns false.
		try {
			return FeedbackUtils.gotoMaket(UserAppHelper.getInstance().getMainAct(),packageName,path);
		} catch (Exception e) {
			UserApp.showToastInThread(
					UserAppHelper.getInstance().getMainAct(),
					UserAppHelper.getInstance().getMainAct().getString(R.string.no_market_hint),
					false);
			return false;
		}
	}

	public static void startRestoreStatic() {
		Logger2.LogD(TAG,"startRestoreStatic");
		PayManagerTemplate.startRestoreStatic();
	}

	public static boolean supportMsgPayStatic () {
		Logger2.LogD(TAG,"supportMsgPayStatic");
		return PayManagerTemplate.supportMsgPayStatic();
	}

	public static void showOfferWallAdsPageStatic(String adsCode) {
		UserApp.LogD(TAG,"showOfferWallAdsPageStatic adsCode = " + adsCode);
		AdsManagerHelper.getInstance().showOfferWallAdsPage(adsCode);
	}

	public static void trackOfferWallAdsStatic(String adsCode,int deltaCoin) {
		UserApp.LogD(TAG,"trackOfferWallAdsStatic adsCode = " + adsCode + ",type = " + deltaCoin);
		AdsManagerHelper.getInstance().trackOfferWallAds(adsCode, deltaCoin);
	}

	public static void vibrateStatic(long milliseconds, int shakeLevel) {
		Logger2.LogD(TAG, "vibrateStatic---milliseconds:" + milliseconds + ",shakeLevel:" + shakeLevel);
		// The permission is checked only on the first call. If it is missing, only that call is
		// dropped with a toast; later calls skip the check.
		if (!vibrateCheck) {
			vibrateCheck = true;
			if (!PermissionUtil.hasPermission(UserAppHelper.getInstance().getMainAct(),Manifest.permission.VIBRATE)) {
				ToastUtils.getInstances().showToastInThread(UserAppHelper.getInstance().getMainAct(),"没有震动权限",true);
				return;
			}
		}
		if(vibrator == null) {
			vibrator = (Vibrator) UserApp.curApp().getSystemService(Context.VIBRATOR_SERVICE);
		} else {
			vibrator.cancel();
		}
		// Durations under 20 ms are raised: level 0 gives 40 ms, level n gives 40 + 10n, e.g.
		// level 2 gives 60 ms. Longer durations are used as given and the level is ignored.
		if(shakeLevel == 0) {
			if(milliseconds < 20) {
				milliseconds = 40;
			}
		} else {
			if(milliseconds < 20) {
				milliseconds = 40 + shakeLevel*10;
			}
		}
		// Devices without a vibrator do nothing.
		if(vibrator.hasVibrator()) {
			AudioAttributes audioAttributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME)
					.build();
			vibrator.vibrate(milliseconds, audioAttributes);
		}
	}
	
	public static void uploadFenriRex(String saveName,String jsonStr) {
		Logger2.LogD(TAG, "uploadFenriRex---key :" + saveName);
		FenriRexHelper.saveGameInfo(saveName, jsonStr, new FenriRexHelper.ResultCallback() {
			@Override
			public void onResult(int code, String key, String msg) {
				// The upload result is forwarded unchanged to the game.
				GameCallbackBridge.uploadFenriRexCallback(code, key, msg);
			}
		});
	}

	public static void uploadGameData(String gameData){
		Logger2.LogD(TAG,"uploadGameData---gameData :"+gameData);
		PayManagerTemplate.uploadGameData(gameData);
	}

	public static void showPhotoCameraAuthorizationStatic(final int type) {
		Logger2.LogD(TAG, "showPhotoCameraAuthorizationStatic---type:" + type);
		// The permission result is sent back with the caller's type so the game can match it;
		// granted is sent as 1, denied as 0.
		final MainGameAct gameTemplate = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		gameTemplate.getAct().runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				gameTemplate.checkCameraAlbumPermission(new PermissionResultCallback() {
					@Override
					public void onPermissionResult(boolean permission) {
						UserApp.LogD(TAG, "showPhotoCameraAuthorizationStatic---onPermissionResult---permission:" + permission);
						GameCallbackBridge.showPhotoCameraAuthorizationCallback(type, permission ? 1 : 0);
					}
				});
			}
		});
	}
	
	public static void buyProductStatic(String productID,String orderID) {
		Logger2.LogD(TAG,"buyProductStatic productID = " + productID +", orderID = "+ orderID);
		PayManagerTemplate.buyProductStatic(productID, orderID);
	}

	public static void showPayFailToastStatic(boolean status) {
		Logger2.LogD(TAG, "showPayFailToastStatic---call");
		PayManagerTemplate.showPayFailToastStatic(status);
	}

	public static void showMiniGame() {
		Logger2.LogD(TAG,"showMiniGame");
		AdsManagerHelper.getInstance().showMiniGame();
	}

	public static void startFirebasePrefTrace(String traceID) {
		Logger2.LogD(TAG, "startFirebasePrefTrace");
		TraceUtil.startTrace(traceID);
	}

	public static void stopFirebasePrefTrace(String traceID) {
		Logger2.LogD(TAG, "stopFirebasePrefTrace");
		TraceUtil.stopTrace(traceID);
	}

	public static boolean startGetAudioDecibelStatic(){
		boolean result = VoiceControlHelper.startGetAudioDecibelStatic();
		Logger2.LogD(TAG,"startGetAudioDecibelStatic: "+result);
		return result;
	}
	public static boolean stopGetAudioDecibelStatic(){
		boolean result = VoiceControlHelper.stopGetAudioDecibelStatic();
		Logger2.LogD(TAG,"stopGetAudioDecibelStatic: "+result);
		return result;
	}

	public static boolean showLogin() {
		Logger2.LogD(TAG,"showLogin");
		// Returns false when the version type contains "HIDDEN_LOGIN_BTN".
		return !UserApp.getAppVerType().contains("HIDDEN_LOGIN_BTN");
	}

	public static void u3DGameStart() {
		Logger2.LogD(TAG, "u3DGameStart");
		// only the first call runs the first-scene setup
		final boolean firstLoad = !isFirstSenceLoadEnd;
		LoadingNotifier.notifyFirstSceneLoadEnd();
		final MainGameAct gameTemplate = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		// With no activity the runnable is never posted and the flag stays false, so the next call
		// is treated as the first load again.
		if (gameTemplate.getAct() != null) {
			gameTemplate.getAct().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GameActHelper.isFirstSenceLoadEnd = true;
					OnlineConfig.setAppLoadingComplate();
					gameTemplate.removeWeclomeBg();
					if (firstLoad) {
						UserApp.curApp().onAppInGame();
						AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(gameTemplate.getAct());
						GameActHelper.requestNoticificationPermission((Activity)UserAppHelper.getInstance().getMainAct());
						AccountLoginBridge.initInGameFirstSceneLoadEnd(gameTemplate.getAct());
						AnnouncementBridge.initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
						SceneEvents.onGameFirstSceneLoad();
					}
				}
			});
		}
		// Runs on the calling thread right away, not after the posted first-scene setup.
		if (firstLoad) {
			onEventHomeApp();
		}
	}

	public static void startGameForH5Static() {
		Logger2.LogD(TAG, "startGameForH5Static");
		LoadingNotifier.notifyFirstSceneLoadEnd();
		final MainGameAct gameTemplate = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		if (gameTemplate.getAct() != null) {
			// Unlike u3DGameStart there is no first-load guard, so every call repeats the full
			// in-game setup.
			gameTemplate.getAct().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GameActHelper.isFirstSenceLoadEnd = true;
					OnlineConfig.setAppLoadingComplate();
					gameTemplate.removeWeclomeBg();
					UserApp.curApp().onAppInGame();
					AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
					GameActHelper.requestNoticificationPermission((Activity)UserAppHelper.getInstance().getMainAct());
					AccountLoginBridge.initInGameFirstSceneLoadEnd(gameTemplate.getAct());
					AnnouncementBridge.initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getMainAct());
					SceneEvents.onGameFirstSceneLoad();
				}
			});
		}
	}

	public static void showVideoAd(int adsType) {
		Logger2.LogD(TAG, "showVideoAd");
		AdsManagerHelper.getInstance().showVideo(adsType, "");
	}

	public static void showVideoStatic(int adsType) {
		Logger2.LogD(TAG, "showVideoStatic flag = " + adsType);
		AdsManagerHelper.getInstance().showVideo(adsType, "");
	}

	public static void trackVideoStatic(int adsType) {
		Logger2.LogD(TAG, "trackVideoStatic type = " + adsType);
		AdsManagerHelper.getInstance().trackVideo(adsType, "");
	}

	public static void unZipPathToPath(String inputPath, String outputPath) {
		// The empty string is passed on and comes back as the mark in the callback.
		unZipPathToPath(inputPath,outputPath,"");
	}

	public static void unZipPathToPath(String inputPath, String outputPath,String configJsonPath) {
		Logger2.LogD(TAG,"unZipPathToPath sourcePath "+inputPath +" outputPath " + outputPath +" mark " + configJsonPath);
		UnZipHelper.getInstance().unZipFile(inputPath, outputPath,configJsonPath, new UnZipCallback() {
			@Override
			public void onSuccess(String mark,String result) {
				Logger2.LogD(TAG,"压缩结果 :onSuccess: "+result+" for mark: "+mark);
				// Result code 1 is success and 0 is failure. The mark is passed through so the
				// game can tell parallel requests apart.
				GameCallbackBridge.unZipPathToPathCallback(1,result,mark);
			}

			@Override
			public void onFailure(String mark,String error) {
				Logger2.LogD(TAG,"压缩结果 :onFailure: "+error+" for mark: "+mark);
				GameCallbackBridge.unZipPathToPathCallback(0,error,mark);
			}
		});
	}

	public static void createQRcodeAsyncStatic(final String qr,final int length,final int border, final int grid){
		Logger2.LogD(TAG,"createQRcodeAsyncStatic");
		// Runs on the app's thread pool, so the callback reaches the game from a worker thread.
		UserApp.curApp().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				final String qrcodePath = QRCodeHelper.getPathQRCode(qr,length,grid);
				Logger2.LogD(TAG,"createQRcodeAsyncStatic...>"+qrcodePath);
				GameCallbackBridge.createQRcodeCallback(qrcodePath);
			}
		});
	}

	public static void stopEffect(int soundId) {
		Logger2.LogD(TAG,"stopEffect");
		GameActHelper.sC2dSound.stopEffect(soundId);
	}

	public static void stopAllEffects() {
		Logger2.LogD(TAG,"stopAllEffects");
		GameActHelper.sC2dSound.stopAllEffects();
	}

	public static void unloadEffect(String name) {
		Logger2.LogD(TAG,"unloadEffect");
		GameActHelper.sC2dSound.unloadEffect(name);
	}


}
