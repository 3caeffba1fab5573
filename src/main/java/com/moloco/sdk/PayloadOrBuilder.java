/*
 * Read-only view of a message with two raw byte fields, es and payload.
 */
package com.moloco.sdk;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface PayloadOrBuilder extends
    MessageLiteOrBuilder {

  ByteString getEs();

  ByteString getPayload();
}
