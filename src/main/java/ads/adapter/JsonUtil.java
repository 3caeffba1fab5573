/*
 * Base of the icon adapters. It forwards each of the six ZoneAdAdapter life-cycle hooks to the
 * AdsTestConfig listener and passes itself, so the receiver can tell which adapter fired.
 */
package ads.adapter;

import android.content.Context;

import ads.adapter.ZoneAdAdapter;
import config.AdzConfig3;
import b3.IconAdConfig;
import g3.AdsTestConfig;

/** Base of the icon adapters (named JsonUtil by its callers): built by IconController with this constructor. */
public abstract class JsonUtil extends ZoneAdAdapter {
    /**
     * May be null; each hook checks it, so events are dropped when it is missing.
     */
    public AdsTestConfig listener;

    /**
     * The zone config is an IconAdConfig, and no view is kept, unlike the banner and splash bases.
     */
    public JsonUtil(Context context, IconAdConfig zone, AdzConfig3 plat, AdsTestConfig listener) {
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
