/*
 * Takes part in server-to-server bidding for a rewarded video placement, then loads and shows the
 * winning ad through the static RewardedVideoAd API. The calls must come in order: preLoadBid
 * builds a bid request carrying a bidding token, onBidResult stores the result and its bid id,
 * startRequestAd loads with that bid id, and startShowAd shows. receiveBidResult forwards the
 * stored win and loss URLs. SDK callbacks become the base class's notify calls through one shared
 * listener.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.maticoo.sdk.ad.video.RewardedVideoAd;
import com.maticoo.sdk.ad.video.RewardedVideoListener;
import com.maticoo.sdk.core.MaticooAds;
import com.vallania.sdk.ads.rewardads.MaticooRewardInfo;
import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.flow.model.ComponentError;

import java.util.Map;

import app.ads.DauLogger;
import listener.VideoAdListener;
import bid.BidRequest;
import bid.BidResult;
import config.AdConfig2;
import config.AdzConfig3;
import ads.adapter.MintegralSdkManager;
import ads.adapter.VideoAdapter;

public class MaticooS2SRewardedVideoAdapter extends VideoAdapter {
	public final static int ADPLAT_S2S_ID = 256;

	private static final String TAG = "------VallaNia S2S Video ";
	/**
	 * Set by onBidResult; while it is null, receiveBidResult forwards nothing.
	 */
	private BidResult resultBidder;
	/**
	 * Empty until preLoadBid gets past init; every static SDK call here is keyed by it.
	 */
	private String placementId = "";
	/**
	 * Bid id from the last bid result; startRequestAd refuses to load while it is empty.
	 */
	private String requestId;
	/**
	 * Once set, later show failures are not reported; nothing in this class clears it.
	 */
	private boolean isReportShowError = false;
	public MaticooS2SRewardedVideoAdapter(
			Context context, AdConfig2 adConfig,
            AdzConfig3 adzParams, VideoAdListener adListener) {
		super(context, adConfig, adzParams, adListener);
	}
	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");
		// Destroys the SDK's ad for the current placement id, which is still empty if preLoadBid
		// never got past init.
		RewardedVideoAd.destroy(placementId);
	}

	@Override
	public BidRequest preLoadBid() {
		log(" preLoadBid:"+adPlatConfig.adIdVals);
		// adIdVals is "appId,placementId", and fewer than two values gives no bid. If the SDK
		// manager is not ready, init starts with the app id and this call returns null, so bidding
		// waits for a later call.
		String[] adIds = adPlatConfig.adIdVals.split(",");
		if (adIds.length < 2)
			return null;
		if (!MintegralSdkManager.getInstance().isInit()) {
			MintegralSdkManager.getInstance().initSDK(ctx, adIds[0], null);
			return null;
		}
		placementId = adIds[1];
		// The same timestamp goes into the token and into the request.
		long timestamp = System.currentTimeMillis();
		String token = MaticooAds.getBiddingToken(placementId,timestamp);
		BidRequest bidRequest = new BidRequest()
				.setAppId(adIds[0])
				.setPlacementId(placementId)
				.setPlatId("163")
				.setAdzTag(""+adPlatConfig.platId)
				.setToken(token)
				.setTimestamp(timestamp)
				.setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
		String s2sFloorPrice = "s2s_return_floor_price";
		// The floor is sent unless the custom param is exactly "0"; a missing key compares unequal
		// to "0", so the floor is sent then too.
		boolean floorStatus = !TextUtils.equals(adzConfig.customParams.get(s2sFloorPrice),"0");
		if(floorStatus){
			bidRequest.setS2s_return_floor_price(floorStatus);
			bidRequest.setBidFloor(getConfigAdPrice());
			bidRequest.setBidFloorCur("USD");
		}
		return bidRequest;
	}

	@Override
	public void receiveBidResult(boolean isWin, double price, String extra, Map<String, Object> cp) {
		super.receiveBidResult(isWin, price, extra, cp);
		if(resultBidder==null)return;
		notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), price, extra);
	}

	@Override
	public void onBidResult(BidResult bidResult) {
		log(" onBidResult");
		resultBidder = bidResult;
		requestId = bidResult.getBidId();
		notifyBidPrice(bidResult.getPrice());
	}

	@Override
	public boolean startRequestAd() {
		if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(requestId))
			return false;
		log("startRequestAd ");
		// loadVideo returns nothing, so true means only that the load was started.
		loadVideo();
		return true;
	}
	private RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {
		@Override
		public void onRewardedVideoAdLoadSuccess(final MaticooIds placementId) {
			log("onRewardedVideoAdLoadSuccess ");
			notifyRequestAdSuccess();
		}

		@Override
		public void onRewardedVideoAdLoadFailed(MaticooIds placementId, final ComponentError adError) {
			String errMsg = "";
			if (adError != null){
				errMsg = "errcode: " + adError.getErrorCode() + " errMsg: " + adError.getMessage();
			}
			log("onRewardedVideoAdLoadFailed " + errMsg);
			// A null error is reported as code -999 with an empty message.
			notifyRequestAdFail(adError != null ? adError.getErrorCode() : -999, adError != null ? adError.getMessage() : "");
		}

		@Override
		public void onRewardedVideoAdStarted(MaticooIds placementId) {
			log("onRewardedVideoAdStarted ");
			notifyVideoStarted();
		}

		@Override
		public void onRewardedVideoAdRewarded(MaticooIds placementId, MaticooRewardInfo reward) {
			log("onRewardedVideoAdRewarded ");
			// A reward is reported as both rewarded and completed, since the completed and showed
			// callbacks below do nothing.
			notifyVideoRewarded("");
			notifyVideoCompleted();
		}

		@Override
		public void onRewardedVideoAdCompleted(MaticooIds placementId) {

		}
		@Override
		public void onRewardedVideoAdShowed(MaticooIds placementId) {

		}

		@Override
		public void onRewardedVideoAdShowFailed(MaticooIds placementId, final ComponentError adError) {
			log("onRewardedVideoAdShowFailed ");
			if (isReportShowError)return;
			isReportShowError = true;
			notifyShowAdError(adError != null ? adError.getErrorCode() : -999, adError != null ? adError.getMessage() : "");
		}

		@Override
		public void onRewardedVideoAdClicked(MaticooIds placementId) {
			log("onRewardedVideoAdClicked ");
			notifyClickAd();
		}

		@Override
		public void onRewardedVideoAdClosed(MaticooIds placementId) {
			log("onRewardedVideoAdClosed ");
			notifyCloseVideoAd();
		}
	};
	@Override
	public boolean isLoaded() {
		return RewardedVideoAd.isReady(placementId);
	}

	private void loadVideo(){
		log("loadVideo ");
		// The listener is set before loadAd so load callbacks for this placement reach it.
		RewardedVideoAd.setAdListener(placementId, mRewardedVideoListener);
		RewardedVideoAd.loadAd(placementId, requestId);
	}

	@Override
	public void startShowAd() {
		log("startShowAd");
		if (this.ctx == null || ((Activity) this.ctx).isFinishing())
			return;
		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shows only if the SDK reports the placement ready when the UI task runs;
				// otherwise nothing is shown and nothing is notified.
				if (isLoaded()) {
					RewardedVideoAd.showAd(placementId);
				}
			}
		});
	}

	private void log(String msg) {
		DauLogger.LogDByDebug(adPlatConfig.platId+TAG + msg);
	}

}
