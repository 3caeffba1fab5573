package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.common.R;
import com.safedk.android.utils.Logger;

import app.UserAppHelper;
import app.bridge.FeedbackBridge;

public class FeedbackUtils {

	/**
	 * For an Activity that is still running, the hint appears as a dialog posted to its UI thread.
	 * For a finishing Activity or any other context, it goes through showToastInThread instead.
	 */
	private static void showNoMarketHint(Context context) {
		boolean needThreadMsg = false;
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.isFinishing()) {
				needThreadMsg = true;
			} else {
				activity.runOnUiThread(() -> showNoMarketMessage(context));
			}
		} else {
			needThreadMsg = true;
		}
		if (needThreadMsg) {
			ToastUtils.getInstances().showToastInThread(context, context.getString(R.string.no_market_hint), true);
		}
	}

	private static void showNoMarketMessage(Context context) {
			UserAppHelper.showMessage(context, context.getString(R.string.hint), context.getString(R.string.no_market_hint));
	}

	/**
	 * Only request code 119 returns true. resultCode and data are not read, so every result for
	 * that code is handled the same way. An empty or missing COMMENT value is filled once, and
	 * later returns leave it unchanged.
	 */
	public static boolean commentResult(int requestCode, int resultCode, Intent data) {
		if (119 == requestCode) {
			String value = UserAppHelper.getSharePrefParamValue("COMMENT", "");
			if (null == value || "".equals(value)) {
				UserAppHelper.setSharePrefParamValue("COMMENT", ObjectConverter.getCurDateTimeStr());
			}
			return true;
		}
		return false;
	}

	/**
	 * 评价一个app
	 */
	public static boolean gotoMaket(Context context, String packageDef, String marketPackageName, boolean isChecked) {
		Logger2.LogD("UserFeedbackUtils", "gotoMarket-> packageName:" + packageDef + ",marketPackageName:" + marketPackageName + ",isComment:" + isChecked);
		String channel = ChannelUtil.instance().getAppChannel();
		// Channels whose name contains this substring return false before interstitials are
		// touched or any intent is built.
		if (null != channel && channel.contains("chuanyin")) {
			Logger2.LogD("UserFeedbackUtils", "传音官方要求，需要移除所有会引导用户跳转到三方应用");
			return false;
		}


		// Interstitial display is switched off before the launch attempt and is not switched back
		// here, even when the launch fails.
		UserAppHelper.setAllowShowInter(false);
		boolean isOK = false;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.parse("market://details?id=" + packageDef);
		intent.setData(uri);
		// The target store comes from a fixed index of the configured list. marketPackageName only
		// appears in the log line above.
		String marketPkgName = AppConfig.Packages.packageNames[7];
		intent.setPackage(marketPkgName);
		UserAppHelper.LogD("即将跳转市场：Google play");
		// startActivity throws, for example ActivityNotFoundException, when nothing handles the
		// pinned package, so the catch reports false and shows the hint.
		try {
			safedk_Context_startActivity(context, intent);
			isOK = true;
			UserAppHelper.LogD("好评1启动");
		} catch (Exception e) {
			UserAppHelper.LogD("跳转失败：Google play 不存在");
			showNoMarketHint(context);
		}

		return  isOK;

	}

	/**
	 * 跳转应用市场评价，并等待返回结果
	 */
	public static boolean showCommentForResult(Activity context) {
		// A null argument falls back to the top activity. If that is also null, nothing is
		// launched and false is returned.
		if (context == null) context = UserAppHelper.getTopAct();
		if (context == null) return false;
		boolean isOK = false;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String uri = "market://details?id=" + UserAppHelper.curApp().getPackageName();
		intent.setData(Uri.parse(uri));
		String marketPkgName = AppConfig.Packages.packageNames[7];
		intent.setPackage(marketPkgName);
		try {
			// This request code must equal the one checked in commentResult, or the return is not
			// recorded under COMMENT.
			safedk_Activity_startActivityForResult(context, intent, 119);
			isOK = true;
			Logger2.LogD("好评1启动");
		} catch (Exception e) {
			UserAppHelper.LogD("跳转失败：Google play 不存在");
			// On failure, the toast goes through the application object from curApp rather than
			// through the activity.
			ToastUtils.getInstances().showToastInThread(UserAppHelper.curApp(), UserAppHelper.curApp().getString(R.string.no_market_hint), true);

		}

		return isOK;
	}

	/**
	 * Passes isChecked as false, and isChecked is only logged.
	 */
	public static boolean gotoMaket(Context context, String packageDef, String marketPackageName) {
		return gotoMaket(context, packageDef, marketPackageName, false);
	}

	/**
	 * A null intent returns silently. Exceptions from startActivityForResult reach the caller,
	 * which relies on them to detect a missing store.
	 */
	public static void safedk_Activity_startActivityForResult(Activity activity, Intent intent, int requestCode) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
		if (intent == null) {
			return;
		}
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Same contract as the for-result variant: null intent is a no-op, and launch exceptions
	 * propagate.
	 */
	public static void safedk_Context_startActivity(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}

	/**
	 * 显示反馈界面
	 */
	public static void showFeedback(Context context) {
		FeedbackBridge.showFeedback(context);
	}

	/**
	 * Rates the running app itself, with an empty market package name and isChecked true.
	 */
	public static boolean showComment(Context context) {
		return gotoMaket(context, UserAppHelper.getAppPkgName(context), "", true);
	}
}
