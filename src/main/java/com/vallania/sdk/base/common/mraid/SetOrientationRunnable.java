/*
 * Reports the app orientation to the ad's script. After preparing the bridge, it reads the
 * orientation name and locked flag from the ad view and injects a mraid.setCurrentAppOrientation
 * call into the bridge's web view.
 */
package com.vallania.sdk.base.common.mraid;

public final class SetOrientationRunnable implements Runnable {
    public final MraidCommandHandler holder;
    public final MraidBridge bridge;

    public SetOrientationRunnable(MraidCommandHandler holder, MraidBridge bridge) {
        this.holder = holder;
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        MraidAdView.prepareBridge(holder.mraidView, bridge);
        String getOrientation = MraidAdView.getOrientationString(holder.mraidView);
        boolean locked = MraidAdView.isOrientationLocked(holder.mraidView);
        String script = "mraid.setCurrentAppOrientation({orientation:'" + getOrientation + "',locked:" + locked + "});";
        bridge.webView.injectJavaScript(script);
    }
}
