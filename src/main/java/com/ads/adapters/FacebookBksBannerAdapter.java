/*
 * Runs a Facebook Audience Network banner through a bidding flow. preLoadBid builds a BidRequest
 * from the first configured placement id and the SDK token, and sets mPlacementId. onBidResult
 * stores the winning payload and reports its price. startRequestAd then creates an AdView from
 * mPlacementId and bidPayLoad and loads it, so it depends on both earlier steps. adListener turns
 * SDK events into the framework's notify callbacks, and startShowAd places the loaded view into
 * rootView.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;

import ads.adapter.AbstractBannerAd;
import ads.adapter.FacebookSdkManager;
import bid.BidRequest;
import bid.BidResult;
import callback.AdCallback3;
import config.AdPlatConfig;
import config.AdzConfig3;
import app.ads.DauLogger;
import app.util.ObjectConverter;

public class FacebookBksBannerAdapter extends AbstractBannerAd {
    public static final int ADPLAT_BKS_ID = 737;
    private AdView mFacebookBanner;
    private String mPlacementId;

    /**
     * Empty until onBidResult stores the winning payload; startRequestAd uses whatever value is
     * here.
     */
    private String bidPayLoad = "";
    private BidResult resultBidder;

    public FacebookBksBannerAdapter(ViewGroup rootViewGroup, Context context, AdPlatConfig adPlatConfig, AdzConfig3 adzConfig, AdCallback3 adCallback) {
        super(rootViewGroup, context, adPlatConfig, adzConfig, adCallback);
    }

    private void log(String msg){
        msg = adPlatConfig.platId + "------"+"Facebook BKS Banner " + msg  ;
        DauLogger.LogDByDebug(msg);
    }

    @Override
    public void onBidResult(final BidResult result ) {
        log(" onBidResult");
        resultBidder = result;
        bidPayLoad = result.getPayLoad();
        //竞价成功，价格比较
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (rootView != null){
            rootView.removeView(mFacebookBanner);
        }
        // Nulling the field makes startShowAd's null check skip any later show.
        if (mFacebookBanner != null) {
            mFacebookBanner.destroy();
            mFacebookBanner = null;
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");

        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return null;
        }
        String[] pidsArr = adPlatConfig.adIdVals.split(",");
        // At least two comma-separated entries are required, such as "X,Y", although only the
        // first is read here.
        if (pidsArr.length < 2) {
            return null;
        }
        //sdk初始化
        if (!FacebookSdkManager.getInstance().isInit()) {
            log(" sdk no Init");
            FacebookSdkManager.getInstance().initSDK(ctx, "", null);
            return null;
        }

        mPlacementId = pidsArr[0];
        // The app id is the text before the first underscore of the placement id: "123_456" gives
        // "123", and an id without "_" is used whole.
        String appId = mPlacementId.split("_")[0];
        String token = FacebookSdkManager.getInstance().getFaceBookToken(ctx);
        // Without a token no bid request is made.
        if(TextUtils.isEmpty(token)){
            log(" no Token");
            return null;
        }
        // For example, platId 737 gives "facebook_737".
        String bid_name = "facebook_" + adPlatConfig.platId;//竞价名称+联盟id
        BidRequest bidRequest = new BidRequest().setBidName(bid_name).setPlatId(ObjectConverter.ObjectToString(adPlatConfig.platId))
                .setAppId(appId).setPlacementId(mPlacementId).setToken(token)
                .setInstl(0).setAdzType(adzConfig.adzType).setImpressionId("FB Ad Impression");
        return bidRequest;
    }


    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        try {
            // Any exception while building or loading becomes a false return. A load that starts
            // but fails is reported later through adListener.onError.
            mFacebookBanner = new AdView(ctx, mPlacementId, bidPayLoad);
            AdView.AdViewLoadConfig loadAdConfig = mFacebookBanner.buildLoadAdConfig().withAdListener(adListener).withBid(bidPayLoad).build();
            mFacebookBanner.loadAd(loadAdConfig);
        }catch (Exception e){
            log(" startRequestAd exception: " + e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx != null && !((Activity)ctx).isFinishing()) {
            ((Activity)ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rootView == null || mFacebookBanner == null) {
                        return;
                    }
                    RelativeLayout.LayoutParams bannerAdLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Full width and content height, centered in rootView; removeAllViews leaves
                    // this banner as its only child.
                    bannerAdLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rootView.removeAllViews();
                    rootView.addView(mFacebookBanner, bannerAdLayoutParams);
                }
            });
        }
    }


    //广告事件监听器
    private com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
        //广告点击回调
        @Override
        public void onAdClicked(Ad ad) {
            // Clicks are forwarded unchanged to the framework.
            log( " onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            log( "onAdLoaded");
            notifyRequestAdSuccess();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            log( "onError:" + adError.getErrorMessage());
            // Both the SDK error code and its message are passed on.
            notifyRequestAdFail(adError.getErrorCode(), adError.getErrorMessage());
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            log( " onLoggingImpression");
            // The impression is reported here, not in startShowAd, so it follows the SDK's own
            // impression logging.
            notifyShowAd();
        }
    };
}
