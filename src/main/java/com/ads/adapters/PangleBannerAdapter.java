/*
 * Loads and shows a Pangle banner through the AbstractBannerAd lifecycle, in waterfall or
 * client-side bidding mode as isBidding reports. startRequestAd reads an app id and a slot id from
 * adPlatConfig.adIdVals, resets per-request state and starts a 320x50 load whose outcome arrives
 * in loadListener. On success the listener keeps the ad and reads the winning ecpm and network
 * name. It then looks up virtual id config for the child placement and fills extraReportParameter
 * before notifying success. Each failure path notifies failure, and in waterfall mode also reports
 * the request. startShowAd later wraps the ad's view in a centred RelativeLayout on the UI thread,
 * and revenue callbacks feed reportAdRevenue.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadCallback;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;

import java.util.HashMap;

import ads.adapter.AbstractBannerAd;
import ads.adapter.PangleSdkManager;
import callback.AdCallback3;
import app.ads.AdRevenueReporter;
import app.ads.DauLogger;
import app.ads.VirIdManager;
import config.AdChildConfig;
import config.AdPlatConfig;
import config.AdzConfig3;
import app.util.ObjectConverter;
import app.util.ScreenUtils;

public class PangleBannerAdapter  extends AbstractBannerAd {

	public final static int ADPLAT_C2S_ID = 439;

	public final static int ADPLAT_ID = 393;// 平台id

	private PAGBannerAd pagBannerAd;
	/**
	 * Winning revenue parsed in onAdLoaded; reset to 0 before each request, and getSDKPrice
	 * exposes it only when positive.
	 */
	private double ecpm = 0;
	private String childPlacementId;

	private View bannerView;
	/**
	 * Cleared to null before each request and set from VirIdManager after a load; both platform-id
	 * setters treat null as having no virtual ids to report.
	 */
	AdChildConfig mVirIds = null;// 虚拟id配置
	/**
	 * Cleared at each request start and filled after a successful load; getExtraReportParameter
	 * hands out this same map.
	 */
	private volatile HashMap<String, Object> extraReportParameter = new HashMap<String, Object>();
	/**
	 * Slot id of the latest request, passed with the child placement id to the virtual id lookup.
	 */
	private String jhId;

	public PangleBannerAdapter(ViewGroup viewGroup, Context ctx, AdPlatConfig config, AdzConfig3 adzConfig, AdCallback3 adsCallBack) {
		super(viewGroup, ctx, config, adzConfig, adsCallBack);
	}

	private void log(String log) {
		String platLog = adPlatConfig.platId + "------PangleJH Banner ";
		// Bidding loads get a "C2S" tag in the log prefix so the two modes can be told apart.
		if (isBidding()) {
			platLog = adPlatConfig.platId + "------PangleJH C2S Banner ";
		}
		log = platLog + log;
		DauLogger.LogDByDebug(log);
	}

	/*
	 * 返回需要上传的虚拟id
	 * */
	@Override
	public HashMap<String, Object> getExtraReportParameter() {
		return extraReportParameter;
	}

	/**
	 * Bidding path: canReportData is true only when the winning network is "pangle", and
	 * canReportBidding follows mVirIds.bidding == 1. When mVirIds is null, the pangle branch
	 * leaves canReportBidding as it was, while the other branch forces it false. Otherwise both
	 * branches store the same five report keys.
	 */
	private void setBidPlatformId(String adSourceName) {
		if (TextUtils.equals(adSourceName, "pangle")) {
			canReportData = true;
			if (mVirIds == null) {
				return;
			}
			if (mVirIds.bidding == 1) {
				canReportBidding = true;
			} else {
				canReportBidding = false;
			}
			extraReportParameter.put("platformId", mVirIds.platformId);
			extraReportParameter.put("adzPlat", mVirIds.adzPlat);
			extraReportParameter.put("adIdVals", mVirIds.virId);
			extraReportParameter.put("isSubPlat", getMediationType());
			extraReportParameter.put("pPlatId", adPlatConfig.platId);
		} else {
			canReportData = false;
			if (mVirIds == null) {
				canReportBidding = false;
				return;
			}
			if (mVirIds.bidding == 1) {
				canReportBidding = true;
			} else {
				canReportBidding = false;
			}
			extraReportParameter.put("platformId", mVirIds.platformId);
			extraReportParameter.put("adzPlat", mVirIds.adzPlat);
			extraReportParameter.put("adIdVals", mVirIds.virId);
			extraReportParameter.put("isSubPlat", getMediationType());
			extraReportParameter.put("pPlatId", adPlatConfig.platId);
		}
	}

	/**
	 * Waterfall path: for "pangle" it stores the report keys when virtual ids exist and calls
	 * reportRequestAd in both cases. For any other network it only clears canReportData and does
	 * not report the request here.
	 */
	private void setWFPlatformId(String adSourceName) {
		if (TextUtils.equals(adSourceName, "pangle")) {
			canReportData = true;
			if (mVirIds == null) {
				reportRequestAd();
				return;
			}
			extraReportParameter.put("platformId", mVirIds.platformId);
			extraReportParameter.put("adzPlat", mVirIds.adzPlat);
			extraReportParameter.put("adIdVals", mVirIds.virId);
			extraReportParameter.put("isSubPlat", getMediationType());
			extraReportParameter.put("pPlatId", adPlatConfig.platId);
			reportRequestAd();
		} else {
			canReportData = false;
		}
	}

	/* 销毁广告数据 */
	@Override
	public void onFinishClearCache() {
		// Destroying and nulling the ad makes a later startShowAd add nothing.
		if (pagBannerAd != null) {
			pagBannerAd.destroy();
			pagBannerAd = null;
		}
	}

	@Override
	public int getMediationType() {
		return 581;
	}

	@Override
	public boolean isCacheRequest() {
		return false;
	}

	/*
	 * 广告ecpm
	 * */
	@Override
	public double getSDKPrice() {
		// Zero, negative and NaN values all return 0, because the comparison fails for each of
		// them.
		if (ecpm > 0) {
			return ecpm;
		} else {
			return 0;
		}
	}

	private PAGBannerAdLoadCallback loadListener = new PAGBannerAdLoadCallback() {
		public void onError(@NonNull PAGErrorModel pagErrorModel) {
			String msg = " onAdLoadFailed 请求失败 code:" + pagErrorModel.getErrorCode() + " msg " + pagErrorModel.getErrorMessage();
			log(msg);
			// Waterfall failures are reported as requests here; bidding requests were already
			// counted in startRequestAd.
			if (!isBidding()) {
				reportRequestAd();
			}
			notifyRequestAdFail(pagErrorModel.getErrorCode(), pagErrorModel.getErrorMessage());
		}

		public void onAdLoaded(PAGBannerAd pagBannerAd) {
			log(" onAdLoaded ");
			// A null ad is treated as a load failure with code -999, following the same reporting
			// rule as onError.
			if (pagBannerAd == null) {
				log(" ad is null");
				if (!isBidding()) {
					reportRequestAd();
				}
				notifyRequestAdFail(-999, "ad is null");
				return;
			}

			// The parameter shadows the field, so the outer instance is named explicitly to keep
			// the ad for showing and clearing.
			PangleBannerAdapter.this.pagBannerAd = pagBannerAd;
			PangleBannerAdapter.this.pagBannerAd.setAdInteractionCallback(new PAGBannerAdInteractionCallback() {
				@Override
				public void onAdShowed() {
					log(" onAdShowed ");
					notifyShowAd();
				}

				@Override
				public void onAdClicked() {
					log(" onAdClicked ");
					notifyClickAd();
				}

				@Override
				public void onAdDismissed() {
					log(" onAdDismissed ");
				}

				@Override
				public void onAdShowFailed(@NonNull PAGErrorModel pagErrorModel) {
					// If no error model arrives, the failure is reported with code 0 and a bare
					// message.
					int code = 0;
					String msg = "onAdShowFailed";
					if (pagErrorModel != null) {
						code = pagErrorModel.getErrorCode();
						msg = " onAdShowFailed " + pagErrorModel.getErrorCode() + " msg " + pagErrorModel.getErrorMessage();
					}
					log(msg);
					notifyShowAdError(code, msg);
				}

				@Override
				public void onAdReturnRevenue(PAGAdEcpmInfo revenueInfo) {
					log(" onAdReturnRevenue " + revenueInfo);
					if (revenueInfo == null) {
						return;
					}
					// The revenue is parsed with a default of 0, and any non-positive or NaN
					// result falls back to getAdPrice. For example, a null revenue gives 0, so the
					// configured ad price is reported instead.
					double revenue = ObjectConverter.ObjectToDoubleDef(revenueInfo.getRevenue(), 0);
					if (!(revenue > 0)) {
						revenue = getAdPrice();
					}
					reportAdRevenue(revenueInfo, revenue);
				}
			});

			// The winning ecpm is nested in the revenue info; a missing level at either step fails
			// the load, because the price and network name cannot be known.
			PAGRevenueInfo revenueInfo = PangleBannerAdapter.this.pagBannerAd.getPAGRevenueInfo();
			if (revenueInfo == null) {
				log(" revenueInfo is null");
				if (!isBidding()) {
					reportRequestAd();
				}
				notifyRequestAdFail(-999, "revenueInfo is null");
				return;
			}
			PAGAdEcpmInfo ecpmInfo = revenueInfo.getWinEcpm();
			if (ecpmInfo == null) {
				log(" ecpmInfo is null");
				if (!isBidding()) {
					reportRequestAd();
				}
				notifyRequestAdFail(-999, "ecpmInfo is null");
				return;
			}
			log(" onAdLoaded adSourceName " + ecpmInfo.getAdnName() + " adSourceId " + ecpmInfo.getPlacement() + " ecpm " + ecpmInfo.getRevenue() + " isBiddingNetwork " + ecpmInfo.getBiddingType()
					+ " jhID " + ecpmInfo.getAdUnit());
			log(" onAdLoaded getCpm " + ecpmInfo.getCpm() + " getCurrency " + ecpmInfo.getCurrency() + " getAdFormat " + ecpmInfo.getAdFormat() + " getPrecision " + ecpmInfo.getPrecision());
			// The child placement and the requested slot id together select the virtual id config
			// used by the report parameters.
			childPlacementId = ecpmInfo.getPlacement();
			mVirIds = VirIdManager.getInstance().getPangleVirIdsByUnionId(childPlacementId, jhId);
			ecpm = ObjectConverter.ObjectToDoubleDef(ecpmInfo.getRevenue(), 0);
			// Bidding hands the parsed ecpm to the base class as the bid price; waterfall only
			// signals success.
			if (isBidding()) {
				setBidPlatformId(ecpmInfo.getAdnName());
				notifyRequestAdSuccess(ecpm);
				reportUnionBidRequestSuccess(ecpm);
			} else {
				setWFPlatformId(ecpmInfo.getAdnName());
				notifyRequestAdSuccess();
			}
		}
	};


	/* 广告收益数据上报 */
	public void reportAdRevenue(PAGAdEcpmInfo revenueInfo, double price) {
		// The check !(price > 0) also rejects NaN, so only positive revenue is reported.
		if (revenueInfo == null || !(price > 0)) {
			return;
		}
		// The ad network name serves both as the request id in the revenue bean and as the test
		// for pangle-specific price reporting.
		String requestId = revenueInfo.getAdnName();
		String platformId = requestId;
		AdRevenueReporter.AdRevenueBean adRevenueBean = new AdRevenueReporter.AdRevenueBean(price, adPlatConfig.platId, adzConfig.adzCode, requestId);
		adRevenueBean.setPrecisionTypeStr(revenueInfo.getPrecision());
		adRevenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
		adRevenueBean.setSecond_price_max(getMaxSecondPrice());
		adRevenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
		AdRevenueReporter.getInstance().reportPangleAppPurchase(adRevenueBean);
		// The price is scaled by one million before conversion; for example, 0.5 becomes 500000.0.
		String cpmStr = ObjectConverter.ObjectToString((price * 1000000));
		// The price is sent through reportAdvPrice only when the winning network is pangle;
		// reportUnionAdvPrice always receives it.
		if (TextUtils.equals(platformId, "pangle")) {
			reportAdvPrice(cpmStr, 1);
		}
		reportUnionAdvPrice(cpmStr);
	}

	/* 请求广告 */
	@Override
	public boolean startRequestAd() {
		log(" 广告开始");
		String adIdVal = adPlatConfig.adIdVals;
		// adIdVals must hold at least two comma-separated parts, such as "a,b" giving app id "a"
		// and slot "b"; fewer parts fail the request.
		String[] str = adIdVal.split(",");
		if (str.length < 2) {
			return false;
		}
		String appId = str[0];
		String spotid = str[1];
		log("appkey : " + appId);
		log("pid : " + spotid);
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(spotid)) {
			return false;
		}
		// ctx is cast to Activity, so a non-Activity context throws ClassCastException here.
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}
		// If the SDK is not ready, initialisation is started and this request fails; a later
		// request can then load.
		if (!PangleSdkManager.getInstance().isInit()) {
			PangleSdkManager.getInstance().initSDK(ctx, appId, null);
			return false;
		}
		log("start load");
		// State from the previous load is reset before the new load, so a late lookup cannot reuse
		// stale prices or ids.
		extraReportParameter.clear();
		ecpm = 0;
		jhId = spotid;
		mVirIds = null;
		PAGBannerAd.loadAd(spotid, new PAGBannerRequest(ctx, new PAGBannerSize(320, 50)), loadListener);
		//统计信息
		if (isBidding()) {
			reportChildBidRequest();
			reportUnionBidRequest();
		} else {
			reportUnionRequest();
		}
		setRotaRequestTime();
		return true;
	}

	/* 显示广告 */
	@Override
	public void startShowAd() {
		log(" startShowAd ");
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Full width is left to the view, while the height is fixed at 50dp to match the
				// 320x50 request.
				RelativeLayout.LayoutParams bannarView_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(ctx, 50));
				bannarView_lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				RelativeLayout relativeLayout = new RelativeLayout(ctx);
				if (pagBannerAd != null) {
					bannerView = pagBannerAd.getBannerView();
					if (bannerView != null) {
						// A View can have only one parent, so it is detached from any earlier
						// container; addView would otherwise throw IllegalStateException.
						ViewGroup parent = (ViewGroup) bannerView.getParent();
						if (parent != null) {
							parent.removeView(bannerView);
						}
						relativeLayout.addView(bannerView, bannarView_lp);
						addAdView(relativeLayout);
					}
				}
			}
		});
	}
}
