/*
 * Runs the game inside an Android activity and passes its lifecycle, result, permission, key and
 * touch callbacks on to ad, payment, sign-in, sharing and analytics helpers. onCreate stores the
 * launch intent, and initFeature then registers the activity, sets up the window (60 Hz for U3D
 * games, cutout, keep-screen-on, navigation), attaches keyboard and foreground listeners, starts
 * background work, and ends with initCommonView starting ads and payment. Interstitials can be
 * requested when the app goes to the background: onStart re-arms UserApp's allow flag, and onStop
 * checks it. Key handling depends on two flags, the static isGameManageBackKey read in onKeyDown
 * and forbiddenBackPress read in dispatchKeyEvent. A full-screen welcome image can be layered on
 * top and later faded out once loading is complete.
 */
package com.common.game;

import miteVio.GameActManager;

import park.car.parking.games.master.mania.R;

import template.GameTemplate;

import access.PermissionResultCallback;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import app.activity.ActivityBase;
import app.AdsConfig;
import app.AppForeBackgroundListener;
import app.UserAppHelper;
import app.bridge.AccountLoginBridge;
import app.bridge.AnnouncementBridge;
import app.bridge.AppWidgetFacade;
import app.bridge.CertificationHelper;
import app.bridge.GoogleGameServiceBridge;
import app.bridge.ShareBridge;
import app.bridge.ShortcutBridge;
import app.bridge.TestDeviceUploadManager;
import app.bridge.VoiceControlHelper;
import app.permission.PermissionHelper;
import app.permission.PermissionRequestHandler;
import app.permission.PermissionRequester;
import app.permission.PermissionUtil;
import app.util.CompleteCallback;
import app.util.CopyFileUtil;
import app.util.ForegroundMonitor;
import app.util.GlobalParams;
import app.util.LaunchTracker;
import app.util.Logger2;
import app.util.MessageDialogs;
import app.util.NotchScreenHelper;
import app.util.ObjectConverter;
import app.util.OpenSourceParser;
import app.util.ScreenUtils;
import app.util.TrackTimer;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.game.callback.GameCallbackInterface;

import app.thread.CacheTask;
import app.thread.ThreadPools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.game.GameCallbackBridge;

import app.analytics3.EventReporter;
import app.analytics3.TraceRecorder;

import tracing.TraceUtil;

import ui.exit.ExitDialog;
import ui.exit.LifecycleListener;

public class MainGameAct extends ActivityBase implements GameTemplate {
	private static final String TAG = "COM-MainGameAct";
	/**
	 * Static, so the interface last passed to setCallbackInterface is shared by every instance and
	 * outlives a recreated activity.
	 */
	public static GameCallbackInterface callbackInterface;
	/**
	 * Defaults to false and is changed only by setForbiddenBackPress; when true, dispatchKeyEvent
	 * consumes back-key events before onKeyDown or onKeyUp run.
	 */
	private boolean forbiddenBackPress;
	/**
	 * Static and true by default; while it is set, onKeyDown consumes every key except volume up
	 * and down.
	 */
	public static boolean isGameManageBackKey = true;
	/**
	 * Created only when checkCameraAlbumPermission finds the permission missing, and replaced on
	 * each such call; onRequestPermissionsResult forwards results to it only when it is non-null.
	 */
	private PermissionHelper albumPermissionHelper;
	/**
	 * Passes app-wide background and foreground switches to the game bridge; the same instance is
	 * registered in initFeature and unregistered in onDetachedFromActivity, so both calls must use
	 * this field.
	 */
	private AppForeBackgroundListener foreBackgroundCallback = new AppForeBackgroundListener() {
		@Override
		public void onAppEnterBackground() {
			GameCallbackBridge.onAppEnterBackground();
		}

		@Override
		public void onAppEnterForeground() {
			GameCallbackBridge.onAppEnterForeground();
		}
	};
	/**
	 * Used here as a keyboard-status watcher; initFeature creates it, and onDestroy checks it for
	 * null before releasing it.
	 */
	private BuyFailListener mKeyboardHelper;
	/**
	 * Welcome overlay; it is non-null from addWelcomeImageView until the delayed removal in
	 * removeWeclomeBg clears it.
	 */
	private ImageView weclomeBgView;
	/**
	 * Wall-clock milliseconds at which addWelcomeImageView last ran.
	 */
	private long u3dStartDur;

	public void delayInitThirtySDK() {
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The launch intent is stored globally and its extras passed to the trace recorder before
		// the features start; OpenSourceParser reads the same intent afterwards.
		super.onCreate(savedInstanceState);
		getFirebaseData();
		initFeature();
		OpenSourceParser.parseOpenAppUserInfo(getIntent());
	}

	private void getFirebaseData() {
		// onNewIntent overwrites this value, so GlobalParams holds the most recent intent rather
		// than the launch one.
		GlobalParams.getInstance().setGlobeIntent(getIntent());
		TraceRecorder.receiveMessageFromBundle(getIntent().getExtras());
	}

	private void initFeature() {
		// Called first so the trace and the game_act timestamp are taken before the rest of setup
		// runs.
		initTracker();
		GameActManager.getInstance().registerGameAct(this);
		UserApp.curApp().onAppStart();
		UserAppHelper.getInstance().setMainAct(getAct());
		// Only the U3D app type initialises the game here and asks for 60 Hz; preferredRefreshRate
		// is a hint to the system, and a failure is logged while startup continues.
		if (AppType.U3D_GAME_APP.name.equals(UserApp.getAppType())) {
			GameActHelper.initGame(getAct());
			try {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.preferredRefreshRate = 60.0f;
				getWindow().setAttributes(params);
			} catch (Exception e) {
				UserApp.LogD(TAG, "设置游戏刷新率失败: " + e.getMessage());
			}
		}

		GameActHelper.checkAndSaveFirstInstallVersion(getAct());
		// 1 延伸到刘海区域
		OnlineConfig.setDisplayCutoutMode(getAct(), 1);

		// Read once at this point; the notch callback may run later and checks the orientation as
		// it was here, not as it is when the callback fires.
		final Configuration configuration = getResources().getConfiguration();

		NotchScreenHelper.getInstance(UserApp.curApp()).getNotchInfo(getAct(), new CompleteCallback() {
            @Override
            public void onComplete(int notchHeight) {
                UserApp.LogD(TAG, "GameAct获取刘海屏高度：" + notchHeight);
                // Full screen is left only on a notched device in portrait; in landscape the
                // cutout mode set above stays in effect.
                if (NotchScreenHelper.getInstance(getAct()).hasNotch && configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    //刘海屏竖屏时退出全屏
                    OnlineConfig.quitFullScreen(getAct());
                }
            }
        });

		// Keeps the display from dimming or sleeping while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		ShareBridge.init();
		// 隐藏虚拟导航键
		OnlineConfig.hideVirtualNavigation(getAct());
		// Added after the navigation bar is hidden, so any navigation bar that reappears draws
		// over the content translucently.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// Its onCreate runs before the listener is attached; the listener passes keyboard heights
		// on to GameActHelper.
		mKeyboardHelper = new BuyFailListener(getAct());
		mKeyboardHelper.onCreate();
		mKeyboardHelper.setOnKeyboardStatusChangeListener(onKeyBoardStatusChangeListener);
		GoogleGameServiceBridge.init(getAct());
		// Uses the application context for the monitor singleton so the activity is not held by
		// it.
		ForegroundMonitor.getInstance(getAct().getApplicationContext()).registerAppForeBackground(foreBackgroundCallback);

		// Runs on a cached pool thread alongside the rest of onCreate, so nothing later in this
		// method can rely on these two calls having finished.
		ThreadPools.runCache(new CacheTask("com-MainGameAct") {
			@Override
			public void execute() {
				GameActHelper.getPreviousVersion();
				TestDeviceUploadManager.getInstance().uploadDevice();
			}
		});

		AppWidgetFacade.notifyWidget(getAct());

		ShortcutBridge.init();
		// A cold start is tagged "cold_start"; onNewIntent sends the same check tagged
		// "hot_start".
		ShortcutBridge.judgeIsGotoFeedback(getIntent(), "cold_start");
		// Runs last, after every window and listener setup step above.
		initCommonView();
	}

	private void initTracker() {
		Logger2.LogD("MainGameAct", "DesignResolutionInfo:{package=" + UserAppHelper.curApp().getPackageName() + ",appType=" + UserAppHelper.getAppType() + "}");
		TraceUtil.startTrace(TraceUtil.ninthTraceName);
		// Records the moment the activity started under the key game_act.
		TrackTimer.getInstance().setTrackTime("game_act", System.currentTimeMillis());
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the global intent and the feedback check are refreshed; the trace-recorder and
		// OpenSourceParser calls from onCreate are not repeated for a new intent.
		GlobalParams.getInstance().setGlobeIntent(intent);
		ShortcutBridge.judgeIsGotoFeedback(intent, "hot_start");
	}

	public void initCommonView() {
		// initAds is called here only when the helper reports a restored state; ad requests and
		// payment setup start in both cases.
		if (UserAppHelper.getInstance().isRestored()) {
			AdsManagerHelper.getInstance().initAds(getAct());
		}
		AdsManagerHelper.getInstance().startRquestAds(getAct());
		PayManagerTemplate.getInstance().init(getAct());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger2.LogD(TAG, "onActivityResult---requestCode:" + requestCode
				+ ",resultCode:" + resultCode + ",data:" + data);

		// The result goes to every module in this order, whatever its request code; none of the
		// calls can stop the others from seeing it.
		AdsManagerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
		PayManagerTemplate.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		GoogleGameServiceBridge.onActivityResult(requestCode, resultCode, data);
		AccountLoginBridge.onActivityResult(requestCode, resultCode, data);
	}

	@TargetApi(23)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The result is passed to each permission consumer in turn, and the album helper is
		// included only if it has been created.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (albumPermissionHelper != null) {
			albumPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
		}
		VoiceControlHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PayManagerTemplate.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		CopyFileUtil.getInstance().requestPermissionsResult(requestCode, permissions, grantResults);
		PermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Home, long-home and recent-apps events share the same rule: ask for an interstitial unless
	 * the ad helper says none may play.
	 */
	public void onHomeKeyEvent() {
		if (!AdsManagerHelper.getInstance().isNoPlayInterstitial()) {
			AdsManagerHelper.getInstance().willShowInterstitial();
		}
	}

	public void onRecentAppsKeyEvent() {
		if (!AdsManagerHelper.getInstance().isNoPlayInterstitial()) {
			AdsManagerHelper.getInstance().willShowInterstitial();
		}
	}

	public void onLongHomeKeyEvent() {
		if (!AdsManagerHelper.getInstance().isNoPlayInterstitial()) {
			AdsManagerHelper.getInstance().willShowInterstitial();
		}
	}

	/**
	 * Receives ACTION_CLOSE_SYSTEM_DIALOGS and maps its "reason" extra to one of the key handlers
	 * above.
	 */
	private final BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		public String reasonExtra = "reason";
		public String homeKeyReason = "homekey";    // Home键
		public String assistReason = "assist";    // 长按Home键
		public String recentAppsReason = "recentapps";    // 最近任务列表键

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(reasonExtra);
				// A missing or empty reason is ignored.
				if (!TextUtils.isEmpty(reason)) {
					UserApp.LogD(TAG, String.format("广播, action:%s, reason:%s", action, reason));
					// Matching ignores case, so "HomeKey" and "homekey" both call onHomeKeyEvent
					// and "assist" calls onLongHomeKeyEvent; every other reason calls no handler.
					if (reason.compareToIgnoreCase(homeKeyReason) == 0) {
						onHomeKeyEvent();    // home key
					} else if (reason.compareToIgnoreCase(assistReason) == 0) {
						onLongHomeKeyEvent();    // long home key
					} else {
						// 最近任务列表键不做处理
						reason.compareToIgnoreCase(recentAppsReason);
					}
				}
			}
		}
	};

	@Override
	public void onPause() {
		// The activity is marked inactive before ads and payment pause, and super runs last.
		UserAppHelper.getInstance().setGameActivityActive(false);
		AdsManagerHelper.getInstance().onPause();
		PayManagerTemplate.getInstance().onPause();
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		PayManagerTemplate.getInstance().onStop();
		// Acts only when the monitor reports the whole app in the background, not just this
		// activity stopped; if UserApp's allow flag has been cleared, no interstitial is
		// requested.
		if (ForegroundMonitor.getInstance(UserApp.curApp()).isBackground()) {
			UserApp.LogD("HomeKey", "应用切入后台");
			if (!UserApp.isAllowShowInter()) {
				UserApp.LogD("HomeKey", "切入后台原因来自应用自身，不显示插屏广告");
				return;
			}
			UserApp.LogD("HomeKey", "即将显示插屏广告");
			onHomeKeyEvent();    // home key
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Re-arms the interstitial on each start, so the next switch to the background can request
		// one again unless the flag is cleared in the meantime.
		UserApp.setAllowShowInter(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		UserAppHelper.getInstance().setGameActivityActive(true);
		AdsManagerHelper.getInstance().onResume();
		PayManagerTemplate.getInstance().onResume();
		// Called on every resume, not only the first, so it runs whenever the user comes back.
		OnlineConfig.onEventNextDayStart(getAct());
		GoogleGameServiceBridge.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only gaining focus does anything; this can happen many times, so both calls run on every
		// refocus.
		if (hasFocus) {
			LaunchTracker.uploadLaunchCastTime();
			UserApp.curApp().onAppResume();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AdsManagerHelper.getInstance().onConfigurationChanged(getAct(), newConfig);
		CertificationHelper.onConfigurationChanged(getAct(), newConfig);
		AnnouncementBridge.onConfigChanged();
	}

	@Override
	public void onDestroy() {
		// The keyboard helper is released first, then ads, and doAppExit runs last; per its log
		// line, it saves and clears app data.
		super.onDestroy();
		if (this.mKeyboardHelper != null) {
			this.mKeyboardHelper.onDestroy();
		}

		AdsManagerHelper.getInstance().onGameActDestroy();

		Logger2.LogD("退出App前保存数据和清除数据");
		UserApp.curApp().doAppExit();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// App info is restored only after super has restored the view state.
		UserAppHelper.getInstance().restoreAppInfo();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		AdsManagerHelper.getInstance().onTrimMemory(level);
	}

	/**
	 * Every call builds a new, unattached view, so callers must keep the instance they get back.
	 */
	public GLSurfaceView getGameGLSurfaceView() {
		return new GLSurfaceView(getAct());
	}

	public SurfaceView getJSSurfaceView() {
		return new SurfaceView(getAct());
	}

	/**
	 * Like the two methods above, this returns a fresh, empty layout on each call.
	 */
	public FrameLayout getU3dFrameLayout() {
		FrameLayout layout = new FrameLayout(getAct());
		return layout;
	}

	// 进入游戏
	public void startGame() {
	}

	// 从游戏中退出
	public void stopGame() {
	}

	// 设置是否支持多点触摸
	public void setMultipleTouchEnabled(boolean enble) {
	}

	// 设置是否禁用返回键
	public void setForbiddenBackPress(boolean forbidden) {
		// Applies from the next back-key event that dispatchKeyEvent receives.
		forbiddenBackPress = forbidden;
	}

	public static void initGame() {
		UserApp.LogD("init Game");
	}

	public static void showFeedback(Context context) {
		OnlineConfig.showFeedback(context);
	}

	/**
	 * 退出游戏
	 */
	public void showExitGame() {
		// No dialog or ad is shown while the activity is already finishing.
		if (isFinishing())
			return;

		// 支付SDK支持退出时由其处理
		if (PayManagerTemplate.getInstance().supportExit()) {
			// When the payment SDK handles exit, it takes over the whole flow: no exit dialog,
			// exit ad or exit_dialog event comes from here.
			PayManagerTemplate.getInstance().exit(getAct());
		} else {
			ExitDialog exitDialog;
			// 是否展示插屏广告开关
			if (AdsConfig.getAdsContantValueBool("ShowExitInterstitialAd", false)) {
				AdsManagerHelper.getInstance().exitInterstitial();
			} else {
				onExitNewEvent("exit_dialog_show");
				exitDialog = new ExitDialog(getAct(), R.style.policy_dialog_style);
				exitDialog.setPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Order on confirm: the onExitGame hook runs, the click is reported,
						// finishAct releases ads and payment and closes the page, and only then is
						// the dialog dismissed.
						onExitGame();
						// 点击退出埋点
						onExitNewEvent("click_exit");
						finishAct();
						if (exitDialog != null) {
							exitDialog.dismiss();
						}
					}
				});
				// stopGame runs while the dialog is showing and startGame runs once it stops, so
				// the game is held for the dialog's lifetime.
				exitDialog.setDialogListener(new LifecycleListener() {
					@Override
					public void onStart() {
						stopGame();
					}

					@Override
					public void onStop() {
						startGame();
					}
				});
				exitDialog.show();
			}
		}
	}

	public void onExitGame() {

	}

	/**
	 * Releases ads and payment, then closes the page.
	 */
	@Override
	public void finishAct() {
		// Ads are released before payment, and the base class finishes the page only after both.
		AdsManagerHelper.getInstance().onDestory();
		PayManagerTemplate.getInstance().onDestroy();
		super.finishAct();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger2.LogD("onKeyDown:" + event.getRepeatCount());
		// Volume keys always reach the default handling so system volume still works; any other
		// key, back included, is consumed here while isGameManageBackKey is true.
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				return super.onKeyDown(keyCode, event);
			default:
				if (isGameManageBackKey)
					return true;
				else
					return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Checked before normal dispatch, so both the down and up events of the back key are
		// dropped while the flag is set.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && forbiddenBackPress) {
			Logger2.LogD(TAG, "游戏禁用返回按键");
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * A keyboard pop passes its height to GameActHelper; a close is only logged, so the stored
	 * height is not reset here.
	 */
	private BuyFailListener.KeyboardStatusListener onKeyBoardStatusChangeListener = new BuyFailListener.KeyboardStatusListener() {
		@Override
		public void onKeyboardPop(int paramInt) {
			//虚拟按键显示
			UserApp.LogD("COM-KeyboardHelper", "虚拟按键显示了:" + paramInt);
			GameActHelper.setKeyBoardHeight(paramInt);
		}

		@Override
		public void onKeyboardClose(int paramInt) {
			//虚拟按键隐藏
			UserApp.LogD("COM-KeyboardHelper", "虚拟按键隐藏了:" + paramInt);
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The payment manager sees every touch before normal dispatch; its result is not used, so
		// it cannot consume the event.
		PayManagerTemplate.getInstance().dispatchTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	public void addWelcomeImageView() {
		// An overlay that is already present goes through removeWeclomeBg first and is subject to
		// its loading and parent checks.
		if (weclomeBgView !=null) {
			removeWeclomeBg();
		}
		u3dStartDur = System.currentTimeMillis();
		UserApp.LogD(TAG, "addWeclomeBg");
		boolean isPortrait = OnlineConfig.isPortrait(getAct());

		weclomeBgView = new ImageView(getAct());
		// Returning true makes the overlay consume every touch, so the game beneath gets no input
		// while it is shown.
		weclomeBgView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// Channel names containing "google" or "foreign" use the centred images; every other
		// channel uses the standard welcome images, each in a portrait and a landscape version.
		boolean unSplash = UserApp.curApp().getAppChannel().contains("google")
				|| UserApp.curApp().getAppChannel().contains("foreign");
		if (!unSplash) {
			weclomeBgView.setBackgroundResource(isPortrait ? R.drawable.drawable_welcome : R.drawable.drawable_welcome2);
		} else {
			weclomeBgView.setBackgroundResource(isPortrait ? R.drawable.drawable_welcome_center : R.drawable.drawable_welcome_center2);

		}

		// Added on top of the existing content and filling the whole window.
		this.addContentView(weclomeBgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}


	public void removeWeclomeBg() {
		UserApp.LogD(TAG, "removeWeclomeBg");
		// Does nothing until loading is reported complete, so callers must call this again later
		// for the overlay to go.
		if (!OnlineConfig.getAppLoadingComplate()) {
			return;
		}
		// Proceeds only when the overlay is attached to a ViewGroup that it can be removed from.
		if (weclomeBgView == null || weclomeBgView.getParent() == null
				|| !(weclomeBgView.getParent() instanceof ViewGroup)) {
			return;
		}
		Context context = UserAppHelper.getInstance().getMainAct();
		// Clears the main activity's window background once the overlay starts to fade out.
		if (context instanceof Activity) {
			((Activity) context).getWindow().setBackgroundDrawable(null);
		}
		// Fades from fully opaque to transparent over 100 ms; setFillAfter keeps it invisible
		// until the view is removed.
		AlphaAnimation anim = new AlphaAnimation(1, 0);
		anim.setDuration(100);
		anim.setFillAfter(true);
		weclomeBgView.startAnimation(anim);
		// Removal runs 150 ms after the 100 ms fade starts, leaving 50 ms after it ends. The
		// parent check is repeated because the view may be detached during the delay.
		final ImageView fadingView = weclomeBgView;
		// The local copy means a later addWelcomeImageView call cannot redirect this removal to a
		// newer overlay; the handler posts to the calling thread's looper, so this must be called
		// on a looper thread such as the main thread.
		new Handler().postDelayed(() -> {
			if (fadingView.getParent() == null
					|| !(fadingView.getParent() instanceof ViewGroup)) {
				return;
			}
			fadingView.clearAnimation();
			ViewGroup vg = (ViewGroup) fadingView.getParent();
			vg.removeView(fadingView);
			fadingView.setBackground(null);
			// The field is cleared only if it still points to this view, so a newer overlay added
			// during the delay stays tracked.
			if (weclomeBgView == fadingView) {
				weclomeBgView = null;
			}
			UserApp.LogD(TAG, "removeWeclomeBg2");
		}, 150);
	}

	@Override
	public Resources getResources() {
		// Forces a font scale of 1.0 so the system font size does not change layout. For example,
		// a user scale of 1.3 is reset to 1.0 and resources come from a new configuration context;
		// with a density of 3.0, scaledDensity becomes 3.0 instead of 3.9.
		Resources resources = super.getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		if (configuration.fontScale != 1.0f) {
			configuration.fontScale = 1.0f;
			resources = getAct().createConfigurationContext(configuration).getResources();
			dm.scaledDensity = dm.density * configuration.fontScale;
		}
		return resources;
	}

	public void setWelcomeImageViewVisibility(int visibility) {
		// Visibility changes only when GameActHelper.delayPlayInterstital() is true and an overlay
		// exists; otherwise the call has no effect.
		if (GameActHelper.delayPlayInterstital()) {
			if (weclomeBgView != null) {
				weclomeBgView.setVisibility(visibility);
			}
		}
	}

	public String commonCallbackByList(String s, List<Map<String, String>> listMap) {
		return "";
	}

	public String commonCallbackByMap(String s, HashMap<String, Object> hashMap) {
		return "";
	}

	public void setCallbackInterface(GameCallbackInterface inst) {
		// Stored in the static field, so the last value set is visible to every instance.
		callbackInterface = inst;
	}


	private void onExitNewEvent(String name) {
		// Reported under exit_dialog with type "common" and the given name as result, for example
		// exit_dialog_show or click_exit.
		HashMap<String, Object> params = new HashMap<>();
		params.put("type", "common");
		params.put("result", name);
		EventReporter.onNewEvent("exit_dialog", params, new int[]{1});
	}

	public static void showCommentForResult(Activity activity) {
		// 本地与在线配置均为1时使用应用内评价
		int inAppReviewSdk = AdsConfig.getAdsContantValueInt("CommentType", 0);
		int inAppReviewOnline = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams("CommentType"), 1);
		UserApp.LogD(TAG, "commentType:" + inAppReviewSdk + ",commentTypeOnline:" + inAppReviewOnline);
		if (inAppReviewSdk == 1 && inAppReviewOnline == 1) {
			GameActHelper.inAppReviewStatic();
			GameCallbackBridge.afterComment();
		} else {
			if (OnlineConfig.showComment(activity)) {
				GameCallbackBridge.afterComment();
			}
		}

	}

	@Override
	public void onDetachedFromActivity() {
		// Removes the listener that initFeature registered, using the same instance.
		ForegroundMonitor.getInstance(getAct().getApplicationContext()).unRegisterAppForeBackground(foreBackgroundCallback);
	}

	public void checkCameraAlbumPermission(final PermissionResultCallback resultCallback) {
		// A null callback returns at once and requests nothing.
		if (resultCallback == null) {
			return;
		}

		// If the permission is already granted, the callback receives true immediately and no
		// helper is created.
		if (PermissionUtil.checkAlbumPermission(getAct())) {
			resultCallback.onPermissionResult(true);
			return;
		} else {
			// The helper requests WRITE_EXTERNAL_STORAGE with request code 9911, and
			// onRequestPermissionsResult routes the answer back to it.
			albumPermissionHelper = new PermissionHelper(getAct(), new PermissionRequestHandler() {
				@Override
				public String[] getPermissions() {
					return new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
				}

				@Override
				public int getPermissionsRequestCode() {
					return 9911;
				}

				@Override
				public void requestPermissionsSuccess() {
					resultCallback.onPermissionResult(true);
				}

				@Override
				public void requestPermissionsFail() {
					Logger2.LogD(TAG, "requestPermissionsFail");
					resultCallback.onPermissionResult(false);
					// Right after a denial, a false rationale result means Android will not ask
					// again, so a dialog offers to open app settings; the callback has already
					// received false by this point.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(MainGameAct.this.getAct(), getPermissions()[0])) {
						MessageDialogs.getInstance().showMessageUiThread(MainGameAct.this.getAct(),
								UserApp.curApp().getString(com.common.common.interior.R.string.apply_permission),
								UserApp.curApp().getString(com.common.common.interior.R.string.setting_camera_permission),
								UserApp.curApp().getString(com.common.common.interior.R.string.to_setting),
								(dialog, which) -> openAppSettings(dialog, which),
								(dialog, which) -> dismissDialog(dialog, which));
					}
				}

				private static void openAppSettings(DialogInterface dialog, int which) {
					ScreenUtils.jumpToAppSetting();
				}

				private static void dismissDialog(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			albumPermissionHelper.requestPermissions();
		}
	}
}
