// Stand-in for Unity Ads' protobuf class gatewayprotocol.v1.NativeConfigurationOuterClass: only the message type
// NativeConfiguration, which HandleGatewayInitializationResponseProvider resolves and passes on.
package gatewayprotocol.v1;

public final class NativeConfigurationOuterClass {
    private NativeConfigurationOuterClass() {
    }

    public static final class NativeConfiguration {
    }
}
