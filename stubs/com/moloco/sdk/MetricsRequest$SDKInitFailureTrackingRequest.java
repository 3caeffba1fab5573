// Stand-in for the Moloco SDK's protobuf message MetricsRequest.SDKInitFailureTrackingRequest (under the top-level
// name the SDK's pieces use): its error types and the oneof case.
package com.moloco.sdk;

public final class MetricsRequest$SDKInitFailureTrackingRequest {
    public static final class ClientError {
    }

    public static final class ServerError {
    }

    public enum ErrorTypeCase { CLIENT_ERROR, SERVER_ERROR, ERRORTYPE_NOT_SET }
}
