/*
 * Receives the result of a banner recovery attempt and passes it to the ad controller for display.
 * The banner content view is read from this handler's context state under the key
 * banner_content_view and copied into the recovered session's flow context before show is called.
 * When the context holds no view, the controller is told the show failed instead.
 */
package com.vallania.sdk.base.common;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.callbacks.BannerCallback;
import com.vallania.sdk.flow.components.banner.BannerContentView;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.model.ComponentError;

/**
 * Banner 会话恢复回调处理器
 * 
 * 负责处理从数据库恢复的缓存会话，并绑定到广告控制器显示
 */
public final class BannerRecoveryHandler {
    
    /** 广告控制器 */
    public final BannerAdController adController;
    
    /** Banner 视图所在的上下文 */
    public final FlowContext context;
    
    /** 原始回调 */
    public final BannerCallback callback;
    
    /**
     * 构造函数
     * 
     * @param adController 广告控制器
     * @param context Banner 视图所在的上下文
     * @param callback 原始回调
     */
    public BannerRecoveryHandler(
        BannerAdController adController,
        FlowContext context,
        BannerCallback callback
    ) {
        this.adController = adController;
        this.context = context;
        this.callback = callback;
    }
    
    public void onRecovered(Object data) {
        // This is the value that BannerRecoveryTask.run passes, which is null when nothing was
        // recovered; casting null succeeds.
        BannerSession session = (BannerSession) data;
        try {
            BannerContentView adView = (BannerContentView) context.getState("banner_content_view");

            if (adView != null) {
                if (session != null) {
                    // This step is skipped for a null session, and show is still called with that
                    // null.
                    session.flowContext.state.put("banner_content_view", adView);
                }
                adController.show(session);
            } else {
                // adView 为空，通知显示失败
                if (callback != null) {
                    ComponentError error = ComponentError.create(30101);
                    // This runs only when a callback is present, but the error goes to the
                    // controller with code 30101, not to the callback itself.
                    adController.onShowFailed(null, error);
                }
            }
        } catch (Exception e) {
            // Any exception from the cast, the state lookup or show is logged and not rethrown.
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, com.vallania.sdk.ads.banner.LogMessageBuilder.build("    >> [BannerAdController] show Failed after recovery: ", e));
        }
    }
}
