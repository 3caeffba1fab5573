// Stand-in for the Maticoo (Vallania) SDK's MRAID ad view: the creative's web view(s), its expand/resize
// containers and its state.
package com.vallania.sdk.base.common.mraid;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;

import com.vallania.sdk.flow.model.ComponentError;

public class MraidAdView extends RelativeLayout {
    public enum PlacementType { INLINE, INTERSTITIAL }

    public interface ErrorListener {
        void onError(ComponentError error);
    }

    public final PlacementType campaignState;
    public final MraidCommandHandler commandHandler = new MraidCommandHandler(this);
    public final MraidWebView webView;
    public MraidBridge currentBridge;
    public MraidWebView.Handler webViewHandler;
    public ErrorListener errorListener;
    public ExpandDialog expandDialog;
    public RelativeLayout resizeContainer;
    public View resizeCloseButton;
    public boolean twoPartExpanded;
    public boolean twoPartLoaded;
    public MraidWebView twoPartWebView;
    public MraidBridge twoPartBridge;
    /** Orientation to restore after expand; -32768 for none. */
    public int originalOrientation = -32768;

    public MraidAdView(Context context, PlacementType placementType) {
        super(context);
        campaignState = placementType;
        webView = new MraidWebView(context, false);
        currentBridge = new MraidBridge(webView, commandHandler);
        webView.bridge = currentBridge;
        webView.addJavascriptInterface(currentBridge, "MASTMRAIDWebView");
        addView(webView);
    }

    public static Activity getActivity(MraidAdView view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Tells the creative the screen size and its own size before a state change. */
    public static void prepareBridge(MraidAdView view, MraidBridge bridge) {
        if (bridge == null) {
            return;
        }
        android.util.DisplayMetrics dm = view.getResources().getDisplayMetrics();
        bridge.webView.injectJavaScript("mraid.setScreenSize(" + dm.widthPixels + "," + dm.heightPixels + ");"
                + "mraid.setCurrentPosition(" + view.getLeft() + "," + view.getTop() + "," + view.getWidth() + ","
                + view.getHeight() + ");");
    }

    public static String getOrientationString(MraidAdView view) {
        return view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "landscape" : "portrait";
    }

    public static boolean isOrientationLocked(MraidAdView view) {
        Activity activity = getActivity(view);
        return activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public boolean isExpanded() {
        return currentBridge != null && currentBridge.getState() == 3;
    }

    public void changeState(MraidBridge bridge, int state, boolean notify) {
        if (bridge == null) {
            return;
        }
        bridge.setState(state);
        if (notify) {
            bridge.webView.injectJavaScript("mraid.fireStateChangeEvent('" + MraidBridge.STATES[state] + "');");
        }
    }

    public void refreshLayout() {
        requestLayout();
        invalidate();
    }

    public void notifyError(ComponentError error) {
        if (error != null && errorListener != null) {
            errorListener.onError(error);
        }
    }

    public void closeExpanded() {
        if (expandDialog != null) {
            expandDialog.dismiss();
        }
    }

    public void postTask(Runnable task) {
        post(task);
    }
}
