/*
 * Builds Google Mobile Ads requests and reads the mediation results they return, through one
 * shared instance. getRequest and getRequestWithBundle both go through getRequestBuilder. That
 * method sets the personalization and map extras on the main adapter, may mark the process-wide
 * request configuration as child-directed, and then gives every listed mediation adapter the same
 * union id bundle. After a load, reportSubAdmobRequest reports request and success counts for each
 * sub-unit response whose publisher id differs from the union id. getContainMainResponse
 * classifies how the main publisher id fared.
 */
package com.ads.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.AdsConfig;
import app.ads.AdNetworkNameChecker;
import app.ads.AdsHelper;
import app.ads.DauLogger;
import app.ads.report.AdReporter;
import app.util.ObjectConverter;
import config.AdzConfig2;

import com.applovin.mediation.ApplovinAdapter;
import com.five_corp.googleads.FiveGADCustomEventBannerAd;
import com.five_corp.googleads.FiveGADCustomEventInterstitialAd;
import com.five_corp.googleads.FiveGADCustomEventRewardedAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.api.APICustomAdapter;
import com.google.ads.mediation.applovin.AppLovinMediationAdapter;
import com.google.ads.mediation.bidmachine.waterfall.BidMachineWaterfallAdapter;
import com.google.ads.mediation.bigoads.BigoAdsCustomEvent;
import com.google.ads.mediation.bigoads.custom.BigoAdapter;
import com.google.ads.mediation.bigoads.custom.BigoCollaspBannerAdapter;
import com.google.ads.mediation.customevent.AdNetworkCustomEvent;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.ads.mediation.fyber.FyberMediationAdapter;
import com.google.ads.mediation.inmobi.InMobiAdapter;
import com.google.ads.mediation.inmobi.InMobiMediationAdapter;
import com.google.ads.mediation.inmobi.custom.InmobiAdapter;
import com.google.ads.mediation.inmobi.custom.InmobiCollaspAdapter;
import com.google.ads.mediation.ironsource.IronSourceAdapter;
import com.google.ads.mediation.ironsource.IronSourceMediationAdapter;
import com.google.ads.mediation.ironsource.IronSourceRewardedAdapter;
import com.google.ads.mediation.line.LineMediationAdapter;
import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.ads.mediation.mintegral.custom.MintegralAdapter;
import com.google.ads.mediation.mintegral.custom.MintegralCollaspBannerAdapter;
import com.google.ads.mediation.moloco.MolocoMediationAdapter;
import com.google.ads.mediation.openwrap.AdMobOpenWrapAdapter;
import com.google.ads.mediation.openwrap.AdMobOpenWrapBannerCustomEventAdapter;
import com.google.ads.mediation.openwrap.AdMobOpenWrapInterstitialCustomEventAdapter;
import com.google.ads.mediation.openwrap.AdMobOpenWrapRewardedCustomEventAdapter;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.ads.mediation.pangle.custom.PangleAdapter;
import com.google.ads.mediation.pangle.customevent.PangleCustomEvent;
import com.google.ads.mediation.unity.UnityAdapter;
import com.google.ads.mediation.unity.UnityMediationAdapter;
import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;
import com.maticoo.sdk.mediation.admob.AdmobAdapter;
import com.mbrg.adapter.custom.banneradapter.MBridgeCustomAdapterBanner;
import com.mbrg.adapter.custom.interstitialadapter.MBridgeCustomAdapterInterstitial;
import com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative;
import com.mbrg.adapter.custom.rewardbetaadapter.AdmobNewRewardVideoAdapter;
import com.reklamup.ads.admob.AdmobCustomEventBanner;
import com.reklamup.ads.admob.AdmobCustomEventInterstitial;
import com.reklamup.ads.admob.AdmobCustomEventRewarded;
import com.reklamup.ads.custom.AdmobCollaspBannerAdapter;
import com.reklamup.ads.custom.AdmobCustomAdapter;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleInterstitialAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.pubnative.hybid.adapters.admob.mediation.HyBidMediationBannerCustomEvent;
import net.pubnative.hybid.adapters.admob.mediation.HyBidMediationBaseCustomEvent;
import net.pubnative.hybid.adapters.admob.mediation.HyBidMediationInterstitialCustomEvent;
import net.pubnative.hybid.adapters.admob.mediation.HyBidMediationRewardedVideoCustomEvent;

public class AdmobManager {
    /**
     * Three-way result of getContainMainResponse: the main unit was tried but gave no fill, it
     * filled, or it never appeared among the adapter responses.
     */
    public enum MainResponse {
        REQUEST,
        RESPONSE,
        NO_REQUEST;

        public boolean equals(MainResponse value) {
            // Comparing ordinals gives the same result as identity for enum constants.
            return ordinal() == value.ordinal();
        }
    }

    public static volatile AdmobManager instance;

    public AdmobManager() {
    }

    /**
     * Creates the shared instance lazily with double-checked locking. The volatile field makes a
     * second thread see a fully built object.
     */
    public static AdmobManager getInstance() {
        if (instance == null) {
            synchronized (AdmobManager.class) {
                if (instance == null) {
                    instance = new AdmobManager();
                }
            }
        }
        return instance;
    }

    private final String TAG = "AdmobManager ";
    /**
     * Extra adapter classes that also receive the union id bundle in addUnionIdBundle. Null
     * entries are skipped.
     */
    private Set<Class<? extends MediationExtrasReceiver>> classReceiver = new HashSet<>();
    private Set<Class<? extends CustomEvent>> classesCustomEvent = new HashSet<>();
    /**
     * Holds the builder made by the latest getRequestBuilder call. Each call overwrites it.
     */
    private AdRequest.Builder requestBuilder = null;

    public void init() {

    }

    /**
     * Gives every listed adapter and custom event one shared Bundle whose "admobUnionId" entry is
     * unionId. AdMobAdapter is not in this list, so the extras attached to it in getRequestBuilder
     * are left as they were.
     */
    private void addUnionIdBundle(AdRequest.Builder builder, String unionId) {
        Bundle unionIdBundle = new Bundle();
        unionIdBundle.putString("admobUnionId", unionId);
        builder.addNetworkExtrasBundle(AdmobCollaspBannerAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(AdmobCustomEventBanner.class, unionIdBundle)
                .addNetworkExtrasBundle(AdmobCustomEventInterstitial.class, unionIdBundle)
                .addNetworkExtrasBundle(AdmobCustomEventRewarded.class, unionIdBundle)

                .addNetworkExtrasBundle(AdmobCustomAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(ApplovinAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(AppLovinMediationAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(IronSourceAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(IronSourceMediationAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(IronSourceRewardedAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(PangleCustomEvent.class, unionIdBundle)
                .addNetworkExtrasBundle(PangleMediationAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(PangleAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(AdMobOpenWrapAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(AdMobOpenWrapBannerCustomEventAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(AdMobOpenWrapInterstitialCustomEventAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(AdMobOpenWrapRewardedCustomEventAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(InMobiAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(InMobiMediationAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(InmobiCollaspAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(InmobiAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(HyBidMediationBannerCustomEvent.class, unionIdBundle)
                .addNetworkExtrasBundle(HyBidMediationBaseCustomEvent.class, unionIdBundle)
                .addNetworkExtrasBundle(HyBidMediationInterstitialCustomEvent.class, unionIdBundle)
                .addNetworkExtrasBundle(HyBidMediationRewardedVideoCustomEvent.class, unionIdBundle)
                .addNetworkExtrasBundle(UnityAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(UnityMediationAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(VungleAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(VungleInterstitialAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(VungleMediationAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(AdmobNewRewardVideoAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(MBridgeCustomAdapterBanner.class, unionIdBundle)
                .addNetworkExtrasBundle(MBridgeCustomAdapterInterstitial.class, unionIdBundle)
                .addNetworkExtrasBundle(MBridgeCustomAdapterInterstitialVideoNative.class, unionIdBundle)
                .addNetworkExtrasBundle(MintegralCollaspBannerAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(MintegralMediationAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(MintegralAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(FacebookMediationAdapter.class, unionIdBundle)

                .addNetworkExtrasBundle(BidMachineWaterfallAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(FiveGADCustomEventBannerAd.class, unionIdBundle)
                .addNetworkExtrasBundle(FiveGADCustomEventInterstitialAd.class, unionIdBundle)
                .addNetworkExtrasBundle(FiveGADCustomEventRewardedAd.class, unionIdBundle)
                .addNetworkExtrasBundle(LineMediationAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(BigoAdsCustomEvent.class, unionIdBundle)
                .addNetworkExtrasBundle(BigoCollaspBannerAdapter.class, unionIdBundle)

                .addNetworkExtrasBundle(BigoAdapter.class, unionIdBundle)

                .addNetworkExtrasBundle(AdmobAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(MolocoMediationAdapter.class, unionIdBundle)
                .addNetworkExtrasBundle(FyberMediationAdapter.class, unionIdBundle)

                .addNetworkExtrasBundle(AdNetworkCustomEvent.class, unionIdBundle)
                .addNetworkExtrasBundle(APICustomAdapter.class, unionIdBundle)
                .addCustomEventExtrasBundle(APICustomAdapter.class, unionIdBundle)
        ;


        // Adds the union id bundle for the runtime-registered receiver classes after the fixed
        // list above.
        if (!classReceiver.isEmpty()) {
            for (Class<? extends MediationExtrasReceiver> it : classReceiver) {
                if (it != null) {
                    builder.addNetworkExtrasBundle(it, unionIdBundle);
                }
            }
        }

        // Registered custom event classes get the same bundle as custom event extras rather than
        // network extras.
        if (!classesCustomEvent.isEmpty()) {
            for (Class<? extends CustomEvent> it : classesCustomEvent) {
                if (it != null) {
                    builder.addCustomEventExtrasBundle(it, unionIdBundle);
                }
            }
        }
    }

    /**
     * Returns a fresh request built from getRequestBuilder. It has no vendor-specific extras
     * beyond the union id bundles.
     */
    public AdRequest getRequest(Context context, HashMap<String, Object> map, String unionId) {
        return getRequestBuilder(context, map, unionId).build();
    }

    private AdRequest.Builder getRequestBuilder(Context context, HashMap<String, Object> map, String unionId) {
        Bundle extras = new Bundle();
        // "npa" = "1" is the Mobile Ads extra for asking for non-personalized ads. It is set only
        // when the helper reports that personal ads are not allowed.
        if (!AdsHelper.getInstance().isAllowPersonalAds(context)) {
            extras.putString("npa", "1");
        }

        if (map != null && map.size() > 0) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Every map value is turned into a string, with "" as the fallback, because the
                // extras bundle holds only strings here.
                extras.putString(entry.getKey(), ObjectConverter.ObjectToStringDef(entry.getValue(), ""));
            }
        }

        // Starts from the current global configuration. Flags set by an earlier call therefore
        // carry over, and a later call with the flag off does not clear them.
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();

        boolean isSetAgeRange = AdsConfig.getAdsContantValueBool("AdsFamilyProject", false);

        // When the "AdsFamilyProject" constant is true, the request is tagged as child-directed
        // and under the age of consent, and the content rating is capped at G.
        if (isSetAgeRange) {
            builder.setTagForChildDirectedTreatment(1)
                    .setTagForUnderAgeOfConsent(1).setMaxAdContentRating("G");
        }
        // This setting applies to the whole Mobile Ads SDK, not only to the request being built.
        MobileAds.setRequestConfiguration(builder.build());

        // A new builder is made on every call, so extras from earlier requests never leak into
        // this one.
        requestBuilder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
        addUnionIdBundle(requestBuilder, unionId);

        return requestBuilder;
    }

    /**
     * For each main-class adapter response that belongs to another publisher id, reports one
     * request and, when there is no error, one success.
     */
    public void reportSubAdmobRequest(ResponseInfo responseInfo, final String unionId) {
        if (responseInfo == null) {
            return;
        }

        List<AdapterResponseInfo> results = responseInfo.getAdapterResponses();

        if (results == null || results.isEmpty()) {
            return;
        }

        for (AdapterResponseInfo it : results) {

            if (it == null) {
                continue;
            }

            // Only adapter responses whose class name passes the main-class check are counted.
            if (!AdNetworkNameChecker.isAdmobMainClassName(it.getAdapterClassName())) {
                continue;
            }


            log(unionId + " plat message info " + it);

            Bundle bundle = it.getCredentials();

            if (bundle == null) {
                continue;
            }

            // If the "pubid" credential is missing, the value falls back to unionId. The contains
            // check below then skips that entry.
            String pubId = bundle.getString("pubid", unionId);

            if (TextUtils.isEmpty(pubId)) {
                continue;
            }

            // Skips the main unit itself, so only sub-units are reported.
            if (pubId.contains(unionId)) {
                continue;
            }

            // 去掉 多余的内容
            int index = pubId.indexOf("/cak=");
            // Drops everything from "/cak=" onward. For example "abc/cak=xyz" becomes "abc".
            if (index != -1) {
                pubId = pubId.substring(0, index);
            }


            // 媒介 请求数
            AdReporter.getInstance().reportRequestAd(pubId, unionId);

            // A response with an error counts only as a request.
            if (it.getAdError() != null) {
                continue;
            }
            // 媒介 返回数
            AdReporter.getInstance().reportRequestAdScucess(pubId, unionId);
        }
    }

    /**
     * Decides from the first main-class response whose "pubid" contains mainPubId. An error, or
     * latency of zero or less, gives REQUEST. Otherwise it gives RESPONSE. If no response matches,
     * the result is NO_REQUEST.
     */
    public MainResponse getContainMainResponse(ResponseInfo responseInfo, final String mainPubId) {
        if (responseInfo == null) {
            return MainResponse.NO_REQUEST;
        }

        List<AdapterResponseInfo> results = responseInfo.getAdapterResponses();
        if (results == null || results.isEmpty()) {
            return MainResponse.NO_REQUEST;
        }

        for (AdapterResponseInfo it : results) {

            if (it == null) {
                continue;
            }

            if (!AdNetworkNameChecker.isAdmobMainClassName(it.getAdapterClassName())) {
                continue;
            }

            Bundle bundle = it.getCredentials();

            if (bundle == null) {
                continue;
            }

            // Unlike reportSubAdmobRequest, a missing id defaults to empty here and is skipped.
            String pubId = bundle.getString("pubid", "");
            if (TextUtils.isEmpty(pubId)) {
                continue;
            }
            if (!pubId.contains(mainPubId)) {
                continue;
            }

            if (it.getAdError() != null) {
                return MainResponse.REQUEST;
            }

            long latency = it.getLatencyMillis();

            // A response with no error but no measured latency is treated as tried but not
            // answered.
            if (latency <= 0) {
                return MainResponse.REQUEST;
            }

            return MainResponse.RESPONSE;

        }
        return MainResponse.NO_REQUEST;
    }

    /**
     * Same as getRequest, but the builder is also passed to InstallStateHelper.addAmazonBundle,
     * with the zone config, before it is built.
     */
    public AdRequest getRequestWithBundle(Context context, HashMap<String, Object> map, AdzConfig2 adzConfig, String unionId) {
        AdRequest.Builder builder = getRequestBuilder(context, map, unionId);
        InstallStateHelper.getInstance().addAmazonBundle(context, adzConfig, builder, unionId);
        return builder.build();
    }


    /**
     * Fully qualified name of the imported APICustomAdapter class.
     */
    public static String API_ADAPTER_NAME = "com.google.ads.mediation.api.APICustomAdapter";

    /**
     * Loads a class by name and returns null on any Throwable. The cast is unchecked, so the
     * returned class is not verified to extend CustomEvent.
     */
    private Class<? extends CustomEvent> getCustomEventChildClassByName(String customName) {
        Class<? extends CustomEvent> result = null;
        try {
            Class<?> cls = Class.forName(customName);
            result = (Class<? extends CustomEvent>) cls;
        } catch (Throwable e) {
            result = null;
        }
        return result;
    }

    /**
     * Same lookup as above, for the MediationExtrasReceiver type.
     */
    private Class<? extends MediationExtrasReceiver> getReceiverChildClassByName(String customName) {
        Class<? extends MediationExtrasReceiver> result = null;
        try {
            Class<?> cls = Class.forName(customName);
            result = (Class<? extends MediationExtrasReceiver>) cls;
        } catch (Throwable e) {
            result = null;
        }
        return result;
    }

    private void log(String str) {
        // Sends debug-only log output, prefixed with TAG.
        DauLogger.LogDByDebug(TAG + str);
    }
}
