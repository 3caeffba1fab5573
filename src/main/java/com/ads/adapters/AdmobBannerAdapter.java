/*
 * Wraps a Google Mobile Ads AdView as an anchored adaptive banner for the shared banner base
 * class. startRequestAd reads the ad unit from the platform config, builds the view on the UI
 * thread and starts the load. The listener turns the first load result into one success or failure
 * notification, and turns later impressions, clicks and closes into the base class's notify calls.
 * startShowAd must follow a successful request, since it attaches the view created there at the
 * height measured there. onPause and onResume forward to the view, and onFinishClearCache detaches
 * and destroys it.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import app.util.ScreenUtils;
import app.ads.AdsSceneManager;
import app.ads.DauLogger;
import callback.AdCallback3;
import config.AdPlatConfig;
import config.AdzConfig3;
import ads.adapter.AbstractBannerAd;
import ads.adapter.AdSdkManager;

public class AdmobBannerAdapter extends AbstractBannerAd {
	public final static int ADPLAT_ID2 = 881;
	public final static int ADPLAT_ID = 807;
	/**
	 * Created anew by each startRequestAd inside its UI-thread task, so it stays null until that
	 * task runs; every later use checks it for null.
	 */
	private AdView mBanner = null;
	private String mPid;
	/**
	 * Pixel height of the chosen adaptive size, set in startRequestAd and used by startShowAd as
	 * the layout height.
	 */
	private int mBannerHeight;
	/**
	 * Keeps a click and an open of the same loaded ad from being counted twice; cleared when a new
	 * ad loads.
	 */
	private boolean mHasBannerClick = false;
	/**
	 * Cleared at the start of each request and set by the first load callback, so only one success
	 * or failure is reported per request.
	 */
	private boolean mRequestBack = false;
	
	public AdmobBannerAdapter(ViewGroup adsContainerView, Context context, AdPlatConfig adPlatConfig, AdzConfig3 adzParams, AdCallback3 adListener) {
		super(adsContainerView, context, adPlatConfig, adzParams, adListener);
	}
	
	@Override
	public void onFinishClearCache() {
		// The view is detached from the container before destroy, and its listener is cleared so
		// no callback reaches this adapter after teardown.
		if(rootView!=null&&mBanner!=null){
			rootView.removeView(mBanner);
		}
		if (this.mBanner != null) {
			this.mBanner.setAdListener(null);
			this.mBanner.destroy();
			this.mBanner = null;
		}
	}

	@Override
	public void onPause() {
		if (mBanner != null) {
			mBanner.pause();
		}
	}

	@Override
	public void onResume() {
		if (mBanner != null) {
			mBanner.resume();
		}
	}

	@Override
	public boolean startRequestAd() {
		log("广告开始");
		// adIdVals holds comma-separated values, and fewer than two fails the request. The first
		// two are joined back with a comma to form the ad unit id, so "a,b,c" gives "a,b".
		String[] adIds = adPlatConfig.adIdVals.split(",");
		if (adIds.length < 2)
			return false;

		mPid = adIds[0] + "," + adIds[1];
		log("pid : " + mPid);
		if (TextUtils.isEmpty(mPid)
				|| ctx == null
				|| ((Activity) ctx).isFinishing())
			return false;

		// When the SDK is not ready, this call only starts its init and reports the request as not
		// started, so another request is needed once init is done.
		if (!AdSdkManager.getInstance().isInit()) {
			// 初始化
			AdSdkManager.getInstance().initSDK(ctx, "", null);
			return false;
		}
		mRequestBack = false;

		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mBanner = new AdView(ctx);
				mBanner.setAdUnitId(mPid);
				AdSize adSize = null;
				// Portrait uses the full screen width; landscape uses a fixed 360 dp width, which
				// startShowAd matches with its 360 dp layout width.
				if(ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
					adSize = getAdSize(ScreenUtils.getScreenWidth(ctx));
				}else{
					adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, 360);
				}
				mBanner.setAdSize(adSize);
				mBanner.setAdListener(bannerListener);
				mBanner.loadAd(getRequest(ctx));

				// The height is read from the requested size, not from the loaded creative.
				mBannerHeight = adSize.getHeightInPixels(ctx);
				DauLogger.LogDByDebug("initBanner mBannerHeight ： "+ mBannerHeight);
			}
		});
		return true;
	}

	@Override
	public void startShowAd() {
		log(" startShowAd ");
		if (ctx == null || ((Activity) ctx).isFinishing())
			return;
		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mBanner == null){
					return;
				}
				RelativeLayout.LayoutParams layoutParams;
				if(ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
					layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBannerHeight);
				}else{
					int width = ScreenUtils.dip2px(ctx,360.0F);
					layoutParams = new RelativeLayout.LayoutParams(width, mBannerHeight);
				}
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				// Centered horizontally with a bottom margin from the scene manager; addAdView
				// from the base class does the attach.
				layoutParams.bottomMargin = AdsSceneManager.getAdmobBannerBottomMargin();
				addAdView(mBanner, layoutParams);
			}
		});
	}

	/**
	 * Converts a pixel width to dp for the adaptive size, capping it at 1536 px first: a 1080 px
	 * screen at density 2.75 gives 392 dp, and a 2000 px screen at density 3 is capped to 1536 px
	 * and gives 512 dp.
	 */
	private AdSize getAdSize(int screenWidth) {
		Display defaultDisplay = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		defaultDisplay.getMetrics(outMetrics);

		// Get adaptive ad size and return for setting on the ad view.
		int adWidth = screenWidth <= 1536 ? screenWidth : 1536;
		int dpWidth = (int) (adWidth / outMetrics.density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, dpWidth);
	}

	private AdRequest getRequest(Context context) {
		AdRequest adRequest = AdmobManager.getInstance().getRequest(context,null,mPid);
		return adRequest;
	}

	private AdListener bannerListener = new AdListener() {

		public void onAdFailedToLoad(LoadAdError error) {
			if (mRequestBack)return;
			mRequestBack = true;
			log("FailedToLoad = "+error.getCode()+" "+error.getMessage());
			notifyRequestAdFail(error.getCode(), error.getMessage());
		}

		public void onAdLoaded() {
			// A load that lands after onFinishClearCache has nulled the view is ignored.
			if (mBanner == null){
				return;
			}
			if (mRequestBack)return;
			mRequestBack = true;

			log("Loaded");
			mHasBannerClick = false;
			// The response id is stored as the creative id only when response info is present.
			if(mBanner.getResponseInfo() != null){
				String responseId = mBanner.getResponseInfo().getResponseId();
				log("creativeId:"+responseId);
				setCreativeId(responseId);
			}
			notifyRequestAdSuccess();
		}

		public void onAdClicked() {
			log("onAdClicked");
			if (mHasBannerClick){
				return;
			}
			mHasBannerClick = true;
			notifyClickAd();
		}

		public void onAdClosed() {
			log("Closed");
			notifyCloseAd();
		}

		public void onAdOpened() {
			log("Opened");
			if (mHasBannerClick) {
				return;
			}
			mHasBannerClick = true;
			notifyClickAd();
		}

		@Override
		public void onAdImpression() {
			log("onAdImpression ");
			notifyShowAd();
		}
	};

	private void log(String msg) {
		DauLogger.LogDByDebug(adPlatConfig.platId+"------A4g Banner " + msg);
	}

}
