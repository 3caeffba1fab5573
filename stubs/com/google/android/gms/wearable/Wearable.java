// Stand-in for the Wear OS Data Layer (com.google.android.gms.wearable.Wearable): the node, message and
// channel clients. The watch is a device and is not rebuilt: TestWatch is the paired watch (none until
// a test pairs one); what the phone sends lands there, and what it sends reaches the phone's listeners.
package com.google.android.gms.wearable;

import android.content.Context;

public final class Wearable {

    private Wearable() {
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient();
    }

    public static ChannelClient getChannelClient(Context context) {
        return new ChannelClient();
    }
}
