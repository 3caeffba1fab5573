/*
 * Undoes an expand. It puts the ad's web view back into the ad view, or tears down a separate
 * two-part web view, then clears the dialog reference, reports state 2 on the current bridge and
 * restores the saved activity orientation.
 */
package com.vallania.sdk.base.common.mraid;

import android.app.Activity;

/**
 * 关闭扩展，一些状态的处理
 */
public final class CloseExpandRunnable implements Runnable {

    public final MraidCommandHandler holder;

    public CloseExpandRunnable(MraidCommandHandler holder) {
        this.holder = holder;
    }

    //收回到原来容器
    @Override
    public final void run() {
        // A single-part expand borrowed the main web view, so that view is handed back. A two-part
        // expand owns its own web view, which is destroyed instead.
        if (!holder.mraidView.twoPartExpanded) {
            // Move an MraidView back
            holder.mraidView.expandDialog.container.removeView(holder.mraidView.webView);
            // 加回至容器MraidAdView中
            holder.mraidView.addView(holder.mraidView.webView);

        } else {
            // Clean up the twoPartWebView
            if (holder.mraidView.twoPartWebView != null) {
                holder.mraidView.expandDialog.container.removeView(holder.mraidView.twoPartWebView);
                holder.mraidView.twoPartWebView.destroy();
            }
            // The flag and both references are reset together because the dialog's start and
            // dismiss handlers check them to decide whether a two-part expand is active.
            holder.mraidView.twoPartExpanded = false;
            holder.mraidView.twoPartBridge = null;
            holder.mraidView.twoPartWebView = null;
        }

        //弹窗窗口不再存在
        holder.mraidView.expandDialog = null;

        // 原先状态
        holder.mraidView.changeState(holder.mraidView.currentBridge, 2, true);

        Activity activity = MraidAdView.getActivity(holder.mraidView);
        if (activity != null) {
            int requestedOrientation = holder.mraidView.originalOrientation;
            // When originalOrientation is -32768, the activity orientation is left unchanged.
            if (requestedOrientation != -32768) {
                activity.setRequestedOrientation(requestedOrientation);
            }
        }
    }
}
