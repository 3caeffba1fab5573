/*
 * Defines the Bluetooth link calls. Init comes first, then scanning, connecting by list position,
 * and sending or receiving bytes; onActivityResult and onDestroy forward lifecycle events.
 */
package com.common.route.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Route contract of the Bluetooth link (app.bridge.BluetoothFacade).
 */
public interface BlueToothProvider {
    /**
     * pos is a position in the scanned device list, and the boolean reports whether the connection
     * started.
     */
    boolean connectBluetooth(int pos);

    void createBluetoothConnect();

    void disconnect();

    String getBluetoothName();

    String getConnectionDevices();

    String getDeviceListToJsonString(List<BluetoothDevice> list);

    /**
     * Returns the bytes received for the given position as a raw byte array.
     */
    byte[] getMessage(int pos);

    void init(Context context);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void scanDevices();

    void scanDevicesCancle();

    boolean sendMessage(byte[] bytes);

    void showToast(Context context, String s);
}
