// Stand-in for the Moloco SDK's protobuf message MetricsRequest.PostMetricsRequest (under the top-level name the
// SDK's pieces use): only its event types are referenced.
package com.moloco.sdk;

public final class MetricsRequest$PostMetricsRequest {
    public static final class CountEvent {
    }

    public static final class TimerEvent {
    }
}
