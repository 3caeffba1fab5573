/*
 * Adapts a native ad SDK's bid flow to BaseNativeAdapter. preLoadBid builds a bid request from the
 * comma-separated ids and a buyer id, onBidResult stores the returned payload, and startRequestAd
 * creates the native handler on the UI thread and loads that payload. mNativeAdListener checks the
 * first campaign, downloads its image with Volley and assembles an AdLayouts container, so request
 * success is reported only after the image arrives. startShowAd renders that container and
 * registers it with the handler, and onFinishClearCache cancels the image request and releases the
 * handler.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.common.common.UserApp;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import app.ads.DauLogger;
import app.util.ObjectConverter;
import app.util.ScreenUtils;
import ads.adapter.BaseNativeAdapter;
import ads.adapter.MintegralBidSdkManager;
import config.AdConfig3;
import config.AdzConfig3;
import callback.AdAdapterCallback;
import layout.AdLayouts;
import bid.BidRequest;
import bid.BidResult;

import java.util.List;
import java.util.Map;

public class MintegralNativeAdapter extends BaseNativeAdapter {
    public static final int ADPLAT_S2S_ID = 136;

    /**
     * First campaign of the last load; the image callback and startShowAd both require it to be
     * non-null.
     */
    private Campaign campaign = null;
    private MBBidNativeHandler mMBNativeHandler;

    private ImageRequest mMediaRequest;
    /**
     * Container built once the image loads; startShowAd renders it and does nothing while it is
     * null.
     */
    private AdLayouts natGameAdContainer = null;

    private String mAppid;
    private String mUnitid;
    /**
     * Bid payload from onBidResult; startRequestAd starts a load only when it is non-empty.
     */
    private String mPayload;

    private VolleySingleton mSingleton;
    private BidResult resultBidder;

                                        /**
                                         * Receives load, impression, click and error callbacks
                                         * from the handler created in startRequestAd and turns
                                         * them into base-class notifications.
                                         */
                                        private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
                                            @Override
                                            public void onAdLoaded(List<Campaign> list, int i) {
                                                log("onAdLoaded");
                                                // A load that arrives after the request timed out,
                                                // or with no campaigns, is reported as a failure
                                                // with the same message used for an invalid
                                                // campaign.
                                                if (list == null || list.isEmpty() || isTimeOut) {
                                                    log("素材加载错误");
                                                    notifyRequestAdFail(-999, "素材加载错误");
                                                    return;
                                                } else {
                                                    campaign = list.get(0);
                                                    // Only the first campaign is used; it needs an app
                                                    // name, which becomes the title, and an image URL,
                                                    // which is downloaded below.
                                                    if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                                                        log("素材加载错误");
                                                        notifyRequestAdFail(-999, "素材加载错误");
                                                        return;
                                                    }
                                                    if (TextUtils.isEmpty(campaign.getImageUrl())) {
                                                        notifyRequestAdFail(-999, "url is null");
                                                        return;
                                                    }
                                                }
                                                String title = campaign.getAppName();
                                                String description = campaign.getAppDesc();
                                                // When the campaign gives no call-to-action text,
                                                // the action view falls back to "look".
                                                String action = campaign.getAdCall() == null ? "look" : campaign.getAdCall();

                                                // Records the creative id the handler reports for
                                                // this unit before any view is built.
                                                if (mMBNativeHandler != null) {
                                                    String creativeId = mMBNativeHandler.getCreativeIdWithUnitId();
                                                    log("creativeId:" + creativeId);
                                                    setCreativeId(creativeId);
                                                }

                                                // If the activity is gone, it returns without
                                                // reporting success or failure, since no views can
                                                // be created for it.
                                                if (ctx == null || ((Activity) ctx).isFinishing()) {
                                                    return;
                                                }
                                                TextView title_tv = new TextView(ctx);
                                                title_tv.setText(title);
                                                TextView action_tv = new TextView(ctx);
                                                action_tv.setText(action);

                                                // The request queue comes from the application-wide
                                                // Volley singleton; without it the image cannot be
                                                // fetched, so the request fails.
                                                mSingleton = VolleySingleton.getInstance(UserApp.curApp());
                                                if (mSingleton == null) {
                                                    notifyRequestAdFail(-999, "onRenderFail");
                                                    return;
                                                }
                                                // Requests the image scaled to at most 15% of the
                                                // screen width on each side: a 1080-pixel-wide
                                                // screen gives 1080 * 0.15 = 162, so 162 by 162, and
                                                // 720 gives 108 by 108; RGB_565 uses two bytes per
                                                // pixel.
                                                mMediaRequest = new ImageRequest(campaign.getImageUrl(),
                                                        new Response.Listener<Bitmap>() {
                                                            @Override
                                                            public void onResponse(Bitmap response) {
                                                                log(" onResponse " + response);
                                                                // By the time the image arrives the request may have
                                                                // timed out or the activity finished, so these are
                                                                // checked again and any of them fails the request.
                                                                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing() || response == null || campaign == null) {
                                                                    notifyRequestAdFail(-999, " error ");
                                                                    return;
                                                                }
                                                                ImageView mainImg = new ImageView(ctx);
                                                                mainImg.setScaleType(ImageView.ScaleType.FIT_XY);
                                                                mainImg.setImageBitmap(response);
                                                                //素材：adChoices
                                                                new MBAdChoice(ctx).setCampaign(campaign);
                                                                // The description view stays null when the campaign
                                                                // has no description, and that null is what the
                                                                // builder receives.
                                                                TextView description_tv = null;
                                                                if (!TextUtils.isEmpty(description)) {
                                                                    description_tv = new TextView(ctx);
                                                                    description_tv.setText(description);
                                                                }
                                                                RelativeLayout mBaseLayout = new RelativeLayout(ctx);

                                                                // The container groups title, image, description and
                                                                // action views over a new RelativeLayout, with
                                                                // setDelayAddCloseButton enabled.
                                                                natGameAdContainer = new AdLayouts.ContainerBuilder()
                                                                        .setNativeAdLayout(mBaseLayout)
                                                                        .setTitleView(title_tv)
                                                                        .setImageView(mainImg)
                                                                        .setDescView(description_tv)
                                                                        .setActionView(action_tv)
                                                                        .setDelayAddCloseButton(true)
                                                                        .build();
                                                                // Success is reported only here, after the container
                                                                // exists, so startShowAd can render as soon as the
                                                                // base class is told.
                                                                notifyRequestAdSuccess();
                                                            }
                                                        },  //width
                                                        (int) (ScreenUtils.getScreenWidth(ctx) * 0.15),
                                                        //height
                                                        (int) (ScreenUtils.getScreenWidth(ctx) * 0.15),
                                                        ImageView.ScaleType.FIT_XY,
                                                        Bitmap.Config.RGB_565,
                                                        new Response.ErrorListener() {
                                                            // A failed download fails the whole request; no
                                                            // container is built.
                                                            @Override
                                                            public void onErrorResponse(VolleyError response) {
                                                                log(" error " + response);
                                                                notifyRequestAdFail(-999, "onRenderFail");
                                                            }
                                                        }) {
                                                    // The anonymous subclass overrides getBizName to
                                                    // return an empty string for this request.
                                                    @Override
                                                    public String getBizName() {
                                                        return "";
                                                    }
                                                };
                                                // The download runs asynchronously; onResponse or
                                                // onErrorResponse completes the load later.
                                                mSingleton.addToRequestQueue(mMediaRequest);
                                            }

                                            @Override
                                            public void onAdFramesLoaded(List<Frame> list) {
                                                log("onAdFramesLoaded");

                                            }

                                            // The impression callback, not startShowAd, is what
                                            // reports a show.
                                            @Override
                                            public void onLoggingImpression(int i) {
                                                log("onLoggingImpression");
                                                notifyShowAd();
                                            }

                                            @Override
                                            public void onAdClick(Campaign campaign) {
                                                log("onAdClick");
                                                notifyClickAd();
                                            }

                                            // The SDK's error text is forwarded as the failure
                                            // message with code -999.
                                            @Override
                                            public void onAdLoadError(String s) {
                                                log("onAdLoadError: " + s);
                                                notifyRequestAdFail(-999, s);
                                            }
                                        }  ;

    public MintegralNativeAdapter(RelativeLayout parentView, Context ctx, AdConfig3 adPlatConfig,
                                 AdzConfig3 adzConfig, AdAdapterCallback mAdsListener) {
        super(parentView, ctx,adPlatConfig,adzConfig, mAdsListener);

    }

    private void log(String log) {
        String className=adPlatConfig.platId + "------Mintegral S2S Native ad ";
        DauLogger.LogDByDebug(className + log);
    }

    /**
     * Keeps the bid so receiveBidResult can send its notice URLs, stores the payload that
     * startRequestAd later loads, and reports the bid price.
     */
    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder=resultBidder;
        mPayload=resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
        log(" onBidResult mPayload "+mPayload);
    }

    /**
     * Cancels any pending image download, releases the bid handler and detaches this adapter's
     * listener; it is also called when the rendered ad is closed.
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Cleanup runs on the UI thread, also when the activity is finishing.
        if (ctx == null) {
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMediaRequest != null) mMediaRequest.cancel();
                if (mMBNativeHandler != null) {
                    mMBNativeHandler.bidRelease();
                    mMBNativeHandler.setAdListener(null);
                }
            }
        });
    }

    /**
     * Builds the bid request, or returns null to skip bidding this round.
     */
    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        String[] split = this.adPlatConfig.adIdVals.split(",");
        // Needs at least three comma-separated ids: with "app,x,unit" the app id is "app" and the
        // unit id "unit"; the middle value is not used here.
        if (split.length<3) return null;

        mAppid = split[0];
        mUnitid = split[2];

        // An empty unit id or a missing or finishing activity means no bid.
        if (TextUtils.isEmpty(mUnitid)
                || ctx == null
                || ((Activity)ctx).isFinishing()) {
            return null;
        }

        // A call with an uninitialised SDK manager only starts initialisation with the whole id
        // string and returns null, so bidding begins on a later call.
        if(!MintegralBidSdkManager.getInstance().isInit()){
            MintegralBidSdkManager.getInstance().initSDK(ctx,this.adPlatConfig.adIdVals,null);
            return null;
        }


        // The buyer id from BidManager is sent as the bid token.
        String buyeruid = BidManager.getBuyerUid(ctx);
        String realPid = buyeruid;
        log(" preLoadBid buyerid "+realPid);

        String bidId=ObjectConverter.ObjectToString(15);
        return new BidRequest()
                .setAppId(mAppid)
                .setPlacementId(mUnitid)
                .setPlatId(bidId)
                .setAdzTag(ObjectConverter.ObjectToString(this.adPlatConfig.platId))
                .setInstl(0)
                .setToken(realPid)
                .setSdkVer("MAL_16.9.91")
                .setzKey(this.adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    /**
     * Lets the base class handle the auction result first, then sends the stored bid's win or loss
     * URL; before any bid result nothing further is sent.
     */
    @Override
    public void receiveBidResult(boolean isWin, double price, String winBidder, Map<String, Object> extraParams) {
        super.receiveBidResult(isWin, price, winBidder, extraParams);
        if (resultBidder == null) return;
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), price, winBidder);
    }

    /**
     * Returns true once the load is scheduled, even if the UI-thread task later skips bidLoad
     * because no payload has arrived.
     */
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] split = this.adPlatConfig.adIdVals.split(",");
        // Fewer than three ids, an empty app or unit id, or a missing or finishing activity makes
        // it return false without scheduling anything.
        if (split.length<3) return false;

        String appid=split[0];
        String pid=split[1];
        String unitid=split[2];
        log(" unitid: " + unitid);

        if (TextUtils.isEmpty(appid)
                || TextUtils.isEmpty(unitid)
                || ctx == null
                || ((Activity)ctx).isFinishing()) {
            return false;
        }

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Handler properties ask for a single ad with video support for the unit id, and
                // the handler is created on the UI thread.
                Map<String, Object> properties = MBBidNativeHandler.getNativeProperties("", unitid);
                properties.put("ad_num", 1);
                properties.put("videoSupport", true);
                mMBNativeHandler = new MBBidNativeHandler(properties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);
                // Loading uses the bid payload; with no payload the handler exists but no load
                // starts.
                if (mMBNativeHandler != null&& !TextUtils.isEmpty(mPayload)) {
                    mMBNativeHandler.bidLoad(mPayload);
                }
            }
        });

        return true;
    }

    /**
     * Renders the prepared container on the UI thread, within the given size limit and inside
     * rootView.
     */
    @Override
    public void startShowAd(AdLayouts.AdLimitSize mBnLimitSize) {
        log(" startShowAd ");
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // All three must exist, which means a load completed and the image callback built
                // the container.
                if (mMBNativeHandler == null
                        || campaign == null
                        || natGameAdContainer == null) {
                    return;
                }
                natGameAdContainer.render(((Activity)ctx),mBnLimitSize,new AdLayouts.NativeRenderListener(){
                    @Override
                    public void close() {
                        // Closing the rendered ad clears the handler and image request before
                        // telling the base class the ad was closed.
                        log(" close ");
                        onFinishClearCache();
                        notifyCloseAd();
                    }

                    // A render failure is reported as a show error, not a request failure.
                    @Override
                    public void onRenderFailure() {
                        log(" onRenderFailure ");
                        notifyShowAdError(-999, " onRenderFailure ");
                    }

                    @Override
                    public void onRenderSuccess(AdLayouts.ContainerBuilder builders) {
                        // Only after a successful render is the base layout registered with the
                        // handler for the campaign.
                        mMBNativeHandler.registerView(natGameAdContainer.builder.getNativeAdLayout(), campaign);
                    }
                },rootView);


            }
        });

    }

}
