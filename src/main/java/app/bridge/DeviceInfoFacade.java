/*
 * Forwards device, network and SIM identity queries to a DeviceInfoProvider held in a static cache
 * that getDeviceInfoProvider fills on the first successful lookup. Every getter routes through
 * that helper, so there is one lookup path and one fallback rule: string queries return an empty
 * string and isNetworkRoaming returns false when no provider is registered. The facade reads no
 * system state itself; each value comes from the provider.
 */
package app.bridge;

import com.common.route.deviceinfo.DeviceInfoProvider;

import registry.ProviderRegistry;

public class DeviceInfoFacade {

    /**
     * Shared by every getter; stays null while the registry yields nothing, and once set is never
     * replaced.
     */
    private static DeviceInfoProvider deviceInfoProvider;

    /**
     * An empty result can come from the missing-provider fallback, so it does not by itself mean
     * the device has no Android ID.
     */
    public static String getAndroidId() {
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            return provider.getAndroidId();
        }
        return "";
    }

    public static String getBasicServiceSetID() {
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            return provider.getBasicServiceSetID();
        }
        return "";
    }

    public static String getDeviceId() {
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            return provider.getDeviceId();
        }
        return "";
    }

    public static String getHardwareSerialNumber() {
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            return provider.getHardwareSerialNumber();
        }
        return "";
    }

    public static String getIpAddress() {
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            return provider.getIpAddress();
        }
        return "";
    }

    public static String getLine1Number() {
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            return provider.getLine1Number();
        }
        return "";
    }

    public static String getMac() {
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            return provider.getMac();
        }
        return "";
    }

    public static String getNetworkOperatorName() {
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            return provider.getNetworkOperatorName();
        }
        return "";
    }

    public static String getOsCountryCode() {
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            return provider.getOsCountryCode();
        }
        return "";
    }

    public static String getReceivedSignalStrengthIndicator() {
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            return provider.getReceivedSignalStrengthIndicator();
        }
        return "";
    }

    public static String getServiceSetID() {
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            return provider.getServiceSetID();
        }
        return "";
    }

    public static String getSimOperator() {
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            return provider.getSimOperator();
        }
        return "";
    }

    public static String getSimOperatorName() {
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            return provider.getSimOperatorName();
        }
        return "";
    }

    public static String getSimSerialNumber() {
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            return provider.getSimSerialNumber();
        }
        return "";
    }

    public static String getSubscriberId() {
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            return provider.getSubscriberId();
        }
        return "";
    }

    /**
     * false is also the no-provider fallback, so it cannot be read as a confirmed not-roaming
     * state.
     */
    public static boolean isNetworkRoaming() {
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            return provider.isNetworkRoaming();
        }
        return false;
    }

    /**
     * A null lookup leaves the field null so the next call retries; a non-null result is kept for
     * the life of the class.
     */
    private static DeviceInfoProvider getDeviceInfoProvider() {
        if (deviceInfoProvider == null) {
            deviceInfoProvider = ProviderRegistry.getInstance().getSingleProvider(DeviceInfoProvider.class);
        }
        return deviceInfoProvider;
    }

}
