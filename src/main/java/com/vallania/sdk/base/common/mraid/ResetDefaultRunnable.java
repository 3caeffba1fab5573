/*
 * Reverses a resize. When a resize container exists, it takes the main web view out of it,
 * detaches and forgets the container and close area, re-adds the web view full size to the ad view
 * and reports state 2 on the bridge.
 */
package com.vallania.sdk.base.common.mraid;

import android.view.ViewGroup;

/**
 * 重置默认状态
 */
public final class ResetDefaultRunnable implements Runnable {
    public final MraidCommandHandler holder;
    public final MraidBridge state;

    public ResetDefaultRunnable(MraidCommandHandler holder, MraidBridge state) {
        this.holder = holder;
        this.state = state;
    }

    @Override
    public final void run() {
        // With no resize container there is nothing to undo, and no state change is reported.
        if (holder.mraidView.resizeContainer == null) {
            return;
        }

        ViewGroup parent = (ViewGroup) holder.mraidView.webView.getParent();
        if (parent != null) {
            parent.removeView(holder.mraidView.webView);
        }

        ViewGroup parent2 = (ViewGroup) holder.mraidView.resizeContainer.getParent();
        if (parent2 != null) {
            parent2.removeView(holder.mraidView.resizeContainer);
        }

        holder.mraidView.resizeContainer = null;
        holder.mraidView.resizeCloseButton = null;

        ViewGroup.LayoutParams expandContainerParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        holder.mraidView.addView(holder.mraidView.webView, expandContainerParams);
        // 默认状态
        holder.mraidView.changeState(state, 2, true);
    }
}
