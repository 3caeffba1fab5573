/*
 * Handles an unload request. It reports error 40004, then either closes the expanded view and
 * restores the saved orientation, or, when the ad is not expanded, runs a DestroyCleanupTask on
 * the shared executor.
 */
package com.vallania.sdk.base.common.mraid;

import android.app.Activity;

import com.vallania.sdk.base.common.executor.ExecutorHolder;
import com.vallania.sdk.flow.model.ComponentError;

/**
 * 卸载广告
 */
public final class UnloadRunnable implements Runnable {
    public final MraidCommandHandler holder;

    public UnloadRunnable(MraidCommandHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.mraidView.notifyError(new ComponentError(
                40004,
                "ad call unload"
        ));
        //关闭全屏容器
        if (holder.mraidView.isExpanded()) {
            //关闭扩展页面
            holder.mraidView.closeExpanded();

            //恢复方向
            Activity activity = MraidAdView.getActivity(holder.mraidView);
            if (null != activity) {
                int requestedOrientation = holder.mraidView.originalOrientation;
                if (requestedOrientation != -32768) {
                    activity.setRequestedOrientation(requestedOrientation);
                }
            }
        } else {
            //销毁
            ExecutorHolder.INSTANCE.execute(new DestroyCleanupTask(holder.mraidView));
        }
    }
}
