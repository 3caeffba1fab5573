// Stand-in for the Maticoo (Vallania) SDK's task that tells the creative a new MRAID state.
package com.vallania.sdk.base.common.mraid;

public final class StateChangeTask implements Runnable {
    public final MraidAdView mraidView;
    public final int state;

    public StateChangeTask(MraidAdView mraidView, int state) {
        this.mraidView = mraidView;
        this.state = state;
    }

    @Override
    public void run() {
        mraidView.changeState(mraidView.currentBridge, state, true);
    }
}
