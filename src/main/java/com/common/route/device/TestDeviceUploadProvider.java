package com.common.route.device;

/**
 * Route contract of the test-device upload (app.bridge.TestDeviceUploadManager).
 */
public interface TestDeviceUploadProvider {
    void uploadDevice();
}
