// Stand-in for the Moloco SDK's protobuf message IlrdRequest.MaxImpression (top-level name as the SDK's pieces use it).
package com.moloco.sdk;

public final class IlrdRequest$MaxImpression {
}
