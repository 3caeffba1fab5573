// Stand-in for the Moloco SDK's ad-renderer button event: which button, where.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.ui;

public final class ButtonEvent {
    public enum Type { CLOSE, SKIP, MUTE, UNMUTE, CTA }

    public final Type type;

    public ButtonEvent(Type type) {
        this.type = type;
    }
}
