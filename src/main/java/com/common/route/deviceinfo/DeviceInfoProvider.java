/*
 * Defines the device and network identifier getters. Each one returns a String except
 * isNetworkRoaming, which returns a boolean.
 */
package com.common.route.deviceinfo;

/**
 * Route contract of the device identifiers (app.bridge.DeviceInfoFacade).
 */
public interface DeviceInfoProvider {
    String getAndroidId();

    String getBasicServiceSetID();

    String getDeviceId();

    String getHardwareSerialNumber();

    String getIpAddress();

    String getLine1Number();

    String getMac();

    String getNetworkOperatorName();

    String getOsCountryCode();

    String getReceivedSignalStrengthIndicator();

    String getServiceSetID();

    String getSimOperator();

    String getSimOperatorName();

    String getSimSerialNumber();

    String getSubscriberId();

    boolean isNetworkRoaming();
}
