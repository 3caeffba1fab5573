/*
 * Touch listener with a caller-chosen action, click config and tracking info, all passed to
 * CustomTouchListener. Its onAction only calls the owner's current clickListener, so the config
 * and tracking info affect only the superclass.
 */
package com.vallania.sdk.flow.api;

import android.view.View;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.flow.model.ViewClickConfig;
import com.vallania.sdk.flow.model.ViewTrackingInfo;

class ViewControlApiProvider$2 extends ViewControlApiProvider.CustomTouchListener {
    public final ViewControlApiProvider owner;

    public ViewControlApiProvider$2(ViewControlApiProvider owner, String action, ViewClickConfig clickConfig, ViewTrackingInfo trackingInfo, String referenceId){
        // All four arguments go unchanged to the CustomTouchListener constructor, bound to owner
        // as its enclosing instance.
        owner.super(action, clickConfig, trackingInfo, referenceId);
        this.owner = owner;
    }

    @Override
    public final void onAction(View v, String referenceId, float x, float y) {
        try {
            // The listener is copied into a local once, so the null check and the call use the
            // same object even if the owner's field changes.
            ViewControlApiProvider.ViewControlClickListener clickListener = owner.clickListener;
            if (clickListener != null) {
                clickListener.onClick();
            }
        } catch (Exception e) {
            // Exceptions from onClick are logged with the reference id and are not rethrown to the
            // touch dispatch.
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                    "ViewControlApiProvider handleViewClick failed for: ".concat(referenceId), e);
        }
    }
}
