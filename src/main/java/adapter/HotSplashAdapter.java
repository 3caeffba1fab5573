/*
 * Base of the hot splash adapters. It keeps the container view the ad is drawn into and forwards
 * each ZoneAdAdapter life-cycle hook (loaded, failed, shown, clicked, closed, bid) to the
 * HotSplashAdListener. It passes itself with every event, so the listener knows which adapter
 * fired.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import ads.adapter.ZoneAdAdapter;
import config.AdzConfig3;
import params.OnlineParams;
import listener.HotSplashAdListener;

/** Base of the hot splash (app-open) adapters: built by HotSplashController with this constructor. */
public abstract class HotSplashAdapter extends ZoneAdAdapter {
    public HotSplashAdListener listener;
    /**
     * Container that the subclass draws the splash into; this class stores it but does not use it.
     */
    public ViewGroup rootView;

    public HotSplashAdapter(ViewGroup rootView, Context context, OnlineParams zone, AdzConfig3 plat, HotSplashAdListener listener) {
        super(context, zone, plat);
        this.listener = listener;
        this.rootView = rootView;
    }

    @Override
    protected void onLoaded() {
        if (listener != null) listener.onReceiveAdSuccess(this);
    }

    @Override
    protected void onFailed(String msg) {
        if (listener != null) listener.onReceiveAdFailed(this, msg);
    }

    @Override
    protected void onShown() {
        if (listener != null) listener.onShowAd(this);
    }

    @Override
    protected void onClicked() {
        if (listener != null) listener.onClickAd(this);
    }

    @Override
    protected void onClosed() {
        if (listener != null) listener.onCloseAd(this);
    }

    @Override
    protected void onBid() {
        if (listener != null) listener.onBidPrice(this);
    }
}
