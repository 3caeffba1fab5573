/*
 * Loads and shows PAG SDK rewarded videos straight from the client, either as a plain source or,
 * when isBidding() is true, as a client-side bidder whose price comes from the loaded ad.
 * startRequestAd initialises the SDK and loads the ad only from the init success callback.
 * loadListener stores the ad and reports success, adding a price when bidding. receiveBidResult
 * later tells that ad whether it won, and startShowAd attaches interactionListener and shows it.
 * No bid token or markup is involved.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;

import java.util.Map;

import ads.adapter.VideoAdapter;
import app.ads.DauLogger;
import app.util.ObjectConverter;
import config.AdConfig2;
import config.AdzConfig3;
import listener.VideoAdListener;

@Keep
public class TTAdVideoAdapter extends VideoAdapter {
	
    public static final int ADPLAT_C2S_ID = 818;
    public static final int ADPLAT_ID = 635;
    public static final int ADPLAT_ID2 = 668;
    public static final int ADPLAT_ID3 = 669;
    private PAGRewardedAd mTTRewardVideoAd;
	/**
	 * Overwritten by log on every call, so this initial value is replaced by the first message.
	 */
	private String TAG = "635------TTAd Video ";
	private boolean isloaded = false;

	public TTAdVideoAdapter(Context ctx, AdConfig2 videoAdParams, AdzConfig3 adzConfig, VideoAdListener listener) {
		super(ctx, videoAdParams, adzConfig, listener);
	}

	private void log(String log) {
		// The prefix shows whether the adapter is running as a bidder or as a plain source.
		if (this.isBidding()) {
			TAG = adPlatConfig.platId + "------TTAd C2S Video ";
		} else {
			TAG = adPlatConfig.platId + "------TTAd Video ";
		}
		DauLogger.LogDByDebug(TAG + log);
	}

	@Override
	public void receiveBidResult(boolean win, double secondMaxPrice, String bidInfo, Map<String, Object> extra) {
		super.receiveBidResult(win, secondMaxPrice, bidInfo, extra);
		// Only a bidding ad that has already loaded is told the result. A win reports 0.0, and a
		// loss reports secondMaxPrice times 1000; for example, 1.2 becomes 1200.0.
		if (this.isBidding()){
			if (mTTRewardVideoAd != null){
				if (win){
					mTTRewardVideoAd.win(0.0);
				} else {
					mTTRewardVideoAd.loss(secondMaxPrice*1000, "The bid lost the auction because the bid price was not high enough.", "");
				}
			}
		}
	}

	@Override
	public boolean startRequestAd() {
		log("广告开始 adPlatConfig.platId : " + adPlatConfig.platId);
		// Reset before validation, so a rejected request also leaves the flag false.
		isloaded = false;
		String[] adIds = adPlatConfig.adIdVals.split(",");
		if (adIds.length < 2) {
			return false;
		}
		final String appid = adIds[0];
		final String pid = adIds[1];
		log("appid : " + appid);
		log("pid : " + pid);

		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
			return false;
		}

		// The load starts only after init succeeds. An init failure fails the request.
		PangleInitManager.getInstance().initSDK(ctx, appid, new BaseInitManager.InitListener2() {
			@Override
			public void onInitSucceed(Object o) {
				// Uses an empty request, so no bid markup is passed and the SDK chooses the ad.
				PAGRewardedAd.loadAd(pid, new PAGRewardedRequest(), loadListener);
			}

			@Override
			public void onInitFail(Object o) {
			    notifyRequestAdFail(-999, "init fail " + o);

			}
		});
		return true;
	}

	public PAGRewardedAdLoadListener loadListener = new PAGRewardedAdLoadListener() {

		@Override
		public void onError(int paramInt, String paramString) {
			// A result that arrives after the activity has finished is dropped without any
			// notification.
			if (ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}

			String msg = "paramInt : " + paramInt + " paramString : " + paramString;
			log(" 请求失败 msg : " + msg);
			notifyRequestAdFail(paramInt, paramString);
		}

		@Override
		public void onAdLoaded(PAGRewardedAd rewardedAd) {
			if (ctx == null || ((Activity)ctx).isFinishing()) {
				return;
			}

			log(" ==onAdLoaded==  ");
			mTTRewardVideoAd = rewardedAd;
			// The field is assigned before this check, so a null result also discards any ad that
			// was loaded earlier.
			if (mTTRewardVideoAd == null) {
				log(" mTTRewardVideoAd is null request failed");
				notifyRequestAdFail(-999, " request failed");
				return;
			}

			isloaded = true;
			// 竞价广告
			if (isBidding()) {
				// Undoes the scaling used in receiveBidResult. For example, a "price" of 2500 in
				// the media extra info is reported as 2.5.
				double price = ObjectConverter.ObjectToDouble(mTTRewardVideoAd.getMediaExtraInfo().get("price")) / 1000;
				notifyRequestAdSuccess(price);
			} else {
				notifyRequestAdSuccess();
			}
		}
	};

	public PAGRewardedAdInteractionListener interactionListener = new PAGRewardedAdInteractionListener() {

		@Override
		public void onAdShowed() {
			log(" onAdShowed 展示广告");
			if (ctx == null || ((Activity)ctx).isFinishing()) {
				return;
			}

			notifyVideoStarted();
		}

		@Override
		public void onAdClicked() {
			log(" onAdClicked 点击广告");
			if (ctx == null || ((Activity)ctx).isFinishing()) {
				return;
			}

			notifyClickAd();
		}

		@Override
		public void onAdDismissed() {
			log(" onAdDismissed 关闭广告");
			// Dismissal, reward and reward failure are forwarded without the activity check used
			// by show and click.
			notifyCloseVideoAd();
		}

		@Override
		public void onUserEarnedReward(PAGRewardItem pagRewardItem) {
			log(" onUserEarnedReward 视频奖励");
			// The reward is reported as completion followed by a reward with an empty value.
			notifyVideoCompleted();
			notifyVideoRewarded("");
		}

		@Override
		public void onUserEarnedRewardFail(int i, String s) {
			log(" onUserEarnedRewardFail 视频播放错误");
			notifyShowAdError(i, s);
		}
	};

	@Override
	public void startShowAd() {
		if (ctx == null || ((Activity)ctx).isFinishing()) {
			return;
		}

		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shows only if the SDK still reports the ad ready when the posted task runs.
				if (isLoaded()){
					mTTRewardVideoAd.setAdInteractionListener(interactionListener);
					mTTRewardVideoAd.show((Activity) ctx);
				}
			}
		});
	}

	@Override
	public boolean isLoaded() {
		return mTTRewardVideoAd != null && mTTRewardVideoAd.isReady();
	}

	@Override
	public void onFinishClearCache() {
		isloaded = false;
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void requestTimeOut() {
		// A timeout is only logged here.
		log(" requestTimeOut");
	}
}
