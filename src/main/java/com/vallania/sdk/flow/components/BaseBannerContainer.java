/*
 * Base for banner ad containers. It inflates a layout with the SDK-wide context, looks up the
 * logo, close button, not-interested text and close-reason views by id, and switches their
 * visibility. initRootView must run first: until then the view fields stay null and the other
 * methods skip them. Closing hides the reason view, shows the closed view and notifies
 * BannerContainerCallback. destroy detaches the root view from its parent.
 */
package com.vallania.sdk.flow.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallania.sdk.R;
import com.vallania.sdk.ads.banner.LogMessageBuilder;
import com.vallania.sdk.base.common.SdkContextProvider;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.flow.api.ApiCallConfig;
import com.vallania.sdk.flow.callback.BannerApiCallback;

public abstract class BaseBannerContainer {
    public View rootView;
    public View bannerClosedView;
    public View closeReasonView;
    public View closeReasonBackView;
    public ImageView rightTopLogo;
    public ImageView closeButton;

    public TextView notInterestedText;

    public BannerContainerCallback bannerCallback;

    /**
     * Fixed false for banners, while the fullscreen base returns true.
     */
    public final boolean isFullscreen() {
        return false;
    }

    /**
     * Throws when no context is available or inflation gives null. The exception is logged and
     * rethrown, so the caller sees the failure and no views are looked up.
     */
    public final void initRootView(int layoutId) throws Exception {
        try {
            Context context = SdkContextProvider.getInstance().getContext();
            if (context == null) {
                throw new Exception("context is null");
            }
            // Inflated with no parent and attachToRoot false, so the root view stays detached
            // until a caller adds it to a view group.
            rootView = LayoutInflater.from(context).inflate(layoutId, null, false);
            if (rootView == null) {
                throw new Exception("rootView is null");
            }
            rightTopLogo = rootView.findViewById(R.id.banner_right_top_logo);
            closeButton = rootView.findViewById(R.id.banner_close);
            // findViewById gives null for an id the layout lacks, and the show and hide methods
            // check for that.
            notInterestedText = rootView.findViewById(R.id.tv_close_not_interested);

            // Runs only after rootView is set, because initCloseView searches inside it.
            initCloseView();
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    LogMessageBuilder.build("    >> [BaseBannerContainer] initRootView Failed: ", e));
            throw e;
        }
    }

    public final void showCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    public final void showCloseReasonView() {
        if (closeReasonView != null) {
            closeReasonView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideCloseReasonView() {
        if (closeReasonView != null) {
            closeReasonView.setVisibility(View.GONE);
        }
        if (bannerClosedView != null) {
            bannerClosedView.setVisibility(View.VISIBLE);
            // Setting a listener, even an empty one, makes the view clickable, so it takes taps
            // instead of letting them fall through.
            bannerClosedView.setOnClickListener(view -> {

            });
        }
    }

    public final void initCloseView() {
        try {
            if (rootView != null) {
                bannerClosedView = rootView.findViewById(R.id.bannerClosedView);
                closeReasonView = rootView.findViewById(R.id.closeReasonView);
                closeReasonBackView = rootView.findViewById(R.id.iv_close_reason_back);
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    LogMessageBuilder.build("    >> [BaseBannerContainer] initCloseView Failed: ", e));
        }
    }

    /**
     * Only detaches the root view and keeps the reference. A second call finds no parent and does
     * nothing.
     */
    public final void destroy() {
        if (rootView == null) {
            return;
        }
        try {
            ViewParent parent = rootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    LogMessageBuilder.build("    >> [BaseBannerContainer] destroy Failed: ", e));
        }
    }

    public final void closeBanner() {
        try {
            // Runs before the callback so the closed view is already visible when onBannerClosed
            // fires. With no callback set, only the views change.
            hideCloseReasonView();

            if (bannerCallback != null) {
                bannerCallback.onBannerClosed();
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    LogMessageBuilder.build("    >> [BaseBannerContainer] onCloseBanner Failed: ", e));
        }
    }

    public final ImageView getCloseButton() {
        return closeButton;
    }

    /**
     * onApiCall passes an API request from the banner together with the callback for its result,
     * and onBannerClosed reports the close.
     */
    public interface BannerContainerCallback {

        void onApiCall(ApiCallConfig apiCallConfig, BannerApiCallback bannerApiCallback);

        void onBannerClosed();
    }
}
