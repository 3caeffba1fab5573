/*
 * Loads an InMobi native ad, downloads its icon before reporting success, and builds the native
 * layout when the ad is shown. `startRequestAd` reads an account and placement id from `adIdVals`
 * and needs the InMobi SDK to be initialised already. It then creates `inMobiNative` on the UI
 * thread, and `nativeAdEventListener` receives the results. On load, the listener fetches the icon
 * through Volley into `imageView` and then reports success, with a bid price in bidding mode.
 * `startShowAd` and `render` assemble the title, description, action, icon and media views into
 * `natGameAdContainer`. `onFinishClearCache` tears down the container, the icon view and the
 * native object on the UI thread.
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

import ads.adapter.BaseNativeAdapter;
import ads.adapter.InMobiSdkManager;
import app.ads.DauLogger;
import config.AdConfig3;
import config.AdzConfig3;
import callback.AdAdapterCallback;
import layout.AdLayouts;
import app.util.ObjectConverter;
import app.util.ScreenUtils;

public class InMobiC2SNativeAdapter extends BaseNativeAdapter {
    /**
     * 普通广告
     */
    public final static int ADPLAT_ID = 107;
    /**
     * 竞价广告
     */
    public final static int ADPLAT_C2S_ID = 867;
    /**
     * Holds the downloaded icon view. It stays null until a non-null bitmap arrives, and both
     * `startRequestAd` and `onFinishClearCache` reset it, so `render` can receive null here.
     */
    private ImageView imageView;
    /**
     * Created on the UI thread by `startRequestAd`, read by `isLoaded`, `startShowAd`, `onPause`
     * and `onResume`, and destroyed and nulled by `onFinishClearCache`.
     */
    private InMobiNative inMobiNative;

    private VolleySingleton mSingleton;
    private ImageRequest mMediaRequest;
    /**
     * Placement id taken from the second comma-separated field of `adIdVals`. It becomes 0 when
     * that field cannot be converted, and `startRequestAd` rejects 0.
     */
    private Long mPid;

    /**
     * Built anew by each `render` call and destroyed in `onFinishClearCache`.
     */
    private AdLayouts natGameAdContainer;

    public InMobiC2SNativeAdapter(RelativeLayout activity, Context ctx, AdConfig3 platCfg, AdzConfig3 adzConfig, final AdAdapterCallback listener) {
        super(activity, ctx, platCfg, adzConfig, listener);
    }

    private NativeAdEventListener nativeAdEventListener = new NativeAdEventListener() {
        @Override
        public void onAdClicked(@NonNull InMobiNative inMobiNative) {
            super.onAdClicked(inMobiNative);
            log("onAdClicked ");
            // Click reporting to the base class happens here, not in the view click handler set up
            // in `render`.
            notifyClickAd();
        }

        @Override
        public void onAdFullScreenDismissed(@NonNull InMobiNative inMobiNative) {
            super.onAdFullScreenDismissed(inMobiNative);
            log("onAdFullScreenDismissed");
            // A dismissed full-screen view both releases the ad objects and reports the close,
            // through `closeAd`.
            closeAd();
        }

        @Override
        public void onAdImpression(@NonNull InMobiNative inMobiNative) {
            super.onAdImpression(inMobiNative);
            log("onAdImpressed");
            notifyShowAd();
        }

        @Override
        public void onAdFetchSuccessful(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdFetchSuccessful(inMobiNative, adMetaInfo);
            log("onAdFetchSuccessful: ");
        }

        @Override
        public void onAdLoadSucceeded(@NonNull final InMobiNative inMobiNative, @NonNull final AdMetaInfo adMetaInfo) {
            super.onAdLoadSucceeded(inMobiNative, adMetaInfo);
            log(" onAdLoadSucceeded inMobiNative " + inMobiNative.getAdIconUrl());
            // Results that arrive after the request timed out are dropped without any success or
            // failure being reported.
            if (!isTimeOut) {
                // The cast requires `ctx` to be an `Activity`; any other `Context` throws
                // `ClassCastException`.
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    String creativeId = adMetaInfo.getCreativeID();
                    log("creativeId:" + creativeId + " iconUrl " + inMobiNative.getAdIconUrl());
                    // The creative id is recorded before any success is reported, so it is
                    // available when the success is handled.
                    setCreativeId(creativeId);
                    mSingleton = VolleySingleton.getInstance(UserApp.curApp());
                    String iconUrl = inMobiNative.getAdIconUrl();
                    // With no request queue or no icon URL, success is reported at once without an
                    // icon, and `imageView` stays null for `render`.
                    if (mSingleton == null || TextUtils.isEmpty(iconUrl)) {
                        if (isBidding()) {
                            // The bid is divided by 1000; for example, a bid of 2500 gives a price
                            // of 2.5.
                            double price = adMetaInfo.getBid() / 1000.0d;
                            notifyRequestAdSuccess(price);
                        } else {
                            notifyRequestAdSuccess();
                        }
                        return;
                    }
                    // Icon is requested at 15% of screen width on both sides in RGB_565, e.g. 1080
                    // px wide gives 162×162. Success is reported only for a non-null bitmap; a
                    // failed download fails the request.
                    mMediaRequest = new ImageRequest(iconUrl, new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            log(" onResponse " + bitmap);

                            if (!isTimeOut) {
                                if (ctx != null && !((Activity) ctx).isFinishing()) {
                                    // A null bitmap reports neither success nor failure.
                                    if (bitmap != null) {
                                        imageView = new ImageView(ctx);
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        imageView.setImageBitmap(bitmap);
                                        if (isBidding()) {
                                            double price = adMetaInfo.getBid() / 1000.0d;
                                            notifyRequestAdSuccess(price);
                                        } else {
                                            notifyRequestAdSuccess();
                                        }
                                    }
                                }
                            }
                        }
                    }, (int) (ScreenUtils.getScreenWidth(ctx) * 0.15), (int) (ScreenUtils.getScreenWidth(ctx) * 0.15), ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            log(" error " + error);
                            // The error path calls `notifyRequestAdFail` with no timeout or
                            // `Activity` check, unlike the success path.
                            notifyRequestAdFail(-999, "icon load failed " + error);
                        }
                    }) {
                        @Override
                        public String getBizName() {
                            return "";
                        }
                    };

                    mSingleton.addToRequestQueue(mMediaRequest);
                }
            }
        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdLoadFailed(inMobiNative, inMobiAdRequestStatus);
            if (!isTimeOut) {
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    log("onAdLoadFailed: " + inMobiAdRequestStatus.getMessage() + " " + inMobiAdRequestStatus.getStatusCode());
                    // The failure code is the ordinal of the SDK status-code enum, so it follows
                    // that enum's declaration order.
                    notifyRequestAdFail(inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());
                }
            }
        }
    };

    /**
     * Resources are released before the close is reported.
     */
    private void closeAd() {
        onFinishClearCache();
        notifyCloseAd();
    }


    /**
     * Prefixes each message with the platform id and with "C2S Native ad " or "Native ad ",
     * depending on `isBidding()`.
     */
    private void log(String msg) {
        boolean isBidding = isBidding();
        String bidStr = "";
        if (isBidding) {
            bidStr = "C2S Native ad ";
        } else {
            bidStr = "Native ad ";
        }
        DauLogger.LogDByDebug(adPlatConfig.platId + "------Inmobi " + bidStr + msg);
    }

    @Override
    public boolean isLoaded() {
        // Requires the base class's loaded state, an existing native object and the SDK's own
        // ready flag all together.
        return super.isLoaded() && inMobiNative != null && inMobiNative.isReady();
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
                    if (natGameAdContainer != null) {
                        natGameAdContainer.destory();
                    }
                    imageView = null;
                    if (inMobiNative != null) {
                        inMobiNative.destroy();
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

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        imageView = null;
        // Expects "account,pid"; for example, "abc,123" gives account "abc" and placement 123.
        // Fewer than two fields fails the request.
        String[] adIdsArr = adPlatConfig.adIdVals.split(",");
        if (adIdsArr.length < 2) {
            return false;
        }
        String mAccount = adIdsArr[0];
        mPid = ObjectConverter.ObjectToLongDef(adIdsArr[1], 0L);
        log(" mAccuout：" + mAccount + " pid : " + mPid);
        if (TextUtils.isEmpty(mAccount) || mPid == 0) {
            return false;
        }
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            // When the SDK is not initialised yet, this call starts initialisation with the
            // account and returns false without loading.
            if (!InMobiSdkManager.getInstance().isInit()) {
                log(" InmobiInitManager isInit failure ");
                InMobiSdkManager.getInstance().initSDK(ctx, mAccount, null);
                return false;
            }

            log(" start request ");
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    inMobiNative = new InMobiNative(ctx, mPid, nativeAdEventListener);
                    inMobiNative.load();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void startShowAd(final AdLayouts.AdLimitSize natGameAdLimitSize) {
        log(" startShowAd ");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rendering happens only when both the title and the description are
                    // non-empty; otherwise nothing is drawn and no callback fires.
                    if (!TextUtils.isEmpty(inMobiNative.getAdTitle()) && !TextUtils.isEmpty(inMobiNative.getAdDescription())) {
                        render(ctx, inMobiNative, natGameAdLimitSize);
                    }
                }
            });
        }
    }

    private void render(final Context context, final InMobiNative inMobiNative, AdLayouts.AdLimitSize natGameAdLimitSize) {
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

        final RelativeLayout nativeAdLayout = new RelativeLayout(context);

        final TextView advertiserTextView = new TextView(context);
        advertiserTextView.setText(inMobiNative.getAdTitle());

        // An empty description yields a null view, which is passed to the builder as is.
        final TextView descView = (TextUtils.isEmpty(inMobiNative.getAdDescription())) ? null : new TextView(context);
        if (descView != null) {
            descView.setText(inMobiNative.getAdDescription());
        }
        final TextView callToActionButton = new TextView(context);
        callToActionButton.setText(inMobiNative.getAdCtaText());
        natGameAdContainer = new AdLayouts.ContainerBuilder().setNativeAdLayout(nativeAdLayout)
                .setTitleView(advertiserTextView).setDescView(descView).setActionView(callToActionButton).build();

        // Asks the SDK for its primary view, limited to the maximum width allowed by
        // `natGameAdLimitSize`.
        View mediaView = inMobiNative.getPrimaryViewOfWidth(context, nativeAdLayout, nativeAdLayout, natGameAdLimitSize.getMaxWidth());
        log(" mediaView " + mediaView);
        // 没有 mediaView 时用图标作为主图
        if (mediaView == null) {
            natGameAdContainer.builder.setImageView(imageView);
        } else {
            // When a media view exists, the icon becomes the secondary icon view and the media
            // view becomes the main image.
            natGameAdContainer.builder.setIconView(imageView);
            natGameAdContainer.builder.setImageView(mediaView);
        }
        // On success, each click view gets a handler. The `close` callback releases the ad and
        // reports it closed. A render failure is only logged.
        natGameAdContainer.render((Activity) context, natGameAdLimitSize, new AdLayouts.NativeRenderListener() {
            @Override
            public void onRenderSuccess(AdLayouts.ContainerBuilder containerBuilder) {
                for (View view : containerBuilder.getClickView()) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            log("onClick ");
                            if (inMobiNative != null) {
                                // Hands the click to the SDK, which reports it and opens the
                                // landing page; the adapter's own click notice comes from
                                // `onAdClicked`.
                                inMobiNative.reportAdClickAndOpenLandingPage();
                            }
                        }
                    });
                }
            }

            @Override
            public void close() {
                closeAd();
            }

            @Override
            public void onRenderFailure() {
                log(" onRenderFailure ");
            }
        }, rootView);
    }
}
