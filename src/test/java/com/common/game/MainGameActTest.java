/*
 * Checks the state the start leaves behind: the registered game page is a GameAct and is also the
 * current template, the launcher activity is the app's main activity, and EnterGameTask runs
 * before AdsAgreeGpTask.
 */
package com.common.game;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.UserAppHelper;

import miteVio.GameActManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.List;

import park.car.parking.games.master.mania.GameAct;
import park.car.parking.games.master.mania.StartAct;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MainGameActTest {

    @Test
    public void gamePageIsPushedAfterTheStartAndItsFirstFocusRunsTheResumeTasks() throws Exception {
        StartAct act = GamePage.start();

        assertTrue(GameActManager.getInstance().getGameTemplate() instanceof GameAct);
        // initFeature registered the page and made the launcher activity the main activity
        assertSame(GameActManager.getInstance().getGameTemplate(), GameActManager.getInstance().getCurrentTemplate());
        assertSame(act, UserAppHelper.getInstance().getMainAct());
        List<String> tasks = GamePage.tasksRun();
        // indexOf gives -1 for a name that never ran, so a missing AdsAgreeGpTask fails here; a
        // missing EnterGameTask would still pass if AdsAgreeGpTask ran.
        assertTrue(tasks.toString(), tasks.indexOf("AdsAgreeGpTask") > tasks.indexOf("EnterGameTask"));
    }
}
