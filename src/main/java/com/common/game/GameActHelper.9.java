package com.common.game;

import app.AdsConfig;
import app.UserAppHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import app.util.GameUserDefaults;
import util.Logger2;
import app.util.BrightnessUtil;
import util.ObjectConverter;
import app.util.NotchScreenHelper;

import app.bridge.ShareBridge;
import app.bridge.FeedbackBridge;
import app.bridge.AccountLoginBridge;
import app.bridge.EligibleAgeBridge;
import app.bridge.CertificationHelper;
import app.bridge.AppWidgetFacade;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.DevicesUtils;
import com.common.game.callback.GameCallbackInterface;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.route.certification.CertificationResultCallback;
import com.common.route.privacy.NewGDPRDelegate;

import miteVio.GameActManager;

import engine.GameCallbackBridge;
import engine.GameSound;
import engine.NoUiLoginCallback;
import engine.TouristBindCallback;

import privacy.ConsentHelper;

import statistics.ExceptionReporter;
import statistics.StatisticHelper;
import statistics.TraceRecorder;

import ui.SystemGestureHelper;

import java.lang.reflect.Method;

/**
 * Static entry points the game engine calls into the Android layer. Most only log and forward to a
 * bridge or helper. It extends OnlineConfig so inherited helpers such as getOnlineConfigParams and
 * showComment can be called unqualified.
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig
{
	/**
	 * Produces "COM-" followed by the fully qualified class name, so log lines can be filtered by
	 * this prefix.
	 */
	public static final String TAG =
		"COM-".concat(GameActHelper.class.getName());

	/**
	 * Default orientation value until the game calls setOrientation.
	 */
	public static int orientation = 1;

	/**
	 * Only set to true in this class and never cleared here.
	 */
	private static boolean delayelayInitThirtySDK = false;
	private static GameSound sC2dSound;

	public static void setAppParams(SharedPreferences preferences)
	{
		Logger2.LogD(TAG, "setAppParams");
		UserApp.setAppParams(preferences);
	}

	public static void setOrientation(int _orientation)
	{
		Logger2.LogD(TAG, "setOrientation");
		orientation = _orientation;
	}

	@JavascriptInterface
	public static void setAppChannelId(int _appChannelId)
	{
		Logger2.LogD(TAG, "setAppChannelId");
		UserApp.setAppChannelIdStatic(_appChannelId);
	}

	//延迟初始化三十方sdk
	public static void setDelayInitThirtySDK()
	{
		Logger2.LogD(TAG, "setDelayInitThirtySDK");
		delayelayInitThirtySDK = true;
	}

	public static void setRemoveAdsStatic()
	{
		Logger2.LogD(TAG, "setRemoveAdsStatic");
		AdsManagerHelper.getInstance().setRemoveAds();
	}

	/**
	 * Has the same effect as setRestoreAdsStatic. Both call AdsManagerHelper's setRestoreAds.
	 */
	public static void setRestoreAds()
	{
		Logger2.LogD(TAG, "setRestoreAds");
		AdsManagerHelper.getInstance().setRestoreAds();
	}

	public static void setRestoreAdsStatic()
	{
		Logger2.LogD(TAG, "setRestoreAdsStatic");
		AdsManagerHelper.getInstance().setRestoreAds();
	}

	public static void setRemoveVideoAdsStatic(){
		UserApp.LogD(TAG, "游戏调用，setRemoveVideoAdsStatic");
		AdsManagerHelper.getInstance().setRemoveVideoAds();
	}

	public static void setRestoreVideoAdsStatic(){
		UserApp.LogD(TAG, "游戏调用，setRestoreVideoAdsStatic");
		AdsManagerHelper.getInstance().setRestoreVideoAds();
	}
	/**
	 * Zero and negative ids are ignored, so a stored GameID is never overwritten with them. Valid
	 * ids are stored as decimal strings, e.g. 42 becomes "42".
	 */
	public static void setGameId(int _gameId)
	{
		//begin to check GameID 保存值
		if ((long) _gameId <= 0L)
		{
			return;//data error return don't set when params is 0
		}
		UserApp.LogD("设置GameID成功：" + _gameId);
		UserApp.curApp().setSharePrefParamValue("GameID", _gameId + "");
	}

	public static void setBannerDstYStatic(int dstY)
	{
		UserApp.LogD(TAG, "setBannerDstYStatic dstY = " + dstY);
		AdsManagerHelper.getInstance().setBannerDstY(dstY);
	}

	public static void setGameUserDefalutStringValue(Context _context, String _keyStr, String _valueStr)
	{
		Logger2.LogD(TAG, "setGameUserDefalutStringValue");
		GameUserDefaults.getInstance(_context).setStringValue(_keyStr, _valueStr);
	}

	public static void setGameUserDefalutIntValue(Context _context, String _keyStr, int _valueInt)
	{
		Logger2.LogD(TAG, "setGameUserDefalutIntValue");
		GameUserDefaults.getInstance(_context).setIntValue(_keyStr, _valueInt);
	}

	public static void setGameUserDefalutBooleanValue(Context _context, String _keyStr, boolean _valueBoolean)
	{
		Logger2.LogD(TAG, "setGameUserDefalutBooleanValue");
		GameUserDefaults.getInstance(_context).setBooleanValue(_keyStr, _valueBoolean);
	}

	public static void setKeyBoardHeight(int keyboardHeight)
	{
		Logger2.LogD(TAG, "setKeyBoardHeight");
		UserApp.curApp().setSharePrefParamIntValue("KeyboardHeight", keyboardHeight);
	}


	public static void setEffectsVolume(float volume)
	{
		Logger2.LogD(TAG, "setEffectsVolume");
		sC2dSound.setEffectsVolume(volume);
	}

	public static void setAudioFocus(boolean isFocus)
	{
		Logger2.LogD(TAG, "setAudioFocus");
		sC2dSound.setAudioFocus(isFocus);
	}

	public static void serverTouristBindThridLoginStatic()
	{
		Logger2.LogD(TAG, "serverTouristBindThridLoginStatic");
		AccountLoginBridge.serverTouristBindThridLoginStatic(TouristBindCallback.CALLBACK);
	}

	/**
	 * Performs the same call as serverNoUiLoginAppStatic. The log labels the name as type and the
	 * nick as openId.
	 */
	public static void serverNoUiLoginSwitchAccount(String _name, String _nick, String _icon)
	{
		Logger2.LogD(TAG, "serverNoUiLoginSwitchAccount type = " + _name + ",openId = " + _nick);
		serverNoUiLoginAppStatic(_name, _nick, _icon);
	}

	/**
	 * Returns the login state from AccountLoginBridge.
	 */
	@Deprecated
	public static int serverNoUiLoginStateStatic()
	{
		Logger2.LogD(TAG, "serverNoUiLoginStateStatic ");
		return AccountLoginBridge.serverLoginStateStatic();
	}

	public static void serverNoUiLoginAppStatic(String _name, String _nick, String _icon)
	{
		Logger2.LogD(TAG, "serverNoUiLoginAppStatic type = " + _name + ",openId = " + _nick);
		AccountLoginBridge.serverNoUiLoginAppStatic(_name, _nick, _icon, NoUiLoginCallback.CALLBACK);
	}

	/**
	 * The log reads buyProductStatic, but the status and message go to
	 * PayManagerTemplate.setPayStatusStatic.
	 */
	public static void setPayStatusStatic(int status, String msg)
	{
		Logger2.LogD(TAG, "buyProductStatic status = " + status + ", msg = " + msg);
		PayManagerTemplate.setPayStatusStatic(status, msg);
	}

	public static void setBizInfoForStrongNetGameStatic(final String businessInfo)
	{
		Logger2.LogD(TAG, "游戏调用：setBizInfoForStrongNetGameStatic---businessInfo:" + businessInfo);
		PayManagerTemplate.setBizInfoForStrongNetGameStatic(businessInfo);
	}


	public static void showAds(int _key, int _location, int _index)
	{
		UserApp.LogD(TAG, "showAds index = "
			+ _key + ", scene = " + _location + ", id = " + _index);
		C2dxAdsViewHelper.showAds(_key, _location, _index);
	}

	public static void setAdsWidgetRectNew(int _key, String _widgets, int _x1, int _y1, int _x2, int _y2)
	{
		UserApp.LogD(TAG, "setAdsWidgetRectNew index = " + _key);
		C2dxAdsViewHelper.setAdsWidgetRectNew(_key, _widgets, _x1, _y1, _x2, _y2);
	}

	public static void setAdsVisible(int _key, boolean _visible)
	{
		UserApp.LogD(TAG, "setAdsVisible index = " + _key
			+ "visible = " + _visible);
		C2dxAdsViewHelper.setAdsVisible(_key, _visible);
	}

	public static void setBigAdsViewColor(int _key, String _color, int _r, int _g, int _b)
	{
		UserApp.LogD(TAG, "setBigAdsViewColor index = " + _key + ",name = " + _color + ",r = " + _r + ",g = " + _g + ",b = " + _b);
		C2dxAdsViewHelper.setBigAdsViewColor(_key, _color, _r, _g, _b);
	}

	public static void showBannerStatic(int fullScreen_y)
	{
		Logger2.LogD(TAG, "showBannerStatic " + fullScreen_y);
		AdsManagerHelper.getInstance().showBanner(fullScreen_y, false);
	}

	/**
	 * The return value of C2dxAdsViewHelper is passed through unchanged to the caller.
	 */
	public static int showAdsStatic(int j, int i, int[] _in, int[] i1, int[] i2, int[] i3, int[] i4, int[] i5)
	{
		Logger2.LogD(TAG, "showAdsStatic ");
		return C2dxAdsViewHelper.showAdsStatic(j, i, _in, i1, i2, i3, i4, i5);
	}

	public static void setAdsVisibleStatic(int _location, boolean _visible)
	{
		Logger2.LogD(TAG, "setAdsVisibleStatic index = " + _location + ", visible = " + _visible);
		C2dxAdsViewHelper.setAdsVisibleStatic(_location, _visible);
	}

	/**
	 * A result of 0 is reported to the game as soon as the system share call returns, not when the
	 * user finishes sharing.
	 */
	public static void shareAppBySys(String _title, String _content, String url)
	{
		Logger2.LogD(TAG, "shareAppBySys");
		shareAppBySys(UserAppHelper.getInstance().getMainAct(), _title, _content, url);
		GameCallbackBridge.afterShareApp(0);
	}

	public static void shareApp(int _type, String _title, String _content, String _filePath, String[] _title2)
	{
		Logger2.LogD(TAG, "shareApp type = " + _type + ", title = " + _title + ", content = " + _content);
		ShareBridge.shareApp(_type, _title, _content, _filePath, _title2);
	}

	/**
	 * Returns silently with no main activity. The activity is looked up again inside the runnable,
	 * when the brightness is applied on the UI thread.
	 */
	public static void setScreenBrightness(final int brightness)
	{
		Logger2.LogD(TAG, "setScreenBrightness");
		if(UserAppHelper.getInstance().getMainAct() == null){
			return;
		}
		((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BrightnessUtil.setScreenBrightness((Activity) UserAppHelper.getInstance().getMainAct(), brightness);
			}
		});
	}

	/**
	 * Like shareAppBySys, this reports 0 to the game right after handing off the share.
	 */
	public static void shareImageBySys(String _title, String _content, String url, String _path)
	{
		Logger2.LogD(TAG, "shareImageBySys");
		shareImageBySys(UserAppHelper.getInstance().getMainAct(), _title, _content, url, _path);
		GameCallbackBridge.afterShareApp(0);
	}

	/**
	 * A null or empty path returns before sharing, and the game gets no callback. Type 2 is the
	 * image share type passed to ShareBridge.
	 */
	public static void shareImage(String _title, String _content, String s, String _path)
	{
		Logger2.LogD(TAG, "shareImage");
		if (TextUtils.isEmpty(_path))
		{
			Logger2.LogD(TAG, "shareImage: imgFile is null");
			return;
		}

		ShareBridge.shareApp(2, _title, _content, _path, null);
	}

	/**
	 * Uses share type 0 with an empty file path. The url argument is not passed on.
	 */
	public static void shareText(String _title, String _content, String _url)
	{
		Logger2.LogD(TAG, "shareText");
		ShareBridge.shareApp(0, _title, _content, "", null);
	}

	@JavascriptInterface
	public static void showFeedback()
	{
		Logger2.LogD(TAG, "showFeedback");
		showFeedback(UserAppHelper.getInstance().getMainAct());
	}

	/**
	 * The in-app review runs only when both switches are 1. The local CommentType defaults to 0,
	 * so it is off unless configured. The online CommentType defaults to 1 when missing or not an
	 * int, so an absent online value does not block the review.
	 */
	public static void showEvaluate()
	{
		int ntype = AdsConfig.getAdsContantValueInt("CommentType", 0);
		int tempType = ObjectConverter.ObjectToIntDef(getOnlineConfigParams("CommentType"), 1) ;
		UserApp.LogD(TAG, "commentType:" + ntype + ",commentTypeOnline:" + tempType);
		if (ntype == 1 && tempType == 1) {
			//云控与配置都开启执行内评
			inAppReviewStatic();
			GameCallbackBridge.afterComment();
		} else {
			if (showComment(UserAppHelper.getInstance().getMainAct())) {
				GameCallbackBridge.afterComment();
			}
		}
	}

	/**
	 * Shows the exit dialog only when the current main activity is the game template's activity.
	 * Any exception, such as a missing template or a cast failure, ends the call with no dialog
	 * and no callback.
	 */
	@JavascriptInterface
	public static void showExitDialog()
	{
		Logger2.LogD(TAG, "showExitDialog");
		try
		{
			Activity curAct = (Activity) UserAppHelper.getInstance().getMainAct();
			final MainGameAct gameAct  = (MainGameAct) GameActManager.getInstance().getGameTemplate();
			if (curAct == gameAct.getAct())
			{
				curAct.runOnUiThread(new Runnable() {
					public void run() {
						gameAct.showExitGame();
					}
				});
			}
			else
			{
				UserApp.LogE(TAG, "主Act非游戏Act");
			}
		}
		catch (Exception e)
		{

		}
	}

	public static void showDrawVideoStatic()
	{
		Logger2.LogD(TAG, "showDrawVideoStatic ");
		AdsManagerHelper.getInstance().showDrawVideo();
	}

	/**
	 * Returns with no callback when there is no main activity. The result reaches the game as 1
	 * for certified and 0 otherwise, and needContinuePlay is not passed on.
	 */
	public static void showCertification()
	{
		UserApp.LogD(TAG, "showCertification,游戏调用实名认证");
		if(UserAppHelper.getInstance().getMainAct() == null){
			return;
		}
		((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CertificationHelper.startCheckForResult(UserApp.curApp(), true, new CertificationResultCallback() {
					@Override
					public void onResult(boolean hasCertification, boolean needContinuePlay) {
						GameCallbackBridge.certificationCallback(hasCertification ? 1 : 0);
					}
				});
			}
		});


	}

	public static void showEligibleAgeAlertStatic()
	{
		Logger2.LogD(TAG, "showEligibleAgeAlertStatic");
		EligibleAgeBridge.showEligibleAgeAlert((Activity) UserAppHelper.getInstance().getMainAct());
	}

	/**
	 * 游戏调用：刷新当前用户信息
	 */
	public static void setUserProperty(String jsonString, boolean isBackForeground){
		Logger2.LogD(TAG, "setUserProperty---jsonString:" + jsonString + ",isSaveToLocal:" + isBackForeground);
		StatisticHelper.flushCurrentUserInfo(jsonString);
	}

	/**
	 * 游戏调用：在主线程设置用户属性
	 */
	public static void setUserPropertyStatic(final String key, final String value) {
		UserApp.LogD("游戏调用setUserPropertyStatic key" + key + " value" + value);
		final Activity curAct = (Activity)UserAppHelper.getInstance().getMainAct();
		if( curAct  != null && !curAct.isFinishing())
		{
			curAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TraceRecorder.setUserProperty(key, value);
				}
			});
		}
	}

	/**
	 * Ignored when the game activity is null or finishing. The change itself runs on that
	 * activity's UI thread.
	 */
	public static void setMultipleTouchEnabledStatic(final boolean enable) {
		Logger2.LogD(TAG, "setMultipleTouchEnabledStatic---enable:" + enable);

		final MainGameAct gameAct = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		if(gameAct.getAct()==null  || gameAct.getAct().isFinishing()){
			return;
		}

		gameAct.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				gameAct.setMultipleTouchEnabled(enable);
			}
		});
	}


	/**
	 * Ignored when the template is null, finishing or destroyed.
	 */
	public static void setForbiddenBackPressStatic(final boolean forbidden){
		Logger2.LogD(TAG,"游戏调用 setPermitOnKeyDownBack 设置 "+(forbidden?"禁止":"允许")+"返回");

		final MainGameAct gameAct = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		if(gameAct ==null  || gameAct.isFinishing() || gameAct.isDestroyed()){
			return;
		}
		gameAct.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				gameAct.setForbiddenBackPress(forbidden);
			}
		});
	}

	/**
	 * Always asks for request type 1 with an empty message. The result goes back through the same
	 * game callback as showGDPRInAppStatic.
	 */
	public static void showGDPRDialogStatic(){
		Logger2.LogD(TAG, "showGDPRDialogStatic");
		((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ConsentHelper.showGDPRInApp(UserAppHelper.getInstance().getMainAct(),
						1, "",
						new NewGDPRDelegate() {
							@Override
							public void onComplete(int i, int i1, String s) {
								Logger2.LogD(TAG, "showGDPRInApp---onComplete---requestType:"
										+ i + ",code:" + i1 + ",msg:" + s);
								GameCallbackBridge.showGDPRInAppCallback(i, i1, s);
							}
						});
			}
		});
	}

	/**
	 * Ignored when there is no main activity or it is finishing. The activity captured here is the
	 * one the dialog is shown on.
	 */
	public static void showGDPRInAppStatic(final int requestType, final String msg){
		Logger2.LogD(TAG, "showGDPRInAppStatic---requestType:"
				+ requestType + ",msg:" + msg);
		final Activity mainAct = (Activity) UserAppHelper.getInstance().getMainAct();
		if(mainAct == null ||mainAct.isFinishing()){
			return;
		}
		mainAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ConsentHelper.showGDPRInApp(mainAct,
						requestType, msg,
						new NewGDPRDelegate() {
							@Override
							public void onComplete(int i, int i1, String s) {
								Logger2.LogD(TAG, "showGDPRInAppStatic---onComplete---requestType:"
										+ i + ",code:" + i1 + ",msg:" + s);
								GameCallbackBridge.showGDPRInAppCallback(i, i1, s);
							}
						});
			}
		});
	}

	public static void setGameResourceVersion(String gameResourceVersionStr){
		Logger2.LogD(TAG, "setGameResourceVersion resourceVersion = "+gameResourceVersionStr);
		DevicesUtils.setGameResourceVersion(gameResourceVersionStr);
	}

	/**
	 * The font color changes only when the local StatusBarStatus is nonzero and the device reports
	 * a nonzero notch height. With the default StatusBarStatus of 0 this call does nothing.
	 */
	public static void setStatusBarFontColorStatic(final int statusBarColor)
	{
		Logger2.LogD(TAG, "setStatusBarFontColorStatic, statusBarColor" + statusBarColor);
		final Activity curAct = (Activity) UserAppHelper.getInstance().getMainAct();
		int statusBarStatus = AdsConfig.getAdsContantValueInt("StatusBarStatus", 0);
		int notchHeight = NotchScreenHelper.getInstance(curAct).getNotchHeight();
		Logger2.LogD(TAG, "setStatusBarFontColorStatic, statusBarStatus" + statusBarStatus + ",notchHeight:" + notchHeight);
		if (statusBarStatus != 0 && notchHeight != 0) {
			OnlineConfig.setStatusBarFontColor(curAct, statusBarColor);
		}
	}

	public static void setExternWidgetInfoStatic(String info) {
		Logger2.LogD(TAG, "setExternWidgetInfoStatic");
		Context mainAct = UserAppHelper.getInstance().getMainAct();
		if (mainAct != null) {
			AppWidgetFacade.setExternWidgetInfoStatic(mainAct, info);
		}
	}

	public static void setFeedbackGameInfo(String info){
		Logger2.LogD(TAG,"setFeedbackGameInfo："+info);
		FeedbackBridge.setGameInfo(info);
	}

	public static void setExceptionExtrasFromGameStatic(String _key, String _value){
		Logger2.LogD(TAG, "setExceptionExtrasFromGameStatic");
		ExceptionReporter.setExceptionExtrasFromGameStatic(_key, _value);
	}

	/**
	 * The view that gets the gesture handling depends on the app type. C++ games use the GL
	 * surface, U3D games use the frame layout and JS games use the JS surface. Any other app type
	 * leaves gestures unchanged.
	 */
	@JavascriptInterface
	public static void setForbiddenSystemGestureStatic(final boolean forbidden) {
		Logger2.LogD(TAG, "游戏调用 setForbiddenEdgeMenuStatic 禁用侧滑菜单功能：" + forbidden);

		final MainGameAct gameAct = (MainGameAct) GameActManager.getInstance().getGameTemplate();

		// Drops the request when there is no game template or activity, or when it is finishing or
		// destroyed. The UI-thread post is then never queued.
		if(gameAct == null || gameAct.getAct() == null || gameAct.isFinishing() || gameAct.isDestroyed()){
			return;
		}
		gameAct.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
					Logger2.LogD(TAG, "C++游戏，在GLSurfaceView设置手势处理");
					GLSurfaceView gameGLSurfaceView = gameAct.getGameGLSurfaceView();
					SystemGestureHelper.handleSystemGestures(gameAct.getAct(), gameGLSurfaceView, forbidden);
				}else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
					Logger2.LogD(TAG, "U3d游戏，在GLSurfaceView设置手势处理");
					FrameLayout u3dFrameLayout = gameAct.getU3dFrameLayout();
					SystemGestureHelper.handleSystemGestures(gameAct.getAct(), u3dFrameLayout, forbidden);
				}else if (AppType.JS_GAME_APP.equals(UserApp.getAppType())) {
					Logger2.LogD(TAG, "JS游戏，在GLSurfaceView设置手势处理");
					SurfaceView jsSurfaceView = gameAct.getJSSurfaceView();
					SystemGestureHelper.handleSystemGestures(gameAct.getAct(), jsSurfaceView, forbidden);
				}
			}
		});
	}

	public static void setGlobeIntent(Intent intent) {
		UserApp.LogD(TAG, "setGlobeIntent---intent");
		OnlineConfig.setGlobeIntent(intent);
	}

	/**
	 * Ignored when no game template exists yet, so the callback is not kept for later.
	 */
	public static void setGameCallback(GameCallbackInterface gci){
		MainGameAct gameTemplate = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		if(gameTemplate ==null){
			return;
		}
		gameTemplate.setCallbackInterface(gci);
	}

	/**
	 * The class is loaded by name through reflection, so the build needs no compile-time
	 * dependency on that SDK. On devices without it, every failure is caught and only logged.
	 */
	public static void setSamsungSplitScene() {
		Logger2.LogD(TAG, "setSamsungSplitScene");
		try {
			// 动态加载 SDK 包
			Class<?> multiWinClass = Class.forName("com.samsung.android.sdk.multiwindow.SMultiWindowActivity");

			// 创建多窗口实例
			Object multiWin = multiWinClass.getConstructor(Context.class).newInstance(UserApp.curApp());

			// 检查是否在多窗口模式
			Method isMinimizedMethod = multiWinClass.getMethod("isMinimized");
			isMinimizedMethod.invoke(multiWin);
		} catch (Exception e) {
			// 处理异常情况
			UserApp.LogD(TAG, "samsung multiwindow error");
		}
	}

	public static void setAppDebugStatic(int appId) {
		Logger2.LogD(TAG, "setAppDebugStatic debug = " + appId);
		OnlineConfig.setAppDebugStatic(appId);
	}
}
