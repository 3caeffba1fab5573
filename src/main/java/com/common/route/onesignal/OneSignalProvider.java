package com.common.route.onesignal;

/**
 * Route contract of the OneSignal push SDK (app.bridge.SdkInitFacade).
 */
public interface OneSignalProvider {
    void initSDK();
}
