/*
 * Base of the collapsible banner adapters. It keeps the container view and forwards each of the
 * six ZoneAdAdapter life-cycle hooks to the CollaspBannerAdapterListener. It passes itself with
 * every event, so the controller can tell which adapter fired.
 */
package ads.adapter;

import android.content.Context;
import android.view.ViewGroup;
import ads.adapter.ZoneAdAdapter;
import config.AdzConfig3;
import config.AdPlatConfig;
import g3.CollaspBannerAdapterListener;

/** Base of the collapsible banner adapters: built by CollaspBannerController with this constructor. */
public abstract class CollaspBannerAdapter extends ZoneAdAdapter {
    public CollaspBannerAdapterListener listener;
    /**
     * Container that subclasses add the banner to; this class only stores it.
     */
    public ViewGroup rootView;

    /**
     * The zone config is an AdPlatConfig and goes to ZoneAdAdapter together with the platform
     * config.
     */
    public CollaspBannerAdapter(ViewGroup rootView, Context context, AdPlatConfig zone, AdzConfig3 plat, CollaspBannerAdapterListener listener) {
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
