/*
 * Loads and shows an ironSource demand-only banner. startRequestAd takes two comma-separated
 * values, an app key and an instance id, from the config and starts SDK initialisation on first
 * use through IronSourceManager. Once the SDK is ready, it destroys the banner instance the
 * manager last recorded, records the new id and loads on the UI thread. The listener turns SDK
 * events into base-class notifications, and startShowAd attaches the loaded layout to the root
 * view. Because the manager is a shared singleton, one banner instance is tracked across adapter
 * objects, and each new request releases the previous one.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import ads.adapter.AbstractBannerAd;
import config.AdPlatConfig;
import config.AdzConfig3;
import callback.AdCallback3;
import app.ads.DauLogger;

public class IronSourceBannerAdapter extends AbstractBannerAd {

	//IronSource 的ID
	public final static int ADPLAT_ID = 647;

	private static final String INSTANCE_ID = "instance_id";

	private String mInstanceID;
	/**
	 * Recreated by every load; onFinishClearCache detaches it and clears its listener.
	 */
	public ISDemandOnlyBannerLayout bannerView;
	public ISDemandOnlyBannerListener isDemandOnlyBannerListener = new ISDemandOnlyBannerListener() {
		/*
		 * Invoked once the Banner has been loaded
		 */
		@Override
		public void onBannerAdLoaded(String instanceID) {
			log("instanceId :" + mInstanceID);
			//加载成功
			notifyRequestAdSuccess();
		}

		/*
		* Invoked when the Banner loading process has been failed
		*/
		@Override
		public void onBannerAdLoadFailed(String instanceID, IronSourceError error) {
			String errMsg = "onBannerAdLoadFailed:" + instanceID + " error:" + error.getErrorMessage()
					+ " ErrorCode：" + error.getErrorCode();
			log(errMsg);
			// The SDK error code and message are passed to the base class unchanged.
			notifyRequestAdFail(error.getErrorCode(), error.getErrorMessage());
		}

		/*
		 * Invoked when end user clicked on the Banner ad
		 */
		@Override
		public void onBannerAdClicked(String instanceID) {
			log("onBannerAdClicked :" + instanceID);
			notifyClickAd();
		}

		/*
		 * Invoked when the Banner has been shown
		 */
		@Override
		public void onBannerAdShown(String instanceID) {
			log("onBannerAdShown :" + instanceID);
			// The show notice comes from this SDK callback, not from startShowAd.
			notifyShowAd();
		}

		/*
		 * Invoked when the user leaves the app after a click
		 */
		@Override
		public void onBannerAdLeftApplication(String instanceID) {
			log("onBannerAdLeftApplication :" + instanceID);
		}

	};

	public IronSourceBannerAdapter(ViewGroup viewGroup, Context context, AdPlatConfig platConfig, AdzConfig3 adzConfig, AdCallback3 adCallback) {
		super(viewGroup, context, platConfig, adzConfig, adCallback);
	}

	//父类控制开始
	@Override
	public boolean startRequestAd() {
		//广告配置检测
		String[] adIds = adPlatConfig.adIdVals.split(",");
		// Needs at least two entries, e.g. "appKey,instanceId"; further entries are ignored.
		if (adIds.length < 2) {
			return false;
		}

		String appKey = adIds[0];
		String zoneID = adIds[1];

		mInstanceID = zoneID;

		log("广告开始 pid : " + mInstanceID + ", appKey : " + appKey);

		if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(mInstanceID)) {
			return false;
		}

		if (ctx == null || ((Activity)ctx).isFinishing())
			return false;

		//初始化
		if (!IronSourceManager.getInstance().isInit()) {
			// The first request only starts initialisation and fails; a later call performs the
			// load.
			IronSourceManager.getInstance().initSDK(ctx, appKey, null);
			return false;
		}

		// The previously loaded instance id is kept in the shared manager, so the old banner is
		// destroyed before the new id is recorded and loaded.
		String preInstanceId = IronSourceManager.getInstance().getBannerInstanceId();
		if (preInstanceId != null) {
			IronSource.destroyISDemandOnlyBanner(preInstanceId);
		}

		IronSourceManager.getInstance().setBannerInstanceId(mInstanceID);
		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				load();
			}
		});

		return true;
	}

	private void load() {
		// Runs on the UI thread via the runnable posted by startRequestAd; each call replaces
		// bannerView with a new layout.
		bannerView = IronSource.createBannerForDemandOnly((Activity) ctx, ISBannerSize.BANNER);
		bannerView.setBannerDemandOnlyListener(isDemandOnlyBannerListener);

		if (bannerView != null) {
			log("开始加载");
			IronSource.loadISDemandOnlyBanner((Activity) ctx, bannerView, mInstanceID);
		}
	}

	private void log(String msg) {
		msg = adPlatConfig.platId + "------Ironsource " + " Banner " + msg;
		DauLogger.LogDByDebug(msg);
	}

	@Override
	public void startShowAd() {
		log(" startShowAd ");

		if (ctx == null || ((Activity)ctx).isFinishing()) {
			return;
		}

		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 将广告视图添加到根视图中
				if (bannerView != null) {
					// Nothing is added if no layout has been created yet, and no error is
					// reported.
					addAdView(bannerView);
				}
			}
		});
	}

	@Override
	public boolean canShowOrCacheLoad() {
		return false;
	}

	@Override
	public void onResume() {
		// These lifecycle calls go to the SDK as a whole rather than to this banner alone.
		IronSource.onResume((Activity) ctx);
	}

	@Override
	public void onPause() {
		IronSource.onPause((Activity) ctx);
	}


	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");
		if (this.bannerView != null) {

			// The layout is detached from the root before its children are cleared, so the
			// hierarchy does not keep the emptied banner.
			if (rootView != null)
				rootView.removeView(bannerView);

			bannerView.removeAllViews();
			bannerView.setBannerDemandOnlyListener(null);
			bannerView = null;
		}
	}
}
