/*
 * Loads a Yandex native ad and shows it as a full-screen interstitial whose views are all built in
 * code. startRequestAd splits the configured id string and waits for YandexInitManager. load then
 * runs on the UI thread, stores the NativeAd and reports success. startShowAd calls
 * renderNativeInter to build the view tree and bind the ad's assets, lays it over the activity
 * content and starts a countdown badge. The nativeAd field is shared state: load sets it, isLoaded
 * reads it, and onFinishClearCache (also reached through closeAd) clears it, so a show only works
 * between a successful load and a close.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

import ads.adapter.BaseInterstitialAdapter;
import app.ads.AdsHelper;
import app.ads.DauLogger;
import config.AdzConfig3;
import config.AdOkParams;
import listener.AdEnvironment;
import app.util.ScreenUtils;

@Keep
public class YandexCustomIntersAdapter extends BaseInterstitialAdapter {
    public static final int ADPLAT_ID = 232;
    private final static String TAG = "------Yandex Native Inters ";

    /**
     * Set only by an onAdLoaded that arrives before the timeout, and cleared by
     * onFinishClearCache; whether it is null is all isLoaded reports.
     */
    private NativeAd nativeAd;
    /**
     * Replaced by a new overlay on every renderNativeInter call; closeAd uses it to find the
     * overlay and detach it from the activity.
     */
    private FrameLayout intersRootView;
    private TextView countdownView;
    /**
     * Shared by the tick runnable in startShowAd and updateCountdown; startShowAd resets it to 5
     * before each show so a second show starts counting again from 5.
     */
    private int countdown = 5;
    /**
     * Tied to the main looper, so countdown ticks touch countdownView on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public YandexCustomIntersAdapter(Context context, AdOkParams adzConfig, AdzConfig3 platConfig, AdEnvironment adsAdapterListener) {
        super(context, adzConfig, platConfig, adsAdapterListener);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Expects "appId,pid". For example "a,b" gives appId "a" and pid "b". "a," splits to one
        // element because trailing empty strings are dropped, so the method returns false. ",b"
        // keeps an empty appId, which the isEmpty check below rejects.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            return false;
        }
        String appId = adIds[0];
        // Only pid is used for loading; appId is only checked and logged, and initSDK receives an
        // empty string.
        String pid = adIds[1];
        log("appId: " + appId);
        log("pid: " + pid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // Returns true before loading starts, and the outcome arrives later through
        // notifyRequestAdSuccess or notifyRequestAdFail. An init failure fails the request. ctx is
        // checked again in the callback because init can finish after the activity has closed.
        YandexInitManager.getInstance().initSDK(ctx, "", new BaseInitManager.InitListener2() {
            @Override
            public void onInitSucceed(Object o) {
                // The cast requires ctx to be an Activity; if it is finishing, the callback
                // returns without loading and reports no result.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Running load through runOnUiThread puts the loader's creation on the UI
                        // thread, whatever thread delivered the init callback.
                        load(pid);
                    }
                });
            }

            @Override
            public void onInitFail(Object o) {
                // An SDK init failure is reported as a request failure with code -999, so the
                // caller still gets a result for the true it already received.
                notifyRequestAdFail(-999, "init fail " + o);
                log("init fail");
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        // A show needs a live activity and a stored ad; without both, a show error is reported and
        // no view is built.
        if (ctx == null || ((Activity) ctx).isFinishing() || !isLoaded()) {
            notifyShowAdError(-999, "ctx is null");
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeAd == null) {
                    return;
                }

                // Must run before the attach below, because it replaces intersRootView with a
                // freshly built overlay.
                renderNativeInter();
                //show the interstitial view
                ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // A view can have only one parent, so any previous attachment is removed first;
                // addContentView would throw IllegalStateException otherwise.
                ViewGroup parent = (ViewGroup) intersRootView.getParent();
                if (parent != null) {
                    parent.removeView(intersRootView);
                }
                ((Activity) ctx).addContentView(intersRootView, lp);

                //开始倒计时设置
                countdown = 5;
                // Tick trace: the runs at 0, 1, 2, 3 and 4 s show 5, 4, 3, 2, 1. The run at 5 s
                // shows 0 and hides the badge. The run at 6 s sets -1 while the badge stays
                // hidden, fails the >= 0 test and posts nothing more.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateCountdown();
                        if (countdown >= 0) {
                            handler.postDelayed(this, 1000);
                            countdown--;
                        }
                    }
                }, 0);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // After onFinishClearCache this returns false again, so a closed ad cannot be shown a
        // second time.
        return nativeAd != null;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (nativeAd != null) {
            // Detaching the listener before dropping the reference stops a cleared ad from sending
            // click or impression reports.
            nativeAd.setNativeAdEventListener(null);
            nativeAd = null;
        }
    }

    private void load(String pid) {
        // One listener per load, attached only when an ad actually arrives in onAdLoaded.
        final InterstitialEventListener eventListener = new InterstitialEventListener();
        final NativeAdLoader nativeAdLoader = new NativeAdLoader(ctx);

        nativeAdLoader.setNativeAdLoadListener(new NativeAdLoadListener() {
            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                // isTimeOut comes from the base class; once it is set, a late failure is only
                // logged so the base class does not receive a second result.
                if (isTimeOut) {
                    log("onAdFailedToLoad: timeout");
                    return;
                }
                String error = adRequestError.getCode() + ", " + adRequestError.getDescription();
                log("onAdFailedToLoad: " + error);
                notifyRequestAdFail(adRequestError.getCode(), adRequestError.getDescription());
            }

            @Override
            public void onAdLoaded(@NonNull NativeAd ad) {
                // A late ad is dropped without being stored, so isLoaded stays false after a
                // timeout.
                if (isTimeOut) {
                    log("onAdLoaded: request timeout");
                    return;
                }
                log("onAdLoaded");
                nativeAd = ad;
                nativeAd.setNativeAdEventListener(eventListener);
                notifyRequestAdSuccess();
            }
        });

        // setShouldLoadImagesAutomatically(true) makes the SDK fetch the image assets with the ad,
        // so the icon and media can be drawn as soon as it is bound.
        nativeAdLoader.loadAd(new NativeAdRequestConfiguration.Builder(pid).setShouldLoadImagesAutomatically(true).build());
    }

    /**
     * Tree: dimmed full-screen frame, then NativeAdView, then a white padded column holding the
     * close row, domain, sponsored label, a 200 dp media view, an icon and price row, title,
     * call-to-action and warning.
     */
    private void renderNativeInter() {
        intersRootView = new FrameLayout(ctx);
        // Alpha 180 of 255 is about 71% opaque, which dims the screen behind the card without
        // hiding it.
        intersRootView.setBackgroundColor(Color.argb(180, 30, 30, 30));

        //consume all touches so they don't reach the views underneath
        intersRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event on the overlay.
                return true;
            }
        });

        NativeAdView nativeAdView = new NativeAdView(ctx);
        // The 16 dp padding is converted to pixels for the current density; every dip2px call
        // below does the same for its size.
        int root_padding = ScreenUtils.dip2px(ctx, 16);
        LinearLayout adLayout = new LinearLayout(ctx);
        adLayout.setOrientation(LinearLayout.VERTICAL);
        adLayout.setBackgroundColor(Color.WHITE);
        adLayout.setPadding(root_padding, root_padding, root_padding, root_padding);

        //创建关闭按钮
        RelativeLayout closeView = new RelativeLayout(ctx);

        ImageView imageView = new ImageView(ctx);
        // This id is what the END_OF rule on countdownParams refers to, so the countdown badge
        // sits right after this 20 dp feedback image.
        imageView.setId(1000);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(ctx, 20), ScreenUtils.dip2px(ctx, 20));
        // 添加 ImageView 到 RelativeLayout
        closeView.addView(imageView, containerParams);

        countdownView = new TextView(ctx);
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setGravity(Gravity.CENTER);
        countdownView.setTextColor(Color.WHITE);

        // 创建圆形背景
        GradientDrawable circleBackground = new GradientDrawable();
        circleBackground.setShape(GradientDrawable.OVAL);
        circleBackground.setColor(Color.GRAY); // 设置背景颜色为灰色

        // 创建 TextView 的 LayoutParams
        RelativeLayout.LayoutParams countdownParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(ctx, 20), ScreenUtils.dip2px(ctx, 20)); // 设置 TextView 的宽度和高度
        countdownParams.setMargins(ScreenUtils.dip2px(ctx, 8), 0, 0, 0);
        countdownParams.addRule(RelativeLayout.END_OF, 1000);

        // 设置 TextView 的背景和布局参数
        countdownView.setBackground(circleBackground);
        countdownView.setLayoutParams(countdownParams);

        // 将 TextView 添加到 RelativeLayout 中
        closeView.addView(countdownView);

        // The button comes from AdsHelper; its click runs closeAd, which is the only path in this
        // class that removes the overlay.
        ImageView img = AdsHelper.getInstance().getGoogleBt(ctx, true);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
        RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(ctx, 20), ScreenUtils.dip2px(ctx, 20));
        // -1 is the value of RelativeLayout.TRUE, which pins the close button to the end edge of
        // the row.
        imgParam.addRule(RelativeLayout.ALIGN_PARENT_END, -1); // 靠右对齐

        closeView.addView(img, imgParam);

        adLayout.addView(closeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //创建广告内容布局
        LinearLayout warpLayout = new LinearLayout(ctx);
        warpLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams warpParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        warpParams.setMargins(0, ScreenUtils.dip2px(ctx, 16), 0, 0);
        adLayout.addView(warpLayout, warpParams);

        TextView domain = new TextView(ctx);
        domain.setTextColor(Color.BLACK);
        domain.setTextSize(14);
        domain.setPadding(0, ScreenUtils.dip2px(ctx, 12), 0, 0);
        warpLayout.addView(domain);

        TextView ad = new TextView(ctx);
        ad.setTextSize(12);
        ad.setPadding(0, 0, 0, ScreenUtils.dip2px(ctx, 6));
        warpLayout.addView(ad);

        MediaView mediaView = new MediaView(ctx);
        // The media view gets a fixed 200 dp height; every other child wraps its content.
        warpLayout.addView(mediaView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(ctx, 200)));

        ImageView imageView1 = new ImageView(ctx);
        TextView priceView = new TextView(ctx);

        LinearLayout priceLayout = new LinearLayout(ctx);
        priceLayout.setOrientation(LinearLayout.HORIZONTAL);
        priceLayout.addView(imageView1, new LinearLayout.LayoutParams(ScreenUtils.dip2px(ctx, 32), ScreenUtils.dip2px(ctx, 32)));
        priceView.setPadding(ScreenUtils.dip2px(ctx, 12), 0, 0, 0);
        priceLayout.addView(priceView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        warpLayout.addView(priceLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(ctx);
        title.setTextSize(22);
        title.setPadding(0, 12, 0, 12);
        warpLayout.addView(title);

        TextView callAction = new TextView(ctx);
        callAction.setTextColor(Color.WHITE);
        callAction.setGravity(Gravity.CENTER);
        // 创建 GradientDrawable
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(16);
        drawable.setColor(Color.BLACK); // 背景颜色

        // 设置背景  
        callAction.setBackground(drawable);
        LinearLayout.LayoutParams agreeParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(ctx, 42));
        agreeParam.setMargins(0, ScreenUtils.dip2px(ctx, 8), 0, ScreenUtils.dip2px(ctx, 8));
        warpLayout.addView(callAction, agreeParam);

        TextView warning = new TextView(ctx);
        warning.setTextSize(12);
        warpLayout.addView(warning, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The card is full width and only as tall as its content, and this gravity centres it
        // vertically in the full-screen NativeAdView.
        lp.gravity = Gravity.CENTER_VERTICAL;

        //bindNativeView
        nativeAdView.removeAllViews();
        nativeAdView.addView(adLayout, lp);
        // The binder maps each built view to an ad asset; the ImageView with id 1000 takes the
        // feedback asset, and imageView1 holds the icon next to the price.
        bindNativeView(new NativeAdViewBinder.Builder(nativeAdView)
                .setTitleView(title)
                .setDomainView(domain)
                .setWarningView(warning)
                .setSponsoredView(ad)
                .setFeedbackView(imageView)
                .setCallToActionView(callAction)
                .setMediaView(mediaView)
                .setIconView(imageView1)
                .setPriceView(priceView)
                .build());

        // The overlay is new on each call, so it holds only the NativeAdView from this render.
        intersRootView.removeAllViews();
        intersRootView.addView(nativeAdView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        log("render success");
    }

    /**
     * Exceptions from bindNativeAd are caught and reported as a show error with code -999 instead
     * of being thrown to startShowAd.
     */
    private void bindNativeView(NativeAdViewBinder binder) {
        try {
            nativeAd.bindNativeAd(binder);
        } catch (Exception e) {
            log("render fail: " + e.getLocalizedMessage());
            notifyShowAdError(-999, "render fail: " + e.getLocalizedMessage());
        }
    }

    /**
     * Turns SDK events into base-class notifications: clicks become notifyClickAd and impressions
     * become notifyShowAd, while leaving and returning to the app are only logged.
     */
    private class InterstitialEventListener implements NativeAdEventListener {

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onLeftApplication() {
            log("onLeftApplication");
        }

        @Override
        public void onReturnedToApplication() {
            log("onReturnedToApplication");
        }

        /**
         * A show is reported when the SDK counts an impression, not when startShowAd attaches the
         * view.
         */
        @Override
        public void onImpression(@Nullable ImpressionData impressionData) {
            log("onImpression");
            notifyShowAd();
        }
    }

    /**
     * Clearing the cache before notifyCloseAd means isLoaded already returns false when the close
     * is handled.
     */
    private void closeAd() {
        if (intersRootView != null) {
            ViewGroup parent = (ViewGroup) intersRootView.getParent();
            parent.removeView(intersRootView);
        }
        onFinishClearCache();
        notifyCloseAd();
    }

    /**
     * The badge text follows countdown and the badge is hidden once the value reaches 0 or below.
     */
    private void updateCountdown() {
        if (countdownView != null) {
            countdownView.setText(String.valueOf(countdown));
            if (countdown <= 0) {
                countdownView.setVisibility(View.GONE);
            }
        }
    }

    private void log(String msg) {
        // Each log line is prefixed with the platform id and TAG, and goes through DauLogger's
        // debug-only method.
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
