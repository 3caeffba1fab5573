// Stand-in for the ironSource SDK ISDemandOnlyBannerLayout: the view a demand-only banner is loaded into. It reports
// the banner shown once on screen and a click when tapped.
package com.ironsource.mediationsdk.demandOnly;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ISDemandOnlyBannerLayout extends FrameLayout {
    private ISDemandOnlyBannerListener listener;
    private String instanceId;
    private boolean shown;

    public ISDemandOnlyBannerLayout(Activity activity) {
        super(activity);
    }

    public void setBannerDemandOnlyListener(ISDemandOnlyBannerListener listener) {
        this.listener = listener;
    }

    public ISDemandOnlyBannerListener getBannerDemandOnlyListener() {
        return listener;
    }

    /** Fills the layout with the banner of instanceId (called by IronSource.loadISDemandOnlyBanner). */
    public void fill(String instanceId) {
        this.instanceId = instanceId;
        shown = false;
        removeAllViews();
        TextView content = new TextView(getContext());
        content.setText("Ad " + instanceId);
        content.setGravity(Gravity.CENTER);
        content.setOnClickListener(v -> {
            if (listener != null) listener.onBannerAdClicked(instanceId);
        });
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (isAttachedToWindow()) markShown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        markShown();
    }

    private void markShown() {
        if (instanceId == null || shown) return;
        shown = true;
        if (listener != null) listener.onBannerAdShown(instanceId);
    }
}
