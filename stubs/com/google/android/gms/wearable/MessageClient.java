// Stand-in for the Wear OS Data Layer (com.google.android.gms.wearable.MessageClient): a message to
// the paired watch is kept by TestWatch; one to any other node fails (TARGET_NODE_NOT_CONNECTED).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class MessageClient {

    public interface OnMessageReceivedListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    MessageClient() {
    }

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        if (TestWatch.node == null || !TestWatch.node.getId().equals(nodeId)) {
            return Tasks.forException(new ApiException(4000, "TARGET_NODE_NOT_CONNECTED"));
        }
        TestWatch.messages.add(path + " " + new String(data, java.nio.charset.StandardCharsets.UTF_8));
        return Tasks.forResult(TestWatch.messages.size());
    }

    public Task<Void> addListener(OnMessageReceivedListener listener) {
        TestWatch.messageListeners.add(listener);
        return Tasks.forResult(null);
    }
}
