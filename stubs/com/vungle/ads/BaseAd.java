// Stand-in for the Vungle SDK's BaseAd: loads an ad for its placement id without any network. A blank placement id
// (or an empty bid markup) fails with INVALID_PLACEMENT_ID; otherwise the ad is ready and gets a creative id. All
// callbacks come on the main thread.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class BaseAd {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final Context context;
    protected final String placementId;
    protected BaseAdListener adListener;
    protected String markup;
    protected boolean loaded;
    private String creativeId = "";

    protected BaseAd(Context context, String placementId, AdConfig adConfig) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    /** Loads for the placement; markup is the bid response of a header-bidding round, null for a waterfall load. */
    public void load(final String adMarkup) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId == null ? null : placementId.trim())
                        || (adMarkup != null && adMarkup.trim().isEmpty())) {
                    loaded = false;
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(BaseAd.this,
                                new VungleError(VungleError.INVALID_PLACEMENT_ID, "Invalid placement id or markup: " + placementId));
                    }
                    return;
                }
                markup = adMarkup;
                creativeId = placementId + "-" + Integer.toHexString((adMarkup == null ? placementId : adMarkup).hashCode());
                loaded = true;
                if (adListener != null) adListener.onAdLoaded(BaseAd.this);
            }
        });
    }

    public Boolean canPlayAd() {
        return loaded;
    }

    protected void fireClick() {
        if (adListener != null) {
            adListener.onAdClicked(this);
            adListener.onAdLeftApplication(this);
        }
    }
}
