/*
 * Keeps one shared object that hands ad calls to AdsManagerImp, consulting the removal switches in
 * AdRemovalChecker before rewarded video, interstitial readiness and the in-game ad button. The
 * two switches are separate: remove-ads gates interstitial readiness and the game ad button, while
 * remove-video-ads gates rewarded video. Setup can start from the Application
 * (initAdsInAllProcess, initAdsAfterColdLaunch) or from an activity or context; startRquestAds
 * also sets up the test platform and log view and shows the age dialog. Offer wall, mini game and
 * draw video calls return fixed answers or do nothing, and the banner size methods return
 * constants.
 */
package com.common.common.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.adv.core.AdsManagerImp;

import app.ads.AdRemovalChecker;
import app.ads.AdsHelper;
import app.ads.AdsTestUtils;
import app.ads.AgeVerifier;
import app.ads.UmpDialogUtil;
import manager.AdEventReporter;

/**
 * The game-side ad facade that the engine bridge (GameActHelper), the start tasks and MainGameAct
 * call; it hands each call to AdsManagerImp. Offer walls, draw video and mini games have no
 * network in this build and answer "not available".
 */
public class AdsManagerHelper {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns the
     * same object.
     */
    private static final AdsManagerHelper INSTANCE = new AdsManagerHelper();
    private volatile int bannerDstY;

    public static AdsManagerHelper getInstance() {
        return INSTANCE;
    }

    public void initAdsInAllProcess(Application app) {
        AdsManagerImp.getInstance().initInAllProcess(app);
    }

    public void initAds(Context ctx) {
        AdsManagerImp.getInstance().init(ctx);
    }

    public void initAds(Activity act) {
        AdsManagerImp.getInstance().init(act);
    }

    public void initAdsAfterColdLaunch(Context ctx) {
        // Needs a context whose application context is an Application; a null context or any other
        // kind is ignored without error.
        if (ctx != null && ctx.getApplicationContext() instanceof Application) {
            AdsManagerImp.getInstance().initInAllProcess((Application) ctx.getApplicationContext());
        }
    }

    public void startRquestAds(Activity act) {
        // Runs in this order: test platform setup, ad init, log view, then the age dialog.
        AdsTestUtils.getInstance().initTestPlat(act);
        AdsManagerImp.getInstance().init(act);
        AdsTestUtils.getInstance().setLogView(act);
        AgeVerifier.showAgeDialog(act, isShow -> { });
    }

    public void initInGameFirstSceneLoadEnd(Context act) {
        AdsManagerImp.getInstance().init(act);
    }

    public void showCustomizeUmp() {
        UmpDialogUtil.getInstance().showCustomizeDialog();
    }

    // video
    public boolean isVideoReady() {
        // The no-argument form asks about video id 0, the same id that playVideoStatic shows.
        return AdsManagerImp.getInstance().isVideoReady(0);
    }

    public boolean isVideoReady(int videoId) {
        return AdsManagerImp.getInstance().isVideoReady(videoId);
    }

    public boolean isAllowShowVideo() {
        // Video is allowed unless the remove-video-ads switch is on; the general remove-ads switch
        // does not affect it.
        return !AdRemovalChecker.isOpenRemoveVideoAds();
    }

    public boolean isShowVideo() {
        return isAllowShowVideo() && isVideoReady();
    }

    public void showVideo(int type, String game) {
        // Does nothing when video ads are removed, and unlike playVideoStatic it does not check
        // readiness first.
        if (isAllowShowVideo()) AdsManagerImp.getInstance().showVideo(type, game);
    }

    public boolean playVideoStatic(boolean req, String game) {
        // Returns false when video is blocked or not loaded, and with req true it also calls
        // requestConfig; e.g. playVideoStatic(true, g) before any video has loaded returns false
        // and starts that request.
        if (!isAllowShowVideo() || !isVideoReady()) {
            if (req) requestVideoAds();
            return false;
        }
        AdsManagerImp.getInstance().showVideo(0, game);
        return true;
    }

    public void requestVideo(int type) {
        AdsManagerImp.getInstance().requestConfig();
    }

    public void requestVideoAds() {
        AdsManagerImp.getInstance().requestConfig();
    }

    public void trackVideo(int status, String game) {
        AdEventReporter.getInstance().setGameParam("video_track", status);
    }

    public String getVideoRewardStatus() {
        return AdsHelper.getInstance().getVideoRewardStatus();
    }

    public int getDrawVideoButtonStatus() {
        return 0;
    }

    public void showDrawVideo() {
    }

    // interstitial
    public boolean interstitialIsReady(String game, String type) {
        // Ready only when the remove-ads switch is off and AdsManagerImp reports the given
        // placement type loaded.
        return !AdRemovalChecker.isOpenRemoveAds() && AdsManagerImp.getInstance().isInterstitialReady(type);
    }

    public void showInterstitial(String game, String interName, String type) {
        // The remove-ads switch is not checked here; only interstitialIsReady and the isNo methods
        // consult it.
        AdsManagerImp.getInstance().showInterstitial(game, interName, type);
    }

    public boolean showInterstitialResult(String game, String interName, String type) {
        // Same call as showInterstitial, but the caller receives AdsManagerImp's boolean.
        return AdsManagerImp.getInstance().showInterstitial(game, interName, type);
    }

    public boolean interstitialIsShow() {
        return AdsManagerImp.getInstance().isInterstitialShowing();
    }

    public boolean isNoInterstitial() {
        return AdRemovalChecker.isOpenRemoveAds();
    }

    public boolean isNoPlayInterstitial() {
        // Reads the same remove-ads switch as isNoInterstitial.
        return AdRemovalChecker.isOpenRemoveAds();
    }

    public void willShowInterstitial() {
    }

    public void closeInterstitial() {
    }

    public void exitInterstitial() {
    }

    // banner, icon, native
    public void showBanner(int pos, boolean filterHighMemorySDK) {
        AdsManagerImp.getInstance().showBanner(pos, filterHighMemorySDK);
    }

    public void hideBanner() {
        AdsManagerImp.getInstance().hideBanner();
    }

    public void setBannerDstY(int dstY) {
        bannerDstY = dstY;
    }

    public int getBannerHeight() {
        // A constant 50, whatever the device or the loaded banner.
        return 50;
    }

    public float getBannerSizeScale(int widthPixel) {
        return 1f;
    }

    public void showIconAds() {
        AdsManagerImp.getInstance().showIconAds();
    }

    public void showNatGameAd(float topX, float topY, float maxWidth, float maxHeight) {
        // Coordinates are cast to int, which drops the fraction toward zero: 10.9 becomes 10 and
        // -0.5 becomes 0.
        AdsManagerImp.getInstance().showNatGameAd((int) topX, (int) topY, (int) maxWidth, (int) maxHeight);
    }

    public void hideNatGameAd() {
        AdsManagerImp.getInstance().hideNatGameAd();
    }

    public boolean isShowGameAdsBtn() {
        return !AdRemovalChecker.isOpenRemoveAds();
    }

    // remove ads (the purchase flow reports it)
    public void setRemoveAds() {
        // Turns the switch on, then hides the banner and native game ad so nothing stays on screen
        // after the purchase.
        AdRemovalChecker.setRemoveAds(true);
        AdsManagerImp.getInstance().hideBanner();
        AdsManagerImp.getInstance().hideNatGameAd();
    }

    public void setRestoreAds() {
        // Only clears the switch; a banner appears again only when showBanner is called.
        AdRemovalChecker.setRemoveAds(false);
    }

    public void setRemoveVideoAds() {
        AdRemovalChecker.setRemoveVideoAds(true);
    }

    public void setRestoreVideoAds() {
        AdRemovalChecker.setRemoveVideoAds(false);
    }

    public boolean isOpenRemoveAds() {
        return AdRemovalChecker.isOpenRemoveAds();
    }

    public boolean isOpenRemoveVideosAds() {
        return AdRemovalChecker.isOpenRemoveVideoAds();
    }

    public int getRemoveAdsState() {
        // The remove-ads switch as 1 (on) or 0 (off).
        return AdRemovalChecker.isOpenRemoveAds() ? 1 : 0;
    }

    public int getRemoveVideoAds() {
        return AdRemovalChecker.isOpenRemoveVideoAds() ? 1 : 0;
    }

    // offer wall and mini games: no network in this build
    public boolean isSupportOfferWallAds() {
        return false;
    }

    public boolean offWallAdsIsReady(String adsCode) {
        return false;
    }

    public void requestOfferWallAds(String adsCode) {
    }

    public void showOfferWallAdsPage(String adsCode) {
    }

    public void trackOfferWallAds(String adsCode, int deltaCoin) {
    }

    public void showMiniGame() {
    }

    public boolean isAdAZTestStatic() {
        return false;
    }

    public void adsGameAdStatusCallBack(String upType, String pid, String revenue) {
        // Joins the three values with commas into one game parameter, e.g. "show,p1,0.02".
        AdEventReporter.getInstance().setGameParam("game_ad_status", upType + "," + pid + "," + revenue);
    }

    public void adsGameAdsApiStatic(String downPackageName, String videoMaterialId, String url) {
    }

    // lifecycle
    public void onPause() {
        AdsManagerImp.getInstance().onPause();
    }

    public void onResume() {
        AdsManagerImp.getInstance().onResume();
    }

    public void onDestory() {
        AdsManagerImp.getInstance().onDestroy();
    }

    public void onGameActDestroy() {
        // Ends in the same AdsManagerImp.onDestroy call as onDestory.
        AdsManagerImp.getInstance().onDestroy();
    }

    public void onTrimMemory(int level) {
    }

    public void onConfigurationChanged(Activity act, Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
