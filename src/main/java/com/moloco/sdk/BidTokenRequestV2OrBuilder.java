/*
 * Read-only view of a request message; the has check shows whether the token components
 * sub-message is set.
 */
package com.moloco.sdk;

import com.google.protobuf.MessageLiteOrBuilder;

public interface BidTokenRequestV2OrBuilder extends
    MessageLiteOrBuilder {

  boolean hasBidTokenComponents();
  BidToken$BidTokenRequestV2.BidTokenComponents getBidTokenComponents();
}
