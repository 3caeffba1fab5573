// Stand-in for the Mintegral (MBridge) SDK SDKInitStatusListener: the result of MBridgeSDK.init.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String message);
}
