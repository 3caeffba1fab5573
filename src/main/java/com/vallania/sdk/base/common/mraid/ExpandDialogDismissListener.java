/*
 * Runs when the expand dialog is dismissed. If there is a current bridge and the campaign status
 * is 0, it closes the current bridge when that bridge is in state 3, or else sets a two-part
 * bridge to state 3, posts a state task and closes it. Every other case only restores the saved
 * orientation.
 */
package com.vallania.sdk.base.common.mraid;

import android.app.Activity;
import android.content.DialogInterface;

import com.vallania.sdk.base.common.campaign.CampaignStatus;

/**
 * 对话框被销毁后，会触发
 */
public final class ExpandDialogDismissListener implements DialogInterface.OnDismissListener {

    public final ExpandDialog dialog;

    public ExpandDialogDismissListener(ExpandDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (dialog.mraidView.currentBridge != null
                && (CampaignStatus.getStatus(dialog.mraidView.campaignState)
                == 0)) {
            // Both close branches return before the orientation restore below.
            if (dialog.mraidView.currentBridge.getState() == 3) {
                dialog.mraidView.commandHandler.close(dialog.mraidView.currentBridge);
                return;
            }
            if (dialog.mraidView.twoPartBridge != null) {
                // The two-part bridge is set to state 3 and a StateChangeTask for state 3 is
                // posted before it is closed.
                dialog.mraidView.twoPartBridge.setState(3);
                dialog.mraidView.postTask(new StateChangeTask(dialog.mraidView,
                        3));

                // Close the two part
                dialog.mraidView.commandHandler.close(dialog.mraidView.twoPartBridge);
                return;
            }
        }
        Activity activity = MraidAdView.getActivity(dialog.mraidView);
        if (null != activity) {
            int requestedOrientation = dialog.mraidView.originalOrientation;
            if (requestedOrientation != -32768) {
                activity.setRequestedOrientation(requestedOrientation);
            }
        }
    }
}
