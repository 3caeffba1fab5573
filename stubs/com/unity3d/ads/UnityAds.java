// Stand-in for Unity Ads' UnityAds entry point, with no network: initialize needs a game id; load needs the SDK
// initialized and a placement id; show presents a loaded placement once on a full-screen dialog of the given activity
// (a tap is a click; closing it completes the ad).
package com.unity3d.ads;

import standin.AdScreen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }

    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING, INTERNAL_ERROR, TIMEOUT }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();
    private static volatile boolean initialized;
    private static String gameId;

    /**
     * In this stub the context is never used and testMode is ignored, so nothing changes between
     * modes; in Unity Ads, testMode set to true makes the SDK serve test ads instead of live ones.
     */
    public static void initialize(Context context, final String id, boolean testMode, final IUnityAdsInitializationListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(id == null ? null : id.trim())) {
                    if (listener != null) listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Empty game id");
                    return;
                }
                gameId = id;
                initialized = true;
                if (listener != null) listener.onInitializationComplete();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    if (listener != null) listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized");
                } else if (TextUtils.isEmpty(placementId == null ? null : placementId.trim())) {
                    if (listener != null) listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "Empty placement id");
                } else {
                    synchronized (loaded) {
                        loaded.add(placementId);
                    }
                    if (listener != null) listener.onUnityAdsAdLoaded(placementId);
                }
            }
        });
    }

    public static void show(final Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean ready;
                synchronized (loaded) {
                    ready = placementId != null && loaded.remove(placementId);
                }
                if (!initialized) {
                    if (listener != null) listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_INITIALIZED, "Unity Ads is not initialized");
                    return;
                }
                if (!ready || activity == null || activity.isFinishing()) {
                    if (listener != null) listener.onUnityAdsShowFailure(placementId,
                            ready ? UnityAdsShowError.INVALID_ARGUMENT : UnityAdsShowError.NOT_READY, ready ? "No activity" : "Placement is not ready");
                    return;
                }
                AdScreen.show(activity, "Unity Ads " + gameId + " " + placementId, new AdScreen.Events() {
                    @Override
                    public void onShown() {
                        if (listener != null) listener.onUnityAdsShowStart(placementId);
                    }

                    @Override
                    public void onClick() {
                        if (listener != null) listener.onUnityAdsShowClick(placementId);
                    }

                    @Override
                    public void onClose() {
                        // This stub always reports COMPLETED, however soon the dialog is closed,
                        // so SKIPPED never arrives; Unity Ads reports SKIPPED when the user skips
                        // the ad.
                        if (listener != null) listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
                    }
                });
            }
        });
    }
}
