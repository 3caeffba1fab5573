// Stand-in for the Moloco SDK's Moloco entry point: initialize (an empty app key fails), the bidder token of this
// install (Base64 of the package, a per-install id and the mediation name; no network) and the ad factories, which
// fail with SDK_INIT_WAS_NOT_COMPLETED_SUCCESSFULLY before init and INVALID_AD_UNIT_ID on an empty unit id. Banners and
// native ads are built with the context the SDK was started with.
package com.moloco.sdk.publisher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import standin.ActivityAdScreen;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class Moloco {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static volatile boolean initialized;
    private static volatile Context appContext;

    public interface InitListener {
        void onMolocoInitializationStatus(boolean success, String description);
    }

    public static void initialize(Context context, String appKey, final InitListener listener) {
        ActivityAdScreen.watch(context);
        // This stub only checks that the app key is non-blank, whereas the Moloco SDK checks the
        // key with its own servers during initialization.
        final boolean ok = context != null && !TextUtils.isEmpty(appKey == null ? null : appKey.trim());
        if (ok) appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        handler.post(new Runnable() {
            @Override
            public void run() {
                initialized = initialized || ok;
                if (listener != null) listener.onMolocoInitializationStatus(ok, ok ? "Initialized" : "Invalid app key");
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void getBidToken(MediationInfo mediationInfo, final Context context, final MolocoBidTokenListener listener) {
        ActivityAdScreen.watch(context);
        final String mediation = mediationInfo == null ? "" : mediationInfo.getName();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (!initialized || context == null) {
                    listener.onBidTokenResult("", MolocoAdError.ErrorType.SDK_INIT_ERROR);
                    return;
                }
                SharedPreferences sp = context.getSharedPreferences("moloco_standin", Context.MODE_PRIVATE);
                String id = sp.getString("install_id", null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    sp.edit().putString("install_id", id).apply();
                }
                String raw = "{\"app\":\"" + context.getPackageName() + "\",\"id\":\"" + id + "\",\"mediation\":\"" + mediation + "\"}";
                listener.onBidTokenResult(Base64.encodeToString(raw.getBytes(), Base64.NO_WRAP), null);
            }
        });
    }

    public static void createInterstitial(MediationInfo mediationInfo, final String adUnitId, String watermark,
                                          final Function2<InterstitialAd, MolocoAdError.AdCreateError, Unit> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MolocoAdError.AdCreateError error = check(adUnitId);
                callback.invoke(error == null ? new InterstitialAd(adUnitId) : null, error);
            }
        });
    }

    public static void createRewardedInterstitial(MediationInfo mediationInfo, final String adUnitId, String watermark,
                                                  final Function2<RewardedInterstitialAd, MolocoAdError.AdCreateError, Unit> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MolocoAdError.AdCreateError error = check(adUnitId);
                callback.invoke(error == null ? new RewardedInterstitialAd(adUnitId) : null, error);
            }
        });
    }

    public static void createBanner(MediationInfo mediationInfo, final String adUnitId, String watermark,
                                    final Function2<Banner, MolocoAdError.AdCreateError, Unit> callback) {
        handler.post(() -> {
            MolocoAdError.AdCreateError error = check(adUnitId);
            callback.invoke(error == null ? new Banner(appContext, adUnitId) : null, error);
        });
    }

    public static void createNativeAd(MediationInfo mediationInfo, final String adUnitId, String watermark,
                                      final Function2<NativeAd, MolocoAdError.AdCreateError, Unit> callback) {
        handler.post(() -> {
            MolocoAdError.AdCreateError error = check(adUnitId);
            callback.invoke(error == null ? new NativeAd(appContext, adUnitId) : null, error);
        });
    }

    static MolocoAdError.AdCreateError check(String adUnitId) {
        if (!initialized) return MolocoAdError.AdCreateError.SDK_INIT_WAS_NOT_COMPLETED_SUCCESSFULLY;
        if (TextUtils.isEmpty(adUnitId == null ? null : adUnitId.trim())) return MolocoAdError.AdCreateError.INVALID_AD_UNIT_ID;
        return null;
    }
}
