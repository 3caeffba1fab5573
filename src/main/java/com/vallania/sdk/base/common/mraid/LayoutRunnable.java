/*
 * Applies a resize. The main web view is placed at (left, top) with the given size inside a
 * full-size RelativeLayout in parent, alongside a transparent 32dp close area at (closeLeft,
 * closeTop). The first call creates the container and close area; later calls only update their
 * layout params. It then reports state 4 on the bridge and refreshes the ad layout.
 */
package com.vallania.sdk.base.common.mraid;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vallania.sdk.base.common.mraid.utils.Utils;

public final class LayoutRunnable implements Runnable {
    public final MraidCommandHandler holder;

    public final int width;
    public final int height;
    public final int left;
    public final int top;
    public final int closeLeft;
    public final int closeTop;
    public final MraidBridge state;
    /**
     * The host group that receives the resize container. Inside run, the local parent is instead
     * the web view's previous parent.
     */
    public final ViewGroup parent;

    public LayoutRunnable(MraidCommandHandler holder, int width, int height, int left, int top, int closeLeft, int closeTop, MraidBridge state, ViewGroup parent) {
        this.holder = holder;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
        this.closeLeft = closeLeft;
        this.closeTop = closeTop;
        this.state = state;
        this.parent = parent;
    }

    @Override
    public final void run() {
        //target位置层级
        RelativeLayout.LayoutParams resizedViewParams = new RelativeLayout.LayoutParams(
                width,
                height
        );
        // margins [left, top, right, bottom]
        resizedViewParams.setMargins(left, top, 0, 0);

        //关闭按钮
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.dpToPx(32), Utils.dpToPx(32));
        params.setMargins(closeLeft, closeTop, 0, 0);
        // 不存在容器则创建
        if (holder.mraidView.resizeContainer == null) {
            //webview
            ViewGroup parent = (ViewGroup) holder.mraidView.webView.getParent();
            if (parent != null) {
                //移除广告页面
                parent.removeView(holder.mraidView.webView);
            }

            holder.mraidView.resizeCloseButton = new View(holder.mraidView.getContext());
            //透明
            holder.mraidView.resizeCloseButton.setBackgroundColor(Color.TRANSPARENT);
            // The listener keeps this runnable, so a later close uses this call's bridge even
            // after further resizes move the views.
            holder.mraidView.resizeCloseButton.setOnClickListener(new CloseClickListener(this));

            holder.mraidView.resizeContainer = new RelativeLayout(holder.mraidView.getContext());
            //广告
            holder.mraidView.resizeContainer.addView(holder.mraidView.webView, resizedViewParams);
            //关闭
            holder.mraidView.resizeContainer.addView(holder.mraidView.resizeCloseButton, params);


            // 加入容器
            ViewGroup.LayoutParams expandContainerParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            //z Index置底，0
            this.parent.addView(holder.mraidView.resizeContainer, 0, expandContainerParams);

            this.parent.bringChildToFront(holder.mraidView.resizeContainer);
        } else {
            //直接更新布局即可
            holder.mraidView.resizeContainer.updateViewLayout(holder.mraidView.webView, resizedViewParams);
            holder.mraidView.resizeContainer.updateViewLayout(holder.mraidView.resizeCloseButton, params);
        }
        //改变状态
        holder.mraidView.changeState(state, 4, true);
        //refresh ad layout
        holder.mraidView.refreshLayout();
    }
}
