// Stand-in for the Moloco SDK's protobuf message IlrdRequest.ImpressionLevelRevenue (top-level name as the SDK's
// pieces use it): its oneof case.
package com.moloco.sdk;

public final class IlrdRequest$ImpressionLevelRevenue {
    public enum PlatformCase { MAX, LEVELPLAY, PLATFORM_NOT_SET }
}
