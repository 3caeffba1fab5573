/*
 * Checks the watch bridge in both directions. Before any watch is paired, connecting and sending
 * report 0. After one is paired, connecting and listening report 1, and a message and a file sent
 * from the watch reach the engine's callbacks. The engine's own message and file then arrive on
 * the watch, progress reads 100, and there is nothing left to cancel.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.game.GameActHelper;
import com.google.android.gms.wearable.TestWatch;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.GameCallbackBridge;

@RunWith(RobolectricTestRunner.class)
public class WatchFacadeTest {

    /**
     * Gives the first argument of the latest recorded call to the named callback.
     */
    private static Object last(String callback) {
        return GameCallbackBridge.getLast(callback).args.get(0);
    }

    @Test
    public void engineTalksToThePairedWatchBothWays() throws Exception {
        GamePage.start();
        GameActHelper.initWatchConnect();
        assertEquals(0, last("initWatchConnect"));
        GameActHelper.sendMessageToWatch("{\"score\":10}");
        assertEquals(0, last("sendMessageToWatchSendResultCallBack"));

        TestWatch.pair("Pixel Watch");
        GameActHelper.initWatchConnect();
        assertEquals(1, last("initWatchConnect"));
        GameActHelper.receiveMessageFromWatch();
        assertEquals(1, last("receiveMessageConnectStateCallBack"));
        TestWatch.sendMessage("/message", "{\"steer\":-1}".getBytes(StandardCharsets.UTF_8));
        assertEquals("{\"steer\":-1}", last("receiveMessageFromWatchCallBack"));
        File replay = File.createTempFile("replay", ".bin");
        Files.write(replay.toPath(), new byte[]{1, 2, 3});
        TestWatch.sendFile(replay);
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, Files.readAllBytes(new File((String) last("receiveFileFromWatchCallBack")).toPath())));

        GameActHelper.sendMessageToWatch("{\"score\":10}");
        assertEquals(1, last("sendMessageToWatchSendResultCallBack"));
        // The watch records each message as its path, a space, then the payload, so this single
        // entry shows that the send used the /message path.
        assertEquals(Collections.singletonList("/message {\"score\":10}"), TestWatch.messages);
        GameActHelper.sendFileToWatch(replay.getPath());
        assertEquals(1, last("sendFileToWatchSendResultCallBack"));
        assertTrue(new File(TestWatch.folder(), replay.getName()).isFile());
        GameActHelper.querySendFileToWatchProgress(replay.getPath());
        // Progress comes back as a Long, so 100L is compared; an Integer 100 would not equal the
        // boxed Long.
        assertEquals(100L, last("querySendFileToWatchProgress"));
        // nothing left in flight to cancel
        GameActHelper.cancelFileToWatch(replay.getPath());
        assertEquals(0, last("cancelFileToWatchCancelResultCallBack"));
    }
}
