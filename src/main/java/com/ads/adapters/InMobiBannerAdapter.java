/*
 * Server-to-server bidding adapter for an InMobi 320x50 banner. preLoadBid builds a BidRequest
 * with the InMobi token once the SDK is initialized; onBidResult stores the winning payload and
 * reports its price, and receiveBidResult reports win or loss with the bid's notice URLs.
 * startRequestAd builds the banner on the UI thread inside a RelativeLayout container and loads it
 * from the payload bytes, and startShowAd moves that container into rootView. The volatile flags
 * startShowBannerAd and isNotifyShow share state between the SDK listener and startShowAd so that
 * notifyShowAd is sent whichever of impression or show happens first.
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
import com.inmobi.sdk.InMobiSdk;

import ads.adapter.AbstractBannerAd;
import ads.adapter.InMobiSdkManager;
import app.ads.DauLogger;
import app.util.ObjectConverter;
import app.util.ScreenUtils;
import config.AdPlatConfig;
import config.AdzConfig3;
import callback.AdCallback3;
import bid.BidRequest;
import bid.BidResult;

import java.util.HashMap;
import java.util.Map;

public class InMobiBannerAdapter extends AbstractBannerAd {
    public final static int ADPLAT_S2S_ID = 331;

    private String mPayload;

    private InMobiBanner bannerAd;
    private BidResult resultBidder;
    /**
     * Set when an impression arrives before startShowAd, so the show notification is sent later
     * once the container is attached.
     */
    private volatile boolean isNotifyShow = false;
    /**
     * Set by startShowAd; after that an impression notifies showing directly from the listener.
     */
    private volatile boolean startShowBannerAd = false;
    private RelativeLayout adContainer;

    private void log(String msg) {
        DauLogger.LogDByDebug(adPlatConfig.platId + "------" + "Inmobi S2S Banner " + msg);
    }

    public InMobiBannerAdapter(ViewGroup rootView, Context context, AdPlatConfig config,AdzConfig3 adzConfig3, AdCallback3 callback) {
        super(rootView,context, config,adzConfig3, callback);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (bannerAd!=null){
            bannerAd.destroy();
        }

        if (adContainer != null){
            // Drops the container so startShowAd cannot attach a view whose banner was destroyed.
            adContainer = null;
        }
    }

    @Override
    public void onResume() {
        log("onResume");
        if (bannerAd!=null){
            // Resume and pause are forwarded so the banner follows the host lifecycle.
            bannerAd.resume();
        }
    }

    @Override
    public void onPause() {
        log("onPause");
        if (bannerAd!=null){
            bannerAd.pause();
        }
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        // mPayload is what startRequestAd loads; without it no banner load is started.
        mPayload = this.resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
    }


    @Override
    public void receiveBidResult(boolean isWinner, double returnPrice, String token, Map<String, Object> nptData) {
        super.receiveBidResult(isWinner, returnPrice, token, nptData);
        // Without a stored bid result there are no notice URLs, so only the base class handling
        // runs.
        if (resultBidder == null) return;
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), resultBidder.getLurl(), returnPrice, token);
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        // ctx is cast to Activity, so a non-Activity context is not expected here.
        if (ctx == null || ((Activity)ctx).isFinishing())
            return null;
        BidRequest bidRequest = null;

        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length<2)
            return null;
        String appId = ids[0];
        String unitId = ids[1];

        if (!InMobiSdkManager.getInstance().isInit()) {
            // Initialization uses the app id from the first config value and skips this round; a
            // later call builds the request once isInit reports true.
            InMobiSdkManager.getInstance().initSDK(ctx, ids[0], null);
            return null;
        }

        // The token request carries the same extras that are later set on the banner.
        String token = InMobiSdk.getToken(getExtras(), "");

        // The platform id sent is the fixed value 3, while this adapter's own platId goes in the
        // adz tag; material type 1 and instl 0 are sent as given.
        bidRequest = new BidRequest()
                .setAppId(appId)
                .setPlacementId(unitId)
                .setPlatId(ObjectConverter.ObjectToString(3))
                .setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId))
                .setInstl(0)
                .setToken(token)
                .setMaterialType(1)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);

        return bidRequest;
    }

    @Override
    public boolean startRequestAd() {
        log("\u5e7f\u544a\u5f00\u59cb");
        if (ctx== null || ((Activity)ctx).isFinishing())
            return false;
        final String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length<2)
            return false;

        String appId = ids[0];
        final String unitid = ids[1];
        log(" unitid: " + unitid);

        // Both config values must be non-empty, otherwise the request is refused before any UI
        // work.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitid))
            return false;

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing the old container first keeps startShowAd from attaching a previous
                // banner while this one is being built.
                adContainer = null;
                // The unit id config text is converted to the long that the InMobiBanner
                // constructor takes.
                Long unitIdLong = ObjectConverter.ObjectToLong(unitid);
                bannerAd = new InMobiBanner(ctx, unitIdLong.longValue());
                // Auto refresh is off so the banner shows only what the bid payload loaded, with
                // no later fetch of its own.
                bannerAd.setEnableAutoRefresh(false);
                bannerAd.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);



                bannerAd.setExtras(getExtras());
                adContainer = new RelativeLayout(ctx);
                // The banner is 320x50 dp converted to pixels and centred in its container.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(ctx, 320), ScreenUtils.dip2px(ctx, 50));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                adContainer.addView(bannerAd, layoutParams);
                bannerAd.setListener(new BannerAdEventListener() {
                    @Override
                    public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
                        log(" onAdClicked ");
                        notifyClickAd();
                    }

                    @Override
                    public void onAdDismissed(@NonNull InMobiBanner inMobiBanner) {
                        log(" onAdDismissed ");
                        notifyCloseAd();
                    }

                    @Override
                    public void onAdDisplayed(@NonNull InMobiBanner inMobiBanner) {
                        log(" onAdDisplayed ");
                    }

                    @Override
                    public void onAdImpression(@NonNull InMobiBanner inMobiBanner) {
                        log(" onAdImpression ");
                        // If show has already started, the impression is reported at once;
                        // otherwise it is deferred through isNotifyShow.
                        if (startShowBannerAd){
                            notifyShowAd();
                        }else {
                            isNotifyShow= true;
                        }
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log(" onAdLoadFailed code " + inMobiAdRequestStatus.getStatusCode() + " msg "+ inMobiAdRequestStatus.getMessage());
                        // The status code enum's ordinal is used as the numeric error code.
                        notifyRequestAdFail(inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());
                    }

                    @Override
                    public void onAdFetchFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log(" onAdFetchFailed inMobiAdRequestStatus " + inMobiAdRequestStatus.getMessage());
                    }

                    @Override
                    public void onAdFetchSuccessful(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdFetchSuccessful ");
                    }

                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdLoadSucceeded ");
                        // The creative id from the metadata is recorded before success is
                        // reported.
                        if (adMetaInfo!=null) {
                            String creativeId = adMetaInfo.getCreativeID();
                            log("creativeId:" + creativeId);
                            setCreativeId(creativeId);
                        }
                        notifyRequestAdSuccess();
                    }
                });
                log("banner load ");
                // Loading needs a bid payload; when mPayload is empty nothing is loaded, so
                // neither success nor failure callback follows.
                if (bannerAd!=null&&!TextUtils.isEmpty(mPayload)){
                    bannerAd.load(mPayload.getBytes());
                }
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        // The flag is set before the UI-thread post, so an impression arriving in between is
        // reported directly by the listener.
        startShowBannerAd = true;

        log(" startShowAd ");
        if (ctx== null || ((Activity)ctx).isFinishing())
            return ;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(ctx, 320), ScreenUtils.dip2px(ctx, 50));
                // -1 is RelativeLayout.TRUE, centring the container in the root.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                if (rootView!=null&&adContainer != null){
                    // Any view already in rootView is removed so only this banner's container is
                    // shown.
                    rootView.removeAllViews();
                    rootView.addView(adContainer, layoutParams);

                    // Sends the show notification deferred by an impression that came before
                    // startShowAd.
                    if (isNotifyShow){
                        notifyShowAd();
                    }
                }
            }
        });
    }

    /**
     * A fresh map is built on each call, carrying the same tp and tp-ver pair for both the token
     * and the banner.
     */
    private Map<String,String> getExtras(){
        Map<String,String> extras = new HashMap<>();
        extras.put("tp", "c_adv");
        extras.put("tp-ver", ObjectConverter.ObjectToString(2.8));
        return extras;
    }

}
