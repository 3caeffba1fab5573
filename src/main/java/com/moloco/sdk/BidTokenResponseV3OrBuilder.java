/*
 * Read-only view of a response carrying a bid token and pk, each as text or UTF-8 bytes. It also
 * carries an optional client token configs sub-message whose presence is checked with has.
 */
package com.moloco.sdk;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface BidTokenResponseV3OrBuilder extends
    MessageLiteOrBuilder {

  String getBidToken();
  ByteString
      getBidTokenBytes();

  String getPk();
  ByteString
      getPkBytes();

  boolean hasClientTokenConfigs();
  BidToken$BidTokenResponseV3.ClientTokenConfigs getClientTokenConfigs();
}
