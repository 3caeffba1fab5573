/*
 * Loads and shows interstitials through a TPInterstitial mediation unit and reports price, revenue
 * and request data for the shared interstitial base class. startRequestAd reads the app key and
 * unit id and inits the SDK. On init success it resets the per-load state, builds the unit,
 * attaches a listener and loads. On load the listener derives ecpm from the SDK price and a child
 * placement price, may replace it with a floor, and records the source; the getters read that
 * state back. On impression the listener reports revenue through reportAdRevenue.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;

import app.ads.AdNetworkNameChecker;
import app.ads.AdRevenueReporter;
import app.ads.AdRevenueReporter.AdRevenueBean;
import app.ads.DauLogger;
import listener.AdEnvironment;
import config.AdChildConfig;
import config.AdOkParams;
import config.AdzConfig3;
import app.ads.report.TradplusReportManager;
import app.util.ObjectConverter;
import ads.adapter.BaseInterstitialAdapter;
import ads.adapter.TradPlusManager;

public class TradPlusInterstitialAdapter2 extends BaseInterstitialAdapter {

	public final static int ADPLAT_ID = 744;

	private static final String TAG = "------Tradplus Inter ";

	/**
	 * Per-impression price from the last load: the larger of the SDK and child prices divided by
	 * 1000, reset to 0 on each init success.
	 */
	private double ecpm = 0;
	private TPInterstitial tpInterstitial;
	private AdChildConfig adNetworkConfig;
	private String childPlacementId;
	private String mPid;
	/**
	 * Set only when getFloorPrice applies a floor, and reset to empty on each init success.
	 */
	private String adNetWorkName = "";
	private String loadNetWorkName = "";

	public TradPlusInterstitialAdapter2(Context context, AdOkParams adParams,
                                        AdzConfig3 adzParams, AdEnvironment adEnvironment) {
		super(context, adParams, adzParams, adEnvironment);
	}

	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");
		if (this.tpInterstitial != null) {
			tpInterstitial.onDestroy();
			this.tpInterstitial = null;
		}
	}

	/**
	 * Only sources whose network id is "2" have a child price, looked up by their child placement
	 * under this unit; any other source gives 0.
	 */
	private double getChildPrice(TPAdInfo info) {
		if ("2".equalsIgnoreCase(info.adNetworkId)) {
			String pid = TradPlusManager.getInstance().getTpPlacementId(info, this.adzConfig.adzType);
			return TradplusReportManager.getInstance().getChildPrice(pid, mPid);
		}
		return 0;
	}

    /**
     * For network ids "1" and "2" the price is replaced by the floor (the bidding floor when
     * bidding, otherwise the configured price), a filled-value event is reported with the price
     * passed in, and the id is kept as the ad network name; other ids keep the price passed in.
     */
    private double getFloorPrice(String adNetworkId,double price) {
        double floorPrice = isBidding() ? this.floorPrice : adPlatConfig.price;
        if ("2".equalsIgnoreCase(adNetworkId) || "1".equalsIgnoreCase(adNetworkId)) {
            reportFilledValueEvent(adNetworkId, childPlacementId, price);
            adNetWorkName = adNetworkId;
            return floorPrice;
        }
        return price;
    }

	@Override
	public boolean startRequestAd() {
		log(" 广告开始");
		// adIdVals is "appKey,unitId"; fewer than two values, or an empty one, fails the request
		// before any SDK call.
		String[] adIds = adPlatConfig.adIdVals.split(",");
		if (adIds.length < 2)
			return false;
		String appKey = adIds[0];
		final String pid = adIds[1];
		log("appkey : "+appKey);
		log("pid : "+pid);
		mPid = pid;

		if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(pid))
			return false;
		if (ctx == null || ((Activity) ctx).isFinishing())
			return false;

		// true is returned once init has been asked for; the load result, or an init failure
		// reported as code -999, comes later through the listeners.
		TradPlusManager.getInstance().initSDK(ctx, appKey, new BaseInitManager.InitListener2() {
			@Override
			public void onInitSucceed(Object o) {
				log("start load");
				// State from the previous load is cleared before a new unit replaces the old one.
				adNetworkConfig = null;
				ecpm = 0;
				adNetWorkName = "";
				tpInterstitial = new TPInterstitial((Activity) ctx, pid);
				tpInterstitial.setAdListener(new InterstitialAdListener() {
					@Override
					public void onAdLoaded(TPAdInfo tpAdInfo) {
						// Callbacks that arrive after a timeout or after the activity finishes are
						// dropped.
						if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing())
							return;

						if (tpAdInfo == null) {
							notifyRequestAdFail(-999, "");
							return;
						}
						log(" onAdLoaded adSourceName "+tpAdInfo.adSourceName+" adSourceId "+tpAdInfo.adSourceId+" ecpm "+tpAdInfo.ecpm+" isBiddingNetwork "+tpAdInfo.isBiddingNetwork);
                        double sdkEcpm = ObjectConverter.ObjectToDoubleDef(tpAdInfo.ecpm, 0);

                        // 三方比较
                        double childPrice = getChildPrice(tpAdInfo);
						// For example, an SDK ecpm of 2.4 and a child price of 3.0 give a max of
						// 3.0, which becomes 0.003 after dividing by 1000.
						ecpm = Math.max(sdkEcpm,childPrice);
                        ecpm = ecpm / 1000.0;

                        childPlacementId = TradPlusManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
						loadNetWorkName = tpAdInfo.adSourceName;
                        adNetworkConfig = TradplusReportManager.getInstance().getChildConfig(mPid, childPlacementId);

                        //设置上报平台ID
						setWFPlatformId(tpAdInfo.adSourceName);

						// The comparison uses the divided value, so a price at or below the
						// configured price may become the floor for networks "1" and "2".
						if (ecpm <= adPlatConfig.price) {
                            ecpm = getFloorPrice(tpAdInfo.adNetworkId, ecpm);
                        }

						notifyRequestAdSuccess();
					}

					@Override
					public void onAdClosed(TPAdInfo tpAdInfo) {
						log("onAdClosed");
						notifyCloseAd();
					}

					@Override
					public void onAdFailed(TPAdError tpAdError) {
						if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing())
							return;

						String errMsg = " onAdLoadFailed 请求失败 code:"+tpAdError.getErrorCode()+" msg "+tpAdError.getErrorMsg();
						log(errMsg);
						// The request is reported on failure as well, before the failure is
						// notified.
						reportRequestAd();
						notifyRequestAdFail(tpAdError.getErrorCode(), tpAdError.getErrorMsg());
					}

					@Override
					public void onAdImpression(TPAdInfo tpAdInfo) {
						log("onAdImpression");
						notifyShowAd();
						// Revenue uses the impression's own ecpm divided by 1000 when that is
						// positive, otherwise the adapter's ad price.
						double precise = ObjectConverter.ObjectToDoubleDef(tpAdInfo.ecpm, 0) / 1000.0;
						if (precise > 0) {
							reportAdRevenue(tpAdInfo, precise);
						} else {
							reportAdRevenue(tpAdInfo, getAdPrice());
						}
					}

					@Override
					public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
						log("onAdVideoError");
						setShowFailMainPlat(AdNetworkNameChecker.isTradPlusMainNetworkNames(tpAdInfo.adSourceName));
						notifyShowAdError(tpAdError.getErrorCode(), tpAdError.getErrorMsg());
					}

					@Override
					public void onAdClicked(TPAdInfo tpAdInfo) {
						log("onAdClicked");
						notifyClickAd();
					}

					@Override
					public void onAdVideoStart(TPAdInfo tpAdInfo) {}

					@Override
					public void onAdVideoEnd(TPAdInfo tpAdInfo) {}
				});

				reportUnionRequest();
				setRotaRequestTime();
				tpInterstitial.loadAd();
			}

			@Override
			public void onInitFail(Object o) { notifyRequestAdFail(-999, "init fail " + o); }
		});

		return true;
	}

	private void setWFPlatformId(String adSourceName) {
		if (AdNetworkNameChecker.isTradPlusMainNetworkNames(adSourceName)) {
			canReportData = true;
			reportRequestAd();
		} else {
			canReportData = false;
		}
	}

	@Override
	public void startShowAd() {
		log(" startShowAd");

		if (ctx == null || ((Activity) ctx).isFinishing())
			return;

		// Bidding prices for the child placement are saved on the caller's thread before showing;
		// the show itself runs on the UI thread only if the unit is ready.
		TradplusReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (tpInterstitial != null && tpInterstitial.isReady()) {
					log(" showInterstitial ");
					tpInterstitial.showAd((Activity)ctx, "");
				}
			}
		});
	}

	public void reportAdRevenue(TPAdInfo adInfo, double revenue) {
		// Zero, negative and NaN revenue all fail the revenue > 0 test and report nothing.
		if (adInfo == null || !(revenue > 0))
			return;
		String adNetwork = adInfo.adSourceName;
		AdRevenueBean revenueBean = new AdRevenueBean(
				revenue,
				adPlatConfig.platId,
				adzConfig.adzCode,
				adNetwork);
		revenueBean.setPrecisionTypeStr(adInfo.ecpmPrecision);
		revenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);

		revenueBean.setSecond_price_max(getMaxSecondPrice());
		revenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
		AdRevenueReporter.getInstance().reportTradplusAppPurchase(revenueBean);

        // 展示价格上报
        String advPrice = ObjectConverter.ObjectToString(revenue*1000000);
        // Main network sources report through reportAdvPrice. Other sources, except the one name
        // excluded by the equals check, report by their child placement. Every source that gets
        // this far reports the union price.
        if (AdNetworkNameChecker.isTradPlusMainNetworkNames(adNetwork)) {
            reportAdvPrice(advPrice, 1);
        }else if(!TextUtils.equals(adNetwork,"Max")){
            String adPlacementId = TradPlusManager.getInstance().getTpPlacementId(adInfo, this.adzConfig.adzType);
            TradplusReportManager.getInstance().reportPrice(adPlacementId, advPrice, mPid);
        }

        reportUnionAdvPrice(advPrice);
	}

	@Override
	public double getSDKPrice() {
		// A negative ecpm is reported as 0.
		return ecpm > 0 ? ecpm : 0;
	}

	@Override
	public boolean isLoaded() {
		return tpInterstitial != null && tpInterstitial.isReady();
	}

	@Override
	public boolean isCacheRequest() {
		return false;
	}

	@Override
    public int getMediationType() {
	    return 6;
	}

	private void log(String msg) {
		DauLogger.LogDByDebug(adPlatConfig.platId+TAG + msg);
	}

	@Override
	public String getAdNetworkName() {
		return adNetWorkName;
	}

	@Override
	public String getLoadNetWorkName() {
		return loadNetWorkName;
	}

	@Override
	public AdChildConfig getAdNetworkConfig() {
		return adNetworkConfig;
	}

}
