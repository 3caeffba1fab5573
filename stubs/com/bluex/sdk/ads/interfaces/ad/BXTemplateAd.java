// Stand-in for the BlueX SDK BXTemplateAd: a rendered rewarded video. No auction is run: it bids 1000 (1.00 USD eCPM
// x 1000) and keeps the bidding result it is told. Shown once, it plays through at once on the main thread.
package com.bluex.sdk.ads.interfaces.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class BXTemplateAd {
    private final String codeId;
    private RewardAdListener rewardAdListener;
    private boolean ready = true;
    /** The bidding result told, null until then. */
    public Boolean biddingWon;

    public BXTemplateAd(String codeId) {
        this.codeId = codeId;
    }

    public interface RewardAdListener {
        void onAdShow();

        void onAdClose();

        void onAdVideoStart();

        void onAdVideoEnd();

        void onAdClick();

        void onRewardArrived(boolean rewardVerify, Bundle extra);

        void onVideoError();
    }

    public boolean isReady() {
        return ready;
    }

    public double getBidPrice() {
        return 1000d;
    }

    public void biddingSuccess(double secondPrice) {
        biddingWon = Boolean.TRUE;
    }

    public void biddingFailed(double winPrice, int reason) {
        biddingWon = Boolean.FALSE;
    }

    public void setRewardAdListener(RewardAdListener listener) {
        rewardAdListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final boolean canShow = ready;
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardAdListener l = rewardAdListener;
            if (l == null) return;
            if (!canShow) {
                l.onVideoError();
                return;
            }
            l.onAdShow();
            l.onAdVideoStart();
            l.onAdVideoEnd();
            Bundle extra = new Bundle();
            extra.putString("codeId", codeId);
            l.onRewardArrived(true, extra);
            l.onAdClose();
        });
    }

    public void destroy() {
        ready = false;
        rewardAdListener = null;
    }
}
