/*
 * Adapts a native ad from the Bigo ads SDK into a full-screen interstitial for the shared ad
 * framework, in either a plain mode or a client-side bidding mode chosen by isBidding().
 * startRequestAd initialises the SDK, then loads one NativeAd whose callbacks go to listener.
 * listener keeps the ad in mNativeAd and reports success, with a price when bidding. startShowAd
 * later builds the overlay layout on the UI thread and binds the ad to it. The close button
 * removes the overlay, destroys the ad and reports the close, and the interaction callbacks report
 * impressions and clicks.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.adapter.BaseInterstitialAdapter;
import ads.adapter.BigoSdkManager;
import app.ads.DauLogger;
import app.ads.AdsHelper;
import config.AdOkParams;
import config.AdzConfig3;
import listener.AdEnvironment;
import app.util.ScreenUtils;
import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;

/**
 * Holds at most one loaded ad in mNativeAd; isLoaded, startShowAd and the bid callbacks all read
 * that field, and onFinishClearCache clears it.
 */
public class BigoNativeInterAdapter extends BaseInterstitialAdapter {
    //平台id
    public static final int ADPLAT_ID = 238;
    public static final int ADPLAT_C2S_ID = 239;

    /**
     * Created on the UI thread each time the overlay is rendered, so the countdown ticks it posts
     * run on that thread and may touch views.
     */
    private android.os.Handler handler;
    /**
     * Reset to 5 before each countdown starts and counted down by the posted tick, which stops
     * once the value drops below zero.
     */
    private int countdown = 5; // 倒计时秒数
    private TextView countdownView;// 倒计时view


    public BigoNativeInterAdapter(Context context, AdOkParams adPlatConfig, AdzConfig3 adzConfig, AdEnvironment adEnv) {
        super(context, adPlatConfig, adzConfig, adEnv);
    }

    /**
     * Set only in onAdLoaded and cleared only in onFinishClearCache; a null or expired value means
     * there is nothing to show.
     */
    private NativeAd mNativeAd;

    /**
     * The prefix carries the platform id and a "C2S" label in bidding mode, so the two modes can
     * be told apart in the debug log.
     */
    private void log(String msg) {
        String head = adPlatConfig.platId + "------Bigo NativeInter ";
        if (isBidding()) {
            head = adPlatConfig.platId + "------Bigo C2S NativeInter ";
        }
        DauLogger.LogDByDebug(head + msg);
    }

    /**
     * A timeout ends the request through the inherited finish(); the load callbacks also check
     * isTimeOut, so a result that arrives late is dropped.
     */
    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    /**
     * adIdVals holds "appId,slotId" joined by a comma; with fewer than two parts the request is
     * refused at once and false is returned.
     */
    @Override
    public boolean startRequestAd() {
        log(" startRequestAd 广告开始");
        //"appId","SlotID"
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length >= 2) {
            String mAppID = ids[0];
            String mPid = ids[1];
            log("pid : " + mPid);

            // An empty app id refuses the request before the SDK is touched.
            if (TextUtils.isEmpty(mAppID) || mPid == null) {
                return false;
            }
            // ctx is cast to Activity here and in every UI step below, so the adapter expects an
            // Activity context; a finishing Activity refuses the request.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return false;
            }

            // Returning true only means the request started. The outcome arrives later through
            // listener, and an init failure fails the request.
            BigoSdkManager.getInstance().initSDK(ctx, mAppID, new BaseInitManager.InitListener2() {
                @Override
                public void onInitSucceed(Object data) {
                    // The load starts only after init succeeds, and the ad is requested for the
                    // slot id taken from adIdVals.
                    NativeAdRequest adRequest = new NativeAdRequest.Builder()
                            .withSlotId(mPid)
                            .build();

                    NativeAdLoader loader = new NativeAdLoader.Builder()
                            .withAdLoadListener(listener)
                            .build();

                    // The loader reports back asynchronously through listener, which sets
                    // mNativeAd and notifies the framework.
                    loader.loadAd(adRequest);
                }

                @Override
                public void onInitFail(Object data) {
                    log("初始化失败");
                    // Init failure is reported with the framework code -999, the same code the
                    // load path uses for its own failures.
                    notifyRequestAdFail(-999, "init fail " + data);
                }
            });

            return true;
        }
        return false;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // A missing or finishing Activity shows nothing and reports nothing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An ad that expired between load and show is skipped without rendering and
                // without any failure callback.
                if (mNativeAd != null && !mNativeAd.isExpired()) {
                    renderInterView();
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Ready only while an ad is held and the SDK does not report it expired.
        return mNativeAd != null && !mNativeAd.isExpired();
    }


    @Override
    public void onFinishClearCache() {
        // Destroys the SDK ad before dropping the reference; the close button calls this too, so
        // after a close isLoaded returns false.
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String currency, Map<String, Object> otherPrices) {
        // The base class handles the result first; the SDK is told only in bidding mode and only
        // when the loaded ad carries a bid.
        super.receiveBidResult(isWin, secondPrice, currency, otherPrices);
        if (isBidding()) {
            if (mNativeAd != null && mNativeAd.getBid() != null) {
                AdBid adBid = mNativeAd.getBid();
                if (isWin) {
                    //bidWin
                    adBid.notifyWin(0.0, "");
                } else {
                    // Prices move between units here: onAdLoaded divides the SDK price by 1000, so
                    // the second price is multiplied back by 1000, for example 1.2 becomes 1200.
                    adBid.notifyLoss(secondPrice * 1000, "", 101);
                }
            }
        }
    }

    /**
     * Load callbacks for the request started in startRequestAd; both paths drop their result after
     * a timeout or once the Activity is finishing.
     */
    public AdLoadListener<NativeAd> listener = new AdLoadListener<NativeAd>() {

        /**
         * Callbacks upon successful ad loading.
         */
        @Override
        public void onAdLoaded(@NonNull NativeAd nativeAd) {
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // A null ad is turned into a request failure instead of being stored.
            if (nativeAd == null) {
                notifyRequestAdFail(-999, "nativeAd null");
                return;
            }
            log("onAdLoaded");
            // The ad is stored before the bid check, so in bidding mode a failure with no price
            // still leaves mNativeAd set.
            mNativeAd = nativeAd;
            String creativeId = nativeAd.getCreativeId();
            log("creativeId:" + creativeId);
            setCreativeId(creativeId);

            // Only impressions and clicks are passed on to the framework; the close is reported by
            // the overlay's own close button, not by onAdClosed.
            mNativeAd.setAdInteractionListener(new AdInteractionListener() {
                @Override
                public void onAdClosed() {
                    log("onAdClosed ");

                }

                @Override
                public void onAdOpened() {
                    log("onAdOpened ");
                }

                @Override
                public void onAdClicked() {
                    log("onAdClicked ");
                    notifyClickAd();
                }

                // The show is counted when the SDK records an impression, not when the overlay is
                // built.
                @Override
                public void onAdImpression() {
                    log("onAdImpression ");
                    notifyShowAd();

                }

                @Override
                public void onAdError(@NonNull AdError adError) {
                    log("onAdError " + adError.getMessage());
                }
            });

            // In bidding mode success needs a positive price; a missing bid or a price of zero
            // fails the request.
            if (isBidding()) {
                if (mNativeAd.getBid() != null && mNativeAd.getBid().getPrice() > 0) {
                    // The SDK price is divided by 1000 before it is reported, for example a bid
                    // price of 2500 is reported as 2.5.
                    double price = mNativeAd.getBid().getPrice() / 1000;
                    notifyRequestAdSuccess(price);
                } else {
                    notifyRequestAdFail(-999, "bidding price null");
                }
            } else {
                notifyRequestAdSuccess();
            }

        }

        /**
         * Callbacks upon failed ad loading.
         */
        @Override
        public void onError(@NonNull AdError adError) {
            log("onError : " + adError.getMessage());
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // The SDK's own error code and message are passed on unchanged.
            notifyRequestAdFail(adError.getCode(), adError.getMessage());

        }
    };

    /**
     * 渲染view
     */
    private void renderInterView() {
        // Renders nothing after a timeout or once the Activity is finishing.
        if (isTimeOut) {
            return;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                log("getCreativeType " + mNativeAd.getCreativeType());
                log("getTitle " + mNativeAd.getTitle());
                log("getDescription " + mNativeAd.getDescription());
                log("getCallToAction " + mNativeAd.getCallToAction());
                log("getAdvertiser " + mNativeAd.getAdvertiser());
                log("getWarning " + mNativeAd.getWarning());
                log("hasIcon " + mNativeAd.hasIcon());
                handler = new android.os.Handler();

                // Full-screen dimmed layer added on top of the Activity's content with
                // addContentView; the white ad card sits centred inside it.
                final RelativeLayout rootView = new RelativeLayout(ctx);
                RelativeLayout.LayoutParams rootViewParams =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                rootView.setBackgroundColor(Color.argb(180, 30, 30, 30));
                // Returning true consumes every touch on the dim layer, so nothing under the
                // overlay gets touch events while the ad is up.
                rootView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
                ((Activity) ctx).addContentView(rootView, rootViewParams);

                RelativeLayout content = new RelativeLayout(ctx);

                // The card is 90% of the screen width in portrait, for example 1080 px gives 972,
                // and a third in landscape, for example 2400 px gives 800.
                int width = ScreenUtils.getScreenWidth(ctx) * 9 / 10;
                Configuration mConfiguration =
                        ctx.getResources().getConfiguration();
                int ori = mConfiguration.orientation;
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    width = ScreenUtils.getScreenWidth(ctx) / 3;
                }

                content.setBackgroundColor(Color.WHITE);

                RelativeLayout.LayoutParams adParent =
                        new RelativeLayout.LayoutParams(
                                width,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                adParent.addRule(RelativeLayout.CENTER_IN_PARENT);
                rootView.addView(content, adParent);

                // Tapping close removes the overlay; the getParent check makes taps after the
                // removal do nothing, so the close is reported once.
                ImageView closeButton = AdsHelper.getInstance().getGoogleBt(ctx, false);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        log("closeButton onClick");
                        if (rootView.getParent() != null) {
                            rootView.removeAllViews();
                            ((ViewGroup) rootView.getParent()).removeView(rootView);
                            log("onClose");
                            //销毁广告缓存
                            onFinishClearCache();
                            // The ad is destroyed before the close is reported, so by the time the
                            // framework hears of the close, isLoaded already returns false.
                            notifyCloseAd();
                        }
                    }
                });
                // A 20 dp square in the card's top right corner, inset 10 dp from the top and
                // right edges.
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(ctx, 20), ScreenUtils.dip2px(ctx, 20));
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                closeParams.setMargins(0, ScreenUtils.dip2px(ctx, 10), ScreenUtils.dip2px(ctx, 10), 0);
                content.addView(closeButton, closeParams);

                // The countdown badge is a 20 dp grey circle in the card's top left corner; its id
                // 99 is what the title's BELOW rule points to.
                countdownView = new TextView(ctx);
                // 设置id
                countdownView.setId(99);
                countdownView.setVisibility(View.VISIBLE);
                countdownView.setGravity(Gravity.CENTER);
                countdownView.setTextColor(Color.WHITE);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.OVAL);
                gradientDrawable.setColor(Color.GRAY);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(ctx, 20), ScreenUtils.dip2px(ctx, 20));
                layoutParams.setMargins(ScreenUtils.dip2px(ctx, 10), ScreenUtils.dip2px(ctx, 10), 0, 0);
                countdownView.setBackground(gradientDrawable);
                countdownView.setLayoutParams(layoutParams);
                content.addView(countdownView);
                // 开始倒计时用于执行UI更新
                countdown = 5;
                // The first tick runs at once and shows 5; each later tick comes one second apart
                // and shows the next lower value, down to 0, where the badge is hidden. One more
                // tick then takes the value to -1, and no further tick is posted.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateCountdown();
                        if (countdown >= 0) {
                            // 递归调用延迟实现循环
                            handler.postDelayed(this, 1000);
                            // The decrement comes after the next tick is posted, so that tick
                            // shows the lowered value.
                            countdown--;
                        }
                    }
                }, 0);


                // Ids 99 to 103 are distinct within the card because the RelativeLayout BELOW
                // rules chain the views in a column: badge, title, media, description, button,
                // then the AD label.
                TextView title = new TextView(ctx);
                title.setId(100);
                title.setTag(2);
                // A missing title falls back to an empty string so the line still takes its place
                // in the layout.
                title.setText(!TextUtils.isEmpty(mNativeAd.getTitle()) ? mNativeAd.getTitle() : "");
                title.setSingleLine();
                title.setEllipsize(TextUtils.TruncateAt.END);
                title.setTextSize(18f);
                title.setTextColor(Color.argb(180, 0, 0, 0));
                RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
                titleParams.addRule(RelativeLayout.BELOW, countdownView.getId());
                titleParams.setMargins(ScreenUtils.dip2px(ctx, 10), ScreenUtils.dip2px(ctx, 8), ScreenUtils.dip2px(ctx, 10), 0);
                content.addView(title, titleParams);


                // The SDK draws the ad's creative into this view once it is passed to
                // registerViewForInteraction.
                MediaView mediaView = new MediaView(ctx);
                mediaView.setId(101);
                int imageWidth = ScreenUtils.getScreenWidth(ctx);
                // The media height is three quarters of the screen width, for example 1080 px
                // gives 810, or half the screen height in landscape, for example 1080 px gives
                // 540.
                int imageHeight = imageWidth * 3 / 4;
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    imageHeight = ScreenUtils.getScreenHeight(ctx) / 2;
                }
                RelativeLayout.LayoutParams adLayoutParams =
                        new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                imageHeight);
                adLayoutParams.setMargins(ScreenUtils.dip2px(ctx, 8), ScreenUtils.dip2px(ctx, 8), ScreenUtils.dip2px(ctx, 8), 0);
                adLayoutParams.addRule(RelativeLayout.BELOW, title.getId());
                content.addView(mediaView, adLayoutParams);


                TextView desc = new TextView(ctx);
                desc.setId(102);
                desc.setTag(6);
                // Falls back to the title when the description is empty, so this line repeats the
                // title in that case.
                desc.setText(!TextUtils.isEmpty(mNativeAd.getDescription()) ? mNativeAd.getDescription() : mNativeAd.getTitle());
                desc.setTextSize(14f);
                desc.setTextColor(Color.argb(120, 0, 0, 0));
                RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(-2, -2);
                descParams.setMargins(ScreenUtils.dip2px(ctx, 8), ScreenUtils.dip2px(ctx, 8), ScreenUtils.dip2px(ctx, 8), 0);
                descParams.addRule(RelativeLayout.BELOW, mediaView.getId());
                content.addView(desc, descParams);


                TextView btn = new TextView(ctx);
                btn.setId(103);
                btn.setTag(7);
                GradientDrawable drawableBg = new GradientDrawable();
                drawableBg.setColor(Color.BLACK);
                drawableBg.setCornerRadius(10);
                btn.setBackground(drawableBg);
                btn.setGravity(Gravity.CENTER);
                // Uses the ad's call-to-action text, or "install" when it is empty.
                btn.setText(!TextUtils.isEmpty(mNativeAd.getCallToAction()) ? mNativeAd.getCallToAction() : "install");
                btn.setTextColor(Color.WHITE);
                btn.setSingleLine();
                btn.setEllipsize(TextUtils.TruncateAt.END);
                btn.setTextSize(16f);
                RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(-1, ScreenUtils.dip2px(ctx, 30));
                btnParams.setMargins(ScreenUtils.dip2px(ctx, 8), ScreenUtils.dip2px(ctx, 8), ScreenUtils.dip2px(ctx, 8), 0);
                btnParams.addRule(RelativeLayout.BELOW, desc.getId());
                btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                content.addView(btn, btnParams);

                TextView adFlag = new TextView(ctx);
                adFlag.setBackgroundColor(Color.argb(180, 30, 30, 30));
                adFlag.setTextColor(Color.rgb(180, 180, 180));
                adFlag.setTextSize(10f);
                adFlag.setText("AD");
                adFlag.setPadding(5, 0, 5, 0);
                RelativeLayout.LayoutParams adFlagParams = new RelativeLayout.LayoutParams(-2, -2);
                // The AD label sits below the button at the right edge and closes off the bottom
                // of the card.
                adFlagParams.addRule(RelativeLayout.BELOW, btn.getId());
                adFlagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                adFlagParams.setMargins(0, ScreenUtils.dip2px(ctx, 8), ScreenUtils.dip2px(ctx, 5), ScreenUtils.dip2px(ctx, 5));
                content.addView(adFlag, adFlagParams);

                // Only the title, description and button are registered as clickable; taps on the
                // media area or the countdown badge are not listed here.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(title);
                clickableViews.add(desc);
                clickableViews.add(btn);
                // Binds the ad to the card and its media view; the SDK then fires the impression
                // and click callbacks set in onAdLoaded.
                mNativeAd.registerViewForInteraction(content, mediaView, null, null, clickableViews);

            }
        });

    }

    /**
     * Called by each countdown tick; it does nothing if no overlay has been built yet.
     */
    private void updateCountdown() {
        if (countdownView != null) {
            countdownView.setText(String.valueOf(countdown));
            // The badge is hidden once the count reaches 0, and it stays hidden for the last tick
            // as well.
            if (countdown <= 0) {
                countdownView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
