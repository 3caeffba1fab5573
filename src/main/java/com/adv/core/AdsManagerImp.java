/*
 * Setup runs in two steps. initInAllProcess loads the stored config once per process. Then init
 * with an Activity starts the download and calls applyConfig, which runs again on each config the
 * fetcher reports. applyConfig filters each zone's networks, starts matching SDK adapters, then
 * creates or reconfigures one controller per zone, so a new config updates existing controllers
 * instead of adding more. Video and interstitial controllers report through this object's
 * AdCallback2 methods; the other zones report through a ZoneListener that carries their adzCode;
 * both paths forward to the game listener.
 */
package com.adv.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.jh.controllers.BannerController;
import com.jh.controllers.CollaspBannerController;
import com.jh.controllers.DAUNatGameAdController;
import com.jh.controllers.DAUNativeOverController;
import com.jh.controllers.HotSplashController;
import com.jh.controllers.IconController;
import com.jh.controllers.InterstitialController;
import com.jh.controllers.VideoController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import adlisteners.AdCallback;
import ads.adapter.AdsSdkAdapterBase;
import app.AppForeBackgroundListener;
import adsmanager.AdsShowTracker;
import app.ads.AdNumUtil;
import app.ads.AdRemovalChecker;
import app.ads.AdsCommonUtil;
import app.ads.AdsSpRecordUtil;
import app.ads.AdsTestUtils;
import app.adsconfig.AdsConfigFetcher;
import app.adsconfig.NetConfigManager;
import app.util.ForegroundMonitor;
import b3.IconAdConfig;
import config.AdConfig2;
import config.AdConfig3;
import config.AdOkParams;
import config.AdPlatConfig;
import config.AdzConfig2;
import config.AdzConfig3;
import g3.CollaspBannerCallback;
import g3.LevelConfig;
import gson.config.bean.local.AdzConfig;
import layout.AdLayouts;
import listener.AdCallback2;
import listener.CryptoUtil;
import listener.Logger2;
import manager.AdConfigManager;
import params.AppUtils;
import params.OnlineParams;

/**
 * Owns the ad zones: fetches the ad config (AdsConfigFetcher), starts the network SDKs whose
 * platforms it names, and keeps one controller per zone. Zones are told apart by adzType (1
 * interstitial, 4 video, 0 banner: bannerType 1/2 is the collapsible banner) and, for the others,
 * by adzCode: ICON, HOTSPLASH, NATGAME, NATIVEOVER.
 */
public class AdsManagerImp implements AdsConfigFetcher.ConfigChangeListener, AdCallback2 {
    private static final AdsManagerImp INSTANCE = new AdsManagerImp();

    /**
     * Set by the first initInAllProcess call with a non-null Application; startSdks starts no SDK
     * while it is null.
     */
    private Application app;
    private Context ctx;
    /**
     * Created by the first init and cleared by onDestroy; requestConfig does nothing while it is
     * null.
     */
    private AdsConfigFetcher fetcher;
    /**
     * Video and interstitial controllers are keyed by adzCode, so a config can have several of
     * each; every other zone kind holds one controller.
     */
    private final Map<String, VideoController> videos = new HashMap<>();
    private final Map<String, InterstitialController> inters = new HashMap<>();
    private CollaspBannerController banner;
    private BannerController plainBanner;
    private DAUNatGameAdController natGame;
    private IconController icon;
    private HotSplashController hotSplash;
    private DAUNativeOverController nativeOver;
    /**
     * Filled from the config's "sdk" adapter classes by the first startSdks call that finds any,
     * then reused for every later config.
     */
    private final List<AdsSdkAdapterBase> sdkAdapters = new ArrayList<>();
    /**
     * Platform ids and adapters already started, so the same SDK is not initialised again across
     * config changes.
     */
    private final Set<Integer> startedPlats = new HashSet<>();
    private final Set<AdsSdkAdapterBase> startedSdks = new HashSet<>();
    /**
     * Set only when showInterstitial sees a successful show, and cleared by the outer onCloseAd.
     */
    private volatile boolean interShowing;
    /** The game asked for the banner before its zone was built: it is shown when the zone is. */
    private boolean bannerWanted;
    /**
     * Every forward checks it for null, so events that arrive before setGameListener are dropped.
     */
    private AdCallback2 gameListener;
    /** A hot start (the app back from the background) shows the hot splash ad. */
    private final AppForeBackgroundListener hotStart = new AppForeBackgroundListener() {
        @Override
        public void onAppEnterForeground() {
            // Runs on every return to the foreground; showHotSplash itself skips the ad when there
            // is no hot splash zone or remove-ads is on.
            showHotSplash();
        }

        @Override
        public void onAppEnterBackground() {
        }
    };

    public static AdsManagerImp getInstance() {
        return INSTANCE;
    }

    /** Per process: frequency counters and the stored config. */
    public void initInAllProcess(Application application) {
        // Runs at most once: later calls return at once, even with another Application.
        if (application == null || app != null) return;
        app = application;
        AdNumUtil.getInstance().initUtil(application);
        // A stored config is applied before any download, so zones can be built from it as soon as
        // init has an Activity.
        String local = NetConfigManager.getInstance().getLocalConfig(application);
        if (!TextUtils.isEmpty(local)) {
            try {
                AdConfigManager.getInstance().setAdzConfig(new Gson().fromJson(local, AdzConfig.class));
            } catch (Exception e) {
                // a broken stored config waits for the next download
            }
        }
    }

    /** With the game Activity: starts the config download and builds the zones of the config in force. */
    public void init(Context context) {
        if (context == null) return;
        // Lets init alone cover the per-process setup when initInAllProcess was not called first.
        if (context.getApplicationContext() instanceof Application) {
            initInAllProcess((Application) context.getApplicationContext());
        }
        // An Activity always replaces the held context; any other context is kept only when none
        // is held yet, and applyConfig then builds nothing.
        if (context instanceof Activity || ctx == null) {
            ctx = context;
        }
        // The download starts only on the first init; later calls just reapply the config in
        // force.
        if (fetcher == null) {
            fetcher = new AdsConfigFetcher(context.getApplicationContext(), Volley.newRequestQueue(context.getApplicationContext()));
            fetcher.setConfigChangeListener(this);
            fetcher.ReqRotaConfig();
        }
        // Does nothing until ctx is an Activity.
        applyConfig();
    }

    public void setGameListener(AdCallback2 listener) {
        gameListener = listener;
    }

    public void requestConfig() {
        if (fetcher != null) fetcher.startReqCfg();
    }

    @Override
    public void onConfigChange(AdzConfig config) {
        // Stored first, because applyConfig reads the zones back from AdConfigManager.
        AdConfigManager.getInstance().setAdzConfig(config);
        applyConfig();
    }

    private void applyConfig() {
        // Until init gets an Activity, configs are stored but no controller or SDK is started.
        if (!(ctx instanceof Activity)) return;
        List<AdzConfig2> zones = AdConfigManager.getInstance().getAllAdsConfig();
        for (AdzConfig2 zone : zones) {
            // the networks chosen in the ads debug tools, when they are on, are the only ones kept
            AdsTestUtils.getInstance().filterWfTestPlat(zone.adPlatDistribConfigs);
        }
        // SDKs are started and given their unit ids before any controller is built or
        // reconfigured.
        startSdks(zones);
        for (AdzConfig2 zone : zones) {
            // A null adzCode becomes "", which contains none of the zone names, so such a zone can
            // match only by adzType.
            buildZone(zone.adzCode == null ? "" : zone.adzCode, zone);
        }
        // Shows a banner the game asked for before any banner zone existed; bannerWanted stays set
        // if this config brought no banner zone either.
        if (bannerWanted && (banner != null || plainBanner != null)) showBanner(0, false);
    }

    /** Starts once each SDK adapter whose PLAT_IDS name a platform of the config, with that platform's ids. */
    private void startSdks(List<AdzConfig2> zones) {
        if (sdkAdapters.isEmpty()) {
            // Classes registered under "sdk". One without a public no-arg constructor, or not an
            // AdsSdkAdapterBase, is skipped; if none load, the next config tries again.
            List<Class<?>> classes = AdConfigManager.getInstance().getAdapterClass().get("sdk");
            if (classes != null) {
                for (Class<?> c : classes) {
                    try {
                        sdkAdapters.add((AdsSdkAdapterBase) c.getConstructor().newInstance());
                    } catch (Exception e) {
                        // no public no-arg constructor
                    }
                }
            }
        }
        for (AdzConfig2 zone : zones) {
            for (AdzConfig3 plat : zone.adPlatDistribConfigs) {
                // An adapter matches when one of its PLAT_IDS equals either the resolved platform
                // id or the raw platId.
                int real = AdsCommonUtil.getRealPlatId(plat.platId);
                for (AdsSdkAdapterBase sdk : sdkAdapters) {
                    for (int id : sdk.getPLAT_IDS()) {
                        if (id != real && id != plat.platId) continue;
                        // An adapter is started once, with the adIdVals of the first zone network
                        // that matches it, even when several of its ids match.
                        if (startedPlats.add(id) && app != null && startedSdks.add(sdk)) {
                            sdk.initAdsSdk(app, plat.adIdVals);
                        }
                        // Unit ids are added on every pass, not only the first, so adapters also
                        // get the ids of zones that arrive in later configs.
                        sdk.addUnitId(plat.platId, plat.adIdVals, zone);
                    }
                }
            }
        }
    }

    private void buildZone(String code, AdzConfig2 zone) {
        AdConfigManager cm = AdConfigManager.getInstance();
        // Locale.ROOT keeps the uppercasing independent of the device language, so a code such as
        // "icon" still matches ICON on a Turkish-locale device.
        String upper = code.toUpperCase(Locale.ROOT);
        // Branch order decides the zone kind. adzType 4 and 1 win over any name, then collapsible
        // banners, then the ICON, HOTSPLASH, NATGAME and NATIVEOVER names, and only then a plain
        // banner.
        if (zone.adzType == 4) {
            VideoController c = videos.get(code);
            // A code not seen before gets a new controller; a known code is only reconfigured in
            // place.
            if (c == null) videos.put(code, new VideoController(cm.getAdsConfig(code, AdConfig2.class), ctx, this));
            else c.reSetConfig(zone);
        } else if (zone.adzType == 1) {
            InterstitialController c = inters.get(code);
            if (c == null) inters.put(code, new InterstitialController(cm.getAdsConfig(code, AdOkParams.class), ctx, this));
            else c.reSetConfig(zone);
        } else if (zone.adzType == 0 && zone.bannerType > 0) {
            // Only one collapsible banner controller exists. A second such zone reconfigures it,
            // and its listener keeps reporting the first zone's code.
            if (banner == null) banner = new CollaspBannerController(cm.getAdsConfig(code, AdPlatConfig.class), ctx, new ZoneListener(code));
            else banner.reSetConfig(zone);
        } else if (upper.contains("ICON")) {
            if (icon == null) icon = new IconController(cm.getAdsConfig(code, IconAdConfig.class), ctx, new ZoneListener(code));
            else icon.reSetConfig(zone);
        } else if (upper.contains("HOTSPLASH") && ctx instanceof Activity) {
            if (hotSplash == null) {
                // The hot splash controller is given the window's decor view as its container.
                ViewGroup root = (ViewGroup) ((Activity) ctx).getWindow().getDecorView();
                hotSplash = new HotSplashController(root, cm.getAdsConfig(code, OnlineParams.class), ctx, new ZoneListener(code));
                // Registered only when the controller is first built, so each return to the
                // foreground calls showHotSplash.
                ForegroundMonitor.getInstance(ctx).registerAppForeBackground(hotStart);
            } else hotSplash.reSetConfig(zone);
        } else if (upper.contains("NATGAME")) {
            if (natGame == null) natGame = new DAUNatGameAdController(cm.getAdsConfig(code, AdConfig3.class), ctx, new ZoneListener(code));
            else natGame.reSetConfig(zone);
        } else if (upper.contains("NATIVEOVER")) {
            if (nativeOver == null) nativeOver = new DAUNativeOverController(cm.getAdsConfig(code, AppUtils.class), ctx, new ZoneListener(code));
            else nativeOver.reSetConfig(zone);
        } else if (zone.adzType == 0) {
            // Reached only by adzType 0 zones that are not collapsible and whose code names none
            // of the zones checked above.
            if (plainBanner == null) plainBanner = new BannerController(cm.getAdsConfig(code, AdPlatConfig.class), ctx, new ZoneListener(code));
            else plainBanner.reSetConfig(zone);
        }
    }

    /**
     * For type 100 or more, returns the first code ending in "3" that the HashMap visits;
     * otherwise "VIDEO", or else the first one visited. E.g. with VIDEO and VIDEO3, type 100 gives
     * VIDEO3 and type 0 gives VIDEO.
     */
    private VideoController videoFor(int type) {
        VideoController best = null;
        for (Map.Entry<String, VideoController> e : videos.entrySet()) {
            if (type >= 100 && e.getKey().endsWith("3")) return e.getValue();
            if (best == null || e.getKey().equals("VIDEO")) best = e.getValue();
        }
        return best;
    }

    /**
     * A type other than empty or "0" is matched as a code suffix; otherwise "INT", or else the
     * first one visited. E.g. with INT and INT2, type "2" gives INT2 and type "5" gives INT.
     */
    private InterstitialController interFor(String type) {
        InterstitialController best = null;
        for (Map.Entry<String, InterstitialController> e : inters.entrySet()) {
            if (!TextUtils.isEmpty(type) && !"0".equals(type) && e.getKey().endsWith(type)) return e.getValue();
            if (best == null || e.getKey().equals("INT")) best = e.getValue();
        }
        return best;
    }

    public boolean isVideoReady(int type) {
        VideoController c = videoFor(type);
        // False when there is no video zone at all.
        return c != null && c.isLoaded();
    }

    public void showVideo(int type, String game) {
        // The time is recorded before the zone lookup, so it is set even when no video zone
        // exists.
        AdsShowTracker.getInstance().setUserVideoTime(System.currentTimeMillis());
        VideoController c = videoFor(type);
        if (c == null) {
            // With no video zone, the game is told of a load failure under the code "VIDEO".
            onAdLoadFailed("VIDEO", "no video zone");
            return;
        }
        c.reportVideoClick();
        // No try-show listener is passed, so the result reaches the game only through this
        // object's callbacks.
        c.show((AdCallback2.TryShowListener) null);
    }

    public boolean isInterstitialReady(String type) {
        InterstitialController c = interFor(type);
        return c != null && c.isLoaded();
    }

    /** Shows an interstitial unless remove-ads was bought; true when one is shown. */
    public boolean showInterstitial(String game, String interName, String type) {
        if (AdRemovalChecker.isOpenRemoveAds()) return false;
        InterstitialController c = interFor(type);
        if (c == null || !c.isLoaded()) return false;
        // Stored in AdConfigManager before show; null is stored as "".
        AdConfigManager.getInstance().mInterName = interName == null ? "" : interName;
        // A one-element array lets the anonymous listener write the result. It is read as soon as
        // show returns, so it counts only if onTryShowResult was called before that.
        final boolean[] shown = new boolean[1];
        c.show(new AdCallback2.TryShowListener() {
            @Override
            public void onTryShowResult(String adzCode, boolean success, String error, double ecpm) {
                shown[0] = success;
            }
        });
        if (shown[0]) {
            interShowing = true;
            // The interstitial count and the audio ad follow only a show reported as successful.
            AdConfigManager.getInstance().addCurrentInt1Count();
            playNativeOverAds(); // the audio ad counts interstitials shown (audio_ads_mode_control)
        }
        return shown[0];
    }

    public boolean isInterstitialShowing() {
        return interShowing;
    }

    public void showBanner(int pos, boolean filterHighMemorySDK) {
        // Set only when no banner zone exists yet, so that applyConfig shows the banner once a
        // zone arrives.
        bannerWanted = banner == null && plainBanner == null;
        // When both banner kinds exist, both are shown. Remove-ads blocks the show, but
        // bannerWanted has already been updated.
        if (banner != null && !AdRemovalChecker.isOpenRemoveAds()) banner.show();
        if (plainBanner != null && !AdRemovalChecker.isOpenRemoveAds()) plainBanner.show();
    }

    public void hideBanner() {
        // Cancels a pending request, so a later config does not bring the banner up.
        bannerWanted = false;
        if (banner != null) banner.hideBanner();
        if (plainBanner != null) plainBanner.hideBanner();
    }

    public void showIconAds() {
        if (icon != null) icon.show();
    }

    public void showHotSplash() {
        if (hotSplash != null && !AdRemovalChecker.isOpenRemoveAds()) hotSplash.show();
    }

    public void showNatGameAd(int topX, int topY, int maxWidth, int maxHeight) {
        // The game's rectangle becomes the ad's limit size.
        if (natGame != null) natGame.show(new AdLayouts.AdLimitSize(topX, topY, maxWidth, maxHeight));
    }

    public void hideNatGameAd() {
        if (natGame != null) natGame.hideNatGameAd();
    }

    public boolean isNatGameAdReady() {
        return natGame != null && natGame.isLoaded();
    }

    public void playNativeOverAds() {
        // Also called after each successful interstitial.
        if (nativeOver != null) nativeOver.show();
    }

    public void updatePrivacyStates() {
        // Only adapters loaded by startSdks get the update; the list is empty until startSdks has
        // loaded at least one.
        for (AdsSdkAdapterBase sdk : sdkAdapters) {
            sdk.updatePrivacyStates();
        }
    }

    public void onPause() {
        for (VideoController c : videos.values()) c.pause();
        for (InterstitialController c : inters.values()) c.pause();
        if (natGame != null) natGame.pause();
        if (nativeOver != null) nativeOver.pause();
    }

    public void onResume() {
        for (VideoController c : videos.values()) c.resume();
        for (InterstitialController c : inters.values()) c.resume();
        if (natGame != null) natGame.resume();
        if (nativeOver != null) nativeOver.resume();
    }

    public void onDestroy() {
        // Video and interstitial controllers are closed before their maps are cleared; the
        // collapsible banner is destroyed, while the other zones are closed or dropped.
        for (VideoController c : videos.values()) c.close();
        for (InterstitialController c : inters.values()) c.close();
        videos.clear();
        inters.clear();
        if (banner != null) banner.destroy();
        if (plainBanner != null) plainBanner.close();
        plainBanner = null;
        if (natGame != null) natGame.close();
        if (icon != null) icon.close();
        if (nativeOver != null) nativeOver.close();
        banner = null;
        natGame = null;
        icon = null;
        hotSplash = null;
        nativeOver = null;
        // sdkAdapters and the started sets are kept, so after a new init the same SDKs are not
        // started again; with fetcher and ctx null, requestConfig and applyConfig do nothing until
        // then.
        if (fetcher != null) fetcher.onDestroy();
        fetcher = null;
        ctx = null;
    }

    // AdCallback2: video and interstitial zones
    @Override
    public void onAdLoad(String adzCode) {
        // Runs on every video or interstitial load, even when no game listener is set.
        AdConfigManager.getInstance().checkVideo1ButtonStatus();
        if (gameListener != null) gameListener.onAdLoad(adzCode);
    }

    @Override
    public void onAdLoadFailed(String adzCode, String error) {
        if (gameListener != null) gameListener.onAdLoadFailed(adzCode, error);
    }

    @Override
    public void onShowAd(String adzCode) {
        // Counts shows for codes starting with VIDEO, including those that ZoneListener.onShowAd
        // passes through here.
        if (adzCode != null && adzCode.startsWith("VIDEO")) AdsSpRecordUtil.addVideo1ShowCount();
        if (gameListener != null) gameListener.onShowAd(adzCode);
    }

    @Override
    public void onClickAd(String adzCode) {
        if (gameListener != null) gameListener.onClickAd(adzCode);
    }

    @Override
    public void onCloseAd(String adzCode) {
        // Any close that reaches this method clears the flag, a video close included.
        interShowing = false;
        if (gameListener != null) gameListener.onCloseAd(adzCode);
    }

    @Override
    public void onVideoCompleted(String adzCode) {
        if (gameListener != null) gameListener.onVideoCompleted(adzCode);
    }

    @Override
    public void onVideoRewarded(String adzCode, String error) {
        // The reward is recorded whether or not a game listener is set, and whatever error is
        // passed.
        AdsSpRecordUtil.recordVideoAdReward();
        if (gameListener != null) gameListener.onVideoRewarded(adzCode, error);
    }

    /** The callbacks of the single-view zones (banner, icon, hot splash, native). */
    private final class ZoneListener implements CollaspBannerCallback, LevelConfig, CryptoUtil, AdCallback, Logger2 {
        /**
         * The adzCode the zone was built with; every event from the zone goes to the game under
         * it.
         */
        private final String code;

        ZoneListener(String code) {
            this.code = code;
        }

        @Override
        public void onReceiveAdSuccess() {
            // A single-view zone's load skips the checkVideo1ButtonStatus call that the outer
            // onAdLoad makes.
            if (gameListener != null) gameListener.onAdLoad(code);
        }

        @Override
        public void onReceiveAdFailed(String error) {
            if (gameListener != null) gameListener.onAdLoadFailed(code, error);
        }

        @Override
        public void onShowAdError(String error) {
            // A failed show reaches the game as a load failure for this code.
            if (gameListener != null) gameListener.onAdLoadFailed(code, error);
        }

        @Override
        public void onShowAd() {
            // Show and click go through the outer methods, so the VIDEO-prefixed show count
            // applies here too.
            AdsManagerImp.this.onShowAd(code);
        }

        @Override
        public void onClickAd() {
            AdsManagerImp.this.onClickAd(code);
        }

        @Override
        public void onCloseAd() {
            // Close goes straight to the game listener and leaves interShowing unchanged.
            if (gameListener != null) gameListener.onCloseAd(code);
        }
    }
}
