/*
 * Adapts TradPlus native ads to AppLovin MAX ad-view (banner) slots. initialize starts the
 * TradPlus SDK with the server-supplied app_id and forwards the consent flags. loadAdViewAd asks a
 * shared TPNative for an ad, and its TPNativeAdListener renders a loaded ad on the UI thread into
 * a NativeBannerView before handing a layout back to MAX. The placement and ad unit ids saved by
 * loadAdViewAd are reused by every MaxReportManager call for request, success, error, impression
 * and click. loadAdViewAd does not check the static initialization status, so nothing enforces
 * initialize running first.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.ads.adapters.BaseInitManager;
import com.tradplus.ads.base.TradPlus;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;
import com.tradplus.ads.open.nativead.TPNativeAdRender;

import app.ads.report.MaxReportManager;

import banner.NativeBannerView;

import ads.adapter.TradPlusManager;

public class TPCustomNativeAdapter extends MediationAdapterBase implements MaxAdViewAdapter {

    /**
     * Created by the first loadAdViewAd call and then reused by later loads, by renderBannerView
     * and by onDestroy.
     */
    private TPNative tpNative;
    private static MaxAdapter.InitializationStatus status;//用来标记初始化状态回调的代码
    /**
     * Overwritten on every loadAdViewAd, so report calls made from callbacks always carry the ids
     * of the most recent load.
     */
    private String nativeBannerZoneId, nativeBannerUnionId;

    /**
     * Turns the ad that TPNative holds after a successful load into the view MAX receives, and
     * calls back the MAX listener exactly once on each path: one of five failures or the single
     * success.
     */
    private void renderBannerView(Context context, MaxAdViewAdapterListener listener) {
        log(" renderBannerView");
        // The ad is reached through four lookups (TPNative, custom ad, base ad, ad view); a null
        // at any step ends the load with UNSPECIFIED and sends no success report.
        if (tpNative == null) {
            listener.onAdViewAdLoadFailed(MaxAdapterError.UNSPECIFIED);
            return;
        }
        TPCustomNativeAd tpCustomNativeAd = tpNative.getNativeAd();
        log("tpNative getNativeAd "+tpCustomNativeAd);
        if (tpCustomNativeAd == null) {
            listener.onAdViewAdLoadFailed(MaxAdapterError.UNSPECIFIED);
            return;
        }
        TPBaseAd tpBaseAd=  tpCustomNativeAd.getNativeAd();
        log("tpCustomNativeAd getNativeAd "+tpBaseAd);
        if (tpBaseAd==null){
            listener.onAdViewAdLoadFailed(MaxAdapterError.UNSPECIFIED);
            return;
        }
        log("tpBaseAd getNativeAdType "+tpBaseAd.getNativeAdType());
        TPNativeAdView tpNativeAdView = tpCustomNativeAd.getNativeAdView();
        log("tpCustomNativeAd getNativeAdView "+tpNativeAdView);
        if (tpNativeAdView==null){
            listener.onAdViewAdLoadFailed(MaxAdapterError.UNSPECIFIED);
            return;
        }
        // These logs only trace which assets the ad supplies; they do not change what gets
        // rendered.
        log("getTitle "+tpNativeAdView.getTitle());
        log("getSubTitle "+tpNativeAdView.getSubTitle());
        log("getCallToAction "+tpNativeAdView.getCallToAction());
        log("getMediaView "+tpNativeAdView.getMediaView());
        log("getMainImage "+tpNativeAdView.getMainImage());
        log("getMainImageUrl "+tpNativeAdView.getMainImageUrl());
        log("getAdChoiceUrl "+tpNativeAdView.getAdChoiceUrl());
        log("getAdChoiceImage "+tpNativeAdView.getAdChoiceImage());
        log("getAdChoiceView "+tpNativeAdView.getAdChoiceView());
        log("getAspectRatio "+tpNativeAdView.getAspectRatio());



        // This layout goes only to the builder; the layout later given to MAX is the separate one
        // created in onRenderSuccess.
        RelativeLayout nativeAdLayout=new RelativeLayout(context);
        new NativeBannerView.NativeBannerBuilder()
                .setRenderType(1)
                .setNativeAdLayout(nativeAdLayout)
                .setMediaView(tpNativeAdView.getMediaView())
                .setTitle(tpNativeAdView.getTitle())
                .setDesc(tpNativeAdView.getSubTitle())
                .setCtaText(tpNativeAdView.getCallToAction())
                .setMediaLayoutType(3)
                .setFixType(1)
                .setRatio(1.9138756f)
                .build(context).render(new NativeBannerView.RenderListener() {
                    @Override
                    public void onRenderSuccess(NativeBannerView nativeBannerView) {
                        log("onRenderSuccess");
                        // Container passed to showAd; it is this layout, not nativeAdLayout, that
                        // is returned to MAX below.
                        RelativeLayout nativeAdLayout1=new RelativeLayout(context);
                        tpCustomNativeAd.showAd(nativeAdLayout1,new TPNativeAdRender() {
                            @Override
                            public ViewGroup createAdLayoutView() {
                                log("createAdLayoutView");
                                // Registers the TradPlus media view as a click target and binds
                                // the rendered banner's title, description and call-to-action
                                // views, so TradPlus tracks interactions on the views the banner
                                // actually drew.
                                getClickViews().add(tpNativeAdView.getMediaView());
                                setTitleView(nativeBannerView.getTitleView(),true);
                                setSubTitleView(nativeBannerView.getDescView(),true);
                                setCallToActionView(nativeBannerView.getCallToActionView(),true);
                                return  nativeBannerView;
                            }
                        },"");
                        log("onAdViewAdLoaded");
                        // The success report below follows the MAX callback, so a request is
                        // counted as successful only after MAX has the view.
                        listener.onAdViewAdLoaded(nativeAdLayout1);
                        // 上报广告加载成功
                        MaxReportManager.getInstance().reportRequestAdScucess(nativeBannerZoneId, nativeBannerUnionId);

                    }

                    @Override
                    public void onRenderFail(String s) {
                        // The render error text in s is dropped; MAX only sees UNSPECIFIED and no
                        // error report is sent.
                        listener.onAdViewAdLoadFailed(MaxAdapterError.UNSPECIFIED);

                    }
                });

    }

    public TPCustomNativeAdapter(AppLovinSdk sdk) {
        super(sdk);
    }

    /**
     * 插件版本号
     */
    @Override
    public String getAdapterVersion() {
        // Fixed adapter version string reported to MAX, independent of the TradPlus SDK version
        // returned below.
        return "1.0.4";
    }

    /**
     * 三方广告的版本号
     */
    @Override
    public String getSdkVersion() {
        // Read from TradPlus at call time rather than stored in the adapter.
        return TradPlus.getTradPlusVersion();
    }


    //region 更新用户同意信息
    private void updateConsentStatus(final MaxAdapterInitializationParameters parameters, final Context applicationContext) {
        // Each flag is forwarded only when MAX supplies it; a null flag makes no TradPlus call at
        // all.
        Boolean hasUserConsent = parameters.hasUserConsent();
        if (hasUserConsent != null) {
            log("hasUserConsent :" + hasUserConsent);
            TradPlusSdk.setGDPRDataCollection(applicationContext, hasUserConsent == true ? 0 : 1);
        }
        Boolean isDoNotSell = parameters.isDoNotSell();
        if (isDoNotSell != null) {
            log("isDoNotSell :" + isDoNotSell);
            TradPlusSdk.setCCPADoNotSell(applicationContext, !isDoNotSell);
        }

    }
    //endregion

    //region MediationAdapterBase

    /**
     * MaxAdapterInitializationParameters    初始化参数，包含用户信息，互动广告的一些信息
     * Activity    上下文
     * MaxAdapter.OnCompletionListener    初始化结果监听器
     */
    @Override
    public void initialize(final MaxAdapterInitializationParameters parameters, final Activity activity,
                           final MaxAdapter.OnCompletionListener onCompletionListener) {
        //初始化 SDK 需要 appId，检查是否有这个 appId 值
        Bundle bundle = parameters.getServerParameters();
        // Static, so it is shared by all adapter instances. It is set to success as soon as app_id
        // is present; a failed SDK start sets it back to failure.
        status = MaxAdapter.InitializationStatus.INITIALIZED_FAILURE;
        // Only the key's presence is checked; whether the value is empty is not.
        if (bundle.containsKey("app_id")) {
            String appId = (String) bundle.get("app_id");
            status = MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS;
            // When the SDK is already running, completion is reported at once.
            if (TradPlusSdk.getIsInit()) {
                log("TradPlus SDK IsInit");
                // The application context is preferred even when an Activity is given, falling
                // back to the adapter base's context when activity is null.
                updateConsentStatus(parameters, activity != null ? activity.getApplicationContext() : getApplicationContext());
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(status, null);
                }
            } else {
                final Context applicationContext = activity != null ? activity.getApplicationContext() : getApplicationContext();
                log("Initializing TradPlus SDK...");
                // Completion is reported from onInitSucceed or onInitFail.
                TradPlusManager.getInstance().initSDK(applicationContext, appId, new BaseInitManager.InitListener2() {
                    @Override
                    public void onInitSucceed(Object o) {
                        log("TradPlus SDK...onInitSuccess");
                        if (onCompletionListener != null) {
                            // Reports the static status, which any adapter instance's initialize
                            // or onInitFail may have rewritten in the meantime.
                            onCompletionListener.onCompletion(status, null);
                        }
                    }

                    @Override
                    public void onInitFail(Object o) {
                        // Failure is written to the shared static field, so later initialize calls
                        // on other instances see it until they reset it.
                        status = MaxAdapter.InitializationStatus.INITIALIZED_FAILURE;
                        if (onCompletionListener != null) {
                            // String.valueOf turns a null failure object into the text "null".
                            onCompletionListener.onCompletion(status, String.valueOf(o));
                        }
                    }
                });
                //更新用户同意信息
                updateConsentStatus(parameters, applicationContext);
            }
        } else {//如果没有传入 appId 的话，就调用 onCompletionListener 表示初始化结束，不管有没有成功。
            if (onCompletionListener != null) {
                // status is still INITIALIZED_FAILURE here, set just before the app_id check.
                onCompletionListener.onCompletion(status, "appId is Empty");
            }

        }

    }

    //endregion

    //region MaxAdViewAdapter
    @Override
    public void loadAdViewAd(MaxAdapterResponseParameters maxAdapterResponseParameters, MaxAdFormat format, Activity activity, MaxAdViewAdapterListener listener) {
        String zoneId = maxAdapterResponseParameters.getThirdPartyAdPlacementId();
        // An empty or null placement id fails immediately, before any TradPlus object or report is
        // created.
        if (TextUtils.isEmpty(zoneId)) {
            listener.onAdViewAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION);
            return;
        }
        nativeBannerZoneId = zoneId;
        nativeBannerUnionId = maxAdapterResponseParameters.getAdUnitId();
        // Only the first call builds TPNative and its listener, so callbacks keep going to the
        // listener and activity given on that first call; later calls only change the ids and
        // reload.
        if (tpNative == null) {
            tpNative = new TPNative(activity, zoneId);
            tpNative.setAdListener(new TPNativeAdListener(listener, activity));
        }
        log("loadNativeBannerAd : " + zoneId);
        // The request report is sent before loadAd so a request is counted even if loading fails
        // at once.
        MaxReportManager.getInstance().reportRequestAd(nativeBannerZoneId, nativeBannerUnionId);
        //加载广告的地方
        tpNative.loadAd();

    }


    /**
     * Relays TradPlus native callbacks to the MAX listener, mirrors each one to MaxReportManager,
     * and starts rendering on load.
     */
    private class TPNativeAdListener extends NativeAdListener {
        private final MaxAdViewAdapterListener listener;
        private Context context;

        private TPNativeAdListener(MaxAdViewAdapterListener listener, Context context) {
            this.listener = listener;
            this.context = context;
        }

        //广告点击回调
        @Override
        public void onAdClicked(TPAdInfo adInfo) {
            log("onAdClicked");
            // Click reports pass an empty string for their middle argument; impression reports
            // below do the same.
            listener.onAdViewAdClicked();
            // 上报广告被点击了
            MaxReportManager.getInstance().reportClickAd(nativeBannerZoneId, "", nativeBannerUnionId);
        }


        @Override
        public void onAdClosed(TPAdInfo tpAdInfo) {
            log("onAdClosed");
        }

        @Override
        public void onAdImpression(TPAdInfo tpAdInfo) {
            log("onAdImpression");
            // MAX is told the ad is displayed on TradPlus's impression callback, not when the view
            // is handed over.
            listener.onAdViewAdDisplayed();
            // 上报广告展示
            MaxReportManager.getInstance().reportShowAd(nativeBannerZoneId, "", nativeBannerUnionId);
        }

        @Override
        public void onAdLoadFailed(TPAdError tpAdError) {
            log("onAdLoadFailed");
            //广告加载失败回调
            listener.onAdViewAdLoadFailed(toMaxError(tpAdError));

            // 上报广告加载失败
            MaxReportManager.getInstance().reportRequestAdError(nativeBannerZoneId, tpAdError.getErrorCode(), tpAdError.getErrorMsg(), nativeBannerUnionId);

        }

        @Override
        public void onAdLoaded(TPAdInfo adInfo, TPBaseAd nativeAd) {
            log("onAdLoaded");
            // 广告加载成功回调
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 在UI线程中执行的代码
                        renderBannerView(context, listener);
                    }
                });
            }
        }

    }

    /**
     * Picks the MAX error by the TradPlus error code and wraps both; a null error yields code 0,
     * an empty message and UNSPECIFIED. Example: code 5 becomes NO_FILL's code and message plus 5
     * and the TradPlus message as adapter values.
     */
    private static MaxAdapterError toMaxError(TPAdError error) {
        int adapterCode = 0;
        String adapterMsg = "";
        if (error != null) {
            adapterCode = error.getErrorCode();
            adapterMsg = error.getErrorMsg();
            Log.i("TPMediationAdapter", "toMaxError errorCode : " + adapterCode + ", errorMsg :" + adapterMsg);
        }
        MaxErrorImpl maxError = MaxAdapterError.UNSPECIFIED;
        switch (adapterCode) {
            case 5:
                maxError = MaxAdapterError.NO_FILL;
                break;
            case 2:
                maxError = MaxAdapterError.INTERNAL_ERROR;
                break;
            case 4://广告发生了频控
                maxError = MaxAdapterError.AD_FREQUENCY_CAPPED;
                break;
            case 14:
                maxError = MaxAdapterError.AD_DISPLAY_FAILED;
                break;
            case 13:
                maxError = MaxAdapterError.INVALID_CONFIGURATION;
                break;
            // Codes 6 and 7 both map to NO_CONNECTION; any code not listed, including 0, stays
            // UNSPECIFIED.
            case 6:
            case 7:
                maxError = MaxAdapterError.NO_CONNECTION;
                break;
        }
        return new MaxAdapterError(maxError.getErrorCode(), maxError.getErrorMessage(), adapterCode, adapterMsg);
    }
    //destoryed
    @Override
    public void onDestroy() {
        // Releases the TradPlus native object when one was created; a destroy before any load does
        // nothing.
        if (tpNative != null) {
            tpNative.onDestroy();
            log("tpNative onDestroy");
        }
    }
    //endregion
}
