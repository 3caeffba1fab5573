// Stand-in for the FiveAd (LINE Ads) SDK (com.five_corp.ad.FiveAdCustomLayout): a banner view for a slot, loaded without
// any network on the main thread (the SDK must be started and the slot id non-empty). It reports an impression once on
// screen, a click when tapped, and onRemove when taken off screen after it was shown.
package com.five_corp.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    private final String slotId;
    private FiveAdLoadListener loadListener;
    private FiveAdCustomLayoutEventListener eventListener;
    private boolean loaded;
    private boolean impressed;

    public FiveAdCustomLayout(Context context, String slotId, int widthPx) {
        super(context);
        this.slotId = slotId;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    public void enableSound(boolean enable) {
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        loadListener = listener;
    }

    public void setEventListener(FiveAdCustomLayoutEventListener listener) {
        eventListener = listener;
    }

    public void loadAdAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadListener == null) return;
            if (!FiveAd.isInitialized()) {
                loadListener.onFiveAdLoadError(this, FiveAdErrorCode.INVALID_CONFIG);
                return;
            }
            if (TextUtils.isEmpty(slotId == null ? null : slotId.trim())) {
                loadListener.onFiveAdLoadError(this, FiveAdErrorCode.NO_AD);
                return;
            }
            removeAllViews();
            TextView content = new TextView(getContext());
            content.setText("Ad " + slotId);
            content.setGravity(Gravity.CENTER);
            content.setOnClickListener(v -> {
                if (eventListener != null) eventListener.onClick(this);
            });
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loaded = true;
            loadListener.onFiveAdLoad(this);
            if (isAttachedToWindow()) impression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) post(this::impression); // measured once it is on screen, not while it is being added
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (impressed && eventListener != null) eventListener.onRemove(this);
    }

    private void impression() {
        if (impressed) return;
        impressed = true;
        if (eventListener != null) eventListener.onImpression(this);
    }
}
