// Part of the PubMatic OpenWrap stand-in: a full-screen ad for (publisher id, profile id, ad unit id). loadAd runs
// the client-side bid when a bid listener is set (a bid at OpenWrapSDK's stand-in price, or no bid) and otherwise
// loads at once; invalid ids fail the load. show() presents the ready ad once on its activity (see AdScreen).
package com.pubmatic.sdk.common;

import standin.AdScreen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pubmatic.sdk.openwrap.core.OpenWrapSDK;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;

public abstract class POBFullscreenAd implements POBBidEvent {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final Context context;
    protected final String adUnitId;
    private final boolean validIds;
    private POBBidEventListener bidEventListener;
    private boolean waitingForProceed;
    private boolean ready;
    private boolean destroyed;

    protected POBFullscreenAd(Context context, String pubId, int profileId, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.validIds = !TextUtils.isEmpty(pubId) && profileId > 0 && !TextUtils.isEmpty(adUnitId);
    }

    protected abstract void onReceived();

    protected abstract void onFailedToLoad(POBError error);

    protected abstract void onFailedToShow(POBError error);

    protected abstract void onOpened();

    protected abstract void onClicked();

    protected abstract void onClosed();

    public void setBidEventListener(POBBidEventListener listener) {
        this.bidEventListener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if (!validIds) {
                    onFailedToLoad(new POBError(POBError.INVALID_REQUEST, "Invalid publisher, profile or ad unit id"));
                    return;
                }
                if (bidEventListener == null) {
                    finishLoad();
                    return;
                }
                waitingForProceed = true;
                // The bid price comes from a value set on OpenWrapSDK, not from an auction; the
                // real OpenWrap SDK asks its server for a bid.
                double price = OpenWrapSDK.getStandInBidPrice();
                if (price > 0) {
                    bidEventListener.onBidReceived(POBFullscreenAd.this, new POBBid(price));
                } else {
                    bidEventListener.onBidFailed(POBFullscreenAd.this, new POBError(POBError.NO_ADS_AVAILABLE, "No bid"));
                }
            }
        });
    }

    @Override
    public boolean proceedToLoadAd() {
        if (!waitingForProceed) return false;
        waitingForProceed = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                finishLoad();
            }
        });
        return true;
    }

    @Override
    public void proceedOnError(BidEventError error, String message) {
        if (!waitingForProceed) return;
        waitingForProceed = false;
        onFailedToLoad(new POBError(POBError.NO_ADS_AVAILABLE, "Bid not used: " + error + " " + message));
    }

    private void finishLoad() {
        if (destroyed) return;
        ready = true;
        onReceived();
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void show() {
        if (!isReady() || !(context instanceof Activity)) {
            onFailedToShow(new POBError(POBError.AD_NOT_READY, "Ad is not ready or no activity"));
            return;
        }
        ready = false;
        // A local screen titled with the ad unit id is shown instead of an ad creative; the real
        // SDK renders the creative it received.
        AdScreen.show((Activity) context, "PubMatic " + adUnitId, new AdScreen.Events() {
            @Override
            public void onShown() {
                onOpened();
            }

            @Override
            public void onClick() {
                onClicked();
            }

            @Override
            public void onClose() {
                onClosed();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
