// Stand-in for the Wear OS Data Layer (com.google.android.gms.wearable.NodeClient): the connected
// nodes are the watch TestWatch has paired, if any.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class NodeClient {

    NodeClient() {
    }

    public Task<List<Node>> getConnectedNodes() {
        List<Node> nodes = new ArrayList<>();
        if (TestWatch.node != null) {
            nodes.add(TestWatch.node);
        }
        return Tasks.forResult(nodes);
    }
}
