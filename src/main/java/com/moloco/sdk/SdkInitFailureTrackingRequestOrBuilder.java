/*
 * Read-only view of an init failure report holding either a client error or a server error
 * sub-message. getErrorTypeCase reports which of the two is set.
 */
package com.moloco.sdk;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SdkInitFailureTrackingRequestOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasClientError();
  MetricsRequest$SDKInitFailureTrackingRequest.ClientError getClientError();

  boolean hasServerError();
  MetricsRequest$SDKInitFailureTrackingRequest.ServerError getServerError();

  public MetricsRequest$SDKInitFailureTrackingRequest.ErrorTypeCase getErrorTypeCase();
}
