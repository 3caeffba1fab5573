/*
 * Manages one process-wide IronSource setup that runs in at most one of two modes. In demand-only
 * mode, individual instance IDs are loaded and shown directly. In LevelPlay mediation mode, init
 * is shared by all callers. Whichever init method runs first sets initMode, and from then on the
 * other init method refuses to proceed. In demand-only mode, SDK listener events are routed by
 * instance ID through two maps of weakly held callbacks. The load methods fill these maps, and
 * close or failure events empty them. Mediation init queues callers while it is pending, applies
 * consent once it succeeds, and forwards impression data per ad unit ID.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.common.utils.DevicesUtils;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.ironsourceads.IronSourceAds;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ads.AdsHelper;
import app.ads.AgeVerifier;
import app.ads.UmpDialogUtil;
import app.UserAppHelper;

/**
 * Singleton reached through getInstance; the private constructor only sets the TAG field this
 * class inherits.
 */
public class IronSourceManager extends BaseInitManager {
    private static volatile IronSourceManager instance;

    //Child Directed variables
    private static final String CHILD_DIRECTED_DATA_KEY = "is_child_directed";

    /**
     * Maps a mediation ad unit ID to the listener that receives its impression data. It stays null
     * until initIronsourceJhSDK first reaches the point where it adds the LevelPlay impression
     * listener, so registerImpressionDataListener needs that call first.
     */
    private ConcurrentHashMap<String, ImpressionDataListener> impressionDataMap;
    /**
     * Demand-only rewarded callbacks keyed by instance ID. Weak references let the owner of a
     * callback be collected, and an entry whose referent is gone counts as free in
     * canLoadRewardedVideoInstance. initPlatforSDK replaces this map with a new empty one.
     */
    private ConcurrentHashMap<String, WeakReference<RewardedVideoCallback>> availableInstances = new ConcurrentHashMap<>();
    /**
     * Interstitial counterpart of availableInstances, with the same weak-reference and replacement
     * rules.
     */
    private ConcurrentHashMap<String, WeakReference<InterstitialCallback>> availableInterstitialInstances = new ConcurrentHashMap<>();

    /**
     * Values of initMode: NONE until an init method runs, then MEDIATION or DEMAND; nothing in
     * this class sets it back to NONE.
     */
    public static final int INIT_MODE_NONE = 0;
    public static final int INIT_MODE_MEDIATION = 1;
    public static final int INIT_MODE_DEMAND = 2;
    /**
     * Banner instance ID kept for callers through setBannerInstanceId and getBannerInstanceId;
     * nothing else here reads it.
     */
    private String mInstanceID = null;
    private int initMode = INIT_MODE_NONE;

    // 这里返回禁止启动的广告位
    private int[] PROHIBITED_ADZ_PLAT_ID = {
            18
    };

    /**
     * Returns the field's own array, so a caller that writes into it changes what later calls
     * return.
     */
    @Override
    public int[] getProhibitedAdzPlatId() {
        return PROHIBITED_ADZ_PLAT_ID;
    }


    private IronSourceManager() {
        TAG = "IronsourceInitManager ";
    }

    /**
     * DCL
     */
    public static IronSourceManager getInstance() {
        // Double-checked locking: the first check skips the lock once the instance exists, and the
        // second check inside the lock stops two threads that both saw null from each creating
        // one. The volatile field makes the fully built object visible to other threads.
        if (instance == null) {
            synchronized (IronSourceManager.class) {
                if (instance == null) {
                    instance = new IronSourceManager();
                }
            }
        }
        return instance;
    }

    public int getInitMode() {
        return initMode;
    }

    public boolean isDemandMode() {
        return initMode == INIT_MODE_DEMAND;
    }

    public boolean isMediationMode() {
        return initMode == INIT_MODE_MEDIATION;
    }

    /**
     * Per-instance interstitial events for demand-only mode. The SDK-style methods are called from
     * intersListener, and onAdFailedToLoad is called directly by loadInterstitial with platform ID
     * 0 when it refuses a load.
     */
    public interface InterstitialCallback {
        /**
         * Called when interstitial ad is loaded successfully.
         *
         * @param iInstanceID The instance id of the ad that was loaded successfully
         */
        void onInterstitialAdReady(String iInstanceID);

        /**
         * Called when interstitial ad has failed to load. Reason for failure can be obtained from the error
         * object.
         *
         * @param iInstanceID the id of the instance that failed to load an ad.
         * @param error   An object which represents the reason of loading failure.
         */
        void onInterstitialAdLoadFailed(final String iInstanceID, IronSourceError error);

        /**
         * Called by the SDK when interstitial ad has been opened. This is a good
         * opportunity to pause your application. (like pausing a game)
         *
         * @param iInstanceID The instance id of the ad that was loaded successfully
         */
        void onInterstitialAdOpened(String iInstanceID);

        /**
         * Called by the SDK when an interstitial ad has been dismissed.
         *
         * @param iInstanceID The instance id of the ad that was loaded successfully
         */
        void onInterstitialAdClosed(String iInstanceID);

        /**
         * Called when interstitial ad is clicked.
         *
         * @param iInstanceID The instance id of the ad that was loaded successfully
         */
        void onInterstitialAdClicked(String iInstanceID);

        /**
         * Called when interstitial ad has failed to show. Reason for failure can be obtained from the error
         * object.
         *
         * @param iInstanceID the id of the instance that failed to load an ad.
         * @param error   An object which represents the reason of showing failure.
         */
        void onInterstitialAdShowFailed(final String iInstanceID, IronSourceError error);

        void onAdFailedToLoad(int platfrmId, String msg);
        void onAdFailedToShow(int platfrmId, String msg);
    }


    /**
     * Per-instance rewarded events for demand-only mode. The SDK-style methods are called from
     * videoListener, while onAdFailedToLoad and onAdFailedToShow are called by loadRewardedVideo
     * and showRewardedVideo with platform ID 0.
     */
    public interface RewardedVideoCallback {
        /**
         * Called when a rewarded video ad is loaded successfully.
         *
         * @param iInstanceID The instance id of the ad that was loaded successfully
         */
        void onRewardedVideoAdLoadSuccess(final String iInstanceID);

        /**
         * Called when a rewarded video has failed to load and reason for failure can be obtained from the error
         * object.
         *
         * @param iInstanceID The instance id of the ad that failed to load
         * @param error   An object that represents the reason of loading failure.
         */
        void onRewardedVideoAdLoadFailed(final String iInstanceID, IronSourceError error);


        /**
         * Called when a rewarded video ad was opened.
         *
         * @param iInstanceID The instance id of the ad that was loaded successfully
         */
        void onRewardedVideoAdOpened(final String iInstanceID);

        /**
         * Called when a rewarded video is about to be closed.
         *
         * @param iInstanceID The instance id of the ad that was loaded successfully
         */
        void onRewardedVideoAdClosed(final String iInstanceID);

        /**
         * Called when user is rewarded for watching a video.

         * @param iInstanceID The instance id of the ad that was loaded successfully
         */
        void onRewardedVideoAdRewarded(final String iInstanceID);

        /**
         * Called when a rewarded video has failed to show and reason for failure can be obtained from the error
         * object.

         * @param iInstanceID The instance id of the ad that failed to show
         * @param error   An object that represents the reason of showing failure.
         */
        void onRewardedVideoAdShowFailed(final String iInstanceID, IronSourceError error);

        /**
         * Called when the video portion of a rewarded video has been clicked. After it in case of click action,
         * the SDK will handle the click action and place the user inside the given application
         * market.
         *
         * @param iInstanceID The instance id ot the rewarded video that was shown.
         */
        void onRewardedVideoAdClicked(final String iInstanceID);

        void onAdFailedToLoad(int platfrmId, String msg);
        void onAdFailedToShow(int platfrmId, String msg);
    }

        /**
         * Starts demand-only init. It fails through OnInitFaile if mediation already holds the
         * mode. Otherwise it takes DEMAND, requests banner, interstitial and rewarded as legacy
         * formats with FIRSTID as the key, and reports the SDK result through OnInitSuccess or
         * OnInitFaile.
         */
        @Override
    public void initPlatforSDK(final Context con) {

            // Only MEDIATION is rejected; a repeat call while already in DEMAND passes and runs
            // init again.
            if (initMode == INIT_MODE_MEDIATION) {
        log(" ironsource已经初始化 initMode " + initMode);
        OnInitFaile("模式不匹配");
        return;
    }
    initMode = INIT_MODE_DEMAND;

    List<IronSourceAds.AdFormat> adFormats = new ArrayList<IronSourceAds.AdFormat>(Arrays.asList(IronSourceAds.AdFormat.BANNER,
            IronSourceAds.AdFormat.INTERSTITIAL, IronSourceAds.AdFormat.REWARDED));

    InitRequest initRequest = new InitRequest.Builder(FIRSTID).withLegacyAdFormats(adFormats).build();
    IronSourceAds.init(con, initRequest, new InitListener() {
        @Override
        public void onInitFailed(@NonNull IronSourceError ironSourceError) {
            OnInitFaile(ironSourceError.toString());
        }

        @Override
        public void onInitSuccess() {
            OnInitSuccess("");
        }
    });


            // The demand-only listeners are attached without waiting for the init result.
            IronSource.setISDemandOnlyInterstitialListener(intersListener);
            IronSource.setISDemandOnlyRewardedVideoListener(videoListener);

    // Consent rules: when isExecuteStableGDPR holds, an EEA user gets consent equal to
    // isAllowPersonalAds, and a non-EEA user gets no setConsent call at all; otherwise consent is
    // set to true. For example, an EEA user who refused personal ads gets setConsent(false).
    // isGdprConsent only feeds the log line below, and it ends false outside the EEA even though
    // nothing was sent.
    boolean isGdprConsent = true;
    if (isExecuteStableGDPR(con)) {
        boolean isEEA = AdsHelper.getInstance().isLocationEea(con);
        isGdprConsent = AdsHelper.getInstance().isAllowPersonalAds(con);
        if (isEEA) {
            if (isGdprConsent) {
                // 个性化广告
                IronSourceAds.setConsent(true);
            } else {
                // 非个性化广告
                IronSourceAds.setConsent(false);
                isGdprConsent = false;
            }
        } else {
            isGdprConsent = false;
        }
    } else {
        IronSourceAds.setConsent(true);
    }
            log(" UmpDialogUtil setHasUserConsent " + isGdprConsent
            + " getGDPRCustom " + UmpDialogUtil.getInstance().getGDPRCustom()
            + " isLocationEea " + AdsHelper.getInstance().isLocationEea(con)
    );


    // Rewarded
    availableInstances = new ConcurrentHashMap<>();
    // Both callback maps are replaced here, after init was requested, so any entries registered by
    // earlier loads are dropped and their later SDK events find no callback.
    availableInterstitialInstances = new ConcurrentHashMap<>();

}

/**
 * Routes SDK interstitial events to the callback registered for the same instance ID. Events for
 * an unknown ID, or for one whose callback was collected, are dropped. Load failure, close and
 * show failure also remove the entry, which lets canLoadInterstitialInstance accept a new load for
 * that ID; ready, opened and clicked leave it in place.
 */
public ISDemandOnlyInterstitialListener intersListener = new ISDemandOnlyInterstitialListener() {
    @Override
    public void onInterstitialAdReady(String instanceId) {
        WeakReference<InterstitialCallback> callbackWeakReference = availableInterstitialInstances.get(instanceId);

        if (callbackWeakReference == null) {
            return;
        }

        InterstitialCallback callback = callbackWeakReference.get();
        if (callback != null) {
            callback.onInterstitialAdReady(instanceId);
        }
    }

    @Override
    public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        WeakReference<InterstitialCallback> callbackWeakReference = availableInterstitialInstances.get(instanceId);

        if (callbackWeakReference == null) {
            return;
        }

        InterstitialCallback callback = callbackWeakReference.get();
        if (callback != null) {
            callback.onInterstitialAdLoadFailed(instanceId, ironSourceError);
        }
        // The entry is removed even when its referent was already cleared, so a dead entry does
        // not outlast a terminal event.
        availableInterstitialInstances.remove(instanceId);
    }

    @Override
    public void onInterstitialAdOpened(String instanceId) {
        WeakReference<InterstitialCallback> callbackWeakReference = availableInterstitialInstances.get(instanceId);

        if (callbackWeakReference == null) {
            return;
        }

        InterstitialCallback callback = callbackWeakReference.get();
        if (callback != null) {
            callback.onInterstitialAdOpened(instanceId);
        }
    }

    @Override
    public void onInterstitialAdClosed(String instanceId) {
        WeakReference<InterstitialCallback> callbackWeakReference = availableInterstitialInstances.get(instanceId);

        if (callbackWeakReference == null) {
            return;
        }

        InterstitialCallback callback = callbackWeakReference.get();
        if (callback != null) {
            callback.onInterstitialAdClosed(instanceId);
        }
        // Removal comes after the callback runs, so the entry still exists while
        // onInterstitialAdClosed executes.
        availableInterstitialInstances.remove(instanceId);
    }

    @Override
    public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
        WeakReference<InterstitialCallback> callbackWeakReference = availableInterstitialInstances.get(instanceId);

        if (callbackWeakReference == null) {
            return;
        }

        InterstitialCallback callback = callbackWeakReference.get();
        if (callback != null) {
            callback.onInterstitialAdShowFailed(instanceId, ironSourceError);
        }
        availableInterstitialInstances.remove(instanceId);
    }

    @Override
    public void onInterstitialAdClicked(String instanceId) {
        WeakReference<InterstitialCallback> callbackWeakReference = availableInterstitialInstances.get(instanceId);

        if (callbackWeakReference == null) {
            return;
        }

        InterstitialCallback callback = callbackWeakReference.get();
        if (callback != null) {
            callback.onInterstitialAdClicked(instanceId);
        }
    }
};

/**
 * isIronsourceMediationInit becomes true only after LevelPlay reports success.
 * isIronsourceMediationIniting is true while a LevelPlay.init call is pending and is cleared on
 * either result.
 */
private boolean isIronsourceMediationInit = false;
private boolean isIronsourceMediationIniting = false;
/**
 * Guards the one-time impression listener registration, so a repeat init after a failure does not
 * add a second LevelPlay listener.
 */
private boolean isAddImpressionListener = false;

/**
 * Starts LevelPlay mediation init once and notifies each queued InitCallback on success. The early
 * exits, in order, are: demand mode already set (no callback), init already done (callback runs at
 * once), prohibited platform (no callback), and init pending (callback queued). initMode becomes
 * MEDIATION before the prohibited and pending checks, so demand-only loads and init are blocked
 * from then on even if LevelPlay.init never runs.
 */
public void initIronsourceJhSDK(final Context con, String app_key, final InitCallback initCallback) {
        if (initMode == INIT_MODE_DEMAND) {
        log(" ironsource已经初始化 initMode " + initMode);
        isIronsourceMediationInit = false;
        return;
        }
        initMode = INIT_MODE_MEDIATION;

        if (isIronsourceMediationInit) {
        log(" ironsource聚合 已经初始化完成 " );
        if (initCallback != null) {
        initCallback.onInitSuccess();
        }
        return;
        }

        if (isProhibitedInitAdzPlatId()) {
        log(" 初始化--- isProhibitedInitAdzPlatId " );
        // Returns without queuing the callback, so the caller gets no result for this attempt.
        return;
        }

        // Callers that arrive while init is pending are queued and all receive onInitSuccess
        // together when it completes.
        if (isIronsourceMediationIniting) {
        if (initCallback != null) {
        listenerList.add(initCallback);
        }
        return;
        }
        // Set before LevelPlay.init is called, so a call made while it is pending queues instead
        // of starting a second init.
        isIronsourceMediationIniting = true;

        if (initCallback != null) {
        listenerList.add(initCallback);
        }

        log(" ironsource聚合 开始初始化 " );

        if (!isAddImpressionListener) {
        isAddImpressionListener = true;
        // The map is created together with the listener, once, and is never recreated, so
        // registrations survive later init attempts.
        impressionDataMap = new ConcurrentHashMap<>();
            LevelPlay.addImpressionDataListener(new LevelPlayImpressionDataListener() {
            @Override
            public void onImpressionSuccess(@NonNull LevelPlayImpressionData levelPlayImpressionData) {
                log("onImpressionSuccess " + levelPlayImpressionData.toString());

                String adUnitId = levelPlayImpressionData.getMediationAdUnitId();
                // Only impressions whose ad unit ID has a registered listener are forwarded; an
                // empty ID is ignored.
                if (!TextUtils.isEmpty(adUnitId) && impressionDataMap.containsKey(adUnitId)) {
                    ImpressionDataListener  listener = impressionDataMap.get(adUnitId);
                    if (listener != null) {
                        listener.onImpressionSuccess(levelPlayImpressionData);
                    }
                }
            }
        });
    }

        // The device ID from DevicesUtils is passed as the LevelPlay user ID.
        LevelPlay.init(con, new LevelPlayInitRequest.Builder(app_key)
                .withUserId(DevicesUtils.getDeviceId()).build(), new LevelPlayInitListener() {
            @Override
            public void onInitFailed(@NonNull LevelPlayInitError levelPlayInitError) {
                log("ironsource聚合 onInitFailed " + levelPlayInitError.toString());

                // Clearing both flags lets a later call start a new init; callbacks already in
                // listenerList are not called here and stay queued until a later success.
                isIronsourceMediationInit = false;
                isIronsourceMediationIniting = false;
            }

            @Override
            public void onInitSuccess(LevelPlayConfiguration levelPlayConfiguration) {
                log("ironsource聚合 onInitializationComplete");

                isIronsourceMediationInit = true;
                isIronsourceMediationIniting = false;

                // Same consent rules as in initPlatforSDK, applied through LevelPlay and only
                // after init succeeds.
                boolean isGdprConsent = true;
                if (isExecuteStableGDPR(con)) {
                    boolean isEEA = AdsHelper.getInstance().isLocationEea(con);
                    isGdprConsent = AdsHelper.getInstance().isAllowPersonalAds(con);
                    log("Ironsource GDPR是否位于欧盟：" + isEEA + " GDPR是否同意个性化广告：" + isGdprConsent);
                    if (isEEA) {
                        if (isGdprConsent) {
                            LevelPlay.setConsent(true);
                        } else {
                            LevelPlay.setConsent(false);
                            isGdprConsent = false;
                        }
                    } else {
                        isGdprConsent = false;
                    }
                } else {
                    LevelPlay.setConsent(true);
                }
                log(" UmpDialogUtil setHasUserConsent " + isGdprConsent
                        + " getGDPRCustom " + UmpDialogUtil.getInstance().getGDPRCustom()
                        + " isLocationEea " + AdsHelper.getInstance().isLocationEea(con)
                );

                // The done flag is set before this loop, so a call arriving now gets its callback
                // at once instead of being queued. The list is then cleared so each queued
                // callback fires once.
                for (InitCallback cb : listenerList) {
                    if (cb != null) {
                        cb.onInitSuccess();
                    }
                }
                listenerList.clear();

            }
        });

        }

/**
 * Callbacks waiting on a pending mediation init; as a CopyOnWriteArrayList it can be added to from
 * another thread while the success callback iterates it.
 */
private List<InitCallback> listenerList = new CopyOnWriteArrayList<InitCallback>();
/**
 * Replaces any listener already registered for the same ad unit ID; ConcurrentHashMap rejects null
 * keys and values, so both arguments must be non-null.
 */
public void registerImpressionDataListener(String adUnitId, ImpressionDataListener listener) {
        impressionDataMap.put(adUnitId, listener);
}

    /**
     * True only after a LevelPlay init success; stays false after a failure.
     */
    public boolean isIronsourceJhInit() {
        return isIronsourceMediationInit;
    }

    /**
     * Passed to initIronsourceJhSDK; onInitSuccess is the only outcome it can receive, and only
     * after LevelPlay reports success.
     */
    interface InitCallback {
        void onInitSuccess();
    }

    /**
     * Receives the LevelPlay impression data for one ad unit ID registered through
     * registerImpressionDataListener.
     */
    interface ImpressionDataListener {
        void onImpressionSuccess(LevelPlayImpressionData impressionData);
    }

/**
 * Rewarded counterpart of intersListener, with the same lookup rules. Load failure, close and show
 * failure remove the entry for the instance ID, while load success, opened, clicked and rewarded
 * keep it, so events between load and close still reach the callback.
 */
public ISDemandOnlyRewardedVideoListener videoListener = new ISDemandOnlyRewardedVideoListener() {
    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        WeakReference<RewardedVideoCallback> callbackWeakReference = availableInstances.get(instanceId);

        if (callbackWeakReference == null) {
            return;
        }

        RewardedVideoCallback callback = callbackWeakReference.get();
        if (callback != null) {
            callback.onRewardedVideoAdLoadSuccess(instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        WeakReference<RewardedVideoCallback> callbackWeakReference = availableInstances.get(instanceId);

        if (callbackWeakReference == null) {
            return;
        }

        RewardedVideoCallback callback = callbackWeakReference.get();
        if (callback != null) {
            callback.onRewardedVideoAdLoadFailed(instanceId, ironSourceError);
        }
        availableInstances.remove(instanceId);
    }

    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        WeakReference<RewardedVideoCallback> callbackWeakReference = availableInstances.get(instanceId);

        if (callbackWeakReference == null) {
            return;
        }

        RewardedVideoCallback callback = callbackWeakReference.get();
        if (callback != null) {
            callback.onRewardedVideoAdOpened(instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        WeakReference<RewardedVideoCallback> callbackWeakReference = availableInstances.get(instanceId);
        if (callbackWeakReference == null) {
            return;
        }
        RewardedVideoCallback callback = callbackWeakReference.get();
        if (callback != null) {
            callback.onRewardedVideoAdClosed(instanceId);
        }
        // Once close removes the entry, any later event for this instance ID is dropped.
        availableInstances.remove(instanceId);
    }

    @Override
    public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
        WeakReference<RewardedVideoCallback> callbackWeakReference = availableInstances.get(instanceId);
        if (callbackWeakReference == null) {
            return;
        }
        RewardedVideoCallback callback = callbackWeakReference.get();
        if (callback != null) {
            callback.onRewardedVideoAdShowFailed(instanceId, ironSourceError);
        }
        availableInstances.remove(instanceId);
    }

    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
        WeakReference<RewardedVideoCallback> callbackWeakReference = availableInstances.get(instanceId);

        if (callbackWeakReference == null) {
            return;
        }

        RewardedVideoCallback callback = callbackWeakReference.get();
        if (callback != null) {
            callback.onRewardedVideoAdClicked(instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        WeakReference<RewardedVideoCallback> callbackWeakReference = availableInstances.get(instanceId);

        if (callbackWeakReference == null) {
            return;
        }

        RewardedVideoCallback callback = callbackWeakReference.get();
        if (callback != null) {
            callback.onRewardedVideoAdRewarded(instanceId);
        }
    }
};
/**
 * A load is allowed when no callback is registered for the ID or its referent has been collected.
 * For example, after a load for ID "a" the entry stays until close or a failure, so a second
 * loadRewardedVideo("a", ...) in between is refused.
 */
private boolean canLoadRewardedVideoInstance(@NonNull String instanceId) {
        WeakReference<RewardedVideoCallback> existingListener = availableInstances.get(instanceId);

        if (existingListener == null) {
        return true;
        }

        return existingListener.get() == null;
}

private boolean canLoadInterstitialInstance(@NonNull String instanceId) {
        WeakReference<InterstitialCallback> existingListener = availableInterstitialInstances.get(instanceId);

        if (existingListener == null) {
        return true;
        }

        return existingListener.get() == null;
}

/**
 * Skips registration when the referent is already gone, so this method never puts a dead entry in
 * the map.
 */
private void registerISRewardedVideoAdapter(@NonNull String instanceId, @NonNull WeakReference<RewardedVideoCallback> callback){
        if(callback.get() == null){
        return;
        }
        availableInstances.put(instanceId,callback);
}

private void registerISInterstitialAdapter(@NonNull String instanceId, @NonNull WeakReference<InterstitialCallback> callback){
        if(callback.get() == null){
        return;
        }
        availableInterstitialInstances.put(instanceId,callback);
}


    /**
     * The in-use check runs before the mode check, and registration happens only after both pass,
     * so a refused load leaves an existing entry untouched. The main activity from UserAppHelper
     * is cast to Activity for the SDK call.
     */
    public void loadRewardedVideo(@NonNull String instanceId, @NonNull RewardedVideoCallback callback) {
        if (!canLoadRewardedVideoInstance(instanceId)) {
            String errorReason = String.format("An ad is already loading for instance ID: %s", instanceId);
            callback.onAdFailedToLoad(0, errorReason);
            return;
        }
        // Only MEDIATION blocks loading; while initMode is still NONE the load goes ahead.
        if (initMode == INIT_MODE_MEDIATION) {
            callback.onAdFailedToLoad(0, "模式不匹配");
            return;
        }
        registerISRewardedVideoAdapter(instanceId, new WeakReference<RewardedVideoCallback>(callback));
         Activity act = (Activity) UserAppHelper.getInstance().getMainAct();
        IronSource.loadISDemandOnlyRewardedVideo(act, instanceId);
    }

    /**
     * Shows only when the instance is registered to a callback equal to the one passed in, so a
     * caller cannot show an instance loaded for another callback. Otherwise it reports
     * onAdFailedToShow with platform ID 0.
     */
    public void showRewardedVideo(@NonNull String instanceId, @NonNull RewardedVideoCallback callback) {
        WeakReference<RewardedVideoCallback> callbackWeakReference = availableInstances.get(instanceId);
        if (callbackWeakReference != null &&
                callbackWeakReference.get() != null &&
                callback.equals(callbackWeakReference.get())) {
            IronSource.showISDemandOnlyRewardedVideo(instanceId);
        } else {
            String errorReason = "IronSource adapter does not have authority to show this instance.";
            callback.onAdFailedToShow(0, errorReason);
        }
    }

    /**
     * Sends the flag as the string "true" or "false" under CHILD_DIRECTED_DATA_KEY.
     */
    public void setChildDirected(boolean isChildDirected) {
        IronSourceAds.setMetaData(CHILD_DIRECTED_DATA_KEY, Boolean.toString(isChildDirected));
    }

    public void loadInterstitial(@NonNull String instanceId, @NonNull InterstitialCallback callback) {
        if (!canLoadInterstitialInstance(instanceId)) {
            String errorReason = String.format(
                    "An ad is already loading for instance ID: %s", instanceId);
            callback.onAdFailedToLoad(0, errorReason);
            return;
        }
        if (initMode == INIT_MODE_MEDIATION) {
            callback.onAdFailedToLoad(0, "模式不匹配");
            return;
        }
        registerISInterstitialAdapter(instanceId, new WeakReference<InterstitialCallback>(callback));
        IronSource.loadISDemandOnlyInterstitial((Activity) UserAppHelper.getInstance().getMainAct(), instanceId);
    }

    /**
     * Calls the SDK directly, with no lookup in availableInterstitialInstances.
     */
    public void showInterstitial(@NonNull String instanceId) {
        IronSource.showISDemandOnlyInterstitial(instanceId);
    }

    public void setBannerInstanceId(@NonNull String bannerInstanceId) {
        mInstanceID = bannerInstanceId;
    }

    public String getBannerInstanceId() {
        return mInstanceID;
    }

    /**
     * Derives the child-directed flag from AgeVerifier.isAgeRestrictedUser and passes it to the
     * SDK through setChildDirected.
     */
    @Override
    public void updatePrivacyStates() {
        boolean isChildDirected = AgeVerifier.isAgeRestrictedUser();
        setChildDirected(isChildDirected);
    }

}
