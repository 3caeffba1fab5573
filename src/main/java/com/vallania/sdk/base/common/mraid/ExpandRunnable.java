/*
 * Performs a single-part expand for a bridge. It detaches the main web view from its parent and
 * discards any resize container, then builds an ExpandDialog on the host activity, places the web
 * view full size under the close countdown and shows the dialog. Without an activity it reports
 * error 40003 and stops before creating the dialog.
 */
package com.vallania.sdk.base.common.mraid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vallania.sdk.flow.model.ComponentError;

public final class ExpandRunnable implements Runnable {
    public final MraidCommandHandler holder;
    public final MraidBridge state;

    public ExpandRunnable(MraidCommandHandler holder, MraidBridge state) {
        this.holder = holder;
        this.state = state;
    }

    @Override
    public final void run() {
        MraidAdView.prepareBridge(holder.mraidView, state);

        //已存在容器
        ViewGroup parent = (ViewGroup) holder.mraidView.webView.getParent();
        if (parent != null) {
            //移除广告视图，加载布局控件
            parent.removeView(holder.mraidView.webView);
        }

        //已存在容器重置容器控件
        if (holder.mraidView.resizeContainer != null) {
            ViewGroup parent2 = (ViewGroup) holder.mraidView.resizeContainer.getParent();
            if (parent2 != null) {
                parent2.removeView(holder.mraidView.resizeContainer);
            }
            holder.mraidView.resizeContainer = null;
            holder.mraidView.resizeCloseButton = null;
        }

        Activity activity = MraidAdView.getActivity(holder.mraidView);
        //没有activiy无法展示全屏广告
        if (activity == null) {
            holder.mraidView.notifyError(new ComponentError(40003, "mraidExpand current activity is null"));
            holder.mraidView.notifyError(null);
            return;
        }
        //扩展视图
        holder.mraidView.expandDialog = new ExpandDialog(holder.mraidView, activity);
        //把广告视图加回
        ExpandDialog expandDialog = holder.mraidView.expandDialog;
        View webView = holder.mraidView.webView;
        // The web view was detached above, so this normally adds it; the check prevents adding it
        // twice.
        if (webView.getParent() != expandDialog.container) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            expandDialog.container.addView(webView, params);
        }
        // The web view was added after the countdown and would cover it, so the countdown is
        // raised again.
        expandDialog.closeCountdown.bringToFront();
        //添加弹窗显示
        holder.mraidView.expandDialog.show();
    }
}
