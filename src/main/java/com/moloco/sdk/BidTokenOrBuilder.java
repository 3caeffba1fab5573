/*
 * Read-only accessors for a message holding one bid token string, also available as its UTF-8
 * bytes.
 */
package com.moloco.sdk;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface BidTokenOrBuilder extends
    MessageLiteOrBuilder {

  String getBidToken();
  ByteString
      getBidTokenBytes();
}
