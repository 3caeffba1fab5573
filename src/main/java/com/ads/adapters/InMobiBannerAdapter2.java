/*
 * Adapts an InMobi banner to the shared banner base class. startRequestAd reads two
 * comma-separated ids from the platform config and makes sure the SDK is initialised. It then
 * builds a non-refreshing 320x50 dp banner on the UI thread, places it in a centred RelativeLayout
 * and starts a load. The listener reports load results (with a bid-derived price when bidding),
 * clicks and dismissal to the base class. The show notice is raised by whichever comes later,
 * startShowAd or the impression callback, coordinated through two volatile flags.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import ads.adapter.AbstractBannerAd;
import ads.adapter.InMobiSdkManager;
import config.AdPlatConfig;
import config.AdzConfig3;
import callback.AdCallback3;
import app.ads.DauLogger;

import java.util.Map;

/**
 * 描述:InMobi banner
 */
public class InMobiBannerAdapter2 extends AbstractBannerAd {
	//InMobi 的ID
	public final static int ADPLAT_ID = 106;
	public static final int ADPLAT_C2S_ID = 850;

	/**
	 * Placement id from the second config entry; set here before the UI-thread runnable reads it
	 * to build the banner.
	 */
	private Long mPid;
	private InMobiBanner mBanner;
	/**
	 * Wrapper holding the banner at a fixed 320x50 dp size; this container, not mBanner, is what
	 * startShowAd passes to addAdView.
	 */
	private RelativeLayout adContainer;

	/**
	 * Set by onAdImpression when the impression arrives before startShowAd, so that startShowAd
	 * reports the show itself; volatile so a write on one thread is seen on another.
	 */
	private volatile boolean isNotifyShow = false;
	/**
	 * Becomes true on the first startShowAd and is never reset here, so later impressions report
	 * the show directly.
	 */
	private volatile boolean startShowBannerAd = false;

	public InMobiBannerAdapter2(ViewGroup viewGroup, Context context, AdPlatConfig platConfig, AdzConfig3 adzConfig, final AdCallback3 adCallback) {
		super(viewGroup, context, platConfig, adzConfig, adCallback);

	}

	//父类控制开始
	@Override
	public boolean startRequestAd() {
		//广告配置检测
		String[] adIds = adPlatConfig.adIdVals.split(",");
		// At least two entries are needed, e.g. "appId,12345"; any entries after the second are
		// ignored.
		if (adIds.length < 2)
			return false;

		String appId = adIds[0];
		String pid = adIds[1];

		// InMobiBanner takes the placement id as a long, so the string is parsed here.
		this.mPid = Long.parseLong(pid);

		log("pid : " + mPid);

		if (TextUtils.isEmpty(appId) || mPid == null) {
			return false;
		}

		// ctx is treated as an Activity here and for runOnUiThread below.
		if (ctx == null || ((Activity)ctx).isFinishing())
			return false;

		// A request made before the SDK is ready only starts initialisation and fails; the ad is
		// requested on a later call once isInit is true.
		if (!InMobiSdkManager.getInstance().isInit()) {
			InMobiSdkManager.getInstance().initSDK(ctx, appId, null);
			return false;
		}

		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Banner creation, listener binding and view work all run on the UI thread, so
				// startRequestAd returns true before the load has begun.
				mBanner = new InMobiBanner(ctx, mPid);

				// With auto refresh off, the banner keeps the creative from this load; a new ad
				// needs another startRequestAd.
				mBanner.setEnableAutoRefresh(false);
				mBanner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);

				if (bannerAdListener != null)
					mBanner.setListener(bannerAdListener);

				adContainer = new RelativeLayout(ctx);
				// Size is converted to pixels for the screen density; e.g. at density 2.0 this is
				// 640x100 px.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp2px(320), dp2px(50));
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				adContainer.setLayoutParams(layoutParams);

				if(mBanner != null) {
					adContainer.addView(mBanner, layoutParams);
					if(mBanner != null)
						mBanner.load();
				}
			}
		});

		return true;
	}

	@Override
	public void startShowAd() {
		log(" startShowAd startShowBannerAd " + startShowBannerAd);

		// Set before the activity check, so an impression arriving later still calls notifyShowAd
		// even if this call returns early.
		startShowBannerAd = true;

		if (ctx == null || ((Activity)ctx).isFinishing())
			return;

		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adContainer != null) {
					addAdView(adContainer);

					// Covers the impression-first order; otherwise onAdImpression will report the
					// show when it fires.
					if (isNotifyShow)
						notifyShowAd();
				}
			}
		});
	}

	@Override
	public void onPause() {
		if(mBanner != null) {
			mBanner.pause();
		}
	}

	@Override
	public void onResume() {
		if(mBanner != null) {
			mBanner.resume();
		}
	}


	@Override
	public void onFinishClearCache() {
		// Both references are nulled, so startShowAd, onPause and onResume skip them after
		// clearing.
		if(adContainer != null){
			adContainer.removeAllViews();
			adContainer = null;
		}
		if(mBanner != null){
			mBanner.destroy();
			mBanner = null;
		}
	}

	private BannerAdEventListener bannerAdListener = new BannerAdEventListener() {
		@Override
		public void onAdDisplayed(InMobiBanner inMobiBanner) {
			log("onAdDisplayed");
		}

		@Override
		public void onAdDismissed(InMobiBanner inMobiBanner) {
			log("onAdDismissed");

			notifyCloseAd();
		}

		@Override
		public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
			log("onAdClicked");

			notifyClickAd();
		}

		@Override
		public void onUserLeftApplication(InMobiBanner inMobiBanner) {
			log("onUserLeftApplication");
		}

		@Override
		public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
			//广告加载成功

			if (isTimeOut)
				return;

			// Results that arrive after the base class timed out, or once the activity is
			// finishing, are dropped and nothing is reported.
			if (ctx == null || ((Activity)ctx).isFinishing()) {
				return;
			}

			log("onAdLoadSucceeded");

			if (adMetaInfo != null) {
				String referenceKey = adMetaInfo.getCreativeID();
				log("creativeId:" + referenceKey);
				setCreativeId(referenceKey);
			}

			// When bidding, the price is the bid divided by 1000, e.g. a bid of 2500 reports 2.5;
			// a missing or non-positive bid fails with -999.
			if (isBidding()) {
				if (adMetaInfo != null && adMetaInfo.getBid() > 0) {
					double ecpm = adMetaInfo.getBid() / 1000;
					log("ecpm:" + ecpm);
					notifyRequestAdSuccess(ecpm);
				} else {
					notifyRequestAdFail(-999, "bidding price null");
				}
			} else {
				notifyRequestAdSuccess();
			}
		}

		@Override
		public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
			//广告加载失败

			log("onAdLoadFailed: " + inMobiAdRequestStatus.getMessage());

			// The failure code is the ordinal of the status-code enum, so it depends on that
			// enum's order.
			notifyRequestAdFail(inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());
		}

		@Override
		public void onAdFetchSuccessful(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
			// Fetch callbacks are only logged; success and failure are reported from the load
			// callbacks.
			log(" onAdFetchSuccessful " + (adMetaInfo != null ? adMetaInfo.getBid()/1000 : ""));
		}

		@Override
		public void onAdFetchFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
			log(" onAdFetchFailed inMobiAdRequestStatus " + inMobiAdRequestStatus.getMessage());
		}

		@Override
		public void onAdImpression(@NonNull InMobiBanner inMobiBanner) {
			log("onAdImpression startShowBannerAd " + startShowBannerAd);

			if (startShowBannerAd) {
				notifyShowAd();
			}
			else
				isNotifyShow = true;
		}
	};

	private void log(String msg) {
		// Prefix such as "106------Inmobi Banner ", or "Inmobi C2S" when bidding.
		String adPlatId = adPlatConfig.platId + "------";
		if (isBidding())
			adPlatId += "Inmobi C2S";
		else
			adPlatId += "Inmobi";

		msg = adPlatId + " Banner " + msg;
		DauLogger.LogDByDebug(msg);
	}

	private int dp2px(int dp) {
		// Adds 0.5 to round to nearest; e.g. 50 dp at density 2.75 is 137.5 + 0.5, giving 138 px.
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

}
