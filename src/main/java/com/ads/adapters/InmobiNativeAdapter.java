/*
 * Bids for and shows an InMobi native ad through server-to-server bidding. The expected order is
 * preLoadBid, then onBidResult, then startRequestAd, then startShowAd. preLoadBid makes sure the
 * SDK is started and builds a BidRequest with an InMobi token. onBidResult keeps the payload and
 * reports the price, and receiveBidResult forwards the win or loss URLs. startRequestAd builds an
 * InMobiNative on the UI thread and loads it from the stored payload, and a successful load also
 * starts a Volley download of the icon. startShowAd uses the loaded ad and the icon ImageView to
 * fill an AdLayouts container, and onFinishClearCache cancels the download and destroys the ad.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.common.common.UserApp;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

import ads.adapter.BaseNativeAdapter;
import ads.adapter.InMobiSdkManager;
import bid.BidRequest;
import bid.BidResult;
import callback.AdAdapterCallback;
import config.AdConfig3;
import config.AdzConfig3;
import layout.AdLayouts;
import layout.AdLayouts.AdLimitSize;
import layout.AdLayouts.ContainerBuilder;
import layout.AdLayouts.NativeRenderListener;
import app.ads.DauLogger;
import app.util.ObjectConverter;
import app.util.ScreenUtils;

public class InmobiNativeAdapter extends BaseNativeAdapter {
    public final static int ADPLAT_S2S_ID = 332;
    private VolleySingleton mSingleton;
    private ImageRequest mMediaRequest;
    private InMobiNative   inMobiNative;               //Inmobi的native广告对象
    private BidResult      resultBidder;               //本次竞价信息
    private AdLayouts      natGameAdContainer;
    private ImageView      imageView;
    private String         mPayload;

    public InmobiNativeAdapter(RelativeLayout rootView, Context ctx, AdConfig3 adConfig, AdzConfig3 adzConfig, AdAdapterCallback adPlatConfig) {
        super(rootView, ctx, adConfig, adzConfig, adPlatConfig);
    }

    @Override
    public boolean isLoaded() {
        // Reports loaded only when the base state agrees and an InMobiNative exists that the SDK
        // says is ready, so it turns false again once onFinishClearCache has destroyed the ad.
        if (!super.isLoaded() || inMobiNative == null || !inMobiNative.isReady()) {
            return false;
        }
        return true;
    }

    //InMobi请求的额外参数
    private Map<String, String> getExtras() {
        // A new map is built on each call, and the same entries go both into the bidding token and
        // into the InMobiNative extras, so the token and the load carry matching extras.
        Map<String, String> map = new HashMap<String, String>();
        map.put("tp", "c_adv");
        map.put("tp-ver", ObjectConverter.ObjectToString(2.8));
        return map;
    }

    private void log(String message) {
        DauLogger.LogDByDebug(adPlatConfig.platId + "------Inmobi S2S Native ad " + message);
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid ");
        // adIdVals holds "appId,unitId", so "123,456" gives Ids[0]="123" and Ids[1]="456"; a value
        // without a comma gives one part and no bid is made.
        String[] Ids = adPlatConfig.adIdVals.split(",");
        if (Ids.length < 2) {
            return null;
        }

        // ctx is cast to Activity here and in every later UI step, so it must be an Activity.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // When the SDK is not yet started, this call only begins initialisation and returns no
        // request, so the first round makes no bid and a later call, once isInit is true, builds
        // the request.
        if (!InMobiSdkManager.getInstance().isInit()) {
            InMobiSdkManager.getInstance().initSDK(ctx, Ids[0], null);
            log(" InmobiInitManager no init ");
            return null;
        }
        String placementId = Ids[1];
        String token = InMobiSdk.getToken(getExtras(), "");
        // The platform id is the fixed value 3 as a string, and the adz tag carries this adapter's
        // own platId, which lets the bid be traced back to it.
        return new BidRequest().setAppId(Ids[0]).setPlacementId(placementId).setPlatId(ObjectConverter.ObjectToString(3)).setAdzTag(ObjectConverter.ObjectToString(adPlatConfig.platId)).setInstl(0).setToken(token).setMaterialType(2)
                .setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        // The stored result is used twice more: its payload feeds the load in startRequestAd, and
        // its nurl and lurl go to notifyDisplayWinner in receiveBidResult.
        resultBidder = bidResult;
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void receiveBidResult(boolean isWinnedBid, double winnerPrice, String winnerPlatId, Map<String, Object> elseADPlatInfo) {
        super.receiveBidResult(isWinnedBid, winnerPrice, winnerPlatId, elseADPlatInfo);
        // Without a stored bid result (onBidResult never ran), only the base handling happens and
        // no win or loss URL is sent.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinnedBid, resultBidder.getNurl(), resultBidder.getLurl(), winnerPrice, winnerPlatId);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        String[] Ids = adPlatConfig.adIdVals.split(",");
        if (Ids.length < 2) {
            return false;
        }
        String unitid = Ids[1];
        String appid = Ids[0];
        log(" unitid: " + unitid);
        // Catches an empty app id, for example ",456" splits into "" and "456"; "123," is already
        // stopped by the length check because split drops trailing empty parts.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(unitid)) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The unit id string becomes the numeric placement id that InMobiNative needs, and
                // the object is built inside runOnUiThread.
                long placementId = ObjectConverter.ObjectToLong(unitid);
                inMobiNative = new InMobiNative(ctx, placementId, new NativeAdEventListener() {
                    @Override
                    public void onAdFetchSuccessful(InMobiNative inMobiNative, AdMetaInfo adMetaInfo) {
                        log("onAdFetchSuccessful: ");
                    }

                    @Override
                    public void onAdLoadSucceeded(InMobiNative inMobiNative, AdMetaInfo adMetaInfo) {
                        log(" onAdLoadSucceeded ");
                        log(" onAdLoadSucceeded inMobiNative " + inMobiNative.getAdIconUrl());
                        // A load that arrives after the base has timed out, or after the activity
                        // is finishing, is dropped, so success is never reported late.
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        String creativeId = adMetaInfo.getCreativeID();
                        log("creativeId:" + creativeId + " iconUrl " + inMobiNative.getAdIconUrl());
                        setCreativeId(creativeId);
                        // The icon is fetched as a bitmap sized to 15% of the screen width on each
                        // side, for example 162x162 on a 1080 px wide screen, decoded as RGB_565.
                        mSingleton = VolleySingleton.getInstance(UserApp.curApp());
                        String iconUrl = inMobiNative.getAdIconUrl();
                        if (mSingleton != null && !TextUtils.isEmpty(iconUrl)) {
                            mMediaRequest = new ImageRequest(iconUrl, new Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap bitmap) {
                                    log(" onResponse " + bitmap);
                                    // The same guard applies when the bitmap arrives, so a late
                                    // icon does not create a view for a dead screen.
                                    if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                                        return;
                                    }
                                    // A null bitmap leaves imageView unchanged.
                                    if (bitmap != null) {
                                        imageView = new ImageView(ctx);
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        imageView.setImageBitmap(bitmap);
                                    }
                                }
                            }, (int) (ScreenUtils.getScreenWidth(ctx) * 0.15), (int) (ScreenUtils.getScreenWidth(ctx) * 0.15), ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565,
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            log(" error " + error);
                                        }
                                    }) {
                                @Override
                                public String getBizName() {
                                    return "";
                                }
                            };
                            mSingleton.addToRequestQueue(mMediaRequest);
                        }
                        // Success is reported right after the icon request is queued, without
                        // waiting for it, so the icon may still be missing when render runs.
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log("onAdLoadFailed: " + inMobiAdRequestStatus.getMessage() + " " + inMobiAdRequestStatus.getStatusCode());
                        // The ordinal of the status-code enum serves as the numeric error code.
                        notifyRequestAdFail(inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());                    }

                    @Override
                    public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
                        log("onAdFullScreenDismissed");
                        notifyCloseAd();
                    }

                    @Override
                    public void onAdImpression(InMobiNative inMobiNative) {
                        log("onAdImpressed");
                        notifyShowAd();
                    }

                    @Override
                    public void onAdClicked(InMobiNative inMobiNative) {
                        log("onAdClicked");
                        notifyClickAd();
                    }
                });
                // Extras are attached after construction and before load, so they go with the
                // request.
                inMobiNative.setExtras(getExtras());

                log("banner load ");
                // The ad is loaded only from the bid payload; if onBidResult never supplied one,
                // nothing is loaded.
                if (inMobiNative != null && !TextUtils.isEmpty(mPayload)) {
                    inMobiNative.load(mPayload.getBytes());
                }
            }
        });

        // Returns true as soon as the work is queued on the UI thread, and the real outcome comes
        // later through the listener's notify calls.
        return true;

    }

    @Override
    public void startShowAd(final AdLimitSize natGameAdLimitSize) { // 显示的尺寸大小
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rendering is skipped when the title or the description is empty, so render only
                // receives ads that have both.
                if (TextUtils.isEmpty(inMobiNative.getAdTitle()) || TextUtils.isEmpty(inMobiNative.getAdDescription())) {
                    return;
                }
                render(ctx, inMobiNative, natGameAdLimitSize);
            }
        });
    }

    // 渲染广告
    private void render(Context context, InMobiNative inMobiNative, AdLimitSize adLimitSize) {
        log(" getAdTitle: " + inMobiNative.getAdTitle());
        log(" getAdDescription: " + inMobiNative.getAdDescription());
        log(" getAdIconUrl: " + inMobiNative.getAdIconUrl());
        log(" getAdCtaText: " + inMobiNative.getAdCtaText());
        log(" getAdRating: " + inMobiNative.getAdRating());
        log(" getAdLandingPageUrl: " + inMobiNative.getAdLandingPageUrl());
        log(" getCustomAdContent: " + inMobiNative.getCustomAdContent());
        log(" isVideo: " + inMobiNative.isVideo());
        log(" isReady: " + inMobiNative.isReady());
        log(" isAppDownload: " + inMobiNative.isAppDownload());

        // nativeAdLayout is handed to the builder and also passed to getPrimaryViewOfWidth as the
        // parent and container for the media view.
        RelativeLayout nativeAdLayout = new RelativeLayout(context);
        TextView tv_desc = null;
        TextView tv_title = new TextView(context);
        tv_title.setText(inMobiNative.getAdTitle());
        if (!TextUtils.isEmpty(inMobiNative.getAdDescription())) {
            tv_desc = new TextView(context);
            tv_desc.setText(inMobiNative.getAdDescription());
        }
        TextView tv_btn_action = new TextView(context);
        tv_btn_action.setText(inMobiNative.getAdCtaText());

        natGameAdContainer = new AdLayouts.ContainerBuilder().setNativeAdLayout(nativeAdLayout).setTitleView(tv_title).setDescView(tv_desc).setActionView(tv_btn_action).build();
        // The media view is requested at the maximum width allowed by the limit size.
        View mediaView = inMobiNative.getPrimaryViewOfWidth(context, nativeAdLayout, nativeAdLayout, adLimitSize.getMaxWidth());
        log(" mediaView " + mediaView);
        // Without a media view, the downloaded icon becomes the main image; with one, the icon
        // fills the icon slot and the media view fills the image slot. The builder is changed
        // after build() but before render, so render sees these views.
        if (mediaView == null) {
            natGameAdContainer.builder.setImageView(imageView);
        } else {
            natGameAdContainer.builder.setIconView(imageView);
            natGameAdContainer.builder.setImageView(mediaView);
        }

        // render
        natGameAdContainer.render((Activity) context, adLimitSize, new NativeRenderListener() {
            // Every view the builder marks as clickable gets a handler that calls
            // reportAdClickAndOpenLandingPage; notifyClickAd itself is sent from the listener's
            // onAdClicked.
            @Override
            public void onRenderSuccess(ContainerBuilder builder) {
                // 需要对哪些控件的点击事件触发广告点击跳转
                for (View view : builder.getClickView()) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            log("onClick ");
                            if (inMobiNative != null) {
                                inMobiNative.reportAdClickAndOpenLandingPage();
                            }
                        }
                    });
                }
            }

            @Override
            public void onRenderFailure() {
                log(" onRenderFailure ");
            }

            @Override
            public void close() {
                // The container's close action both frees the ad and notifies the base through
                // closeAd.
                closeAd();
            }
        }, rootView);
    }

    private void closeAd() {
        // Cleanup is queued first and the close is reported after it.
        onFinishClearCache();
        notifyCloseAd();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (ctx == null) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mMediaRequest != null) {
                        mMediaRequest.cancel();
                    }
                    // The icon is dropped so that a later ad cannot show a stale bitmap.
                    imageView = null;
                    if (inMobiNative != null) {
                        inMobiNative.destroy();
                        // Nulling after destroy makes isLoaded false and makes onPause and
                        // onResume skip the ad.
                        inMobiNative = null;
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onPause() {
        log("onPause");
        // Pause and resume are passed to the SDK only while an ad object exists.
        if (inMobiNative != null) {
            inMobiNative.pause();
        }
    }

    @Override
    public void onResume() {
        log("onResume");
        if (inMobiNative != null) {
            inMobiNative.resume();
        }
    }
}
