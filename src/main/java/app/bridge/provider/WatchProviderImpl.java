/*
 * Bridges game calls to the Wear OS Data Layer. withWatch asks NodeClient for the connected nodes
 * and passes the first one, or null, to the action, so every operation finishes asynchronously in
 * Play services completion listeners. Each outgoing file gets its own channel, tracked in
 * transfers for cancelling and in progress for polling, both keyed by the caller's file path. A
 * channel callback on output close turns the close reason into the final progress and result.
 * receiveMessageFromWatch registers the listeners for incoming messages and channels.
 */
package app.bridge.provider;

import android.content.Context;
import android.net.Uri;

import com.common.route.watch.WatchProvider;
import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;
import com.google.android.gms.wearable.ChannelClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import app.UserAppHelper;

/**
 * The wearable link (app.bridge.WatchFacade) over the Wear OS Data Layer: the watch is the first
 * connected node; messages go on the path "/message" as UTF-8 text, files on a channel
 * "/file/<name>", and files from the watch are kept under <files>/watch. Result codes: 1 done or
 * connected, 0 failed or no watch; the progress of a file is 0 until sent, then 100.
 */
public class WatchProviderImpl implements WatchProvider {

    /**
     * Open outgoing channels by source path. An entry exists from channel open until the send
     * ends, fails or is cancelled.
     */
    private final Map<String, ChannelClient.Channel> transfers = new ConcurrentHashMap<>();
    /**
     * Last known progress per source path: 0 while sending or after a failure, 100 after a normal
     * close.
     */
    private final Map<String, Long> progress = new ConcurrentHashMap<>();

    private static Context context() {
        return UserAppHelper.curApp();
    }

    private static void withWatch(final Consumer<Node> action) {
        // A failed query and an empty node list both pass null, which callers report as 0.
        Wearable.getNodeClient(context()).getConnectedNodes().addOnCompleteListener(task ->
                action.accept(task.isSuccessful() && !task.getResult().isEmpty() ? task.getResult().get(0) : null));
    }

    @Override
    public void cancelFileToWatch(String fileObPath, CancelFileTransferCallback callback) {
        // Only a transfer still in the map can be cancelled; an unknown or finished path reports
        // 0.
        ChannelClient.Channel channel = transfers.remove(fileObPath);
        if (channel != null) {
            Wearable.getChannelClient(context()).close(channel);
        }
        callback.onCancelResult(channel != null ? 1 : 0);
    }

    @Override
    public void initWatchConnect(final InitWatchConnectCallback callback) {
        withWatch(node -> callback.onConnected(node != null ? 1 : 0));
    }

    @Override
    public long querySendFileToWatchProgress(String fileObPath) {
        Long done = progress.get(fileObPath);
        return done != null ? done : 0;
    }

    @Override
    public void receiveMessageFromWatch(final ReceiveDataFromWatchCallBack callback) {
        // Every message is passed on as UTF-8 text, whatever its path.
        Wearable.getMessageClient(context()).addListener(event -> callback.onMessage(new String(event.getData(), StandardCharsets.UTF_8)));
        Wearable.getChannelClient(context()).registerChannelCallback(new ChannelClient.ChannelCallback() {
            @Override
            public void onChannelOpened(ChannelClient.Channel channel) {
                // Only the base name of the channel path's last segment is kept, so a channel
                // "/file/a.txt" is saved as <files>/watch/a.txt.
                final File file = new File(context().getFilesDir(), "watch/" + new File(String.valueOf(Uri.parse(channel.getPath()).getLastPathSegment())).getName());
                file.getParentFile().mkdirs();
                // append is false, so an earlier file with the same name is replaced. A failed
                // receive is not reported.
                Wearable.getChannelClient(context()).receiveFile(channel, Uri.fromFile(file), false).addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        callback.onFile(file.getPath());
                    }
                });
            }
        });
        // Connection state is reported after the listeners are registered, from the same
        // first-node query that initWatchConnect uses.
        withWatch(node -> callback.onConnect(node != null ? 1 : 0));
    }

    @Override
    public void sendFileToWatch(final String fileObPath, final SendDataToWatchCallback callback) {
        final File file = new File(fileObPath);
        withWatch(node -> {
            // With no watch, or no regular file at the path, the send fails at once with 0.
            if (node == null || !file.isFile()) {
                callback.onSendResult(0);
                return;
            }
            final ChannelClient channels = Wearable.getChannelClient(context());
            channels.openChannel(node.getId(), "/file/" + file.getName()).addOnCompleteListener(open -> {
                if (!open.isSuccessful()) {
                    callback.onSendResult(0);
                    return;
                }
                final ChannelClient.Channel channel = open.getResult();
                // Recorded before sendFile starts, so progress reads 0 and the transfer can be
                // cancelled for the whole send.
                transfers.put(fileObPath, channel);
                progress.put(fileObPath, 0L);
                final ChannelClient.ChannelCallback finished = new ChannelClient.ChannelCallback() {
                    @Override
                    public void onOutputClosed(ChannelClient.Channel closed, int closeReason, int appSpecificErrorCode) {
                        channels.unregisterChannelCallback(channel, this);
                        transfers.remove(fileObPath);
                        channels.close(channel);
                        progress.put(fileObPath, closeReason == CLOSE_REASON_NORMAL ? 100L : 0L);
                        callback.onSendResult(closeReason == CLOSE_REASON_NORMAL ? 1 : 0);
                    }
                };
                channels.registerChannelCallback(channel, finished);
                // On success the final result is left to onOutputClosed. On failure the
                // bookkeeping is undone and 0 is reported here, and the close callback is
                // unregistered first so no second result follows.
                channels.sendFile(channel, Uri.fromFile(file)).addOnCompleteListener(sent -> {
                    if (sent.isSuccessful()) {
                        return;
                    }
                    channels.unregisterChannelCallback(channel, finished);
                    transfers.remove(fileObPath);
                    channels.close(channel);
                    progress.put(fileObPath, 0L);
                    callback.onSendResult(0);
                });
            });
        });
    }

    @Override
    public void sendMessageToWatch(final String data, final SendDataToWatchCallback callback) {
        withWatch(node -> {
            if (node == null) {
                callback.onSendResult(0);
                return;
            }
            // Sent on the path "/message" to the first node; success of the task maps to 1,
            // anything else to 0.
            Wearable.getMessageClient(context()).sendMessage(node.getId(), "/message", data.getBytes(StandardCharsets.UTF_8))
                    .addOnCompleteListener(task -> callback.onSendResult(task.isSuccessful() ? 1 : 0));
        });
    }
}
