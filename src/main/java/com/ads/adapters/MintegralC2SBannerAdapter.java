/*
 * Adapts a Mintegral client-side-bidding banner to the AbstractBannerAd lifecycle. preLoadBid
 * starts a bid for the unit id read from adIdVals, reports its price through notifyBidPrice and
 * keeps a usable response in responsed. receiveBidResult sends that response a win or loss notice.
 * startRequestAd then builds an MBBannerView on the UI thread and loads it from the stored bid
 * token, its listener turning SDK events into notify calls. startShowAd adds the loaded view to
 * the container.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import ads.adapter.AbstractBannerAd;
import ads.adapter.MintegralBidSdkManager;
import app.UserAppHelper;
import bid.BidRequest;
import callback.AdCallback3;
import config.AdPlatConfig;
import config.AdzConfig3;
import app.ads.DauLogger;
import app.util.ScreenUtils;

import java.util.Map;

public class MintegralC2SBannerAdapter extends AbstractBannerAd {

    public static final int ADPLAT_C2S_ID = 326;

    public String mUnitid;

    /**
     * Created in startRequestAd's UI-thread task, so it is null until that task has run, and
     * onPause, onResume, startShowAd and the release do nothing until then.
     */
    private MBBannerView mMBBannerView;
    /**
     * Kept from a successful bid that has both a token and a price; receiveBidResult uses it for
     * the notice and startRequestAd for the token to load, and it stays null when no usable bid
     * came back.
     */
    private BidResponsed responsed;

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Mintegral C2S Banner ";
        DauLogger.LogDByDebug(tag + msg);
    }

    public MintegralC2SBannerAdapter(ViewGroup viewGroup, Context ctx, AdPlatConfig adPlatConfig, AdzConfig3 adzConfig, AdCallback3 adCallback) {
        super(viewGroup, ctx, adPlatConfig, adzConfig, adCallback);
    }

    @Override
    public boolean isPreLoadBid() {
        return true;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Release is posted to the UI thread, also when the Activity is finishing.
        if (ctx == null) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMBBannerView != null) {
                    mMBBannerView.release();
                }
            }
        });
    }

    @Override
    public void onPause() {
        if (mMBBannerView != null) {
            mMBBannerView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mMBBannerView != null) {
            mMBBannerView.onResume();
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        // adIdVals is read as comma-separated app id, app key and unit id, so for "a,b,c" the unit
        // id is "c"; fewer than three entries skip the bid by returning null.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 3) {
            return null;
        }
        mUnitid = adIds[2];
        if (TextUtils.isEmpty(mUnitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // When the SDK is not yet initialised, this call only starts initialisation and returns
        // null, so this round places no bid.
        if (!MintegralBidSdkManager.getInstance().isInit()) {
            MintegralBidSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        // The bid is sized to the full screen width and a 56 dp height converted to pixels, the
        // same size as the portrait banner built in startRequestAd.
        BannerBidRequestParams params = new BannerBidRequestParams("", mUnitid, ScreenUtils.getScreenWidth(ctx), ScreenUtils.dip2px(ctx, 56f));
        BidManager bidManager = new BidManager(params);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                log("onFailed msg " + msg);
                notifyBidPrice(0);
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                log("onSuccessed bidResponsed " + bidResponsed);
                // A response without a token or a price can't be loaded or priced, so it is
                // reported as 0 and not stored.
                if (bidResponsed == null || TextUtils.isEmpty(bidResponsed.getBidToken()) || TextUtils.isEmpty(bidResponsed.getPrice())) {
                    notifyBidPrice(0);
                    return;
                }

                // The SDK price string is divided by 1000 before it is reported, so "1500" becomes
                // 1.5; a non-numeric string makes parseDouble throw NumberFormatException.
                double bidPrice = Double.parseDouble(bidResponsed.getPrice()) / 1000.0;
                responsed = bidResponsed;
                notifyBidPrice(bidPrice);
            }
        });

        // The bid runs asynchronously: the returned BidRequest only marks that a bid was started,
        // and the price arrives later through the listener.
        bidManager.bid();
        return new BidRequest();
    }

    @Override
    public void receiveBidResult(boolean isWin, double win_price, String loss_reason, Map<String, Object> extra) {
        super.receiveBidResult(isWin, win_price, loss_reason, extra);
        // With no stored response nothing is sent; every loss is sent with the bidPriceNotHighest
        // code, whatever loss_reason holds.
        if (responsed == null) {
            return;
        }
        if (isWin) {
            responsed.sendWinNotice(ctx);
        } else {
            responsed.sendLossNotice(ctx, BidLossCode.bidPriceNotHighest());
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 3) {
            return false;
        }
        final String appId = adIds[0];
        final String appKey = adIds[1];
        final String unitid = adIds[2];
        log(" unitid: " + unitid);
        // The app key is not checked; only the app id and unit id must be non-empty, and a
        // finishing Activity ends the request with false.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int width = ScreenUtils.getScreenWidth(UserAppHelper.curApp());
                int height = ScreenUtils.getScreenHeight(UserAppHelper.curApp());

                // init takes mUnitid, the value stored by preLoadBid, not the local unitid parsed
                // above.
                mMBBannerView = new MBBannerView(ctx);
                // landscape uses a fixed 320x50 banner, portrait a full-width one
                if (width > height) {
                    mMBBannerView.init(new BannerSize(4, 320, 50), "", mUnitid);
                } else {
                    mMBBannerView.init(new BannerSize(5, ScreenUtils.getScreenWidth(ctx), ScreenUtils.dip2px(ctx, 56f)), "", mUnitid);
                }
                mMBBannerView.setAllowShowCloseBtn(false);
                mMBBannerView.setRefreshTime(0);
                mMBBannerView.setBannerAdListener(new BannerAdListener() {
                    @Override
                    public void onLoadFailed(MBridgeIds ids, String msg) {
                        log("onLoadFailed: " + msg);
                        notifyRequestAdFail(-999, msg);
                    }

                    @Override
                    public void onLoadSuccessed(MBridgeIds ids) {
                        log("onLoadSuccessed");
                        notifyRequestAdSuccess();

                        String requestId = mMBBannerView.getRequestId();
                        log("creativeId:" + requestId);
                        setCreativeId(requestId);
                    }

                    @Override
                    public void onLogImpression(MBridgeIds ids) {
                        log("onLogImpression");
                        notifyShowAd();
                    }

                    @Override
                    public void onClick(MBridgeIds ids) {
                        log("banner Clicked");
                        notifyClickAd();
                    }

                    @Override
                    public void onCloseBanner(MBridgeIds ids) {
                        log(" onCloseBanner");
                        notifyCloseAd();
                    }

                    @Override
                    public void showFullScreen(MBridgeIds ids) {
                        log("banner showFullScreen");
                    }

                    @Override
                    public void closeFullScreen(MBridgeIds ids) {
                        log("banner closeFullScreen");
                    }

                    @Override
                    public void onLeaveApp(MBridgeIds ids) {
                        log("banner onLeaveApp");
                    }
                });

                // The view loads only when a bid response is stored; otherwise the view and
                // listener are set up but no load starts here.
                if (mMBBannerView != null && responsed != null) {
                    mMBBannerView.loadFromBid(responsed.getBidToken());
                }
            }
        });
        // Returns true as soon as the UI work is posted; the load result comes later through the
        // listener.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMBBannerView != null) {
                    addAdView(mMBBannerView);
                }
            }
        });
    }
}
