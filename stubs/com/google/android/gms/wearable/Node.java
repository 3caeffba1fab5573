// Stand-in for the Wear OS Data Layer (com.google.android.gms.wearable.Node): a connected device.
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    String getDisplayName();
}
