// Stand-in for the Moloco SDK's protobuf message BidToken.BidTokenResponseV3 (top-level name as the SDK's pieces use
// it): only its client-token-config type is referenced.
package com.moloco.sdk;

public final class BidToken$BidTokenResponseV3 {
    public static final class ClientTokenConfigs {
    }
}
