/*
 * Reads device, network and SIM identifiers for the device info bridge, each getter wrapping its
 * lookup in safe. The context and system services are looked up anew on each call through small
 * helpers, which return null when UserAppHelper has no current app. The null then fails inside the
 * lambda, and safe turns that or any other error into "". isNetworkRoaming follows the same
 * pattern but answers false.
 */
package app.bridge.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.common.route.deviceinfo.DeviceInfoProvider;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import app.UserAppHelper;

/**
 * The device identifiers behind app.bridge.DeviceInfoFacade, read from Settings.Secure,
 * TelephonyManager, WifiManager and the network interfaces. A value the system withholds (no
 * permission, no SIM, no Wi-Fi) is "".
 */
@SuppressLint({"HardwareIds", "MissingPermission"})
public class DeviceInfoProviderImpl implements DeviceInfoProvider {

    // The current app may be null; telephony and wifiInfo then return null as well.
    private static Context context() {
        return UserAppHelper.curApp();
    }

    private static TelephonyManager telephony() {
        Context context = context();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static WifiInfo wifiInfo() {
        Context context = context();
        WifiManager wifi = context == null ? null
                : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? null : wifi.getConnectionInfo();
    }

    // Lets each getter hand over a lookup that may throw checked exceptions.
    private interface Reader {
        String read() throws Exception;
    }

    // Any Throwable, such as a SecurityException for a missing permission or a
    // NullPointerException from a missing service, becomes "", and so does a null result.
    private static String safe(Reader reader) {
        try {
            String value = reader.read();
            return value == null ? "" : value;
        } catch (Throwable e) {
            return "";
        }
    }

    @Override
    public String getAndroidId() {
        return safe(() -> Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Override
    public String getBasicServiceSetID() {
        return safe(() -> wifiInfo().getBSSID());
    }

    @Override
    public String getDeviceId() {
        return safe(() -> telephony().getDeviceId());
    }

    @Override
    public String getHardwareSerialNumber() {
        // Build.getSerial is used from Android O on; older versions read the Build.SERIAL field.
        return safe(() -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL);
    }

    @Override
    public String getIpAddress() {
        return safe(() -> {
            // Returns the first non-loopback IPv4 address in the order the interfaces are listed;
            // IPv6 addresses are skipped, and "" comes back when none is found.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
            return "";
        });
    }

    @Override
    public String getLine1Number() {
        return safe(() -> telephony().getLine1Number());
    }

    @Override
    public String getMac() {
        return safe(() -> {
            // Only the wlan0 interface is read; without it or its hardware address the answer is
            // "".
            NetworkInterface nif = NetworkInterface.getByName("wlan0");
            byte[] mac = nif == null ? null : nif.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // %02X prints a Byte as unsigned hex, so bytes 0x0A and -1 give "0A:FF",
                // colon-joined in order.
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
            }
            return sb.toString();
        });
    }

    @Override
    public String getNetworkOperatorName() {
        return safe(() -> telephony().getNetworkOperatorName());
    }

    @Override
    public String getOsCountryCode() {
        return safe(() -> {
            String iso = telephony().getNetworkCountryIso();
            // The network's country code comes first; the SIM's is used when the network gives
            // null or "".
            return iso == null || iso.isEmpty() ? telephony().getSimCountryIso() : iso;
        });
    }

    @Override
    public String getReceivedSignalStrengthIndicator() {
        // The RSSI int is returned as its decimal string.
        return safe(() -> String.valueOf(wifiInfo().getRssi()));
    }

    @Override
    public String getServiceSetID() {
        return safe(() -> wifiInfo().getSSID());
    }

    @Override
    public String getSimOperator() {
        return safe(() -> telephony().getSimOperator());
    }

    @Override
    public String getSimOperatorName() {
        return safe(() -> telephony().getSimOperatorName());
    }

    @Override
    public String getSimSerialNumber() {
        return safe(() -> telephony().getSimSerialNumber());
    }

    @Override
    public String getSubscriberId() {
        return safe(() -> telephony().getSubscriberId());
    }

    @Override
    public boolean isNetworkRoaming() {
        // Any error, including a missing TelephonyManager, answers false.
        try {
            return telephony().isNetworkRoaming();
        } catch (Throwable e) {
            return false;
        }
    }
}
