/*
 * Interstitial adapter that plays a VAST video won through server-to-server OpenRTB bidding.
 * onBidResult stores the bid, sets the request timeout from online config, unescapes the VAST XML
 * and reports the adjusted price. startRequestAd builds a VideoAd from that XML and reports load
 * success or failure through its listeners. startShowAd plays the video, and receiveBidResult
 * reports a win or loss with the stored notice URLs.
 */
package ads.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import app.ads.AdsSceneManager;
import app.ads.DauLogger;
import app.util.ObjectConverter;
import ads.bidding.BidFloorHelper;
import app.video.AdLoadListener2;
import app.video.VideoAd;
import app.video.VideoShowListener;
import config.AdOkParams;
import config.AdzConfig3;
import com.common.common.OnlineConfig;
import listener.AdEnvironment;
import bid.BidRequest;
import bid.BidResult;

public class OrtbS2sInterVideo extends BaseInterstitialAdapter {

	private static final String TAG = "------Ortb S2S Inter Video ";
	public static final int ADPLAT_S2S_ID = 3;
	private VideoAd mVastRewardVideo;
	private String vastXml;
	private BidResult resultBidder;

	public OrtbS2sInterVideo(Context context, AdOkParams adsCfgParams, AdzConfig3 adzConfig,
							 AdEnvironment adEnvironment) {
		super(context, adsCfgParams, adzConfig, adEnvironment);

	}

	private void receiveBidShow(){
		if (resultBidder != null) {
			notifyAdDisplay(resultBidder.getBurl(), resultBidder.getPrice());
		}
	}

	@Override
	public void onBidResult(BidResult resultBidder) {
		log("onBidResult ");

		this.resultBidder = resultBidder;
		// The timeout in seconds comes from online config, defaults to 45 and keeps 45 if
		// unparsable, with a floor of 10. Example: "5" becomes 10, giving 10000 ms; "60" gives
		// 60000 ms.
		String algorix_request_time = OnlineConfig.getOnlineConfigParams("algorix_request_time");
		int time = 45;
		if (!TextUtils.isEmpty(algorix_request_time)) {
			try {
				time = Integer.parseInt(algorix_request_time);
			} catch (Exception e) {
				// keep the default timeout
			}
		}
		time=Math.max(10,time);
		setReqOutTime(time * 1000);
		// The same quote unescaping as the banner adapter, applied to the VAST XML.
		vastXml = resultBidder.getAdm();
		if (vastXml != null) {
			vastXml=vastXml.replace("\\\"","\"");
		}
		notifyBidPrice(AdsSceneManager.getInstance().getAdRealPrice(resultBidder.getPrice(),adPlatConfig.sharePercent));
	}

	@Override
	public BidRequest preLoadBid() {
		log(" prLoadBid");

		BidRequest bidRequest = new BidRequest().setPlatId("" + adPlatConfig.platType)
				.setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId)).setAdzType(
				adzConfig.adzType).setzKey(adzConfig.adzCode).setOpenRtb(1).setMaterialType(3)
				.setInstl(1).setIdVal(adPlatConfig.adIdVals);
		BidFloorHelper.setBidFloor(adzConfig.customParams,bidRequest,getConfigAdPrice());

		return bidRequest;
	}

	@Override
	public void receiveBidResult(boolean isWin, double lossPriceUsd, String adId, Map<String, Object> ext) {
		super.receiveBidResult(isWin, lossPriceUsd, adId, ext);
		if (resultBidder == null) {
			return;
		}
		notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(),AdsSceneManager.getInstance().getReceiveBidPrice(resultBidder.getPrice(),adPlatConfig.sharePercent), adId);
	}


	@Override
	public void onFinishClearCache() {
		log(" onFinishClearCache ");
		if (mVastRewardVideo != null) {
			mVastRewardVideo.destroy();
		}
	}

	/**
	 * Ready only after startRequestAd has created the VideoAd and it reports itself ready.
	 */
	@Override
	public boolean isLoaded() {
		return mVastRewardVideo != null && mVastRewardVideo.adIsReady();
	}




	@Override
	public void requestTimeOut() {
	}

	@Override
	public boolean startRequestAd() {
		log(" 广告开始");
		// Uses whatever vastXml the last bid result left, which is null if no bid result arrived.
		mVastRewardVideo = new VideoAd(ctx, vastXml,adzConfig.adzType,adPlatConfig.platId);

		mVastRewardVideo.setVideoShowListener(new VideoShowListener() {
			@Override
			public void onDisplay() {
				log("onDisplay");
				notifyShowAd();
				receiveBidShow();
			}

			// Completion and reward are not reported for this interstitial format.
			@Override
			public void onComplete() {

			}


			@Override
			public void onClose() {
				log(" onClose");
				notifyCloseAd();
			}

			@Override
			public void onClick() {
				log("click");
				notifyClickAd();
			}

			@Override
			public void onReward() {

			}

			@Override
			public void onShowError() {
				log("onShowError ");
				// Show and load errors are both reported with code -999 and an empty message.
				notifyShowAdError(-999,"");
			}
		});

		AdLoadListener2  adLoadListener2 = new AdLoadListener2() {
			@Override
			public void onAdLoad() {
				log(" onAdLoad ");
				notifyRequestAdSuccess();
			}

			@Override
			public void onAdFail() {
				log("onAdFail ");
				notifyRequestAdFail(-999,"");
			}
		};
		// Passes the timeout that onBidResult set through setReqOutTime.
		mVastRewardVideo.load(adLoadListener2, getReqOutTime());
		return true;
	}

	@Override
	public void startShowAd() {
		log("startShowAd ");
		// Showing is skipped when no request has created a VideoAd.
		if(mVastRewardVideo!=null){
			mVastRewardVideo.show();
		}
	}

	private void log(String msg) {
		DauLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
	}
}
