// Stand-in for the Moloco SDK's protobuf message BidToken.BidTokenRequestV2 (top-level name as the SDK's pieces use
// it): only its components type is referenced.
package com.moloco.sdk;

public final class BidToken$BidTokenRequestV2 {
    public static final class BidTokenComponents {
    }
}
