/*
 * Maps the request-round hooks of ZoneAdAdapter onto a VideoAdListener, so load, fail, show,
 * click, close and bid events reach the rewarded-video listener with this adapter as the source.
 * Subclasses supply loading and showing, and they call the notify methods below as the video
 * starts, completes, rewards and closes. Each listener call is skipped while the listener is null.
 */
package ads.adapter;

import android.content.Context;

import config.AdConfig2;
import config.AdzConfig3;
import listener.VideoAdListener;

/** Base of the rewarded video adapters: built by VideoController with this constructor. */
public abstract class VideoAdapter extends ZoneAdAdapter {
    public VideoAdListener mVideoListener;

    public VideoAdapter(Context context, AdConfig2 zone, AdzConfig3 plat, VideoAdListener listener) {
        super(context, zone, plat);
        this.mVideoListener = listener;
    }

    @Override
    public abstract boolean isLoaded();

    @Override
    public abstract void startShowAd();

    @Override
    protected void onLoaded() {
        if (mVideoListener != null) mVideoListener.onVideoAdLoaded(this);
    }

    @Override
    protected void onFailed(String msg) {
        if (mVideoListener != null) mVideoListener.onVideoAdFailedToLoad(this, msg);
    }

    @Override
    protected void onShown() {
        if (mVideoListener != null) mVideoListener.onVideoStarted(this);
    }

    @Override
    protected void onClicked() {
        if (mVideoListener != null) mVideoListener.onVideoAdClicked(this);
    }

    @Override
    protected void onClosed() {
        if (mVideoListener != null) mVideoListener.onVideoAdClosed(this);
    }

    @Override
    protected void onBid() {
        if (mVideoListener != null) mVideoListener.onBidPrice(this);
    }

    public void notifyVideoStarted() {
        notifyShowAd();
    }

    /**
     * Completion is reported to the server before the listener hears of it, so the report goes out
     * even when no listener is set.
     */
    public void notifyVideoCompleted() {
        reportVideoCompletedAd();
        if (mVideoListener != null) mVideoListener.onVideoCompleted(this);
    }

    public void notifyVideoRewarded(String msg) {
        if (mVideoListener != null) mVideoListener.onVideoRewarded(this, msg);
    }

    /**
     * Goes through notifyCloseAd, which reports the price and changes the state before onClosed
     * reaches the listener.
     */
    public void notifyCloseVideoAd() {
        notifyCloseAd();
    }
}
