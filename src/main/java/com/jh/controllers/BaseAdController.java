package com.jh.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import ads.adapter.AdAdapter;
import ads.adapter.BaseNativeAdapter;
import ads.bidding.BidClient;
import app.ads.AdNumUtil;
import app.ads.AdsHelper;
import app.ads.AdsCommonUtil;
import app.ads.AdsNetController;
import bid.BidRequest;
import bid.BidResult;
import com.utils.AdsBidType;
import config.AdzConfig2;
import config.AdzConfig3;
import layout.AdLayouts;
import listener.AdCallback2;
import manager.AdEventReporter;

/**
 * Base of the zone controllers. It builds one adapter per platform of the zone config (the
 * platform id is matched against each adapter class's ADPLAT_* fields), requests the waterfall
 * platforms one after another by priority, sends the bidding platforms' bids (C2S in the SDK,
 * S2S through the bidding server), and shows the loaded adapter with the best price.
 */
public abstract class BaseAdController {
    public String TAG = "DAUBaseController";
    /** Game-level reports sent with the zone's game parameters. */
    private static final int UP_TYPE_GAME_REQUEST = 5, UP_TYPE_GAME_CLICK = 6, UP_TYPE_GAME_BACK = 7, UP_TYPE_ICON_CLICK = 8;
    /** The ad of a hot splash is on screen, so the Activity under it must not be opened again. */
    public static volatile boolean possiblyShowActivity = false;

    public AdzConfig2 config;
    public AdzConfig2 newConfig;
    public String AdType = "";
    public List<Class<?>> adapters;
    public Handler mHandler;
    public long SHOW_REQUEST_TIME = 1000;
    /** A round that loaded nothing is run again after this (an SDK that was still starting answers then). */
    public long FAIL_REQUEST_TIME = 10000;
    public AdAdapter mShowAdapter;
    public AdAdapter adapter;
    public volatile boolean isCompleteRequest = false;
    public boolean videoApiRequestEnabled = false;
    public RelativeLayout rootView;
    protected Context mContext;
    /** One adapter per platform config, in request order. */
    protected final List<AdAdapter> mAdapters = new ArrayList<>();
    private int requestIndex = -1;
    private boolean bidStarted;

    public Runnable TimeShowRunnable = new Runnable() {
        @Override
        public void run() {
            if (mShowAdapter != null) {
                mShowAdapter.notifyShowTimeOut();
            }
        }
    };
    public Runnable RequestAdRunnable = new Runnable() {
        @Override
        public void run() {
            requestAdapters();
        }
    };
    public Runnable DelayRequestAdRunnable = RequestAdRunnable;

    /** Builds the adapter of one platform; null when the class has no matching constructor. */
    public abstract AdAdapter newDAUAdsdapter(Class<?> adapterClass, AdzConfig3 platConfig);

    public void init(Context ctx) {
        mContext = ctx;
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mAdapters.clear();
        if (config == null || config.adPlatDistribConfigs == null || adapters == null) {
            return;
        }
        for (AdzConfig3 plat : config.adPlatDistribConfigs) {
            for (Class<?> clz : adapters) {
                AdsBidType type = matchPlat(clz, plat.platId);
                if (type == null) continue;
                AdAdapter a = newDAUAdsdapter(clz, plat);
                if (a == null) continue;
                a.setBiddingType(type);
                a.setFloorPrice(plat.price);
                if (plat.rotaTimeout > 0) {
                    a.setReqOutTime(a.getRotaTimeOut());
                }
                mAdapters.add(a);
                break;
            }
        }
        Collections.sort(mAdapters, new Comparator<AdAdapter>() {
            @Override
            public int compare(AdAdapter a, AdAdapter b) {
                int p = Integer.compare(b.getAdPriority(), a.getAdPriority());
                return p != 0 ? p : Double.compare(b.getConfigAdPrice() > 0 ? b.getConfigAdPrice() : b.adPlatConfig.price,
                        a.getConfigAdPrice() > 0 ? a.getConfigAdPrice() : a.adPlatConfig.price);
            }
        });
        requestAdapters();
    }

    /** The bid type under which the adapter class serves the platform id, or null. */
    static AdsBidType matchPlat(Class<?> clz, int platId) {
        int real = AdsCommonUtil.getRealPlatId(platId);
        String[] names = {"ADPLAT_ID", "ADPLAT_ID2", "ADPLAT_ID3", "ADPLAT_C2S_ID", "ADPLAT_S2S_ID", "ADPLAT_BKS_ID"};
        AdsBidType[] types = {AdsBidType.WTF, AdsBidType.WTF, AdsBidType.WTF, AdsBidType.C2S, AdsBidType.S2S, AdsBidType.BKS};
        for (int i = 0; i < names.length; i++) {
            try {
                Field f = clz.getField(names[i]);
                int id = f.getInt(null);
                // an API adapter declares ADPLAT_ID 0 itself: it serves the publisher's API platforms
                if (id != 0 && (id == platId || id == real)
                        || id == 0 && f.getDeclaringClass() == clz && AdsCommonUtil.isApiAdsPlatId(platId)) {
                    return types[i];
                }
            } catch (Exception e) {
                // the class has no such field
            }
        }
        return null;
    }

    /** Starts the bids of the bidding platforms: C2S in the SDK, S2S/BKS through the bidding server. */
    public void initBid(Context ctx) {
        bidStarted = true;
        if (!AdNumUtil.getInstance().canBaseConfigReqMaxNum(config)) return;
        for (final AdAdapter a : mAdapters) {
            // a later round bids again for those not loaded, requesting or showing (an SDK still starting skipped it)
            if (!a.isBidding() || a.mState != -1 && !a.getStateFail()) continue;
            if (a.isC2SBidding()) {
                a.handleBidder(); // starts the SDK's own load (SDK objects and views) on the main thread
                continue;
            }
            // an S2S/BKS bidder may wait in handleBidder for its SDK's bid token, which the SDK delivers on the main thread
            AdsHelper.getInstance().startAsyncTask(new Runnable() {
                @Override
                public void run() {
                    requestBid(a, a.handleBidder());
                }
            });
        }
    }

    /** Sends one S2S/BKS bid; its result is handled on the main thread. */
    private void requestBid(final AdAdapter a, BidRequest request) {
        if (request == null) return;
        BidClient.requestBid(request, a.getBiddingType(), new BidClient.BidListener() {
            @Override
            public void onBidResult(final BidResult result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            a.notifyReportBidPriceRequestFail("no bid");
                            a.setLoadFail();
                            return;
                        }
                        a.onBidResult(result);
                        if (a.getAdPrice() > 0) {
                            a.checkReceiveBidResult(true, a.getAdPrice(), "", new HashMap<String, Object>());
                            a.handle(0);
                        } else {
                            a.setLoadFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests the next waterfall platform unless one is loaded or being requested, or the zone is past its own cap.
     * While one is loaded, a bidder that has not bid yet (its SDK was still starting) bids beside it.
     */
    public void requestAdapters() {
        if (mHandler == null) {
            return;
        }
        if (!AdNumUtil.getInstance().canBaseConfigReqMaxNum(config)) {
            postRequestRunnable(FAIL_REQUEST_TIME); // asked again, as the counters start anew each day
            return;
        }
        if (isLoaded()) {
            for (AdAdapter a : mAdapters) {
                if (bidStarted && a.isBidding() && a.mState == -1) {
                    initBid(mContext);
                    postRequestRunnable(FAIL_REQUEST_TIME);
                    break;
                }
            }
            return;
        }
        for (AdAdapter a : mAdapters) {
            if (!a.isBidding() && a.getStateRequest()) {
                return;
            }
        }
        AdsNetController.getInstance().addTimeTask(TAG + AdType, new AdsNetController.TaskTimeDownListener() {
            @Override
            public void taskTimeDown() {
                requestIndex = -1;
                isCompleteRequest = false;
                if (bidStarted) initBid(mContext);
                requestNext();
            }
        });
    }

    private void requestNext() {
        while (++requestIndex < mAdapters.size()) {
            AdAdapter a = mAdapters.get(requestIndex);
            if (a.isBidding() || !a.canReqInterAd() || (a.adzConfig != null && !AdNumUtil.getInstance().canReqMaxNum(a.adzConfig, a.adPlatConfig.timesLimit, a.getAdPlatId()))) {
                continue;
            }
            a.setRotaRequestTime();
            if (a.handle(requestIndex)) {
                return;
            }
        }
        isCompleteRequest = true;
        if (!mAdapters.isEmpty()) {
            postRequestRunnable(FAIL_REQUEST_TIME);
        }
    }

    public void postRequestRunnable(long delay) {
        if (mHandler != null) {
            mHandler.removeCallbacks(RequestAdRunnable);
            mHandler.postDelayed(RequestAdRunnable, delay);
        }
    }

    public void onAdLoaded(AdAdapter adapter) {
        isCompleteRequest = true;
    }

    public void onAdFailedToLoad(AdAdapter adapter) {
        onAdFailedToLoad(adapter, "");
    }

    public void onAdFailedToLoad(AdAdapter adapter, String error) {
        if (adapter != null && !adapter.isBidding() && mHandler != null) {
            requestNext();
        }
    }

    public void onAdStarted(AdAdapter adapter) {
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
    }

    public void onAdClosed(AdAdapter adapter) {
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        if (adapter == mShowAdapter) {
            mShowAdapter = null;
        }
        possiblyShowActivity = false;
    }

    /** A C2S price reached its floor: handle() reports an ad that loads with its bid, or starts a pre-load bid's load. */
    public void onAdBidPrice(AdAdapter adapter) {
        if (adapter != null && adapter.isC2SBidding()) {
            adapter.handle(mAdapters.indexOf(adapter));
        }
    }

    public void notifyBidAdapterLoad(AdAdapter adapter) {
        onAdBidPrice(adapter);
    }

    /** An API platform's ad loads only while API requests are allowed for it. */
    public boolean canLoadApiAds(AdAdapter adapter) {
        return adapter == null || !AdsCommonUtil.isApiAdsPlatId(adapter.getAdPlatId()) || adapter.canReloadApiVideo();
    }

    /** After an API video closed, it is requested again only once the player asked for a video with none loaded. */
    public boolean canRequestApiAds(int platId, AdzConfig2 zone, AdAdapter adapter) {
        if (!AdsCommonUtil.isApiAdsPlatId(platId)) {
            return true;
        }
        boolean can = videoApiRequestEnabled;
        videoApiRequestEnabled = false;
        return can;
    }

    public void setPossiblyShowActivity(boolean possibly) {
        possiblyShowActivity = possibly;
    }

    private void reportGame(int upType) {
        if (config == null) return;
        HashMap<String, Object> params = new HashMap<>(AdEventReporter.getInstance().getGameParam(config.adzCode));
        params.put("adzCode", config.adzCode);
        params.put("adzType", config.adzType);
        params.put("upType", upType);
        AdEventReporter.getInstance().reportEventSever(params);
    }

    public void reportPlatformRequest() {
        reportGame(UP_TYPE_GAME_REQUEST);
    }

    public void reportPlatformClick() {
        reportGame(UP_TYPE_GAME_CLICK);
    }

    public void reportPlatformBack() {
        reportGame(UP_TYPE_GAME_BACK);
    }

    public void reportPlatformIconClick() {
        reportGame(UP_TYPE_ICON_CLICK);
    }

    public void notifyTryShowResult(AdCallback2.TryShowListener listener, String adzCode, boolean success, String error, double ecpm) {
        if (listener != null) {
            listener.onTryShowResult(adzCode, success, error, ecpm);
        }
    }

    public int getShowOutTime() {
        return mShowAdapter != null ? mShowAdapter.getShowOutTime() : 5000;
    }

    public boolean isLoaded() {
        return getBestAdapter() != null;
    }

    private AdAdapter getBestAdapter() {
        AdAdapter best = null;
        for (AdAdapter a : mAdapters) {
            if (a.getStateSuccess() && a.isLoaded() && (best == null || a.getAdPrice() > best.getAdPrice())) {
                best = a;
            }
        }
        return best;
    }

    public void show(AdShowListener listener) {
        show(listener, null);
    }

    /** Shows the loaded adapter with the best price, tells the losing bidders, then requests again. */
    public void show(AdShowListener listener, AdLayouts.AdLimitSize limitSize) {
        AdAdapter best = AdNumUtil.getInstance().canBaseConfigReqMaxNum(config) ? getBestAdapter() : null;
        if (best == null) {
            listener.onAdFailedToShow("no loaded adapter");
            return;
        }
        for (AdAdapter a : mAdapters) {
            if (a != best && a.isBidding() && a.getStateSuccess()) {
                a.checkReceiveBidResult(false, best.getAdPrice(), String.valueOf(best.getAdPlatId()), new HashMap<String, Object>());
            }
        }
        mShowAdapter = best;
        if (limitSize != null) {
            if (best instanceof BaseNativeAdapter) {
                ((BaseNativeAdapter) best).rootView = rootView; // the box of this show (the controller makes a new one per show)
            }
            best.startShowAd(limitSize);
        } else {
            best.startShowAd();
        }
        if (best.getStateSuccess()) best.setStateStart(); // after the show: an adapter checks its loaded state as it shows
        listener.onAdSuccessShow(best.getAdPrice());
    }

    public void close() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        for (AdAdapter a : mAdapters) {
            a.finish();
        }
        mShowAdapter = null;
    }

    public void pause() {
        for (AdAdapter a : mAdapters) {
            a.onPause();
        }
    }

    public void resume() {
        for (AdAdapter a : mAdapters) {
            a.onResume();
        }
    }

    public void setVideoStateCallBack() {
    }

    /** A new zone config: kept for the next round and handed to the adapters of the same platform. */
    public void reSetConfig(AdzConfig2 config) {
        this.newConfig = config;
        if (config == null || config.adPlatDistribConfigs == null) return;
        for (AdAdapter a : mAdapters) {
            for (AdzConfig3 plat : config.adPlatDistribConfigs) {
                if (plat.platId == a.getAdPlatId()) {
                    a.reSetConfig(config, plat);
                }
            }
        }
    }

    /** The result of one show. */
    public interface AdShowListener {
        default void onAdSuccessShow(double eCPM) {
            onAdSuccessShow();
        }

        default void onAdSuccessShow() {
        }

        void onAdFailedToShow(String error);
    }

    public interface ShowCallback extends AdShowListener {
    }
}
