/*
 * Base of the native in-game adapters. It holds the RelativeLayout the ad is placed in and
 * forwards each ZoneAdAdapter life-cycle hook to the AdAdapterCallback, passing the adapter
 * itself. Unlike the other bases, it overrides isLoaded to depend on the request state alone.
 */
package ads.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import ads.adapter.ZoneAdAdapter;
import config.AdzConfig3;
import config.AdConfig3;
import callback.AdAdapterCallback;

/** Base of the native in-game adapters: built by DAUNatGameAdController with this constructor. */
public abstract class BaseNativeAdapter extends ZoneAdAdapter {
    public AdAdapterCallback listener;
    /**
     * Layout that the subclass places the native view into; this class keeps it but does not use
     * it.
     */
    public RelativeLayout rootView;

    public BaseNativeAdapter(RelativeLayout rootView, Context context, AdConfig3 zone, AdzConfig3 plat, AdAdapterCallback listener) {
        super(context, zone, plat);
        this.listener = listener;
        this.rootView = rootView;
    }

    /** Loaded once the request succeeded (native adapters add their own checks on top). */
    @Override
    public boolean isLoaded() {
        return getStateSuccess();
    }

    @Override
    protected void onLoaded() {
        // Each hook checks for a null listener, so an adapter built without a callback still runs
        // but reports nothing.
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
