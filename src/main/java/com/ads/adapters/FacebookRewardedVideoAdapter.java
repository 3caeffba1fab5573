/*
 * Bidding adapter for a Facebook Audience Network rewarded video. preLoadBid turns the
 * comma-separated ad id config and the Facebook token into a BidRequest and stores the placement
 * id in mPid. onBidResult keeps the returned payload and reports its price. startRequestAd then
 * loads a RewardedVideoAd for mPid with that payload, so preLoadBid and onBidResult must run
 * before it. The shared listener relays SDK load, click, reward and close events to the base class
 * notify methods, and startShowAd shows the ad on the UI thread.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import ads.adapter.FacebookSdkManager;
import ads.adapter.VideoAdapter;
import app.ads.DauLogger;
import app.util.ObjectConverter;
import config.AdConfig2;
import config.AdzConfig3;
import listener.VideoAdListener;
import bid.BidRequest;
import bid.BidResult;

public class FacebookRewardedVideoAdapter extends VideoAdapter {
    public final static int ADPLAT_BKS_ID = 737;              //自定义平台ID

    private BidResult resultBidder;
    private RewardedVideoAd mFacebookRewardedVideoAd;
    private String bidPayLoad ="";
    private String mPid;

    public FacebookRewardedVideoAdapter(Context context, AdConfig2 config,AdzConfig3 adzConfig, VideoAdListener listener) {
        super(context, config,adzConfig, listener);
    }

    private void log(String msg) {
        DauLogger.LogDByDebug(adPlatConfig.platId + "------" + "Facebook BKS Video " + msg);
    }

    @Override
    public void onBidResult(BidResult result) {
        log(" onBidResult");
        // The payload saved here is passed to withBid in startRequestAd; until this runs,
        // bidPayLoad stays as its initial empty string.
        this.resultBidder = result;
        bidPayLoad = this.resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mFacebookRewardedVideoAd != null) {
            // Only destroys the SDK ad; the field keeps its reference, so isLoaded still consults
            // the destroyed object.
            mFacebookRewardedVideoAd.destroy();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        // Without a context no SDK calls can be made, so no bid is offered this round.
        if (ctx==null){
            return null;
        }
        BidRequest mBidRequest ;
        // adIdVals must hold at least two comma-separated values, although only the first, the
        // placement id, is used by this adapter.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length <2)
            return null;
        if (!FacebookSdkManager.getInstance().isInit()){
            log(" sdk no Init");
            // Starts SDK init and gives up on this round; a later preLoadBid call can build a
            // request once isInit reports true.
            FacebookSdkManager.getInstance().initSDK(ctx,"",null);
            return null;
        }
        mPid = ids[0];
        // The app id is the placement id's text before the first underscore, e.g. "111_222" gives
        // "111".
        String appId = mPid.split("_")[0];
        String faceBookToken = FacebookSdkManager.getInstance().getFaceBookToken(ctx);
        // A bid without a bidder token cannot be answered, so an empty token yields no request.
        if (TextUtils.isEmpty(faceBookToken))
            return null;
        String mBidName = "facebook_"+adPlatConfig.platId;
        mBidRequest = new BidRequest()
                .setBidName(mBidName)
                .setPlatId(ObjectConverter.ObjectToString(adPlatConfig.platId))
                .setAppId(appId)
                .setPlacementId(mPid)
                .setToken(faceBookToken)
                .setInstl(0)
                .setAdzType(adzConfig.adzType)
                .setImpressionId("FB Ad Impression");
        // Floor pricing is on unless the custom param is exactly "0"; a missing key gives null,
        // which is not equal to "0", so it also enables it.
        boolean mBks_return_floor_price = !TextUtils.equals(adzConfig.customParams.get("s2s_return_floor_price"),"0");
        if (mBks_return_floor_price){
            mBidRequest.setBks_return_floor_price(mBks_return_floor_price);
            // The floor sent is this adapter's configured price, and the waterfall name is tagged
            // with the platform id.
            mBidRequest.setBidFloor(getConfigAdPrice());
            mBidRequest.setWfName("Facebook_"+adPlatConfig.platId);
        }
        return mBidRequest;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // A timed-out request is ended through the base class finish.
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("startRequestAd");
        // A new ad object is created for each request, replacing any earlier one without
        // destroying it here.
        mFacebookRewardedVideoAd = new RewardedVideoAd(ctx,mPid);
        log(" bidPayLoad:" + bidPayLoad);
        RewardedVideoAd.RewardedVideoLoadAdConfig mRewardedVideoLoadAdConfig = mFacebookRewardedVideoAd.buildLoadAdConfig().withAdListener(listener)
                .withBid(bidPayLoad)
                .build();
        if (mFacebookRewardedVideoAd != null) {
            mFacebookRewardedVideoAd.loadAd(mRewardedVideoLoadAdConfig);
        }
        return true;
    }

    @Override
    public boolean isLoaded() {
        // An ad counts as ready only when loaded and not yet invalidated by the SDK, so stale ads
        // are not shown.
        return mFacebookRewardedVideoAd!=null && mFacebookRewardedVideoAd.isAdLoaded() && !mFacebookRewardedVideoAd.isAdInvalidated();
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // ctx is cast to Activity, so this adapter expects an Activity context; a finishing
        // Activity skips the show.
        if (ctx== null|| ((Activity)ctx).isFinishing())
            return;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Load state is checked again on the UI thread, and notifyVideoStarted fires only
                // after show is called.
                if (mFacebookRewardedVideoAd != null && mFacebookRewardedVideoAd.isAdLoaded()) {
                    mFacebookRewardedVideoAd.show();
                    notifyVideoStarted();
                }
            }
        });
    }

    //广告事件监听
    private RewardedVideoAdListener listener = new RewardedVideoAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            log("onError:" + adError.getErrorMessage());
            // The SDK's numeric error code and message are forwarded unchanged as the request
            // failure.
            notifyRequestAdFail(adError.getErrorCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            log("onAdLoaded");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdClicked(Ad ad) {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            log("onLoggingImpression");
        }

        @Override
        public void onRewardedVideoCompleted() {
            log("onRewardedVideoCompleted");
            notifyVideoCompleted();
            // Completing the video both marks it completed and grants the reward, with an empty
            // reward name.
            notifyVideoRewarded("");
        }

        @Override
        public void onRewardedVideoClosed() {
            log("onRewardedVideoClosed");
            // The close notification is posted on the main looper 1000 ms later instead of being
            // sent right away.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyCloseVideoAd();
                }
            },1000);

        }
    };


}
