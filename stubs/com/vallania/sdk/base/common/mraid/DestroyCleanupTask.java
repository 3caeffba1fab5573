// Stand-in for the Maticoo (Vallania) SDK's task that tears the creative's web view down.
package com.vallania.sdk.base.common.mraid;

public final class DestroyCleanupTask implements Runnable {
    public final MraidAdView mraidView;

    public DestroyCleanupTask(MraidAdView mraidView) {
        this.mraidView = mraidView;
    }

    @Override
    public void run() {
        mraidView.removeAllViews();
        mraidView.webView.destroy();
    }
}
