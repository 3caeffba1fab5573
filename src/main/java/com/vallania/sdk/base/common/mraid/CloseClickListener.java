/*
 * Click handler for the transparent close area of a resized ad. Clicks on any view other than the
 * current resizeCloseButton are ignored; a matching click closes the bridge held by the
 * LayoutRunnable.
 */
package com.vallania.sdk.base.common.mraid;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final LayoutRunnable holder;

    public CloseClickListener(LayoutRunnable holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (view != holder.holder.mraidView.resizeCloseButton) {
            return;
        }
        holder.holder.mraidView.commandHandler.close(holder.state);
    }
}
