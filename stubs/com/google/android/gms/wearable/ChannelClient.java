// Stand-in for the Wear OS Data Layer (com.google.android.gms.wearable.ChannelClient): file transfer
// over channels. A file sent to the paired watch is copied into TestWatch's folder, then the channel's
// output closes (normally, or by a local close before that); a file the watch sends opens a channel that
// the phone's callbacks receive.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ChannelClient {

    public interface Channel {
        String getNodeId();

        String getPath();
    }

    public abstract static class ChannelCallback {
        public static final int CLOSE_REASON_NORMAL = 0;
        public static final int CLOSE_REASON_DISCONNECTED = 1;
        public static final int CLOSE_REASON_REMOTE_CLOSE = 2;
        public static final int CLOSE_REASON_LOCAL_CLOSE = 3;

        public void onChannelOpened(Channel channel) {
        }

        public void onOutputClosed(Channel channel, int closeReason, int appSpecificErrorCode) {
        }
    }

    ChannelClient() {
    }

    public Task<Channel> openChannel(final String nodeId, final String path) {
        if (TestWatch.node == null || !TestWatch.node.getId().equals(nodeId)) {
            return Tasks.forException(new ApiException(4000, "TARGET_NODE_NOT_CONNECTED"));
        }
        // The channel opens at once, without asking the watch.
        return Tasks.forResult(new TestWatch.OpenChannel(nodeId, path, null));
    }

    public Task<Void> sendFile(Channel channel, Uri uri) {
        TestWatch.OpenChannel open = (TestWatch.OpenChannel) channel;
        if (open.closed) {
            return Tasks.forException(new IOException("channel closed"));
        }
        try {
            File source = new File(uri.getPath());
            // The whole file is copied in one step and the task is already finished, while the
            // Data Layer streams it over the channel in the background.
            Files.copy(source.toPath(), new File(TestWatch.folder(), source.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            closeOutput(open, ChannelCallback.CLOSE_REASON_NORMAL);
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * The append flag is ignored, so the watch's file always replaces the target, unlike the Data
     * Layer, which appends when asked.
     */
    public Task<Void> receiveFile(Channel channel, Uri uri, boolean append) {
        try {
            Files.copy(((TestWatch.OpenChannel) channel).file.toPath(), new File(uri.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> close(Channel channel) {
        TestWatch.OpenChannel open = (TestWatch.OpenChannel) channel;
        open.closed = true;
        closeOutput(open, ChannelCallback.CLOSE_REASON_LOCAL_CLOSE);
        return Tasks.forResult(null);
    }

    private static void closeOutput(TestWatch.OpenChannel open, int closeReason) {
        if (open.outputClosed) {
            return;
        }
        open.outputClosed = true;
        for (ChannelCallback callback : open.callbacks) {
            callback.onOutputClosed(open, closeReason, 0);
        }
    }

    public Task<Void> registerChannelCallback(ChannelCallback callback) {
        TestWatch.channelCallbacks.add(callback);
        return Tasks.forResult(null);
    }

    public Task<Void> registerChannelCallback(Channel channel, ChannelCallback callback) {
        ((TestWatch.OpenChannel) channel).callbacks.add(callback);
        return Tasks.forResult(null);
    }

    public Task<Boolean> unregisterChannelCallback(Channel channel, ChannelCallback callback) {
        return Tasks.forResult(((TestWatch.OpenChannel) channel).callbacks.remove(callback));
    }
}
