/*
 * Touch listener fixed to the "click" action, with no click config or tracking info. On each
 * action it calls whatever clickListener the owner holds at that moment, ignoring the view and the
 * touch coordinates.
 */
package com.vallania.sdk.flow.api;

import android.view.View;

import com.vallania.sdk.base.common.logging.VallaniaLog;

class ViewControlApiProvider$1 extends ViewControlApiProvider.CustomTouchListener {
    public final ViewControlApiProvider owner;
    public ViewControlApiProvider$1(ViewControlApiProvider owner, String referenceId){
        // The qualified owner.super call supplies the enclosing ViewControlApiProvider that the
        // inner CustomTouchListener class needs.
        owner.super("click", null, null, referenceId);
        this.owner = owner;
    }

    @Override
    public final void onAction(View v, String referenceId, float x, float y) {
        try {
            // The field is read at action time, so a listener set after this object was built is
            // still used.
            ViewControlApiProvider.ViewControlClickListener clickListener = owner.clickListener;
            if (clickListener != null) {
                clickListener.onClick();
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                    "ViewControlApiProvider handleViewClick failed for: ".concat(referenceId), e);
        }
    }
}
