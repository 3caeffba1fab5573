/*
 * Opens a two-part expand. It first undoes any resize that is in progress, then creates a second
 * MraidWebView with its own bridge, loads url into it and shows it full screen in a new
 * ExpandDialog, leaving the main web view in the ad view. Without an activity it only reports
 * error 40003, after any resize has already been undone.
 */
package com.vallania.sdk.base.common.mraid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vallania.sdk.flow.model.ComponentError;

/**
 * 展示第二部分广告
 * 扩展展示
 */
public final class TwoPartExpandRunnable implements Runnable {
    public final MraidCommandHandler holder;
    public final MraidBridge state;
    public final String url;

    public TwoPartExpandRunnable(MraidCommandHandler holder, MraidBridge state, String url) {
        this.holder = holder;
        this.state = state;
        this.url = url;
    }

    @Override
    public final void run() {
        // State 4 is the state LayoutRunnable sets. In that case the web view goes back into the
        // ad view full size and state 2 is reported before the expand.
        if (state.getState() == 4) {
            // 已存在容器
            ViewGroup parent = (ViewGroup) holder.mraidView.webView.getParent();
            if (parent != null) {
                parent.removeView(holder.mraidView.webView);
            }

            //已存在容器重置容器控件
            if (holder.mraidView.resizeContainer != null) {
                ViewGroup parent1 = (ViewGroup) holder.mraidView.resizeContainer.getParent();
                if (parent1 != null) {
                    parent1.removeView(holder.mraidView.resizeContainer);
                }
                holder.mraidView.resizeContainer = null;
                holder.mraidView.resizeCloseButton = null;
            }

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            holder.mraidView.addView(holder.mraidView.webView, layoutParams);

            //恢复状态
            holder.mraidView.changeState(state, 2, true);
        }

        MraidAdView.prepareBridge(holder.mraidView, state);

        MraidAdView mraidView = holder.mraidView;
        Activity activity = MraidAdView.getActivity(mraidView);
        if (activity == null) {
            mraidView.notifyError(new ComponentError(40003, "renderTwoPartExpand current activity is null"));
        } else {
            // CloseExpandRunnable and the dialog's start and dismiss handlers read twoPartExpanded
            // and the two-part references to treat this expand as two-part.
            mraidView.twoPartExpanded = true;
            mraidView.twoPartWebView = new MraidWebView(mraidView.getContext(), true);
            mraidView.twoPartWebView.setHandler(mraidView.webViewHandler);
            mraidView.twoPartLoaded = false;
            // The new bridge shares the command handler with the main ad, so commands from the
            // second page go through the same handler.
            MraidBridge bridge = new MraidBridge(mraidView.twoPartWebView, mraidView.commandHandler);
            mraidView.twoPartBridge = bridge;
            MraidWebView twoPartWebView = mraidView.twoPartWebView;
            twoPartWebView.bridge = bridge;
            //注册JS桥并加载第二部分页面
            twoPartWebView.addJavascriptInterface(bridge, "MASTMRAIDWebView");
            twoPartWebView.loadUrl(url);
            ExpandDialog expandDialog = new ExpandDialog(mraidView, activity);
            mraidView.expandDialog = expandDialog;
            View webView = mraidView.twoPartWebView;
            // A freshly created web view has no parent, so it is simply added full size to the
            // dialog container.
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
            expandDialog.closeCountdown.bringToFront();
            mraidView.expandDialog.show();
        }
    }
}
