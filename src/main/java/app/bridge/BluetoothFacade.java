/*
 * Forwards Bluetooth operations to a BlueToothProvider looked up in the ProviderRegistry on every
 * call rather than cached, so a provider registered later is found by the next call. Connection,
 * scanning, message exchange and activity lifecycle hooks pass their arguments through unchanged.
 * With no provider, the boolean operations return false, the string getters return an empty
 * string, getMessage returns an empty byte array, and the void methods do nothing.
 */
package app.bridge;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.common.route.bluetooth.BlueToothProvider;

import java.util.List;

import registry.ProviderRegistry;

public class BluetoothFacade {
    /**
     * pos is not range-checked here; false is also what the caller gets when no provider is
     * registered.
     */
    public static boolean connectBluetooth(int pos) {
        BlueToothProvider provider = ProviderRegistry.getInstance().getSingleProvider(BlueToothProvider.class);
        if (provider != null) {
            return provider.connectBluetooth(pos);
        }
        return false;
    }

    public static void createBluetoothConnect() {
        BlueToothProvider provider = ProviderRegistry.getInstance().getSingleProvider(BlueToothProvider.class);
        if (provider != null) {
            provider.createBluetoothConnect();
        }
    }

    public static void disconnect() {
        BlueToothProvider provider = ProviderRegistry.getInstance().getSingleProvider(BlueToothProvider.class);
        if (provider != null) {
            provider.disconnect();
        }
    }

    public static String getBluetoothName() {
        BlueToothProvider provider = ProviderRegistry.getInstance().getSingleProvider(BlueToothProvider.class);
        if (provider != null) {
            return provider.getBluetoothName();
        }
        return "";
    }

    public static String getConnectionDevices() {
        BlueToothProvider provider = ProviderRegistry.getInstance().getSingleProvider(BlueToothProvider.class);
        if (provider != null) {
            return provider.getConnectionDevices();
        }
        return "";
    }

    public static String getDeviceListToJsonString(List<BluetoothDevice> list) {
        BlueToothProvider provider = ProviderRegistry.getInstance().getSingleProvider(BlueToothProvider.class);
        if (provider != null) {
            return provider.getDeviceListToJsonString(list);
        }
        return "";
    }

    /**
     * Returns a zero-length array rather than null on the fallback path, so callers can read its
     * length without a null check there.
     */
    public static byte[] getMessage(int pos) {
        BlueToothProvider provider = ProviderRegistry.getInstance().getSingleProvider(BlueToothProvider.class);
        if (provider != null) {
            return provider.getMessage(pos);
        }
        return new byte[0];
    }

    public static void init(Context context) {
        BlueToothProvider provider = ProviderRegistry.getInstance().getSingleProvider(BlueToothProvider.class);
        if (provider != null) {
            provider.init(context);
        }
    }

    /**
     * The request code, result code and Intent are forwarded untouched; nothing is filtered by
     * request code here, so every result passed in reaches the provider.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        BlueToothProvider provider = ProviderRegistry.getInstance().getSingleProvider(BlueToothProvider.class);
        if (provider != null) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onDestroy() {
        BlueToothProvider provider = ProviderRegistry.getInstance().getSingleProvider(BlueToothProvider.class);
        if (provider != null) {
            provider.onDestroy();
        }
    }

    public static void scanDevices() {
        BlueToothProvider provider = ProviderRegistry.getInstance().getSingleProvider(BlueToothProvider.class);
        if (provider != null) {
            provider.scanDevices();
        }
    }

    public static void scanDevicesCancle() {
        BlueToothProvider provider = ProviderRegistry.getInstance().getSingleProvider(BlueToothProvider.class);
        if (provider != null) {
            provider.scanDevicesCancle();
        }
    }

    /**
     * The array is handed over as is, without a copy or length check; false also covers the
     * missing-provider case.
     */
    public static boolean sendMessage(byte[] bytes) {
        BlueToothProvider provider = ProviderRegistry.getInstance().getSingleProvider(BlueToothProvider.class);
        if (provider != null) {
            return provider.sendMessage(bytes);
        }
        return false;
    }

    public static void showToast(Context context, String s) {
        BlueToothProvider provider = ProviderRegistry.getInstance().getSingleProvider(BlueToothProvider.class);
        if (provider != null) {
            provider.showToast(context, s);
        }
    }
}
