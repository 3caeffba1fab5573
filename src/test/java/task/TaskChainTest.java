/*
 * Tests the task chain in two ways. End to end, the engine's first-scene signal must lead the
 * chain to log its finishing message. Directly, a built TaskChain must run its interceptors in the
 * order they were added and stop at one that does not call process on its step.
 */
package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import ads.interceptor.Interceptor;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.onlineconfig.OnlineConfigStartTest;

/** The first-scene chain: the game's first scene runs the interceptors of game.interceptor to the end. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TaskChainTest {

    /**
     * The end of the chain is detected only through the log: it scans Robolectric's captured items
     * for this tag and needs the finishing message to match exactly.
     */
    private static boolean chainFinished() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameTask-FirstSceneChain")) {
            if (item.msg.equals("所有任务执行完毕")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstSceneRunsTheInterceptorChainToItsEnd() throws Exception {
        File marker = new File(Environment.getExternalStorageDirectory(), "APP_TOOLS/_CommonTestModel");
        // Makes the marker before the app starts; mkdirs returns false when the folder already
        // exists, so this assertion also needs fresh external storage.
        assertTrue(marker.getParentFile().mkdirs() && marker.createNewFile());
        // With lazy loading on, this is the call that creates the application, after the marker is
        // in place.
        RuntimeEnvironment.getApplication();
        OnlineConfigStartTest.pushGamePage();

        GameActHelper.gameFirstSenceLoadEnd();
        OnlineConfigStartTest.idleUntil(TaskChainTest::chainFinished);
        // Repeats the check after the wait, so the test fails if the wait ends without the
        // finishing log line.
        assertTrue(chainFinished());
    }

    @Test
    public void interceptorsRunInOrderAndOneThatDoesNotContinueStopsTheChain() {
        List<String> ran = new ArrayList<>();
        TaskChain chain = new TaskChain.TaskChainBuilder()
                .addInterceptor(step -> { ran.add("a"); step.process(); })
                .addInterceptor(step -> ran.add("b"))
                .addInterceptor(step -> { ran.add("c"); step.process(); })
                .build();
        chain.process();
        // b does not call step.process, so the first run stops before c.
        assertEquals(List.of("a", "b"), ran);
        chain.process();
        chain.process();
        chain.process();
        // Over three more calls only c is added, so the chain picks up after b, never reruns a or
        // b, and adds nothing once past its end.
        assertEquals(List.of("a", "b", "c"), ran);
    }
}
