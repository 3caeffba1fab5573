// Stand-in for the Wear OS Data Layer (com.google.android.gms.wearable.MessageEvent): a message from a node.
package com.google.android.gms.wearable;

public interface MessageEvent {
    String getPath();

    byte[] getData();

    String getSourceNodeId();
}
