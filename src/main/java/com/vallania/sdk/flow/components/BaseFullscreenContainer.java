/*
 * Base for fullscreen ad containers shown inside an AdActivity. It sets the activity's requested
 * orientation, clears the activity's root layout on destroy, and shows the close button once a
 * subclass has assigned one. API calls from the container go out through ContainerCallback.
 */
package com.vallania.sdk.flow.components;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import com.vallania.sdk.ads.banner.LogMessageBuilder;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.flow.api.ApiCallConfig;
import com.vallania.sdk.flow.callback.FullscreenApiCallback;

public abstract class BaseFullscreenContainer {
    public final AdActivity adActivity;

    /**
     * Stays null until assigned, and showCloseButton does nothing until then.
     */
    public ImageView closeButton;

    public ContainerCallback containerCallback;

    public BaseFullscreenContainer(AdActivity adActivity) {
        this.adActivity = adActivity;
    }

    public final boolean isFullscreen() {
        return true;
    }

    /**
     * Only ORIENTATION_LANDSCAPE locks landscape; portrait, undefined and any other value lock
     * portrait.
     */
    public final void setOrientation(int orientation) {
        if (adActivity != null) {
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                default:
                    adActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    adActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
            }
        }
    }

    /**
     * Not final, so subclasses can extend it. A null rootLayout throws into the catch, which only
     * logs.
     */
    public void destroy() {
        try {
            if (adActivity != null) {
                adActivity.rootLayout.removeAllViews();
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    LogMessageBuilder.build("    >> [BaseFullscreenContainer] destroy Failed: ", e));
        }
    }

    public final void showCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    public final ImageView getCloseButton() {
        return closeButton;
    }

    public interface ContainerCallback {

        void onApiCall(ApiCallConfig apiCallConfig, FullscreenApiCallback fullscreenApiCallback);
    }
}
