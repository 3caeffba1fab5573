// Stand-in for the Maticoo (Vallania) SDK's MRAID command handler: close() of a creative.
package com.vallania.sdk.base.common.mraid;

public class MraidCommandHandler {
    public final MraidAdView mraidView;

    public MraidCommandHandler(MraidAdView mraidView) {
        this.mraidView = mraidView;
    }

    /** Expanded or resized: back to default; default: hidden. */
    public void close(MraidBridge bridge) {
        if (bridge == null) {
            return;
        }
        int state = bridge.getState();
        if (state == 3) {
            mraidView.post(new CloseExpandRunnable(this));
        } else if (state == 4) {
            mraidView.post(new ResetDefaultRunnable(this, bridge));
        } else if (state == 2) {
            mraidView.changeState(bridge, 1, true);
        }
    }
}
