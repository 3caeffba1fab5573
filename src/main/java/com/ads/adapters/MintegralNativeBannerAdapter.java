/*
 * Loads one Mintegral native ad for a unit id taken from a comma-separated config string, renders
 * it into a NativeBannerView and attaches that view to the banner container when asked to show.
 * startRequestAd checks the config and SDK init, then loadBannerAd builds the native handler on
 * the UI thread with mNativeAdListener as its listener. That listener builds the view from the
 * first campaign and reports success only once rendering succeeds. startShowAd needs the handler,
 * view and campaign set by that path. The impression callback sets isShowed, and
 * onFinishClearCache releases the handler only after that.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import ads.adapter.AbstractBannerAd;
import ads.adapter.MintegralBidSdkManager;
import app.ads.DauLogger;
import config.AdPlatConfig;
import config.AdzConfig3;
import callback.AdCallback3;
import banner.NativeBannerView;

import java.util.List;
import java.util.Map;

public class MintegralNativeBannerAdapter extends AbstractBannerAd {

    public final static int ADPLAT_ID = 821;

    private final static String TAG = "------Mintegral Native Banner ";
    private NativeBannerView mNativeBannerView;
    private MBNativeHandler mMBNativeHandler;
    private Campaign campaign;
    /**
     * Set only by a successful render and returned by isLoaded.
     */
    private boolean isloaded = false;
    /**
     * Set by the impression callback; onFinishClearCache releases nothing unless this is true.
     */
    private boolean isShowed = false;

    /**
     * Positions within adIdVals, so "a,b,c" gives app id "a", app key "b" and unit id "c";
     * ONLINE_CONFIG_SIZE is the minimum field count.
     */
    private final static int ONLINE_CONFIG_APPID = 0;
    private final static int ONLINE_CONFIG_APPKEY = 1;
    private final static int ONLINE_CONFIG_UNITID = 2;
    private final static int ONLINE_CONFIG_SIZE = 3;

    public MintegralNativeBannerAdapter(ViewGroup viewGroup, Context context, AdPlatConfig adPlatConfig, AdzConfig3 adzConfig, AdCallback3 adListener) {
        super(viewGroup, context, adPlatConfig, adzConfig, adListener);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Both flags are cleared so a new request does not report the previous ad as loaded or
        // shown.
        isloaded = false;
        isShowed = false;

        // String.split drops trailing empty fields, so "id,key," yields only two entries and the
        // request fails here.
        String[] split = adPlatConfig.adIdVals.split(",");
        if (split.length < ONLINE_CONFIG_SIZE) {
            return false;
        }
        String appid = split[ONLINE_CONFIG_APPID];
        String appKey = split[ONLINE_CONFIG_APPKEY];
        final String unitid = split[ONLINE_CONFIG_UNITID];

        log(" unitid: " + unitid);

        // ctx is cast to Activity, so this adapter requires an Activity context.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(unitid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // If the SDK is not yet initialized, init is started with the full config string and this
        // request fails; a later request loads once isInit reports true.
        if (!MintegralBidSdkManager.getInstance().isInit()) {
            MintegralBidSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return false;
        }

        loadBannerAd(unitid);

        return true;
    }

    private void loadBannerAd(final String unitid) {
        log("loadBannerAd");

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> properties = MBNativeHandler.getNativeProperties("", unitid);
                // One ad is requested, and onAdLoaded uses only the first campaign of the list.
                properties.put("ad_num", 1);//number of ads to request
                properties.put("videoSupport", true);
                mMBNativeHandler = new MBNativeHandler(properties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);
                mMBNativeHandler.load();
            }
        });
    }

    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onAdLoaded(List<Campaign> list, int i) {
            log("onAdLoaded");
            // Callbacks after a timeout or after the Activity is finishing are dropped without
            // notifying success or failure.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            if (list == null || list.isEmpty()) {
                log("素材加载错误");
                notifyRequestAdFail(-999, "素材加载错误");
                return;
            }

            campaign = list.get(0);

            // A campaign needs an app name and an image URL because they become the banner's title
            // and media.
            if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                log("素材加载错误");
                notifyRequestAdFail(-999, "素材加载错误");
                return;
            }

            if (TextUtils.isEmpty(campaign.getImageUrl())) {
                notifyRequestAdFail(-999, "url is null");
                return;
            }

            String title = campaign.getAppName();
            String desc = campaign.getAppDesc();
            // The call-to-action falls back to a fixed text when the campaign has none.
            String cta = campaign.getAdCall() == null ? "look over now" : campaign.getAdCall();

            MBAdChoice mbAdChoice = new MBAdChoice(ctx);
            mbAdChoice.setCampaign(campaign);

            // Checked again just before building the view so no banner is built after a timeout.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            NativeBannerView.NativeBannerBuilder builder = new NativeBannerView.NativeBannerBuilder();
            mNativeBannerView = builder.setRenderType(0)
                    .setNativeAdLayout(new RelativeLayout(ctx))
                    .setTitle(title)
                    .setMediaUrl(campaign.getImageUrl())
                    .setDesc(desc)
                    .setCtaText(cta)
                    .setAdOptionsView(mbAdChoice)
                    .setBannerType((((AdPlatConfig) adzConfig)).bannerType)
                    .build(ctx);

            // Success is reported only from the render callback; isloaded is set after the
            // notification, and a render failure is reported with code -999.
            mNativeBannerView.render(new NativeBannerView.RenderListener() {
                @Override
                public void onRenderSuccess(NativeBannerView nativeAdView) {
                    log("onRenderSuccess");
                    notifyRequestAdSuccess();
                    isloaded = true;
                }

                @Override
                public void onRenderFail(String msg) {
                    log("onRenderFail: " + msg);
                    notifyRequestAdFail(-999, msg);
                }
            });
        }

        @Override
        public void onAdLoadError(String s) {
            log("onAdLoadError: " + s);
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            notifyRequestAdFail(-999, s);
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            log("onAdFramesLoaded");
        }

        @Override
        public void onLoggingImpression(int i) {
            log("onLoggingImpression");
            notifyShowAd();
            isShowed = true;
        }

        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();

            // The banner is collapsed after each click.
            if (mNativeBannerView != null) {
                mNativeBannerView.collasp();
            }
        }
    };

    @Override
    public void startShowAd() {
        // All three are set only by a successful load path; if any is missing, nothing is
        // registered or added.
        if (mMBNativeHandler != null && mNativeBannerView != null && campaign != null) {
            mMBNativeHandler.registerView(mNativeBannerView, campaign);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addAdView(mNativeBannerView, layoutParams);
        }
    }

    @Override
    public void onFinishClearCache() {
        // Release happens only after an impression; clearing the listener and the handler makes
        // the next request build a fresh handler.
        if (mMBNativeHandler != null && isShowed) {
            mMBNativeHandler.release();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
            isShowed = false;
            notifyCloseAd();
        }

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 请求超时");
        // The timeout is passed on to the view only if one was already built.
        if (mNativeBannerView != null) {
            mNativeBannerView.setTimeOut();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    private void log(String msg) {
        DauLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
