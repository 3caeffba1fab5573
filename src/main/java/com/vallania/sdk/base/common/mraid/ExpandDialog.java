/*
 * A full-screen dialog that hosts an expanded ad. A black RelativeLayout container fills the
 * screen, and a 32dp CountdownView sits 15dp in from its top-right corner. Callers add a web view
 * to container and then call show. onStart reports state 3 on the bridges according to the
 * campaign status and refreshes the ad layout. ExpandDialogDismissListener handles dismissal.
 */
package com.vallania.sdk.base.common.mraid;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vallania.sdk.base.common.campaign.CampaignStatus;
import com.vallania.sdk.base.common.mraid.utils.Utils;

/**
 * 【点击扩展按钮，展示的全屏页面】
 */
public final class ExpandDialog extends Dialog {
    /**
     * The ad view whose bridges, state and layout this dialog updates.
     */
    public final MraidAdView mraidView;

    //展示内容的容器
    public final RelativeLayout container;
    //关闭倒计时布局 右上角
    public final CountdownView closeCountdown;

    public ExpandDialog(MraidAdView mraidView, Activity activity) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);//全屏
        this.mraidView = mraidView;

        ViewGroup.LayoutParams expandContainerParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        //容器
        container = new RelativeLayout(getContext());
        container.setBackgroundColor(Color.BLACK);
        setContentView(container, expandContainerParams);

        //关闭按钮
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.dpToPx(32), Utils.dpToPx(32));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//右边
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);//上边
        params.rightMargin = Utils.dpToPx(15);
        params.topMargin = Utils.dpToPx(15);
        closeCountdown = new CountdownView(getContext());
        closeCountdown.setTextSize(16);
        closeCountdown.setTextColor(Color.BLACK);
        closeCountdown.setGravity(Gravity.CENTER);//内容居中对齐
        closeCountdown.setInCircleColor(Color.TRANSPARENT);
        //进度色
        closeCountdown.setProgressColor(Color.DKGRAY);
        closeCountdown.setProgressLineWidth(0);
        // COUNT sets the countdown's progress to 0, so it fills upward.
        closeCountdown.setProgressType(ProgressType.COUNT);
        //紧贴容器右边
        container.addView(closeCountdown, params);

        // Back dismisses the dialog and runs the dismiss listener; touches outside it are ignored.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        //未处于扩展状态时，才可点击关闭
        if (!mraidView.isExpanded()) {
            closeCountdown.setOnClickListener(new CountdownClickListener(this));
        }
        setOnDismissListener(new ExpandDialogDismissListener(this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        //扩展时，广告状态
        switch (CampaignStatus.getStatus(mraidView.campaignState)) {
            // Status 0: the two-part bridge, when in use, moves to state 3 with false first, then
            // the current bridge moves to state 3 with true.
            case 0:
                if (mraidView.twoPartExpanded) {
                    mraidView.changeState(mraidView.twoPartBridge, 3, false);
                }
                mraidView.changeState(mraidView.currentBridge, 3, true);
                break;
            // Status 1: state 3 is reported on the current bridge, then prepareBridge runs for it.
            // Nothing happens if there is no bridge.
            case 1:
                if (mraidView.currentBridge != null) {
                    mraidView.changeState(mraidView.currentBridge, 3, true);
                    MraidAdView.prepareBridge(mraidView, mraidView.currentBridge);
                }
                break;
        }
        //mraidview 展示全屏后的效果
        closeCountdown.bringToFront();

        mraidView.refreshLayout();
    }
}
