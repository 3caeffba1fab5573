/*
 * Checks that the engine's first-scene signal runs work that the start alone does not. After
 * GamePage.start the first-scene task has not run yet; GameActHelper.gameFirstSenceLoadEnd then
 * starts the tasks, and the test idles until both the device-performance task and the pay
 * interceptor's log line appear. Task names come from the dispatcher's log lines, read by
 * GamePage.tasksRun.
 */
package com.common.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.common.OnlineConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class GameFirstSceneTest {

    @Test
    public void engineFirstSceneCallRunsTheGameTasksAndTheFirstSceneChain() throws Exception {
        GamePage.start();
        // Proves the first-scene task is held back until the engine signals.
        assertFalse(GamePage.tasksRun().contains("GameFirstSceneTask"));

        GameActHelper.gameFirstSenceLoadEnd();
        // idleUntil gives up silently after about 10 s, so the assertions below are what report a
        // missing task or step.
        GamePage.idleUntil(() -> GamePage.tasksRun().contains("DevicePerformanceTask")
                && !ShadowLog.getLogsForTag("GameTask-PayGameFirstSceneInterceptor").isEmpty());

        assertTrue(OnlineConfig.getAppLoadingComplate());
        List<String> tasks = GamePage.tasksRun();
        assertTrue(tasks.toString(), tasks.contains("GameFirstSceneTask") && tasks.contains("DevicePerformanceTask"));
        // the chain's last step, the pay interceptor, was reached
        assertFalse(ShadowLog.getLogsForTag("GameTask-PayGameFirstSceneInterceptor").isEmpty());
    }
}
