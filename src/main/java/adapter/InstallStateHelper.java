package adapter;

import android.content.Context;

import ads.adapter.ZoneAdAdapter;
import config.AdzConfig3;
import params.AppUtils;
import listener.EventReporter;

/** Base of the audio-over-gameplay (native_over) adapters, named InstallStateHelper by its callers: built by DAUNativeOverController with this constructor. */
public abstract class InstallStateHelper extends ZoneAdAdapter {
    public EventReporter listener;

    public InstallStateHelper(Context context, AppUtils zone, AdzConfig3 plat, EventReporter listener) {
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

    /** Waterfall success from an asynchronous availability callback; ignored once the request has timed out. */
    public void notifyWFRequestAdSuccessWithTimeOut() {
        if (!isTimeOut) notifyRequestAdSuccess();
    }
}
