/*
 * Runs one Bluetooth RFCOMM link with another device, either as client or as server. scanDevices
 * registers a receiver that fills devices during discovery, and connectBluetooth connects to an
 * entry of that list on the caller's thread. createBluetoothConnect instead accepts one peer on a
 * background thread. Either way startReading makes the new socket current, closes the previous one
 * and starts a thread that appends incoming bytes to received. getMessage and sendMessage work on
 * that shared buffer and socket, and disconnect or onDestroy close everything.
 */
package app.bridge.provider;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.common.route.bluetooth.BlueToothProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.UserAppHelper;
import app.util.Logger2;

/**
 * A Bluetooth link between two players (app.bridge.BluetoothFacade), over an RFCOMM socket with the
 * serial-port UUID: scanDevices collects the devices found (getConnectionDevices lists them as JSON
 * [{"name","address"}]), connectBluetooth(pos) connects to one of them, createBluetoothConnect
 * waits for the other player to connect. Bytes received are kept until getMessage(n) takes them.
 */
public class BlueToothProviderImpl implements BlueToothProvider {

    private static final String TAG = "COM-BlueTooth";
    /**
     * The well-known Serial Port Profile UUID; client and server must use the same UUID for the
     * connection to match.
     */
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Filled by the discovery receiver and cleared at each scan; connectBluetooth's pos is an
     * index into this list as it stands.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    /**
     * Shared between the read thread and getMessage; every access locks on the buffer itself.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private BroadcastReceiver foundReceiver;
    /**
     * volatile because the accept and read threads set these while other threads read or close
     * them.
     */
    private volatile BluetoothSocket socket;
    private volatile BluetoothServerSocket serverSocket;

    private BluetoothAdapter adapter() {
        // Looked up on each call; null when the system offers no Bluetooth service.
        BluetoothManager manager = (BluetoothManager) UserAppHelper.curApp().getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    private void startReading(final BluetoothSocket connected) {
        BluetoothSocket previous = socket;
        socket = connected;
        // The new socket is published before the old one is closed, and closing the old one ends
        // its read thread, whose blocked read fails.
        close(previous);
        new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                InputStream in = connected.getInputStream();
                int n;
                // read returns -1 at end of stream, which ends the loop along with an IOException.
                while ((n = in.read(buffer)) > 0) {
                    synchronized (received) {
                        received.write(buffer, 0, n);
                    }
                }
            } catch (IOException e) {
                // The usual way the thread ends, when disconnect or a newer link closes the
                // socket.
                Logger2.LogD(TAG, "link closed: " + e);
            }
        }, "bluetooth-read").start();
    }

    @Override
    public boolean connectBluetooth(int pos) {
        BluetoothAdapter adapter = adapter();
        // Invalid when there is no adapter or pos lies outside the current list, e.g. pos 3 with
        // three devices found.
        if (adapter == null || pos < 0 || pos >= devices.size()) {
            return false;
        }
        // Discovery is stopped first because an ongoing scan slows connecting.
        adapter.cancelDiscovery();
        BluetoothSocket connected = null;
        try {
            connected = devices.get(pos).createRfcommSocketToServiceRecord(SERIAL_PORT);
            // Blocks the caller until the peer accepts or the attempt fails.
            connected.connect();
            startReading(connected);
            return true;
        } catch (IOException | SecurityException e) {
            Logger2.LogD(TAG, "connect failed: " + e);
            // A socket created but not connected is closed so it does not linger.
            close(connected);
            return false;
        }
    }

    @Override
    public void createBluetoothConnect() {
        final BluetoothAdapter adapter = adapter();
        if (adapter == null) {
            return;
        }
        // accept blocks until a peer arrives, so it runs on its own thread and this method returns
        // at once.
        new Thread(() -> {
            BluetoothServerSocket server = null;
            try {
                server = adapter.listenUsingRfcommWithServiceRecord(TAG, SERIAL_PORT);
                // Published so disconnect can close it, which makes the pending accept fail.
                serverSocket = server;
                BluetoothSocket connected = server.accept();
                // Only one peer is taken: the server socket is closed right after the first
                // accept.
                server.close();
                startReading(connected);
            } catch (IOException | SecurityException e) {
                Logger2.LogD(TAG, "listen failed: " + e);
                close(server);
            }
        }, "bluetooth-accept").start();
    }

    @Override
    public void disconnect() {
        BluetoothServerSocket server = serverSocket;
        // Each field is cleared before its socket is closed, so the other methods stop using it.
        serverSocket = null;
        close(server);
        BluetoothSocket connected = socket;
        socket = null;
        close(connected);
    }

    /** Closes a socket, if there is one; a close error is only logged. */
    private static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger2.LogD(TAG, "close: " + e);
        }
    }

    @Override
    public String getBluetoothName() {
        BluetoothAdapter adapter = adapter();
        try {
            // "" when there is no adapter or the name may not be read.
            return adapter != null ? adapter.getName() : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    @Override
    public String getConnectionDevices() {
        return getDeviceListToJsonString(devices);
    }

    @Override
    public String getDeviceListToJsonString(List<BluetoothDevice> list) {
        JSONArray array = new JSONArray();
        try {
            for (BluetoothDevice device : list) {
                // String.valueOf turns a missing device name into the text "null".
                array.put(new JSONObject().put("name", String.valueOf(device.getName())).put("address", device.getAddress()));
            }
        } catch (Exception e) {
            // On an error the devices converted so far are still returned.
            Logger2.LogD(TAG, "device list: " + e);
        }
        return array.toString();
    }

    @Override
    public byte[] getMessage(int pos) {
        synchronized (received) {
            byte[] all = received.toByteArray();
            // pos is clamped to 0..length: with 10 bytes buffered, getMessage(4) returns the first
            // 4 and keeps 6, getMessage(20) returns all 10, a negative pos returns none.
            int n = Math.max(0, Math.min(pos, all.length));
            received.reset();
            // The bytes not taken are written back so the next call starts with them.
            received.write(all, n, all.length - n);
            return Arrays.copyOf(all, n);
        }
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
        scanDevicesCancle();
        disconnect();
    }

    @Override
    public void scanDevices() {
        BluetoothAdapter adapter = adapter();
        if (adapter == null) {
            return;
        }
        devices.clear();
        // Registered once and kept until scanDevicesCancle, so repeated scans reuse one receiver.
        if (foundReceiver == null) {
            foundReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // A device reported twice during discovery is kept once.
                    if (device != null && !devices.contains(device)) {
                        devices.add(device);
                    }
                }
            };
            UserAppHelper.curApp().registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        }
        try {
            // Discovery runs asynchronously; results arrive through the receiver.
            adapter.startDiscovery();
        } catch (SecurityException e) {
            Logger2.LogD(TAG, "scan: " + e);
        }
    }

    @Override
    public void scanDevicesCancle() {
        BluetoothAdapter adapter = adapter();
        if (foundReceiver != null) {
            // Unregistered only when registered, since unregistering an unknown receiver throws.
            UserAppHelper.curApp().unregisterReceiver(foundReceiver);
            foundReceiver = null;
        }
        try {
            if (adapter != null) {
                adapter.cancelDiscovery();
            }
        } catch (SecurityException e) {
            Logger2.LogD(TAG, "cancel scan: " + e);
        }
    }

    @Override
    public boolean sendMessage(byte[] bytes) {
        // Local copy so a concurrent disconnect cannot turn the field null between the check and
        // the write.
        BluetoothSocket connected = socket;
        if (connected == null || bytes == null) {
            return false;
        }
        try {
            // Writes on the caller's thread and blocks until the stream accepts the bytes.
            connected.getOutputStream().write(bytes);
            connected.getOutputStream().flush();
            return true;
        } catch (IOException e) {
            Logger2.LogD(TAG, "send failed: " + e);
            return false;
        }
    }

    @Override
    public void showToast(Context context, String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
}
