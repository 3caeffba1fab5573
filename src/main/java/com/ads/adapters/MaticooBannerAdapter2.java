/*
 * Wraps a bid-driven banner SDK behind the AbstractBannerAd contract. preLoadBid builds a bid
 * request from the comma-separated id config and a bidding token, and onBidResult keeps the
 * returned bid and its id. startRequestAd passes that id to the SDK load through lodeBanner. The
 * shared listener caches the ready banner view and reports request, show, click and failure events
 * to the base class, and startShowAd later attaches that cached view. A working sequence is
 * therefore preLoadBid, onBidResult, startRequestAd, the ready callback, then startShowAd, with
 * onFinishClearCache tearing the banner down.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.maticoo.sdk.ad.banner.BannerAd;
import com.maticoo.sdk.ad.banner.BannerAdListener;
import com.maticoo.sdk.ad.banner.BannerAdOptions;
import com.maticoo.sdk.core.MaticooAds;
import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.flow.model.ComponentError;

import app.ads.DauLogger;
import ads.adapter.AbstractBannerAd;
import ads.adapter.MintegralSdkManager;
import config.AdPlatConfig;
import config.AdzConfig3;
import callback.AdCallback3;
import app.analytics3.BuglyUtils;
import bid.BidRequest;
import bid.BidResult;

import java.util.Map;

public class MaticooBannerAdapter2 extends AbstractBannerAd {
    public static final int ADPLAT_S2S_ID = 256;
    private static final String TAG = "------VallaNia S2S Banner ";
    private BannerAd mBannerAd;
    private View cacheView = null;
    /**
     * Makes show failures report once: after the first failure sets it, later ones are only
     * logged.
     */
    private boolean isReportShowError = false;
    private String placementId;
    /**
     * Bid kept from onBidResult; receiveBidResult reads its win and loss notice URLs and sends
     * nothing while it is null.
     */
    private BidResult resultBidder;
    /**
     * Bid id from the last bid result; startRequestAd refuses to load while it is empty, and
     * lodeBanner passes it to loadAd.
     */
    private String requestId;

    public MaticooBannerAdapter2(ViewGroup viewGroup, Context context, AdPlatConfig adPlatConfig, AdzConfig3 adzConfig3, AdCallback3 adCallback3) {
        super(viewGroup, context, adPlatConfig, adzConfig3, adCallback3);
    }

    /**
     * Builds a fresh banner for the given placement with auto refresh turned off and starts
     * loading it for the current bid id; the outcome arrives through mBannerAdListener.
     */
    private void lodeBanner(String str) {
        // An earlier banner is destroyed here only when it never produced a cached view.
        if (this.mBannerAd != null && this.cacheView == null) {
            this.mBannerAd.destroy();
            this.mBannerAd = null;
        }
        BannerAdOptions build = new BannerAdOptions.Builder(str).setAutoRefresh(false).build();
        BannerAd bannerAd = new BannerAd(this.ctx, build);
        this.mBannerAd = bannerAd;
        bannerAd.setAdListener(this.mBannerAdListener);
        this.mBannerAd.loadAd(this.requestId);
    }

    /**
     * Moves the banner view into this adapter's layout; failures are logged and posted as a caught
     * exception instead of reaching the caller.
     */
    private void showBannerView(View view) {
        try {
            // A view that still has a parent cannot be added to another one, so it is detached
            // first, for example when the same cached view is shown twice.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            // Width matches the parent and height wraps the banner (-1 and -2); rule 13 with -1
            // centres the view in its RelativeLayout parent.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(13, -1);
            addAdView(view, layoutParams);
        } catch (Exception e) {
            log("showBannerView Exception " + e.getMessage());
            BuglyUtils.postCatchedException(new Throwable("show vallania banner error " + e.toString()));
        }
    }

    private BannerAdListener mBannerAdListener = new BannerAdListener() {
        @Override
        public void onBannerAdClicked(MaticooIds maticooIds) {
            MaticooBannerAdapter2.this.log("onBannerAdClicked ");
            MaticooBannerAdapter2.this.notifyClickAd();
        }

        @Override
        public void onBannerAdClosed(MaticooIds maticooIds) {

        }

        @Override
        public void onBannerAdFailed(MaticooIds maticooIds, ComponentError maticooError) {
            String realErrorStr = "";
            if(maticooError!=null)realErrorStr+="errcode: "+maticooError.getErrorCode()+" errMsg: "+maticooError.getMessage();
            MaticooBannerAdapter2.this.log("onBannerAdFailed "+realErrorStr);
            MaticooBannerAdapter2.this.notifyRequestAdFail(maticooError != null ? maticooError.getErrorCode() : -999,
                    maticooError != null ? maticooError.getMessage() : "");
        }

        @Override
        public void onBannerAdReady(MaticooIds maticooIds, View view) {
            // Success is reported only when a view is supplied, since startShowAd has nothing to
            // attach otherwise; a null view counts as a request failure with code -999.
            if (view != null) {
                MaticooBannerAdapter2.this.cacheView = view;
                MaticooBannerAdapter2.this.log("onBannerAdReady ");
                MaticooBannerAdapter2.this.notifyRequestAdSuccess();
                return;
            }
            MaticooBannerAdapter2.this.log("onBannerAdFailed ");
            MaticooBannerAdapter2.this.notifyRequestAdFail(-999, "view is null");
        }

        @Override
        public void onBannerAdShow(MaticooIds maticooIds) {
            MaticooBannerAdapter2.this.log("onBannerAdShow ");
            MaticooBannerAdapter2.this.notifyShowAd();
        }

        @Override
        public void onBannerAdShowFailed(MaticooIds maticooIds, ComponentError maticooError) {
            MaticooBannerAdapter2.this.log("onBannerAdShowFailed ");
            if (!MaticooBannerAdapter2.this.isReportShowError) {
                MaticooBannerAdapter2.this.isReportShowError = true;
                MaticooBannerAdapter2.this.notifyShowAdError(maticooError != null ? maticooError.getErrorCode() : -999,
                        maticooError != null ? maticooError.getMessage() : "");
            }
        }
    };

    /**
     * Records the bid and its id for the later load, then passes the bid price to the base class.
     */
    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        this.resultBidder = bidResult;
        this.requestId = bidResult.getBidId();
        notifyBidPrice(bidResult.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache ");
        // The cached view is removed only when the root view and the cached view exist; the ad is
        // always destroyed.
        if (this.mBannerAd != null) {
            RelativeLayout relativeLayout = this.rootView;
            if (relativeLayout != null) {
                View view = this.cacheView;
                if (view != null) {
                    relativeLayout.removeView(view);
                }
            }
            this.mBannerAd.destroy();
            this.mBannerAd = null;
            this.cacheView = null;
        }
    }

    /**
     * Returns null, meaning no bid this round, when the config has fewer than two ids or the SDK
     * manager is not initialised yet; in the second case it starts initialisation so a later call
     * can bid.
     */
    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + this.adPlatConfig.adIdVals);
        // For example adIdVals "app1,place1" gives app id "app1" and placement "place1"; "app1,"
        // splits to one element, because split drops trailing empty strings, and returns null.
        String[] split = this.adPlatConfig.adIdVals.split(",");
        if (split.length < 2) return null;

        if (!MintegralSdkManager.getInstance().isInit()) {
            MintegralSdkManager.getInstance().initSDK(ctx, split[0], null);
            return null;
        }
        placementId=split[1];

        long bidTokenGenerateTimestamp = System.currentTimeMillis();
        String bidToken = MaticooAds.getBiddingToken(placementId, bidTokenGenerateTimestamp);
        String bidId = "163";
        return new BidRequest().setAppId(split[0]).setPlacementId(placementId).setPlatId(bidId).setAdzTag("" + this.adPlatConfig.platId).setToken(bidToken).setTimestamp(bidTokenGenerateTimestamp).setzKey(this.adzConfig.adzCode).setAdzType(adzConfig.adzType);
    }

    /**
     * After the base class handles the auction outcome, forwards the stored bid's win and loss
     * notice URLs; without a bid result nothing more is sent.
     */
    @Override
    public void receiveBidResult(boolean z, double d, String winBidder, Map<String, Object> map) {
        super.receiveBidResult(z, d, winBidder, map);
        BidResult bidResult = this.resultBidder;
        if (bidResult == null) return;
        notifyDisplayWinner(z, bidResult.getNurl(), this.resultBidder.getLurl(), d, winBidder);
    }

    /**
     * Returns false without loading when there is no live activity or no bid id yet, for example
     * before onBidResult has run.
     */
    @Override
    public boolean startRequestAd() {
        Context context = this.ctx;
        if (context == null || ((Activity) context).isFinishing() || TextUtils.isEmpty(this.requestId)) {
            return false;
        }
        log("startRequestAd ");
        lodeBanner(placementId);
        return true;
    }

    /**
     * Attaches the cached banner on the UI thread; if the ready callback has not yet set
     * cacheView, the task does nothing.
     */
    @Override
    public void startShowAd() {
        log(" startShowAd ");
        Context context = this.ctx;
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        ((Activity) this.ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MaticooBannerAdapter2.this.cacheView != null) {
                    MaticooBannerAdapter2.this.showBannerView(MaticooBannerAdapter2.this.cacheView);
                }
            }
        });
    }

    private void log(String str) {
        DauLogger.LogDByDebug(this.adPlatConfig.platId + TAG + str);
    }
}
