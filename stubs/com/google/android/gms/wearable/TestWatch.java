// Stand-in for the paired Wear OS watch behind the Data Layer stand-in, driven by tests: pair() connects
// it; it keeps the messages and files the phone sends; sendMessage/sendFile deliver to the phone's
// listeners and channel callbacks.
package com.google.android.gms.wearable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TestWatch {

    static Node node;
    static File folder;
    /** "path text" of each message the phone sent, in order. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();
    static final List<MessageClient.OnMessageReceivedListener> messageListeners = new CopyOnWriteArrayList<>();
    static final List<ChannelClient.ChannelCallback> channelCallbacks = new CopyOnWriteArrayList<>();

    static final class OpenChannel implements ChannelClient.Channel {
        final String nodeId;
        final String path;
        final File file;
        final List<ChannelClient.ChannelCallback> callbacks = new CopyOnWriteArrayList<>();
        volatile boolean closed;
        volatile boolean outputClosed;

        OpenChannel(String nodeId, String path, File file) {
            this.nodeId = nodeId;
            this.path = path;
            this.file = file;
        }

        @Override
        public String getNodeId() {
            return nodeId;
        }

        @Override
        public String getPath() {
            return path;
        }
    }

    private TestWatch() {
    }

    public static void pair(final String name) {
        node = new Node() {
            @Override
            public String getId() {
                return Integer.toHexString(name.hashCode());
            }

            @Override
            public String getDisplayName() {
                return name;
            }
        };
    }

    /** The folder the files the phone sent are kept in. */
    public static synchronized File folder() throws IOException {
        if (folder == null) {
            folder = Files.createTempDirectory("watch").toFile();
        }
        return folder;
    }

    public static void sendMessage(final String path, final byte[] data) {
        for (MessageClient.OnMessageReceivedListener listener : messageListeners) {
            listener.onMessageReceived(new MessageEvent() {
                @Override
                public String getPath() {
                    return path;
                }

                @Override
                public byte[] getData() {
                    return data;
                }

                @Override
                public String getSourceNodeId() {
                    return node.getId();
                }
            });
        }
    }

    public static void sendFile(File file) {
        for (ChannelClient.ChannelCallback callback : channelCallbacks) {
            callback.onChannelOpened(new OpenChannel(node.getId(), "/file/" + file.getName(), file));
        }
    }
}
