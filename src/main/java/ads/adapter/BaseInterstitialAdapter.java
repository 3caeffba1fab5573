/*
 * Forwards each of the six ZoneAdAdapter life-cycle hooks of an interstitial to the AdEnvironment
 * listener. It passes the adapter itself, so the listener can tell which one fired.
 */
package ads.adapter;

import android.content.Context;

import ads.adapter.ZoneAdAdapter;
import config.AdzConfig3;
import config.AdOkParams;
import listener.AdEnvironment;

/** Base of the interstitial adapters: built by InterstitialController with this constructor. */
public abstract class BaseInterstitialAdapter extends ZoneAdAdapter {
    /**
     * Public and may be null; every forwarding hook checks it first, so a null listener silently
     * drops events.
     */
    public AdEnvironment listener;

    /**
     * The zone config is an AdOkParams and goes to ZoneAdAdapter together with the platform
     * config.
     */
    public BaseInterstitialAdapter(Context context, AdOkParams zone, AdzConfig3 plat, AdEnvironment listener) {
        super(context, zone, plat);
        this.listener = listener;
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
