// Stand-in for the FiveAd (LINE Ads) SDK (com.five_corp.ad.FiveAdVideoReward): a rewarded video for a slot, loaded
// without any network (the SDK must be started and the slot id non-empty). Shown once, it plays through at once on the
// main thread.
package com.five_corp.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class FiveAdVideoReward implements FiveAdInterface {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String slotId;
    private FiveAdLoadListener loadListener;
    private FiveAdVideoRewardEventListener eventListener;
    private boolean loaded;

    public FiveAdVideoReward(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        loadListener = listener;
    }

    public void setEventListener(FiveAdVideoRewardEventListener listener) {
        eventListener = listener;
    }

    public void loadAdAsync() {
        handler.post(() -> {
            if (loadListener == null) return;
            if (!FiveAd.isInitialized()) {
                loadListener.onFiveAdLoadError(this, FiveAdErrorCode.INVALID_CONFIG);
            } else if (TextUtils.isEmpty(slotId == null ? null : slotId.trim())) {
                loadListener.onFiveAdLoadError(this, FiveAdErrorCode.NO_AD);
            } else {
                loaded = true;
                loadListener.onFiveAdLoad(this);
            }
        });
    }

    public boolean showAd() {
        if (!loaded) return false;
        loaded = false;
        handler.post(() -> {
            FiveAdVideoRewardEventListener l = eventListener;
            if (l == null) return;
            l.onFullScreenOpen(this);
            l.onImpression(this);
            l.onPlay(this);
            l.onViewThrough(this);
            l.onReward(this);
            l.onFullScreenClose(this);
        });
        return true;
    }
}
