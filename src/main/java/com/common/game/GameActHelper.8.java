package com.common.game;

import app.AdsConfig;
import app.UserAppHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import util.Logger2;
import app.bridge.FeedNativeManager;
import app.bridge.VoiceControlHelper;
import app.bridge.BluetoothFacade;
import app.bridge.AccountLoginBridge;

import com.common.ad.PayManagerTemplate;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.ranklist.IRanklistCallback;
import com.common.route.redeem.RedeemCallback;

import miteVio.GameActManager;

import callback.GameCallbackBridge;
import callback.SoundEngine;
import callback.OtherLoginConfig;
import callback.LoginConfig;
import callback.SwitchAccountConfig;

import app.permission.NotificationHelper;
import permission.PermissionResultCallback;
import ranklist.RankListFacade;
import app.redeem.RedeemApi;
import tools.ExceptionReporter;
import app.analytics3.PhotoPickHelper;

// Static helper methods that forward game calls for ranklists, redeem codes, permissions,
// ads, photo picking, app restart and login, logging each call as it goes.
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig{
	/**
	 * The tag has the form "COM-" followed by the fully qualified class name, for example
	 * "COM-com.common.game.GameActHelper".
	 */
	public static final String TAG = "COM-"+GameActHelper.class.getName();
	private static SoundEngine sC2dSound;
	/**
	 * This is the preference key for the launch counter. Changing it restarts the count from 0,
	 * because the old key is no longer read.
	 */
	public static String SP_KEY_START_COUNT = "StartCount";
	
	
	public static void ranklistAddRankData(final String rankProp, 
			final String userId, final String rankPropertyName, final String customName, final int timeSection) {
		Logger2.LogD(TAG, "ranklistAddRankData---rankProp:" + rankProp + ",userId:" + userId 
				+ ",rankPropertyName:" + rankPropertyName + ",customName:" + customName + ",timeSection:" + timeSection);
		final String gameId = UserApp.getGameId();
		final String zoneName = getOsCountryCode();
		final Activity act = (Activity)UserAppHelper.getInstance().getMainAct();
		// gameId and zoneName are read on the calling thread before posting. With no main
		// activity, or one that is finishing, the request is dropped and the game gets no callback
		// at all.
		if(act != null && !act.isFinishing()) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					RankListFacade.addRankData(gameId, rankProp, userId, zoneName, rankPropertyName, customName, timeSection, new IRanklistCallback() {
						
						@Override
						public void onSuccess(String response) {
							Logger2.LogD(TAG, "ranklistAddRankData---onSuccess:" + response);
							GameCallbackBridge.ranklistAddRankDataCallback(0, response);
						}
						
						@Override
						public void onFail(String code, String msg) {
							Logger2.LogD(TAG, "ranklistAddRankData-onFail code:" + code + ",msg:" + msg);
							// -1 is reported when the code is null or not a decimal integer,
							// because the parse throws and the default is kept. For example, "403"
							// gives 403 and "E1" gives -1. Success always reports 0.
							int codeInt = -1;
							try {
								codeInt = Integer.valueOf(code);
							}catch(Exception e) {
								e.printStackTrace();
							}
							GameCallbackBridge.ranklistAddRankDataCallback(codeInt, msg);
						}
					});
				}
			});
		}
	}
	
	public static void ranklistQueryRank() {
		Logger2.LogD(TAG, "ranklistQueryRank");
		final String gameId = UserApp.getGameId();
		final String zoneName = getOsCountryCode();
		final Activity act = (Activity)UserAppHelper.getInstance().getMainAct();
		// Same rule as ranklistAddRankData: with no usable activity, no request is made and no
		// callback is sent.
		if(act != null && !act.isFinishing()) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					RankListFacade.queryRank(gameId, zoneName, new IRanklistCallback() {
						@Override
						public void onSuccess(String response) {
							Logger2.LogD(TAG, "ranklistQueryRank---onSuccess:" + response);
							GameCallbackBridge.ranklistQueryRankCallback(0, response);
						}
						
						@Override
						public void onFail(String code, String msg) {
							Logger2.LogD(TAG, "ranklistQueryRank-onFail code:" + code + ",msg:" + msg);
							int codeInt = -1;
							try {
								codeInt = Integer.valueOf(code);
							}catch(Exception e) {
								e.printStackTrace();
							}
							GameCallbackBridge.ranklistQueryRankCallback(codeInt, msg);
						}
					});
				}
			});
		}
	}
	
	public static void ranklistQueryRankList(final String userId, final String customName, 
			final int rank, final int size, final int timeSection, final String rankPropertyName) {
		Logger2.LogD(TAG, "ranklistQueryRankList---userId:" + userId + ",customName:" + customName 
				+ ",rank:" + rank + ",size:" + size + ",timeSection:" + timeSection + ",rankPropertyName:" + rankPropertyName);
		final String gameId = UserApp.getGameId();
		final String zoneName = getOsCountryCode();
		final Activity act = (Activity)UserAppHelper.getInstance().getMainAct();
		// Same rule as ranklistAddRankData: with no usable activity, no request is made and no
		// callback is sent.
		if(act != null && !act.isFinishing()) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					RankListFacade.queryRankList(gameId, userId, customName, rank, size, 
							timeSection, rankPropertyName, zoneName, new IRanklistCallback() {
						
						@Override
						public void onSuccess(String response) {
							Logger2.LogD(TAG, "ranklistQueryRankList---onSuccess:" + response);
							GameCallbackBridge.ranklistQueryRankListCallback(0, response);
						}
						
						@Override
						public void onFail(String code, String msg) {
							Logger2.LogD(TAG, "ranklistQueryRankList-onFail code:" + code + ",msg:" + msg);
							int codeInt = -1;
							try {
								codeInt = Integer.valueOf(code);
							}catch(Exception e) {
								e.printStackTrace();
							}
							GameCallbackBridge.ranklistQueryRankListCallback(codeInt, msg);
						}
					});
				}
			});
		}
	}
	
	public static void ranklistQueryUserRankList(final String userId, final String customName, 
			final int timeSection, final String rankPropertyName) {
		Logger2.LogD(TAG, "ranklistQueryUserRankList---userId:" + userId + ",customName:" + customName 
				 + ",timeSection:" + timeSection + ",rankPropertyName:" + rankPropertyName);
		final String gameId = UserApp.getGameId();
		final String zoneName = getOsCountryCode();
		final Activity act = (Activity)UserAppHelper.getInstance().getMainAct();
		// Same rule as ranklistAddRankData: with no usable activity, no request is made and no
		// callback is sent.
		if(act != null && !act.isFinishing()) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					RankListFacade.queryUserRankList(gameId, userId, customName, timeSection, 
							rankPropertyName, zoneName, new IRanklistCallback() {
						@Override
						public void onSuccess(String response) {
							Logger2.LogD(TAG, "ranklistQueryUserRankList---onSuccess:" + response);
							GameCallbackBridge.ranklistQueryUserRankListCallback(0, response);
						}
						
						@Override
						public void onFail(String code, String msg) {
							Logger2.LogD(TAG, "ranklistQueryUserRankList-onFail code:" + code + ",msg:" + msg);
							int codeInt = -1;
							try {
								codeInt = Integer.valueOf(code);
							}catch(Exception e) {
								e.printStackTrace();
							}
							GameCallbackBridge.ranklistQueryUserRankListCallback(codeInt, msg);
						}
					});
				}
			});
		}
	}
	
	// 是否实时请求实时展示大图广告
	public static boolean realTimeShowBigAds() {
		String tag = TAG;
		Logger2.LogD(tag, "realTimeShowBigAds");
		// Both conditions are required: isHWPPS() and the "RealTimeShowBigAds" config flag. The
		// flag defaults to false when it is absent, so a missing entry means no real-time big ads.
		boolean isHWPPS = isHWPPS();
		boolean isRealTimeShowBigAds = AdsConfig.getAdsContantValueBool("RealTimeShowBigAds",false);
        if(isHWPPS && isRealTimeShowBigAds){
        	UserApp.LogD(tag, "规则判断，当前信息流大图需要：实时请求，实时展示");
        	return true;
		}
		return false;
	}
	
	public static void redeemGetAllInfoStatic() {
		Logger2.LogD(TAG, "redeemGetAllInfoStatic");
		final MainGameAct act = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		act.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RedeemApi.redeemGetAllInfo(new RedeemCallback() {
					@Override
					public void onSuccess(String data) {
						Logger2.LogD(TAG, "redeemGetAllInfoStatic---onSuccess---data:" + data);
						// Success is reported with the string code "1". Failures pass the
						// library's code through unchanged, so the game must tell them apart by
						// that value.
						GameCallbackBridge.redeemGetAllInfoCallback("1",data);
					}
					
					@Override
					public void onFail(String code, String msg) {
						Logger2.LogD(TAG, "redeemGetAllInfoStatic---onFail---code:" + code + ",msg:" + msg);
						GameCallbackBridge.redeemGetAllInfoCallback(code,msg);
					}
				});
				
			}
		});
	}
	
	public static void redeemGetCodeStatic(final String code) {
		Logger2.LogD(TAG, "redeemGetCodeStatic");
		final MainGameAct act = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		act.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RedeemApi.redeemGetCode(code, new RedeemCallback() {
					@Override
					public void onSuccess(String data) {
						Logger2.LogD(TAG, "redeemGetCodeStatic---onSuccess---data:" + data);
						// Success is reported as "1". On failure the library code is forwarded
						// as-is.
						GameCallbackBridge.redeemGetCodeCallback("1",data);
					}
					
					@Override
					public void onFail(String code, String msg) {
						Logger2.LogD(TAG, "redeemGetCodeStatic---onFail---code:" + code + ",msg:" + msg);
						GameCallbackBridge.redeemGetCodeCallback(code,msg);
					}
				});
				
			}
		});
	}
	
	public static void redeemOffCodeStatic(final String gameId,final String code) {
		Logger2.LogD(TAG, "redeemOffCodeStatic---code:" + code);
		final MainGameAct act = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		act.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RedeemApi.redeemOffCode(gameId,code, new RedeemCallback() {
					@Override
					public void onSuccess(String data) {
						Logger2.LogD(TAG, "redeemOffCodeStatic---onSuccess---data:" + data);
						// Success is reported as "1". On failure the library code is forwarded
						// as-is.
						GameCallbackBridge.redeemOffCodeCallback("1",data);
					}
					
					@Override
					public void onFail(String code, String msg) {
						Logger2.LogD(TAG, "redeemOffCodeStatic---onFail---code:" + code + ",msg:" + msg);
						GameCallbackBridge.redeemOffCodeCallback(code,msg);
					}
				});
				
			}
		});
	}
	
	public static void redeemVerifyCodeStatic(final String code) {
		Logger2.LogD(TAG, "redeemVerifyCodeStatic---code:" + code);
		final MainGameAct act = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		act.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RedeemApi.redeemVerifyCode(code,new RedeemCallback() {
					@Override
					public void onSuccess(String data) {
						Logger2.LogD(TAG, "redeemVerifyCodeStatic---onSuccess---data:" + data);
						// Success is reported as "1". On failure the library code is forwarded
						// as-is.
						GameCallbackBridge.redeemVerifyCodeCallback("1",data);
					}
					
					@Override
					public void onFail(String code, String msg) {
						Logger2.LogD(TAG, "redeemVerifyCodeStatic---onFail---code:" + code + ",msg:" + msg);
						GameCallbackBridge.redeemVerifyCodeCallback(code,msg);
					}
				});
				
			}
		});
	}
	
	public static void refundProductFinishStatic(String orderNO) {
		Logger2.LogD(TAG, "refundProductFinishStatic---orderNO:" + orderNO);
		PayManagerTemplate.refundProductFinishStatic(orderNO);
	}
	
	public static void removeAdsWidget(int index) {
		UserApp.LogD(TAG, "showAds index = " + index);
		C2dxAdsViewHelper.removeAdsWidget(index);
	}
	
	public static void removeAdsWidgetStatic(int index) {
		Logger2.LogD(TAG, "removeAdsWidgetStatic index = " + index);
		C2dxAdsViewHelper.removeAdsWidgetStatic(index);
	}
	
	public static void removeNewIconAndStreamerAdsStatic(String broadcastName,int  type){
		UserApp.LogD(TAG, "removeNewIconAndStreamerAdsStatic,移除广告 adKey:"+broadcastName + " index："+ type);
		FeedNativeManager.getInstance().removeNewIconAndStreamerAdsStatic(broadcastName,type);
	}
	
	public static void reportException(int level, String type, String error, String info, boolean save) {
		Logger2.LogD(TAG, "reportException---call");
		ExceptionReporter.reportException(level, type, error, info, save);
	}
	
	public static void requestAlbumPermissionStatic() {
		Logger2.LogD(TAG, "requestAlbumPermissionStatic");
		final MainGameAct act = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		act.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The album request goes through the same camera/album check as
				// requestCameraPermissionStatic. Both report through
				// cameraAlbumPermissionCallback, so the game cannot tell which one asked.
				act.checkCameraAlbumPermission(new PermissionResultCallback() {
					@Override
					public void onPermissionResult(boolean hasPermission) {
						UserApp.LogD(TAG, "相册权限检查:" + hasPermission);
						GameCallbackBridge.cameraAlbumPermissionCallback(hasPermission);
					}
				});
			}
		});
	}
	
	public static void requestCameraPermissionStatic() {
		Logger2.LogD(TAG, "requestCameraPermissionStatic");
		final MainGameAct act = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		// Calls the check directly on the calling thread, unlike the album variant, which posts to
		// the UI thread first.
		act.checkCameraAlbumPermission(new PermissionResultCallback() {
			@Override
			public void onPermissionResult(boolean hasPermission) {
				UserApp.LogD(TAG, "拍照权限检查:" + hasPermission);
				GameCallbackBridge.cameraAlbumPermissionCallback(hasPermission);
			}
		});
	}
	
	public static void requestGameOverBigAdsStatic() {
		Logger2.LogD(TAG, "requestGameOverBigAdsStatic ");
		FeedAdsGameHelper.requestGameOverBigAdsStatic();
	}
	
	public static void requestNoticificationPermission() {
		Logger2.LogD(TAG, "requestNoticificationPermission");
		final Activity act = (Activity)UserAppHelper.getInstance().getMainAct();
		// Only a null activity is checked here; a finishing activity still gets the permission
		// call.
		if(act != null) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					NotificationHelper.callNotificationPermission(act);
				}
			});
		}
	}
	
	public static void requestOfferWallAdsStatic(final String adsCode) {
		UserApp.LogD(TAG, "requestOfferWallAdsStatic adsCode = " + adsCode);
		AdsManagerHelper.getInstance().requestOfferWallAds(adsCode);
	}
	
	public static void requestRecordAudioPermission(){
		Logger2.LogD(TAG, "requestAudioPermission");
		VoiceControlHelper.requestRecordAudioPermission();
	}
	
	public static void requestVideoAdsStatic() {
		Logger2.LogD(TAG, "requestVideoAdsStatic");
		AdsManagerHelper.getInstance().requestVideoAds();
	}
	
	public static void requestVideoStatic(int type) {
		Logger2.LogD(TAG, "requestVideoAdsStatic");
		AdsManagerHelper.getInstance().requestVideo(type);
	}

	public static void requsetAlbumStatic() {
		UserApp.LogD(TAG, "requsetAlbumStatic");
		final MainGameAct act = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		// Returns silently when there is no activity, so the game receives no image callback.
		if(act.getAct() == null)return;
		act.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only success is forwarded. A pick that is cancelled or fails sends nothing back
				// to the game.
				PhotoPickHelper.pickPicFromAlbumWithCompress(act.getAct(), new PhotoPickCallBack() {
					@Override
					public void onImagePickSuccess(String imgPath) {
						UserApp.LogD(TAG, "图片获取成功:" + imgPath);
						GameCallbackBridge.imagePickCallback(imgPath);
					}
				});
			}
		});
	}
	
	public static void requsetCameraStatic() {
		Logger2.LogD(TAG, "requsetCameraStatic");
		final MainGameAct act = (MainGameAct)GameActManager.getInstance().getGameTemplate();
		if(act.getAct() == null)return;
		act.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only success is forwarded. A capture that is cancelled or fails sends nothing
				// back to the game.
				PhotoPickHelper.pickPicFromCameraWithCompress(act.getAct(), new PhotoPickCallBack() {
					@Override
					public void onImagePickSuccess(String imgPath) {
						UserApp.LogD(TAG, "图片获取成功:" + imgPath);
						GameCallbackBridge.imagePickCallback(imgPath);
					}
				});
			}
		});
	}
	
	/**
	 * 重启app
	 */
	public static void restartAppStatic(){
		// Schedules a relaunch through AlarmManager, then exits. The alarm must be set before
		// doAppExit, because nothing in this process runs after the exit.
		Logger2.LogD(TAG, "restartAppStatic---call");
		Context context = UserAppHelper.getInstance().getMainAct();
		if(context != null ) {
		    Intent intent = context .getPackageManager()
		      .getLaunchIntentForPackage(context .getPackageName());
		    // The PendingIntent uses the launch intent of this package, so the relaunch starts the
		    // normal entry activity. FLAG_IMMUTABLE is needed on Android 12 and later;
		    // FLAG_UPDATE_CURRENT replaces an earlier pending restart with request code 0.
		    PendingIntent restartIntent = PendingIntent.getActivity(context,
		    		0, intent, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
		    AlarmManager mgr = (AlarmManager)context .getSystemService(Context.ALARM_SERVICE);
		    // RTC fires at wall-clock time without waking the device, about 1000 ms after now. For
		    // example, now = 5000 gives a trigger at 6000.
		    mgr.set(AlarmManager.RTC,
		            System.currentTimeMillis() + 1000,restartIntent); // 1秒钟后重启应用
		}
		// Runs even when there is no main activity, so the app then exits without scheduling a
		// relaunch.
		UserAppHelper.getInstance().doAppExit();
	}
	
	public static String restoreProductStatic(String productID) {
		Logger2.LogD("restoreProductStatic---productID:" + productID);
		return PayManagerTemplate.restoreProductStatic(productID);
	}
	
	public static void resumeAllEffects() {
		Logger2.LogD(TAG, "resumeAllEffects");
		// Relies on sC2dSound having been assigned before any effect call.
		sC2dSound.resumeAllEffects();
	}
	
	public static void resumeEffect(int i ) {
		Logger2.LogD(TAG, "resumeEffect");
		sC2dSound.resumeEffect(i);
	}
	
	/**
	 * 记录启动次数
	 * @param context
	 */
	public static void saveStartNum(Context context) {
		Logger2.LogD(TAG, "saveStartNum");
		// The count is stored as a decimal string, and the default "0" makes the first call store
		// "1". For example, a stored "4" becomes "5". The stored value must parse as an int.
		int startCount = Integer.valueOf(UserApp.getSharePrefParamValue(context, SP_KEY_START_COUNT, "0"));
		startCount += 1;
		UserApp.setSharePrefParamValue(context, SP_KEY_START_COUNT, startCount +"");
	}
	
	public static void scanDevicesCancleStatic() {
		Logger2.LogD(TAG, "scanDevicesCancleStatic");
		BluetoothFacade.scanDevicesCancle();
	}
	
	public static void scanDevicesStatic() {
		Logger2.LogD(TAG, "scanDevicesStatic");
		BluetoothFacade.scanDevices();
	}
	
	
	public static boolean sendMessageStatic(byte[] message) {
		Logger2.LogD(TAG, "sendMessage ");
		return BluetoothFacade.sendMessage(message);
	}

	
	public static void serverLoginAppOtherTypeStatic(int otherLoginType) {
		Logger2.LogD(TAG, "serverLoginAppOtherTypeStatic type = " + otherLoginType);
		// The key for the other-login type comes from OtherLoginConfig, not from the game.
		AccountLoginBridge.serverLoginAppOtherTypeStatic(otherLoginType, 
				OtherLoginConfig.key);
	}
	
	public static void serverLoginAppStatic() {
		Logger2.LogD(TAG, "serverLoginAppStatic");
		// The login key is taken from LoginConfig, so the game passes no credentials here.
		AccountLoginBridge.serverLoginAppStatic(LoginConfig.key);
	}
	
	public static void serverLoginClearInfoStatic() {
		Logger2.LogD(TAG, "游戏调用 serverLoginClearInfoStatic 清空本地用户信息");
		AccountLoginBridge.serverLoginClearInfoStatic();
	}
	
	public static void serverLoginExitStatic() {
		Logger2.LogD(TAG, "游戏调用 serverNoUiLoginExitStatic 登录 ");
		AccountLoginBridge.serverLoginExitStatic();
	}
	
	public static void serverLoginGetDataStatic(String key) {
		Logger2.LogD(TAG, "serverLoginGetDataStatic key = " + key);
		AccountLoginBridge.serverLoginGetDataStatic(key);
	}
	
	// 获取验证码
	public static void serverLoginGetUnionCodeStatic(String account, String password) {
		Logger2.LogD(TAG, "游戏调用 serverLoginGetUnionCodeStatic 获取验证码 ");
		AccountLoginBridge.serverLoginGetUnionCodeStatic(account, password);
	}
	// 获取用户信息
	public static String serverLoginGetUserInfoStatic() {
		Logger2.LogD(TAG, "serverLoginGetUserInfoStatic ");
		// The bridge is always called with true here.
		String userInfo = AccountLoginBridge.serverLoginGetUserInfoStatic(true);
		return userInfo;
	}
	
	@Deprecated
	public static String serverLoginNoUiGetUserInfoStatic() {
		Logger2.LogD(TAG, "serverLoginNoUiGetUserInfoStatic ");
		String userInfo = AccountLoginBridge.serverLoginGetUserInfoStatic(true);
		return userInfo;
	}
	
	// 显示个人中心
	public static void serverLoginShowUserCenterStatic() {
		Logger2.LogD(TAG, "serverLoginShowUserCenterStatic ");
		AccountLoginBridge.serverLoginShowUserCenterStatic();
	}
	
	public static int serverLoginStateStatic() {
		Logger2.LogD(TAG, "serverLoginStateStatic");
		return AccountLoginBridge.serverLoginStateStatic();
	}
	
	public static void serverLoginSwitchAccount() {
		Logger2.LogD(TAG, "serverLoginSwitchAccount");
		// Switching accounts uses its own key from SwitchAccountConfig, separate from the one used
		// for plain login.
		AccountLoginBridge.serverSwitchAccountAppStatic(SwitchAccountConfig.key);
	}
	
	public static void serverLoginUploadDataStatic(String key, String value) {
		Logger2.LogD(TAG, "serverLoginUploadDataStatic key = " + key + ", value = " + value);
		AccountLoginBridge.serverLoginUploadDataStatic(key, value);
	}
	
	public static void serverNoUiClearUserDateStatic() {
		Logger2.LogD(TAG, "serverNoUiClearUserDateStatic ");
		AccountLoginBridge.serverClearUserDataStatic();
	}

}
