/*
 * Drives the engine's Bluetooth calls against Robolectric shadows. Scanning plus a found broadcast
 * adds a named device to the JSON device list, and the engine connects to it by index. Bytes fed
 * into the socket are read back in the lengths the engine asks for, and a sent message appears at
 * the socket's output sink.
 */
package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.common.game.GameActHelper;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
public class BluetoothFacadeTest {

    @Test
    public void engineScansConnectsAndExchangesBytes() throws Exception {
        GamePage.start();
        Application app = RuntimeEnvironment.getApplication();
        // Scan and connect are runtime permissions on newer Android versions, so both are granted
        // before the engine calls need them.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);

        GameActHelper.scanDevicesStatic();
        BluetoothDevice other = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(other).setName("Player 2");
        // The ACTION_FOUND broadcast carries the device to the scan's receiver, which then lists
        // it by name.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, other));
        GamePage.idleUntil(() -> BluetoothFacade.getConnectionDevices().contains("Player 2"));
        // The whole JSON string is compared, so the list must hold exactly this one device, with
        // name before address.
        assertEquals("[{\"name\":\"Player 2\",\"address\":\"00:11:22:33:44:55\"}]", BluetoothFacade.getConnectionDevices());
        GameActHelper.scanDevicesCancleStatic();

        // Index 0 is the device's position in the list checked above.
        GameActHelper.connectBluetoothStatic(0);
        BluetoothSocket link = other.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // Six bytes, "move:3", are fed into the socket's input and flushed so a reader can see
        // them.
        shadowOf(link).getInputStreamFeeder().write("move:3".getBytes(StandardCharsets.UTF_8));
        shadowOf(link).getInputStreamFeeder().flush();
        // the engine takes what came in, in the lengths it asks for
        byte[][] first = new byte[1][];
        // The one-element array lets the lambda keep the result, since a captured local must be
        // effectively final. The loop waits until the reading side has data, then takes the first
        // 4 bytes, "move".
        GamePage.idleUntil(() -> (first[0] = GameActHelper.getMessageStatic(4)).length > 0);
        assertArrayEquals("move".getBytes(StandardCharsets.UTF_8), first[0]);
        // Asking for up to 10 bytes returns only the 2 that remain, ":3", so a read can come back
        // shorter than requested.
        assertArrayEquals(":3".getBytes(StandardCharsets.UTF_8), GameActHelper.getMessageStatic(10));

        assertTrue(GameActHelper.sendMessageStatic("ok".getBytes(StandardCharsets.UTF_8)));
        byte[] sent = new byte[2];
        // Two bytes are read from the sink, and the count of 2 shows that exactly "ok" was
        // written.
        assertEquals(2, shadowOf(link).getOutputStreamSink().read(sent));
        assertArrayEquals("ok".getBytes(StandardCharsets.UTF_8), sent);
    }
}
