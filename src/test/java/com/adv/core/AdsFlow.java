package com.adv.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.google.gson.Gson;
import com.vallania.sdk.flow.components.AdActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.adsconfig.NetConfigManager;
import gson.config.bean.local.AdzConfig;
import listener.AdCallback2;
import miteVio.GameActManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import park.car.parking.games.master.mania.StartAct;

/** Test support: the app started up to the game page, an ad config answer handed over, and what the game heard. */
public final class AdsFlow implements AdCallback2 {
    public final List<String> heard = new ArrayList<>();
    public ActivityController<StartAct> page;

    /** Launcher, privacy agreed, game page pushed (as AppStartTest does); this records the game side. */
    public static AdsFlow startGame() throws InterruptedException {
        // the device is online (a validated network), as the ad requests wait for one
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        Thread.sleep(1100);
        ActivityController<StartAct> page = Robolectric.buildActivity(StartAct.class).setup().windowFocusChanged(true);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(com.common.common.R.id.privacy_btn_agree).performClick();
        idleUntil(() -> GameActManager.getInstance().getGameTemplate() != null);
        AdsFlow flow = new AdsFlow();
        flow.page = page;
        AdsManagerImp.getInstance().setGameListener(flow);
        return flow;
    }

    /** A config server answer, stored and parsed as AdsConfigFetcher does, then handed to its listener. */
    public static void serverAnswers(String json) {
        NetConfigManager.getInstance().modifyNetConfig(RuntimeEnvironment.getApplication(), json);
        AdsManagerImp.getInstance().onConfigChange(new Gson().fromJson(NetConfigManager.getInstance().getDecryptConfig(json), AdzConfig.class));
    }

    /** One zone with one platform. */
    public static String zone(int adzType, String adzCode, int platId, String ids, String extra) {
        return "{\"code\":\"0\",\"appId\":\"a1\",\"cfgVer\":\"2\",\"adzCfgs\":[{\"adzId\":7,\"adzType\":" + adzType
                + ",\"adzCode\":\"" + adzCode + "\"" + extra + ",\"adPlatDistribConfigs\":[{\"platId\":" + platId
                + ",\"adIdVals\":\"" + ids + "\",\"priority\":1,\"price\":0.5}]}]}";
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The system's part: an SDK that knows no activity of the app shows its ad in its own activity (Maticoo's
     * AdActivity), started from the application; this creates it.
     */
    public static void createAdActivity() {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(AdActivity.class.getName())) {
                Robolectric.buildActivity(AdActivity.class, i).setup();
            }
        }
    }

    /** Closes the SDK's full-screen ad with its close button (in the SDK's own activity, if it started one). */
    public static void closeAdScreen() throws InterruptedException {
        createAdActivity();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("close") != null);
        Dialog ad = ShadowDialog.getLatestDialog();
        ad.getWindow().getDecorView().findViewWithTag("close").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public boolean heard(String what) {
        synchronized (heard) {
            return heard.contains(what);
        }
    }

    private void add(String s) {
        synchronized (heard) {
            heard.add(s);
        }
    }

    @Override public void onAdLoad(String adzCode) { add("load " + adzCode); }
    @Override public void onAdLoadFailed(String adzCode, String error) { add("fail " + adzCode + " " + error); }
    @Override public void onShowAd(String adzCode) { add("show " + adzCode); }
    @Override public void onClickAd(String adzCode) { add("click " + adzCode); }
    @Override public void onCloseAd(String adzCode) { add("close " + adzCode); }
    @Override public void onVideoCompleted(String adzCode) { add("completed " + adzCode); }
    @Override public void onVideoRewarded(String adzCode, String error) { add("rewarded " + adzCode); }
}
